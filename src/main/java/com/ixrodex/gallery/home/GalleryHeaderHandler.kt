package com.ixrodex.gallery.home

import com.ixrodex.gallery.home.adapter.GalleryAdapter
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeaderHandler

/** Gives the sticky-header layout the gallery's rows (the day headers stay pinned). */
class GalleryHeaderHandler(private val adapter: GalleryAdapter) : StickyHeaderHandler {
    override fun getAdapterData(): List<*> = adapter.mEntities
}
