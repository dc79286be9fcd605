/*
 * Shows news search results as default news rows and opens a result's detail page on tap. Results
 * only accumulate: appendData adds to the end and redraws every row.
 */
package com.ixrodex.news.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.mec.AndroidxViewHolder
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.ui.detail.NewsDetailFragment
import com.ixrodex.news.ui.list.mainBinder.bindNewsRow
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.onClick

/**
 * The rows of a news search; a tap opens the item's detail page.
 */
class NewsSearchAdapter : RecyclerView.Adapter<AndroidxViewHolder>() {

    val list = ArrayList<NewsEntity>()

    fun appendData(data: List<NewsEntity>) {
        // Duplicates are not filtered, and notifyDataSetChanged rebinds all rows.
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AndroidxViewHolder =
        AndroidxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.news_list_default_item, parent, false))

    override fun onBindViewHolder(holder: AndroidxViewHolder, position: Int) {
        val news = list[position]
        // The position becomes the image's transition name index, e.g. "news_pic_3" for the fourth
        // row.
        bindNewsRow(holder.itemView, news, position)
        // Does nothing when the row's context is not a BasicActivity.
        holder.itemView.onClick {
            (it.context as? BasicActivity)?.start(NewsDetailFragment.instance(news))
        }
    }
}
