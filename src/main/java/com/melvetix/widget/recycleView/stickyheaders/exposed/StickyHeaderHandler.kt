package com.melvetix.widget.recycleView.stickyheaders.exposed

/**
 * Gives a StickyLayoutManager the adapter's data; items that are StickyHeaders are pinned.
 */
interface StickyHeaderHandler {
    fun getAdapterData(): List<*>
}
