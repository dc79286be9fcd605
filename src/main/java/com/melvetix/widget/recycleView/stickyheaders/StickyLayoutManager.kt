/*
 * A GridLayoutManager, one column by default, that installs a StickyHeaderDecoration while
 * attached to a RecyclerView. The decoration treats a position as a header when the handler's data
 * item there is a StickyHeader. Attaching swaps in a fresh decoration, and detaching removes it.
 */
package com.melvetix.widget.recycleView.stickyheaders

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler

/**
 * A vertical list (or grid with spanCount columns) whose StickyHeader items, found through the
 * handler's data, stay pinned at the top over their section.
 */
open class StickyLayoutManager(context: Context?, spanCount: Int, private val headerHandler: StickyHeaderHandler) :
    GridLayoutManager(context, spanCount) {

    constructor(context: Context?, headerHandler: StickyHeaderHandler) : this(context, 1, headerHandler)

    private var decoration: StickyHeaderDecoration? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        // Any earlier decoration is removed first, so attaching again does not add a second one.
        decoration?.let { view.removeItemDecoration(it) }
        // A position past the end of the handler's data gives null from getOrNull, so it counts as
        // no header.
        decoration = StickyHeaderDecoration { position ->
            headerHandler.getAdapterData().getOrNull(position) is StickyHeader
        }.also { view.addItemDecoration(it) }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        decoration?.let { view.removeItemDecoration(it) }
        decoration = null
        super.onDetachedFromWindow(view, recycler)
    }
}
