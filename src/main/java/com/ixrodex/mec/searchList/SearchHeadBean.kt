package com.ixrodex.mec.searchList

/**
 * The search list's first row: whether the keyword matched anything.
 */
data class SearchHeadBean(val hasResult: Boolean)
