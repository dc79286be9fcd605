/*
 * Builds the podcasts home from three sources. Subscribed podcasts arrive by local broadcast
 * through SubscribeUpdateTools, the playlist is loaded once from PodcastApi, and the full
 * catalogue lives in a child PodAllFragment. Playlist rows can be removed with a button or
 * reordered by dragging a handle, and the new order goes to the server when the drag ends. Tapping
 * a subscribed podcast replaces this page with PodDetailFragment and passes the podcast's index in
 * podcasts as the transition position.
 */
package com.ixrodex.podcast.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.PlayListItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.utils.subscribePlus
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose.autoDisposable
import com.v6.ui.news.detail.NewsDetailActivity
import java.util.Collections

/**
 * The podcasts home (SimpleRouter.P_PODCAST): the subscribed podcasts (as PodAllFragment reports
 * them), the playlist, and every podcast in a child PodAllFragment. A podcast opens its episodes
 * in this page's place; back brings the home again, reloaded.
 */
class PodHomeFragment : BasicFragment() {

    private val api = PodcastApi()

    /**
     * This holds the last list received by broadcast. onClickItem looks items up here, so an item
     * missing from it gives position -1.
     */
    private var podcasts = ArrayList<DataItem>()

    private val updateTools by lazy { SubscribeUpdateTools(basicActivity) }

    private val subscribeAdapter = object : PodSubscribeAdapter() {
        override fun onClickItem(item: DataItem) {
            extraTransaction().replace(PodDetailFragment.create(item, podcasts.indexOf(item)))
        }
    }

    private val playListAdapter: PodPlayListAdapter = object : PodPlayListAdapter() {
        override fun onClickItem(item: PlayListItem) {
            NewsDetailActivity.startById(requireContext(), item.id, false)
        }

        override fun onClickRemove(item: PlayListItem, position: Int) {
            // false removes the episode on the server. On success, rows are filtered by id rather
            // than by the given position, so a reorder in the meantime cannot drop the wrong row.
            api.addToPlaylist(false, item.id)
                .doOnSubscribe { showLoading() }
                .doFinally { closeLoading() }
                .`as`(autoDisposable(scopeOnDestory))
                .subscribePlus { removed ->
                    if (removed) setData(getData().filter { it.id != item.id })
                }
        }

        override fun onClickDrag(holder: RecyclerView.ViewHolder) {
            touchHelper.startDrag(holder)
        }
    }

    /**
     * Rows drag up or down only, with no swipe directions. Long-press drag is off, so a drag
     * starts only from the handle through onClickDrag.
     */
    private val touchHelper: ItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // The swap happens in the adapter's own list, so getData() must return the list the
            // adapter draws from, or the rows and data drift apart.
            Collections.swap(playListAdapter.getData(), from.adapterPosition, to.adapterPosition)
            playListAdapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // This runs when the dragged row is released, so the full id order is sent once per
            // drag and the reply is ignored.
            api.podcastPlayListOrder(playListAdapter.getData().map { it.id })
                .`as`(autoDisposable(scopeOnDestory))
                .subscribePlus { }
            playListAdapter.notifyDataSetChanged()
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pod_home_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.pod_home_subscribed).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = subscribeAdapter
        }
        val playList = view.findViewById<RecyclerView>(R.id.pod_home_playlist)
        playList.layoutManager = LinearLayoutManager(playList.context)
        playList.adapter = playListAdapter
        touchHelper.attachToRecyclerView(playList)

        // subscribe drops any receiver left from an earlier view, so coming back from the detail
        // page does not register a second one. onDestroyView stops it so no broadcast reaches a
        // dead view.
        updateTools.subscribe {
            podcasts = it
            subscribeAdapter.setData(it)
        }
        // After recreation the child fragment manager already holds the catalogue, so it is added
        // only when missing.
        if (childFragmentManager.findFragmentById(R.id.pod_home_all) == null) {
            childFragmentManager.beginTransaction().add(R.id.pod_home_all, PodAllFragment()).commit()
        }
        api.getPlayList()
            .`as`(autoDisposable(scopeOnDestory))
            .subscribePlus { playListAdapter.setData(it.data ?: emptyList<PlayListItem>()) }
    }

    override fun onDestroyView() {
        updateTools.stop()
        super.onDestroyView()
    }
}
