/*
 * Lists podcasts in a RecyclerView and toggles subscriptions. onViewCreated attaches the lazily
 * built adapter and calls fetchRemoteData, which the activity's refresh listener also calls. Both
 * network calls are tied to scopeOnDestory through AutoDispose, so their results stop arriving
 * once that scope ends. The subscribe button asks for the opposite of the item's current state,
 * and it flips the item and the button only after a successful reply.
 */
package com.v6.ui.podcast.ui.allPocast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyrozo.ixrodex.R
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.podcast.ui.AllPodAdapter
import com.ixrodex.podcast.ui.PodDetailFragment
import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose.autoDisposable

/**
 * The "all" tab: every podcast with its subscribe button; a row opens the podcast's page.
 */
class AllPodcastPage : BasicFragment() {

    private val api = PodcastApi()

    private val adapter by lazy {
        object : AllPodAdapter() {
            override fun onClickItem(view: ImageView, dataItem: DataItem, position: Int) {
                basicActivity.start(PodDetailFragment.create(dataItem, position))
            }

            override fun onClickSubscribe(dataItem: DataItem, btn: CButton) {
                // Sends the wished state, the opposite of isSubscribe, so a subscribed item (true)
                // requests false. The item stays unchanged until the server answers.
                api.subscribePod(!dataItem.isSubscribe, dataItem.id)
                    .doOnSubscribe { showLoading() }
                    .doFinally { closeLoading() }
                    .`as`(autoDisposable(scopeOnDestory))
                    .subscribePlus {
                        // Only the exact result "succeeded" flips the item. Any other reply leaves
                        // the button's reversal style and label as they were, so a subscribed item
                        // still reads "Unsubscribe".
                        if (it["result"].asString == "succeeded") {
                            dataItem.isSubscribe = !dataItem.isSubscribe
                            btn.isReversal = dataItem.isSubscribe
                            btn.text = if (dataItem.isSubscribe) "Unsubscribe" else "Subscribe"
                        }
                    }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.podcast_page_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        fetchRemoteData()
    }

    /**
     * Reloads the podcasts; ends the activity's pull-to-refresh when done.
     */
    fun fetchRemoteData() {
        // Returns before any request when the view is gone. A refresh that arrives before
        // onCreateView, or after the view is destroyed, then does nothing and leaves the spinner
        // as it was.
        if (view == null) return
        api.getPodcasts()
            .doFinally { activity?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh_layout)?.isRefreshing = false }
            .`as`(autoDisposable(scopeOnDestory))
            .subscribePlus { gson -> gson.data?.let { adapter.setData(it) } }
    }
}
