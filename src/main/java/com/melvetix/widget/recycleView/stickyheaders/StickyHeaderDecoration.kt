/*
 * Pins a copy of the current section's header over the top of a RecyclerView. Each onDrawOver
 * finds the nearest header position at or above the first attached child. It has headerView bind
 * that position into one cached view holder, sized to the list's inner width. It then draws the
 * holder's view, shifted up while the next header slides in under it.
 */
package com.melvetix.widget.recycleView.stickyheaders

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the first visible row's section over the top of the list; the next header
 * pushes it up as it arrives.
 */
class StickyHeaderDecoration(private val isHeader: (Int) -> Boolean) : RecyclerView.ItemDecoration() {

    private var holder: RecyclerView.ViewHolder? = null
    private var holderType = -1

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val first = parent.getChildAt(0) ?: return
        val firstPosition = parent.getChildAdapterPosition(first)
        if (firstPosition == RecyclerView.NO_POSITION) return
        // The search walks back from the first child's position. With first position 7 and headers
        // at 3 and 9, the header is 3; with no header at or before it, nothing is drawn.
        val headerPosition = (firstPosition downTo 0).firstOrNull { isHeader(it) } ?: return
        val header = headerView(parent, adapter, headerPosition)

        var offset = 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position > headerPosition && isHeader(position) && child.top in 1 until header.height) {
                // This pushes the pinned header up: a header 60 high and a next header whose top
                // is 20 give an offset of -40.
                offset = child.top - header.height
                break
            }
        }
        c.save()
        c.translate(parent.paddingLeft.toFloat(), (parent.paddingTop + offset).toFloat())
        header.draw(c)
        c.restore()
    }

    @Suppress("UNCHECKED_CAST")
    private fun headerView(parent: RecyclerView, adapter: RecyclerView.Adapter<*>, position: Int): View {
        val type = adapter.getItemViewType(position)
        // One holder is kept and reused only for the same view type; a different type creates a
        // new holder that replaces it.
        val viewHolder = holder?.takeIf { holderType == type }
            ?: adapter.createViewHolder(parent, type).also { holder = it; holderType = type }
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(viewHolder, position)
        val view = viewHolder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
