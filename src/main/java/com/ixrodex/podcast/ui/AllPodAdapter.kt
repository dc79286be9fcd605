/*
 * Shows podcast rows in a RecyclerView, where each row is filled from the DataItem at its position
 * in the shared data list, which setData replaces and getItemCount reports. Subclasses supply
 * onClickItem and onClickSubscribe, and each bind registers fresh listeners that pass in the row's
 * item and views.
 */
package com.ixrodex.podcast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewHolder
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.utils.AppTime
import com.ixrodex.utils.ext.loadImage
import com.ixrodex.widget.CButton
import com.melvetix.common.ext.onClick

abstract class AllPodAdapter : RecyclerView.Adapter<AndroidxViewHolder>() {
    val data = arrayListOf<DataItem>()
    val api = PodcastApi()

    /**
     * Clears and refills the list, then redraws every row; the elements of d are copied into data,
     * so later changes to d itself do not reach the adapter.
     */
    fun setData(d: ArrayList<DataItem>) {
        data.clear()
        data.addAll(d)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidxViewHolder {
        return AndroidxViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.pod_all_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: AndroidxViewHolder, position: Int) {
        val item = data[position]

        holder.itemView.findViewById<TextView>(R.id.title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.description).text = item.description
        holder.itemView.findViewById<TextView>(R.id.sub_title).text = item.description
        // The episode count is the size of newsArr, or 0 when it is null; for example, 3 entries
        // select the plural form of num_of_episode for quantity 3.
        val episodeNum = item.newsArr?.size ?: 0
        holder.itemView.findViewById<TextView>(R.id.sub_title).text =
            holder.itemView.context.resources
                .getQuantityString(R.plurals.num_of_episode, episodeNum, episodeNum)
        // The publish text is the creation date turned into a timestamp and then a duration by
        // AppTime; a null date is passed on as an empty string.
        val duration = AppTime.toDuration(AppTime.timestamp(item.dateCreated ?: ""))
        holder.itemView.findViewById<TextView>(R.id.publish).text =
            holder.itemView.context.getString(R.string.pod_publish, duration)

        // The image and its content description are set only when the item has an image.
        item.image?.let {
            holder.itemView.findViewById<ImageView>(R.id.pod_pic).loadImage(it)
            holder.itemView.findViewById<ImageView>(R.id.pod_pic).contentDescription = item.title
        }

        // 订阅按钮
        holder.itemView.findViewById<CButton>(R.id.btn_subscribe).isReversal = item.isSubscribe
        holder.itemView.findViewById<CButton>(R.id.btn_subscribe).text =
            if (item.isSubscribe) "Unsubscribe" else "Subscribe"
        holder.itemView.findViewById<CButton>(R.id.btn_subscribe).onClick {
            onClickSubscribe(item, holder.itemView.findViewById(R.id.btn_subscribe))
        }

        // adapterPosition is read when the click happens, not when the row is bound.
        holder.itemView.onClick {
            onClickItem(holder.itemView.findViewById(R.id.pod_pic), item, holder.adapterPosition)
        }

        // The transition name is unique per position, so row 3 gets "3_pod_pic".
        holder.itemView.findViewById<ImageView>(R.id.pod_pic).transitionName = "${position}_pod_pic"

        // Rows alternate colours: even positions use main_background and odd positions use
        // main_background_2nd.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.main_background)
        } else {
            holder.itemView.setBackgroundResource(R.color.main_background_2nd)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /** 点击单个项目 */
    abstract fun onClickItem(view: ImageView, dataItem: DataItem, position: Int)

    /** 点击订阅 */
    abstract fun onClickSubscribe(dataItem: DataItem, btn: CButton)
}
