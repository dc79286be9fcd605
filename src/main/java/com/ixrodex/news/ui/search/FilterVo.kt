/*
 * One selectable search option; selected is mutable, and the search popup resets and reads it.
 */
package com.ixrodex.news.ui.search

data class FilterVo(val id: String, val name: String, var selected: Boolean = false)
