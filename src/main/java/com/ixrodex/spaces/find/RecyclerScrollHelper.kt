/*
 * Scrolls a RecyclerView that uses a LinearLayoutManager so that a chosen item lines up at the
 * start edge. smoothMoveToPosition handles three cases based on the visible range. When the target
 * is past the last visible item, it scrolls, stores the position and sets a flag. The listener
 * added at construction then makes one more call once scrolling goes idle, and that call normally
 * lands in the visible-item case.
 */
package com.ixrodex.spaces.find

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollHelper(private val mRecyclerView: RecyclerView) {
    private var mShouldScroll = false
    private var mToPosition = 0

    init {
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The flag is cleared before the repeat call, and that call sets it again only if
                // the target is still beyond the last visible item.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false
                    smoothMoveToPosition(mToPosition)
                }
            }
        })
    }

    fun smoothMoveToPosition(position: Int) {
        val mLayoutManager = mRecyclerView.layoutManager
        if (mLayoutManager !is LinearLayoutManager) return
        val firstItem = mLayoutManager.findFirstVisibleItemPosition()
        val lastItem = mLayoutManager.findLastVisibleItemPosition()
        when {
            position < firstItem -> mRecyclerView.smoothScrollToPosition(position)
            position <= lastItem -> {
                // This maps the adapter position to a child index, e.g. position 7 with first
                // visible 5 gives child 2. The range check skips the scroll when no child has that
                // index.
                val visibleChild = position - firstItem
                if (visibleChild in 0 until mRecyclerView.childCount) {
                    val top: Int = mRecyclerView.getChildAt(visibleChild).left
                    // The scroll is horizontal by the child's left offset, e.g. a left of 120
                    // scrolls 120 px so that item sits at the start edge.
                    mRecyclerView.smoothScrollBy(top, 0)
                }
            }
            else -> {
                mRecyclerView.smoothScrollToPosition(position)
                mToPosition = position
                mShouldScroll = true
            }
        }
    }
}
