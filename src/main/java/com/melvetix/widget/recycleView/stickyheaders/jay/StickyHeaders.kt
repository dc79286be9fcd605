package com.melvetix.widget.recycleView.stickyheaders.jay

/**
 * Implemented by an adapter used with StickyHeadersGridLayoutManager: which positions are headers.
 */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
