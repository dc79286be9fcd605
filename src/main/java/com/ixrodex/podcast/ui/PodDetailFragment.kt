/*
 * Shows one podcast passed in through create() and lets the user subscribe to it and act on its
 * episodes. onViewCreated fills the header from the DataItem, names the image for the
 * shared-element transition and hands the episode list to the adapter. Each request goes through
 * PodcastApi: the loading dialog opens on subscription and closes in doFinally, and the request is
 * bound to scopeOnDestory through AutoDispose. The subscribe state lives in one field of the
 * DataItem, and showSubscribe redraws the button from that field.
 */
package com.ixrodex.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.NewsArrItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.utils.ext.loadImage
import com.ixrodex.utils.subscribePlus
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.toast
import com.uber.autodispose.AutoDispose.autoDisposable
import com.v6.ui.news.detail.NewsDetailActivity

/**
 * One podcast: its image (shared element "<position>_pod_pic"), description, subscribe button and
 * episodes. An episode opens its detail page; its buttons add it to the playlist or download it.
 */
class PodDetailFragment : BasicFragment() {

    private val api = PodcastApi()

    /**
     * Read once from the arguments. It throws if the fragment was not made by create(), and the
     * subscribe toggle changes this same instance.
     */
    private val dataItem: DataItem by lazy { requireArguments().getParcelable<DataItem>(KEY_DATA)!! }

    private val adapter by lazy {
        object : PodDetailAdapter() {
            override fun onClickItem(newsArrItem: NewsArrItem) {
                NewsDetailActivity.startById(requireContext(), newsArrItem.id, false)
            }

            override fun onClickAddPlayList(newsArrItem: NewsArrItem, imageView: ImageView) {
                // true adds the episode (the home page passes false to remove it). The Boolean
                // reply only chooses which toast to show.
                api.addToPlaylist(true, newsArrItem.id)
                    .doOnSubscribe { showLoading() }
                    .doFinally { closeLoading() }
                    .`as`(autoDisposable(scopeOnDestory))
                    .subscribePlus {
                        requireContext().toast(getString(if (it) R.string.pod_playlist_added else R.string.pod_try_again))
                    }
            }

            override fun onClickDownload(newsArrItem: NewsArrItem, btnDownload: DownloaderButton) {
                basicActivity.handlerDownloadBtn(btnDownload)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pod_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.pod_pic)
        // This must match the name the list row gave its image, or the shared-element transition
        // has no pair; for example, position 3 gives "3_pod_pic".
        image.transitionName = "${requireArguments().getInt(KEY_POSITION)}_pod_pic"
        image.contentDescription = dataItem.title
        dataItem.image?.let { image.loadImage(it) }
        view.findViewById<TextView>(R.id.title).text = dataItem.title
        view.findViewById<TextView>(R.id.description).text = dataItem.description
        val subscribe = view.findViewById<CButton>(R.id.btn_subscribe)
        showSubscribe(subscribe)
        subscribe.setOnClickListener {
            // Requests the opposite state. The flag flips and the button redraws only when result
            // is exactly "succeeded", so a failed call leaves both unchanged.
            api.subscribePod(!dataItem.isSubscribe, dataItem.id)
                .doOnSubscribe { showLoading() }
                .doFinally { closeLoading() }
                .`as`(autoDisposable(scopeOnDestory))
                .subscribePlus {
                    if (it["result"].asString == "succeeded") {
                        dataItem.isSubscribe = !dataItem.isSubscribe
                        showSubscribe(subscribe)
                    }
                }
        }
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // A null episode list shows as empty.
        adapter.setData(dataItem.newsArr ?: emptyList())
    }

    private fun showSubscribe(btn: CButton) {
        btn.isReversal = dataItem.isSubscribe
        btn.text = if (dataItem.isSubscribe) "Unsubscribe" else "Subscribe"
    }

    companion object {
        private const val KEY_DATA = "data"
        private const val KEY_POSITION = "position"

        /**
         * position must be the index the list used for this podcast's image, because it becomes
         * the transition name.
         */
        fun create(dataItem: DataItem, position: Int): PodDetailFragment {
            return PodDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DATA, dataItem)
                    putInt(KEY_POSITION, position)
                }
            }
        }
    }
}
