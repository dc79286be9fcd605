/*
 * Works like StickyLayoutManager, but header positions come from the attached adapter's
 * isStickyHeader. The decoration is added on attach, replaced on a later attach and removed on
 * detach.
 */
package com.melvetix.widget.recycleView.stickyheaders.jay

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvetix.widget.recycleView.stickyheaders.StickyHeaderDecoration

/**
 * A grid whose adapter (T) tells which rows are headers; the current section's header stays pinned
 * at the top.
 */
class StickyHeadersGridLayoutManager<T>(context: Context, spanCount: Int) :
    GridLayoutManager(context, spanCount) where T : RecyclerView.Adapter<*>, T : StickyHeaders {

    private var decoration: StickyHeaderDecoration? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        decoration?.let { view.removeItemDecoration(it) }
        // The adapter is read on every call, so an adapter swapped in later is used. An adapter
        // that is not StickyHeaders has no headers.
        decoration = StickyHeaderDecoration { position ->
            (view.adapter as? StickyHeaders)?.isStickyHeader(position) ?: false
        }.also { view.addItemDecoration(it) }
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        decoration?.let { view.removeItemDecoration(it) }
        decoration = null
        super.onDetachedFromWindow(view, recycler)
    }
}
