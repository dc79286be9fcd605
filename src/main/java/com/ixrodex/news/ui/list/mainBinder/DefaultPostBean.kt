/*
 * Row wrapper for any post type not routed to MemberBean.
 */
package com.ixrodex.news.ui.list.mainBinder

import com.ixrodex.news.source.entities.NewsEntity

data class DefaultPostBean(val data: NewsEntity)
