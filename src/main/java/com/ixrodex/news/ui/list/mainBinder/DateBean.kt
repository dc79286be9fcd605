/*
 * Sticky header row for one week, keyed by timestamp, with the week's first post.
 */
package com.ixrodex.news.ui.list.mainBinder

import com.ixrodex.news.source.entities.NewsEntity
import com.melvetix.widget.recycleView.stickyheaders.exposed.StickyHeader

data class DateBean(val timestamp: Long, val first: NewsEntity) : StickyHeader
