/*
 * Holds the filters and the rows loaded so far for an attendee list, and fetches the rows page by
 * page from AttendeeApi. On construction it loads the company and tag choices and puts an "All"
 * entry at index 0 of each. onRefreshAttendeeList fetches page 0 with the current filters and
 * replaces the rows. onLoadMoreAttendeeList appends the next page until the server's total is
 * reached. Both requests go through page, which picks the endpoint from listMode and turns the
 * selected indexes into filter strings through selected.
 */
package com.v6.ui.attendee.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.google.gson.Gson
import com.ixrodex.attendees.source.entities.AttendeesVo
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.v6.widget.recyclerView.footer.LoadMoreFooterView
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * The v6 attendee list (attendee_list_page): company and tag choices (element 0 is "All"), the
 * keyword, and the pages of [listMode] loaded so far.
 */
class AttendeesVm : ViewModel() {

    /** Which list the page shows. */
    enum class ListMode { All, Following, ConnectingMe, Connecting }

    /**
     * Read each time a request is built, so a change takes effect on the next refresh; rows
     * already loaded stay until then.
     */
    var listMode = ListMode.All

    val keyword = MutableLiveData<String>("")
    val companies = MutableLiveData<Array<String>>(arrayOf())
    val selCompaniesIndex = MutableLiveData<Int>(0)
    val tags = MutableLiveData<Array<String>>(arrayOf())
    val selTagIndex = MutableLiveData<Int>(0)
    val dataLoading = MutableLiveData<Boolean>(false)
    val loadMoreStatus = MutableLiveData<LoadMoreFooterView.Status>(LoadMoreFooterView.Status.GONE)
    val mAttendees = MutableLiveData<ArrayList<AttendeeItemVo>>(arrayListOf())

    private val api = AttendeeApi()
    private val disposables = CompositeDisposable()
    /**
     * The server's count from the last refresh. It starts at 0, so load more returns at once until
     * a refresh has set it (0 >= 0).
     */
    private var total = 0

    init {
        // Selection index 0 lands on these "All" entries, which selected turns into an empty
        // filter string.
        disposables.add(api.getCompanies().subscribe({ companies.value = (listOf("All Companies") + it).toTypedArray() }, { it.printStackTrace() }))
        disposables.add(api.getTags().subscribe({ tags.value = (listOf("All Tags") + it).toTypedArray() }, { it.printStackTrace() }))
    }

    private fun selected(list: MutableLiveData<Array<String>>, index: MutableLiveData<Int>): String {
        val i = index.value ?: 0
        // Index 0 or below gives "", and so do an index past the end and a list not loaded yet.
        // With ["All Companies", "A", "B"], index 2 gives "B".
        return if (i <= 0) "" else list.value?.getOrNull(i) ?: ""
    }

    private fun page(index: Int): Single<AttendeesVo> {
        val company = selected(companies, selCompaniesIndex)
        val tag = selected(tags, selTagIndex)
        val word = keyword.value ?: ""
        return when (listMode) {
            // All four endpoints take the same arguments: page index, company, keyword and tag.
            ListMode.All -> api.getAttendees(index, company, word, tag)
            ListMode.Following -> api.getFollowing(index, company, word, tag)
            ListMode.ConnectingMe -> api.getConnectingMe(index, company, word, tag)
            ListMode.Connecting -> api.getConnecting(index, company, word, tag)
        }
    }

    /** The server's attendees as the v6 rows (same field names). */
    private fun items(vo: AttendeesVo): List<AttendeeItemVo> {
        val gson = Gson()
        // Round-trips each server item through JSON, so values carry over by field name into
        // AttendeeItemVo; fields with no matching name are not filled.
        return vo.data.map { gson.fromJson(gson.toJson(it), AttendeeItemVo::class.java) }
    }

    fun onRefreshAttendeeList() {
        dataLoading.value = true
        // doFinally lowers the loading flag on success and on error alike.
        disposables.add(page(0).doFinally { dataLoading.value = false }.subscribe({
            total = it.total
            mAttendees.value = ArrayList(items(it))
            // The footer shows the end marker when the first page already holds every row (total
            // 12, 12 rows). Otherwise it stays hidden, so scrolling can ask for more.
            loadMoreStatus.value = if (mAttendees.value!!.size >= total) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE
        }, { it.printStackTrace() }))
    }

    fun onLoadMoreAttendeeList() {
        val loaded = mAttendees.value ?: arrayListOf()
        // No request once every row is loaded.
        if (loaded.size >= total) return
        loadMoreStatus.value = LoadMoreFooterView.Status.LOADING
        // The page index is the loaded count divided by PAGE_SIZE with integer division: 40 rows
        // ask for page 2, and 45 rows also give 2.
        disposables.add(page(loaded.size / PAGE_SIZE).subscribe({
            // Appends to the snapshot taken before the request and sets a new list instance on the
            // LiveData.
            mAttendees.value = ArrayList(loaded + items(it))
            // Compares against the total returned by this page. The field set by refresh is left
            // unchanged.
            loadMoreStatus.value = if (mAttendees.value!!.size >= it.total) LoadMoreFooterView.Status.THE_END else LoadMoreFooterView.Status.GONE
        }, {
            it.printStackTrace()
            loadMoreStatus.value = LoadMoreFooterView.Status.ERROR
        }))
    }

    override fun onCleared() {
        // Disposes pending requests, so their callbacks do not write to the LiveData after the
        // model is gone.
        disposables.clear()
    }

    companion object {
        /** AttendeeApi asks for pages of this size. */
        private const val PAGE_SIZE = 20
    }
}
