/*
 * Runs a universal search whenever the fragment's text changes and feeds the rows to mResultData.
 * search drops the previous request and asks rows for each UniversalSearchType in declaration
 * order, then flattens the results into one list. rows turns one kind into its title plus hits,
 * first mapping rooms and desks from the marks API into UniversalSearchItem.
 */
package com.ixrodex.universal

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ixrodex.redirect.SimpleRouter
import com.ixrodex.universal.binder.UniversalSearchData
import com.ixrodex.universal.source.entities.UniversalSearchItem
import com.ixrodex.universal.source.remote.UniversalSearchApi
import com.ixrodex.universal.source.remote.UniversalSearchType
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Searches every kind for the typed text and publishes the rows: a UniversalSearchTitle, then
 * the UniversalSearchData hits, for each kind that has hits. A new text cancels the search before.
 */
class UniversalSearchVM(private val fragment: UniversalSearchFragment) {

    val mUniversalSearchContent = MutableLiveData<String>()

    val mResultData = ObservableField<List<Any>>(listOf())

    private var mSearching: Disposable? = null

    init {
        // Observed with the fragment as lifecycle owner, so searches start only while the fragment
        // is at least started.
        mUniversalSearchContent.observe(fragment, Observer { search(it ?: "") })
    }

    private fun search(keyword: String) {
        // Disposing first keeps an older, slower search from overwriting newer results.
        mSearching?.dispose()
        if (keyword.isBlank()) {
            mResultData.set(listOf())
            return
        }
        val kinds = UniversalSearchType.values().map { type -> rows(type, keyword.trim()) }
        // concat runs the kinds one after another and toList waits for all of them, so nothing
        // shows until every kind has answered; a failed kind yields an empty list and does not end
        // the search.
        mSearching = Single.concat(kinds).toList()
            .map { it.flatten() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(fragment)))
            .subscribe({ mResultData.set(it) }, { it.printStackTrace() })
    }

    /** The title and hits of one kind, or nothing when it has none or its search failed. */
    private fun rows(type: UniversalSearchType, keyword: String): Single<List<Any>> {
        val hits: Single<Pair<Int, List<Any>>> = when (type) {
            // Rooms and desks only request page 1. The subtitle joins building and floor with " ·
            // " and skips nulls, so "B1" and "3" give "B1 · 3".
            UniversalSearchType.ROOMS, UniversalSearchType.DESKS ->
                UniversalSearchApi.universalMarks(type, keyword, 1).map { (total, list) ->
                    total to list.map {
                        UniversalSearchItem(
                            title = it.name ?: "",
                            subtitle = listOfNotNull(it.buildingName, it.floorName).joinToString(" · "),
                            image = it.image ?: "",
                            action = SimpleRouter.P_SCHEDULING.path
                        )
                    }
                }
            else -> UniversalSearchApi.universalSearch(type, keyword, 1).map { it.total to it.list }
        }
        // A kind with no hits gets no title either; total is the count the API reports, not the
        // size of this list.
        return hits.map { (total, list) ->
            if (list.isEmpty()) listOf()
            else listOf<Any>(UniversalSearchTitle(type, total)) + list.map { UniversalSearchData(type, it) }
        }.onErrorReturn {
            it.printStackTrace()
            listOf()
        }
    }
}
