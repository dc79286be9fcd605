package com.ixrodex.main.source.meetings.entities

/**
 * One page of the meetings list (m/v2/meetings/).
 */
data class PagerationMeeting(
    var list: ArrayList<Meeting> = ArrayList()
)
