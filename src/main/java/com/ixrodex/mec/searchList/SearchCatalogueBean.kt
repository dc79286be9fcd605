/*
 * A search list row that carries a catalogue label and is marked as a StickyHeader.
 */
package com.ixrodex.mec.searchList

import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

data class SearchCatalogueBean(
	val catalogue: String
) : StickyHeader
