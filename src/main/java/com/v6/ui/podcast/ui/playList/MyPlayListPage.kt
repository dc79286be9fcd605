/*
 * Shows the user's playlist, which can be reordered by dragging or shortened by removing rows. A
 * drag starts only from the row's drag button: sendDragging(true) broadcasts through
 * LocalBroadcastManager, which PodcastBroadcastReceiver handles by turning pull-to-refresh off,
 * and then the ItemTouchHelper takes over. clearView ends the drag, broadcasts false and sends the
 * whole id order to the server. Moves swap rows in a copied list that replaces adapter.mList, so
 * the saved order is the one on screen.
 */
package com.v6.ui.podcast.ui.playList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyrozo.ixrodex.R
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.podcast.ui.handlerDownloadBtn
import com.ixrodex.utils.subscribePlus
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose.autoDisposable
import com.v6.ui.news.detail.NewsDetailActivity
import com.v6.ui.podcast.ui.PodcastBroadcastReceiver
import java.util.Collections

/**
 * The "playlist" tab: the user's episodes in order. A row opens the episode; the handle drags it
 * (the new order is saved), and the row buttons download or remove it.
 */
class MyPlayListPage : BasicFragment() {

    private val api = PodcastApi()

    /**
     * Allows only vertical drags, and swipe directions are 0, so swipe-to-dismiss is off.
     */
    private val touchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        // A long press starts no drag; onItemDragBtnClicked calls startDrag itself.
        override fun isLongPressDragEnabled() = false

        override fun onMove(recyclerView: RecyclerView, from: RecyclerView.ViewHolder, to: RecyclerView.ViewHolder): Boolean {
            // Each move swaps neighbours in a fresh copy. For example, dragging row 0 down past
            // row 1 turns [a, b, c] into [b, a, c]. The copy is assigned back before
            // notifyItemMoved, so the adapter binds from the new order.
            val list = adapter.mList.toMutableList()
            Collections.swap(list, from.adapterPosition, to.adapterPosition)
            adapter.mList = list
            adapter.notifyItemMoved(from.adapterPosition, to.adapterPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        // Runs when the drag ends. It re-enables refresh through the broadcast and saves the order
        // as ids, so [b, a, c] sends the ids of b, a and c, with the reply ignored.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            sendDragging(false)
            api.podcastPlayListOrder(adapter.mList.map { it.id })
                .`as`(autoDisposable(scopeOnDestory))
                .subscribePlus { }
            // Rebinds every row from the final list after the drop.
            adapter.notifyDataSetChanged()
        }
    })

    private val adapter: MyPlayListAdapter by lazy {
        object : MyPlayListAdapter() {
            override fun onItemClicked(viewHolder: PodHolder) {
                NewsDetailActivity.startById(requireContext(), viewHolder.dataItem.id, false)
            }

            override fun onItemDragBtnClicked(viewHolder: PodHolder) {
                // The broadcast goes out before startDrag, so pull-to-refresh is already off while
                // the row moves.
                sendDragging(true)
                touchHelper.startDrag(viewHolder)
            }

            override fun onItemDownloadClicked(viewHolder: PodHolder) {
                basicActivity.handlerDownloadBtn(viewHolder.view.findViewById<DownloaderButton>(R.id.btn_download))
            }

            /**
             * Removes the item on the server. Only a true reply drops every row with that id from
             * the list; false leaves the list unchanged.
             */
            override fun onItemRemoveClicked(viewHolder: PodHolder) {
                val item = viewHolder.dataItem
                api.addToPlaylist(false, item.id)
                    .doOnSubscribe { showLoading() }
                    .doFinally { closeLoading() }
                    .`as`(autoDisposable(scopeOnDestory))
                    .subscribePlus { removed ->
                        if (removed) setData(mList.filter { it.id != item.id })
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
        touchHelper.attachToRecyclerView(list)
        fetchRemoteData()
    }

    /**
     * Reloads the playlist; ends the activity's pull-to-refresh when done.
     */
    fun fetchRemoteData() {
        if (view == null) return
        // A null data field clears the list rather than keeping the old rows.
        api.getPlayList()
            .doFinally { activity?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh_layout)?.isRefreshing = false }
            .`as`(autoDisposable(scopeOnDestory))
            .subscribePlus { json -> adapter.setData(json.data ?: emptyList<com.ixrodex.podcast.data.PlayListItem>()) }
    }

    /**
     * The action name and extra key must match what PodcastBroadcastReceiver reads. requireContext
     * throws if the fragment is detached.
     */
    private fun sendDragging(isDragging: Boolean) {
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent("ACTION_DRAG_LIST").putExtra(PodcastBroadcastReceiver.KEY_IS_DRAGGING, isDragging))
    }
}
