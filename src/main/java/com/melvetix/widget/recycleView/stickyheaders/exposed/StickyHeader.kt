package com.melvetix.widget.recycleView.stickyheaders.exposed

/**
 * Marks a row's data as a header that stays pinned at the top of the list over its section.
 */
interface StickyHeader
