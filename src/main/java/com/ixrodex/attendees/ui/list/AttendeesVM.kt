/*
 * ViewModel behind one attendee list page, fixed to one AttendeesMode. On creation it loads the
 * company and tag choices. page() turns the selected company, tag and keyword into a request to
 * the endpoint for that mode. refresh() replaces mAttendees with page 0. applyAttendeesData()
 * appends the next page. Calls started here are held in a CompositeDisposable and cleared in
 * onCleared.
 */
package com.ixrodex.attendees.ui.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.source.entities.AttendeesVo
import com.ixrodex.attendees.source.remote.AttendeeApi
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The attendee directory: company and tag choices (element 0 is "All"), the keyword, and the
 * pages loaded so far for one AttendeesMode.
 */
class AttendeesVM(private val mode: AttendeesMode) : ViewModel() {

    val mCompanies = MutableLiveData<ArrayList<String>>(arrayListOf())
    val mTags = MutableLiveData<ArrayList<String>>(arrayListOf())
    val mSelectedCompanyIndex = MutableLiveData<Int>(0)
    val mSelectedTagIndex = MutableLiveData<Int>(0)
    val mKeywords = MutableLiveData<String>("")
    val mAttendees = MutableLiveData<ArrayList<AttendeeEntity>>(arrayListOf())

    private val loading = MutableLiveData<Boolean>(false)
    private val api = AttendeeApi()
    private val disposables = CompositeDisposable()

    fun isLoading(): LiveData<Boolean> = loading

    init {
        disposables.add(api.getCompanies().subscribe({
            // The "All Companies" entry at index 0 lines up the spinner positions with the list,
            // so index 0 means no filter.
            mCompanies.value = ArrayList(listOf("All Companies") + it)
        }, { it.printStackTrace() }))
        disposables.add(api.getTags().subscribe({
            mTags.value = ArrayList(listOf("All Tags") + it)
        }, { it.printStackTrace() }))
    }

    /**
     * Gives the chosen entry, or an empty string (no filter) when the index is 0 or less, missing
     * or out of range. Example: ["All Companies", "A", "B"] with index 2 gives "B".
     */
    private fun selected(list: MutableLiveData<ArrayList<String>>, index: MutableLiveData<Int>): String {
        val i = index.value ?: 0
        return if (i <= 0) "" else list.value?.getOrNull(i) ?: ""
    }

    private fun page(index: Int): Single<AttendeesVo> {
        val company = selected(mCompanies, mSelectedCompanyIndex)
        val tag = selected(mTags, mSelectedTagIndex)
        val keyword = mKeywords.value ?: ""
        // Every mode gets the same page index and filters; only the endpoint differs.
        return when (mode) {
            AttendeesMode.All -> api.getAttendees(index, company, keyword, tag)
            AttendeesMode.Following -> api.getFollowing(index, company, keyword, tag)
            AttendeesMode.ConnectingMe -> api.getConnectingMe(index, company, keyword, tag)
            AttendeesMode.Connecting -> api.getConnecting(index, company, keyword, tag)
        }
    }

    /**
     * Loads the first page again with the current filters; onFinish runs when the call ends either
     * way.
     */
    fun refresh(showLoading: Boolean, onFinish: (() -> Unit)? = null) {
        // The loading flag is raised only on request, but doFinally always clears it and runs
        // onFinish, whether the call succeeds or fails.
        if (showLoading) loading.value = true
        disposables.add(page(0)
            .doFinally {
                loading.value = false
                onFinish?.invoke()
            }
            .subscribe({
                // Replaces the whole list with page 0, which drops pages loaded earlier.
                mAttendees.value = it.data
            }, { it.printStackTrace() }))
    }

    /**
     * Loads the page after those already shown (pages are numbered from 0) and appends it.
     */
    fun applyAttendeesData(): Single<AttendeesVo> {
        val loaded = mAttendees.value ?: arrayListOf()
        // The page number is the loaded count divided by PAGE_SIZE, rounded down. For example, 40
        // loaded rows ask for page 2, and 45 also ask for page 2. The caller must subscribe, and
        // this call is not added to disposables.
        return page(loaded.size / PAGE_SIZE).doOnSuccess {
            // A new list is set, so observers always receive a new instance.
            mAttendees.value = ArrayList(loaded + it.data)
        }
    }

    override fun onCleared() {
        // Disposes the companies, tags and refresh calls that are still running.
        disposables.clear()
    }

    companion object {
        /** AttendeeApi asks for pages of this size. */
        private const val PAGE_SIZE = 20

        fun factory(fragment: Fragment, mode: AttendeesMode): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel?> create(modelClass: Class<T>): T = AttendeesVM(mode) as T
            }
    }
}
