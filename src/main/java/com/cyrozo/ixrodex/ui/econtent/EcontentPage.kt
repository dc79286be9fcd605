/*
 * Lists the current meeting's e-content entries and lets the user open or share each one.
 * onViewCreated attaches the fragment-wide adapter to the list, wires its row and sub-view clicks,
 * then loads the entries through EcontentApi. Opening an entry sends its link to the in-app
 * browser; sharing sends the title and link through the system chooser. EcontentApi adds the
 * session token and meeting id to the request and delivers the result on the main thread.
 */
package com.cyrozo.ixrodex.ui.econtent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.entity.EcontentItemVo
import com.cyrozo.ixrodex.temp.BaseApi
import com.cyrozo.ixrodex.ui.main.fixTitle
import com.ixrodex.AppConfig
import com.ixrodex.browser.BrowserActivity
import com.melvetix.common.base.BasicFragment
import com.melvetix.http.RemoteHelper
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.data.response.DataRes
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The meeting's e-content: documents and links; a row or its View button opens the entry, Share
 * sends its link.
 */
class EcontentPage : BasicFragment() {

    /**
     * Created once per fragment, so a recreated view is attached to the same adapter and the same
     * list.
     */
    private val adapter = EcontentAdapter()

    /**
     * The meeting's label for the "p_econtent" action is used as the title when it has one;
     * otherwise the e_content string is used.
     */
    override fun onSupportVisible() = fixTitle(this, "p_econtent", getString(R.string.e_content))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.econtent_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.econtent_list).apply {
            layoutManager = LinearLayoutManager(context)
            // Inside apply, a bare `adapter` would name the RecyclerView's own property, so the
            // fragment's field is qualified explicitly.
            adapter = this@EcontentPage.adapter
        }
        adapter.setOnItemClickListener { _, position -> open(adapter.mlist!![position]) }
        adapter.setOnItemSubViewClickListener { _, position, _, subViewId ->
            val item = adapter.mlist!![position]
            // Only btn_share shares. A click on any other sub-view opens the entry.
            if (subViewId == R.id.btn_share) share(item) else open(item)
        }
        // The request runs on every view creation. doFinally closes the loading on success, on
        // error, and on disposal by AutoDispose. On error the trace is printed and the list keeps
        // its current rows.
        EcontentApi().econtents()
            .doOnSubscribe { showLoading(false) }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ adapter.setList(it) }, { it.printStackTrace() })
    }

    private fun open(item: EcontentItemVo) {
        BrowserActivity.start(requireContext(), item.link)
    }

    private fun share(item: EcontentItemVo) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, item.title)
            putExtra(Intent.EXTRA_TEXT, item.link)
        }
        // The entry's title also serves as the chooser's title.
        startActivity(Intent.createChooser(send, item.title))
    }

    /** The meeting's e-content list (/m/econtents/). */
    class EcontentApi : BaseApi() {
        private val service = RemoteHelper.provideApiService(EcontentService::class.java, AppConfig.END_POINT)

        /**
         * A response whose data is null becomes an empty list, so the page shows no rows instead
         * of failing.
         */
        fun econtents(): Single<List<EcontentItemVo>> = service.econtents(token, meetingId)
            .map { it.data ?: listOf() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        interface EcontentService {
            // The token and meetingId arguments come from the properties that EcontentApi inherits
            // from BaseApi.
            @GET("/m/econtents/")
            fun econtents(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<DataRes<List<EcontentItemVo>>>
        }
    }
}
