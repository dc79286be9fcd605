/*
 * Wraps one Meeting as an item in the search results list.
 */
package com.ixrodex.mec.searchList

import com.ixrodex.main.source.meetings.entities.Meeting

data class SearchResultItemBean(val meeting: Meeting)
