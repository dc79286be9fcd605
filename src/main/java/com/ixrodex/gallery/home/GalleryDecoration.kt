package com.ixrodex.gallery.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing: space dp after every cell but the last of a row (a row has gaps + 1 cells), and
 * below every cell; full-width rows (headers) get none.
 */
class GalleryDecoration(private val gaps: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val lp = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        if (lp.spanSize == spanCount) return
        val px = (space * view.resources.displayMetrics.density).toInt()
        outRect.right = if (lp.spanIndex < gaps) px else 0
        outRect.bottom = px
    }
}
