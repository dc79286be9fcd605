/*
 * Shows cover images for subscribed podcasts only. setData filters the incoming list, each bound
 * row shows the item's image, and a tap goes to the abstract onClickItem. The adapter also owns a
 * PodcastApi instance that callers reach through getApi.
 */
package com.ixrodex.podcast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewHolder
import com.ixrodex.podcast.data.DataItem
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.utils.ext.loadImage
import com.melvetix.common.ext.onClick

abstract class PodSubscribeAdapter : RecyclerView.Adapter<AndroidxViewHolder>() {
    private val api = PodcastApi()

    private val data = ArrayList<DataItem>()

    fun getApi() = api

    fun setData(d: ArrayList<DataItem>) {
        data.clear()
        // Only entries with isSubscribe true are kept; for example, five items with two subscribed
        // give getItemCount() == 2.
        data.addAll(d.filter { it.isSubscribe })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidxViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pod_subcribe_item, parent, false)
        return AndroidxViewHolder(view)
    }

    override fun onBindViewHolder(holder: AndroidxViewHolder, position: Int) {
        val item = data[position];

        holder.itemView.findViewById<ImageView>(R.id.pod_pic).contentDescription = item.title
        // A null image is passed as an empty string, so loadImage always gets a non-null value.
        holder.itemView.findViewById<ImageView>(R.id.pod_pic).loadImage(item.image ?: "")

        holder.itemView.onClick {
            onClickItem(item)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    abstract fun onClickItem(item: DataItem)
}
