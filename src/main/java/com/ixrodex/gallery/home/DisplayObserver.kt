package com.ixrodex.gallery.home

import androidx.lifecycle.Observer
import com.ixrodex.gallery.home.adapter.GalleryAdapter

/** Shows the gallery's rows in the adapter. */
class DisplayObserver(private val adapter: GalleryAdapter) : Observer<List<Any>> {
    override fun onChanged(rows: List<Any>?) {
        adapter.setEntities(rows ?: emptyList())
    }
}
