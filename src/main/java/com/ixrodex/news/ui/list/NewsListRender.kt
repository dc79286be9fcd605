/*
 * Builds the rows for the news feed list: it registers one binder per row bean type, supplies a
 * single-column sticky-header grid layout manager, and flattens a NewsFeedDivision's weekly post
 * groups into NodeWrap rows. generaAllNode writes each week's DateBean header ahead of that week's
 * posts, so headers sit directly above the rows they head.
 */
package com.ixrodex.news.ui.list

import android.content.Context

import com.ixrodex.news.ui.list.mainBinder.DateBean
import com.ixrodex.news.ui.list.mainBinder.DateHeaderBinder
import com.ixrodex.news.ui.list.mainBinder.DefaultNewsBinder
import com.ixrodex.news.ui.list.mainBinder.DefaultPostBean
import com.ixrodex.news.ui.list.mainBinder.MemberBean
import com.ixrodex.news.ui.list.mainBinder.MemberPostBinder
import com.melvetix.widget.recycleView.ExpandAdapter
import com.melvetix.widget.recycleView.NodeWrap
import com.melvetix.widget.recycleView.stickyheaders.jay.StickyHeadersGridLayoutManager

import me.drakeet.multitype.MultiTypeAdapter

class NewsListRender(val context: Context) {
    private val spanCount = 1
    fun registerClass2Binder(adapter: ExpandAdapter) {
        adapter.register(DateBean::class, DateHeaderBinder())
        adapter.register(DefaultPostBean::class, DefaultNewsBinder())
        adapter.register(MemberBean::class, MemberPostBinder())
    }

    fun layoutManager(adapter: MultiTypeAdapter): StickyHeadersGridLayoutManager<ExpandAdapter> {
        return StickyHeadersGridLayoutManager<ExpandAdapter>(context, spanCount)
    }

    /**
     * Appends to lastItems in place and returns that same list, so passing an earlier result adds
     * the new page after the rows already loaded.
     */
    fun generaAllNode(
        lastItems: ArrayList<NodeWrap> = ArrayList(),
        classifier: NewsFeedDivision
    ): ArrayList<NodeWrap> {
        classifier.weekPostArray.forEach { (timestamp, postArray) ->
            val currentTimestamps = lastItems.filter { it.raw is DateBean }
                .map { it.raw as DateBean }
                .any { it.timestamp == timestamp }

            // A week whose timestamp already has a DateBean gets no second header, so later posts
            // for that week continue under the existing header.
            if (!currentTimestamps) {
                // The header keeps the week's first post, whose timezone DateHeaderBinder uses for
                // formatting.
                lastItems += NodeWrap(DateBean(timestamp, postArray[0]))
            }
            // Posts of type uImage, uVideo or uMessage become MemberBean rows; every other type
            // becomes a DefaultPostBean row.
            postArray.forEach { post ->
                when(post.type) {
                    "uImage", "uVideo", "uMessage" -> lastItems += NodeWrap(MemberBean(post))
                    else -> lastItems += NodeWrap(DefaultPostBean(post))
                }
            }
        }
        return lastItems
    }
}
