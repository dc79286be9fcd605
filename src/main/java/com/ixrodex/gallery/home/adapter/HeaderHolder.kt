/*
 * Shows a day header as a padded, white, full-width text row built in code, with no layout file;
 * HeaderData is marked StickyHeader for the sticky-header list.
 */
package com.ixrodex.gallery.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

/** A day header row of the gallery. */
class HeaderHolder(parent: ViewGroup) : RecyclerView.ViewHolder(TextView(parent.context).apply {
    /**
     * This is 8 dp in pixels. At density 2.0 it is 16, which gives 32 px on the sides and 16 px at
     * the top and bottom.
     */
    val padding = (8 * parent.resources.displayMetrics.density).toInt()
    setPadding(padding * 2, padding, padding * 2, padding)
    setBackgroundColor(android.graphics.Color.WHITE)
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}) {
    fun bind(data: HeaderData) {
        (itemView as TextView).text = data.day
    }

    /** The day (yyyy-MM-dd) whose media follow. */
    data class HeaderData(val day: String) : StickyHeader
}
