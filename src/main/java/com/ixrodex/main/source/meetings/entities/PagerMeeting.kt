/*
 * Pairs a PagerationMeeting payload with an Int result value.
 */
package com.ixrodex.main.source.meetings.entities

data class PagerMeeting(
        val data: PagerationMeeting,
        val result: Int
)
