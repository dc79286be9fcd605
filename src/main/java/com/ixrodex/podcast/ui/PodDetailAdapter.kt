/*
 * A RecyclerView adapter that shows a podcast's episodes. Each row shows the episode number, date
 * and length, the title and description, a played or unplayed badge and a download button. Taps on
 * the row, the add-to-playlist icon and the download button go to abstract callbacks that the
 * owner must supply. Rows alternate between two background colors.
 */
package com.ixrodex.podcast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewHolder
import com.ixrodex.podcast.data.NewsArrItem
import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.utils.AppTime
import com.melvetix.common.ext.onClick
import com.melvetix.widget.dsl.color

abstract class PodDetailAdapter : RecyclerView.Adapter<AndroidxViewHolder>() {

    /**
     * This list belongs to the adapter and changes only through setData.
     */
    private val data = mutableListOf<NewsArrItem>()
    abstract fun onClickItem(newsArrItem: NewsArrItem)
    abstract fun onClickAddPlayList(newsArrItem: NewsArrItem, imageView: ImageView)
    abstract fun onClickDownload(newsArrItem: NewsArrItem, btnDownload: DownloaderButton)

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list have no
     * effect, and then redraws every row.
     */
    fun setData(d: List<NewsArrItem>) {
        data.clear()
        data.addAll(d)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidxViewHolder {
        return AndroidxViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.pod_detail_item,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: AndroidxViewHolder, position: Int) {
        val podData = data[position]
        // The date uses a full month name followed by the day and year. The duration is converted
        // to Long before it is formatted.
        val timeStr = AppTime.format(podData.dateCreated, outputFormat = "MMMM d, yyyy")
        val playDur = AppTime.getMediaTimeformatDuration(podData.duration.toLong())
        // Produces text such as "Episode 5 - <date> - <duration>".
        val stateStr = "Episode ${podData.episodeIndex} - ${timeStr} - ${playDur}"
        holder.itemView.findViewById<TextView>(R.id.tv_state).text = stateStr
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = podData.title
        holder.itemView.findViewById<TextView>(R.id.tv_description).text = podData.description

        // Listeners are set again on every bind, so a recycled row only reports the episode it is
        // showing now.
        holder.itemView.onClick {

            onClickItem(podData)
        }
        holder.itemView.findViewById<ImageView>(R.id.btn_add_list).onClick {
            onClickAddPlayList(podData, holder.itemView.findViewById(R.id.btn_add_list))
        }
        // Uses sourceUrl when it is not empty and falls back to fileUrl otherwise.
        val downloadUrl = if (podData.sourceUrl.isNotEmpty()) podData.sourceUrl else podData.fileUrl
        holder.itemView.apply {
            findViewById<DownloaderButton>(R.id.pod_detail_download).run {
                setUrl(downloadUrl)
            }
            findViewById<DownloaderButton>(R.id.pod_detail_download)
                .onClick {

                    onClickDownload(podData, findViewById(R.id.pod_detail_download))
                }
        }

        // Both states use white text and differ only in their label and background color.
        if (podData.isPlayed) {
            holder.itemView.findViewById<TextView>(R.id.tv_play_state).text = "Played"
            holder.itemView.findViewById<TextView>(R.id.tv_play_state).setBackgroundResource(R.color.pod_play_bg_x)
            holder.itemView.findViewById<TextView>(R.id.tv_play_state)
                .setTextColor(holder.itemView.findViewById<TextView>(R.id.tv_play_state).context.color(R.color.white))

        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_play_state).text = "Unplayed"
            holder.itemView.findViewById<TextView>(R.id.tv_play_state).setBackgroundResource(R.color.pod_unplay_bg_x)
            holder.itemView.findViewById<TextView>(R.id.tv_play_state)
                .setTextColor(holder.itemView.findViewById<TextView>(R.id.tv_play_state).context.color(R.color.white))

        }
        // Even positions (0, 2, …) use main_background and odd positions use main_background_2nd,
        // giving a striped list.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.main_background)
        } else {
            holder.itemView.setBackgroundResource(R.color.main_background_2nd)
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }


}
