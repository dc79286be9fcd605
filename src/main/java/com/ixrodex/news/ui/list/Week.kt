package com.ixrodex.news.ui.list

/** One week in milliseconds: the span of each date group of the news feed. */
const val week: Long = 7 * 24 * 60 * 60 * 1000L

fun getWeek(): Long = week
