/*
 * A section title marked as a StickyHeader for the sticky-header list.
 */
package com.ixrodex.mec.mainList

import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

data class CatalogueBean(
        val title: String
) : StickyHeader
