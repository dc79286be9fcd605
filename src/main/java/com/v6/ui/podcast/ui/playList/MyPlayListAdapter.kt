/*
 * Shows playlist items as alternating-colour rows in a RecyclerView and leaves what each tap does
 * to a subclass. onCreateViewHolder attaches listeners once per inflated row, and each listener
 * passes the PodHolder to an abstract callback. The subclass then reads dataItem or the holder's
 * position to find the item. setData replaces mList and redraws everything, and onBindViewHolder
 * fills a recycled row from mList at the given position.
 */
package com.v6.ui.podcast.ui.playList

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cococ.widget.CTextView
import cococ.widget.utils.CAppTime

import com.v6.ui.DataBinder
import com.ixrodex.podcast.data.PlayListItem
import com.ixrodex.podcast.download.DownloaderButton
import com.v6.utils.extFun.getColorExt
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.temp.CxTimes
import com.ixrodex.utils.AppTime.getMediaTimeformatDuration

abstract class MyPlayListAdapter() : RecyclerView.Adapter<MyPlayListAdapter.PodHolder>() {

    /**
     * Holds a copy made by setData, so later changes to the caller's list do not reach the adapter
     * until setData is called again.
     */
    var mList: List<PlayListItem> = mutableListOf()

    class PodHolder(val view: View) : RecyclerView.ViewHolder(view) {
        // Set on every bind. Reading it before the first bind throws, so the click callbacks only
        // get a usable item once the row has been bound.
        lateinit var dataItem: PlayListItem
        val context by lazy { view.context }
        // Fills every field of the row each time it is called. This matters because holders are
        // recycled, and a skipped field would keep showing the previous item's value.
        fun bind(dataItem: PlayListItem) {
            this.dataItem = dataItem
            itemView.findViewById<CTextView>(R.id.title).text = dataItem.title
            DataBinder.setRoundedCornerImage(itemView.findViewById(R.id.pod_pic), dataItem.image)

            itemView.findViewById<CTextView>(R.id.sub_title).text =
                dataItem.podcastName  ?: ""

            itemView.findViewById<CTextView>(R.id.publish).text = CxTimes.covertCustom(dataItem.dateCreated, "MMMM d, yyyy")
            itemView.findViewById<CTextView>(R.id.song_long).text =
                getMediaTimeformatDuration(dataItem.duration.toLong())

            // The same dateCreated feeds both the absolute publish date above and this relative
            // added-since text.
            val pass =
                CAppTime.calculatePassTimeIgnoreTimeZone(dataItem.dateCreated)
            itemView.findViewById<CTextView>(R.id.added_since).text =
                context.resources.getString(com.ixrodex.R.string.pod_added, pass)


            val isPlayed = if (dataItem.isPlayed) "Played" else "Unplayed"
            itemView.findViewById<CTextView>(R.id.textView11).text =
                isPlayed

            itemView.findViewById<DownloaderButton>(R.id.btn_download).setUrl(dataItem.source)

        }


    }

    /**
     * Calls notifyDataSetChanged, so the whole list is rebound rather than just the rows that
     * changed.
     */
    fun setData(list: List<PlayListItem>) {
        this.mList = list.toMutableList()
        notifyDataSetChanged()
    }


    abstract fun onItemClicked(viewHolder: PodHolder)

    abstract fun onItemDragBtnClicked(viewHolder: PodHolder)

    abstract fun onItemDownloadClicked(viewHolder: PodHolder)

    abstract fun onItemRemoveClicked(viewHolder: PodHolder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodHolder {
        val viewHolder = PodHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pod_play_list_item, parent, false)
        )
        // Listeners are attached here rather than in bind, so they are not added again each time a
        // row is recycled.
        viewHolder.view.setOnClickListener {
            onItemClicked(viewHolder)
        }
        // Long press on the drag handle starts reordering
        viewHolder.view.findViewById<ImageView>(R.id.btn_drag).setOnLongClickListener {
            onItemDragBtnClicked(viewHolder)
            // Returning true consumes the long press, so the row's own click listener does not
            // also fire.
            true
        }

        viewHolder.view.findViewById<DownloaderButton>(R.id.btn_download).setOnClickListener {
            onItemDownloadClicked(viewHolder)
        }
        viewHolder.view.findViewById<LinearLayout>(R.id.btn_remove).setOnClickListener {
            onItemRemoveClicked(viewHolder)
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return mList.size
    }


    override fun onBindViewHolder(holder: PodHolder, position: Int) {
        holder.bind(mList[position])
        // Both branches set a colour because recycled views keep their old background. For
        // example, position 0 is grey, 1 is white and 2 is grey again.
        if (position % 2 == 0) {
            holder.view.setBackgroundColor(holder.view.context.getColorExt(R.color.app_podcast_item_grey_bg))
        } else
            holder.view.setBackgroundColor(Color.WHITE)
    }


}
