/*
 * Shows an editable podcast playlist in a RecyclerView, with one row per PlayListItem. setData
 * replaces the adapter's own list and rebinds every row. onBindViewHolder fills the row's image,
 * texts, played badge and striped background, and wires tap, remove and long-press-drag to
 * abstract hooks that a subclass implements. getData hands out the same backing list, so a caller
 * that reorders it changes what the adapter shows.
 */
package com.ixrodex.podcast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewHolder
import com.ixrodex.podcast.data.PlayListItem
import com.ixrodex.utils.AppTime
import com.ixrodex.utils.ext.loadImage
import com.melvetix.common.ext.onClick
import com.melvetix.widget.dsl.color

abstract class PodPlayListAdapter : RecyclerView.Adapter<AndroidxViewHolder>() {

    /**
     * The only store of rows; getItemCount and onBindViewHolder read it directly.
     */
    private val items = mutableListOf<PlayListItem>()

    /**
     * This is the live list, not a copy, so after moving or removing entries the caller must
     * notify the adapter itself.
     */
    fun getData() = items

    /**
     * Copies the entries, so later changes to d do not reach the adapter; notifyDataSetChanged
     * then rebinds all rows.
     */
    fun setData(d: List<PlayListItem>) {
        items.clear()
        items.addAll(d)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pod_mylist_item, parent, false)
        return AndroidxViewHolder(view)
    }

    override fun onBindViewHolder(holder: AndroidxViewHolder, position: Int) {

        val item = items[position];

        holder.itemView.findViewById<ImageView>(R.id.pod_pic).contentDescription = item.title
        holder.itemView.findViewById<ImageView>(R.id.pod_pic).loadImage(item.image)


        holder.itemView.findViewById<TextView>(R.id.tv_series_name).text = item.podcastName
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title

        val date = AppTime.format(item.dateCreated, outputFormat = "MMMM d, yyyy")
        // For index 3 the text reads "Episode 3·" followed by the formatted date, with no spaces
        // around the dot.
        holder.itemView.findViewById<TextView>(R.id.tv_episode_and_date).text =
            "Episode ${item.index}" + "·" + date

        holder.itemView.findViewById<TextView>(R.id.tv_long).text =
            AppTime.getMediaTimeformatDuration(item.duration.toLong())


        // Rows are recycled, so both branches must set the text, the background and the text
        // colour; otherwise a reused row would keep the previous item's badge.
        if (item.isPlayed) {
            holder.itemView.findViewById<TextView>(R.id.tv_has_play).text = "Played"
            holder.itemView.findViewById<TextView>(R.id.tv_has_play)
                .setBackgroundResource(R.color.pod_play_bg_x)
            holder.itemView.findViewById<TextView>(R.id.tv_has_play)
                .setTextColor(holder.itemView.findViewById<TextView>(R.id.tv_has_play).context.color(R.color.white))
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_has_play).text = "Unplayed"
            holder.itemView.findViewById<TextView>(R.id.tv_has_play)
                .setBackgroundResource(R.color.pod_unplay_bg_x)
            holder.itemView.findViewById<TextView>(R.id.tv_has_play)
                .setTextColor(holder.itemView.findViewById<TextView>(R.id.tv_has_play).context.color(R.color.white))
        }

        holder.itemView.onClick {
            onClickItem(item)
        }

        // adapterPosition is read when the button is tapped, not captured at bind time, so the
        // position stays current after moves; it can be RecyclerView.NO_POSITION (-1) once the
        // holder has been removed.
        holder.itemView.findViewById<ImageView>(R.id.btn_remove).onClick {
            onClickRemove(item, holder.adapterPosition)
        }
        // Returning true consumes the long press, so no other long-click handling runs after the
        // drag starts.
        holder.itemView.findViewById<ImageView>(R.id.btn_drag).setOnLongClickListener {
            onClickDrag(holder)
            true
        }

        // The colours alternate by bind position: positions 0, 2 and 4 use main_background, and 1,
        // 3 and 5 use main_background_2nd.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.main_background)
        } else {
            holder.itemView.setBackgroundResource(R.color.main_background_2nd)

        }
    }

    abstract fun onClickItem(item: PlayListItem)
    abstract fun onClickRemove(item: PlayListItem, position: Int)
    abstract fun onClickDrag(holder: RecyclerView.ViewHolder)

    override fun getItemCount(): Int {
        return items.size
    }
}
