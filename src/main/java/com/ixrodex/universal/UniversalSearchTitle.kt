package com.ixrodex.universal

import com.ixrodex.universal.source.remote.UniversalSearchType
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

/**
 * The pinned header over the hits of one kind, with their number.
 */
data class UniversalSearchTitle(val type: UniversalSearchType, val total: Int) : StickyHeader
