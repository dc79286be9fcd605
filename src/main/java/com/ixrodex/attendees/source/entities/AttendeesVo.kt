package com.ixrodex.attendees.source.entities

/**
 * One page of the attendee list: the matching total and this page's entries.
 */
class AttendeesVo {
    var total = 0
    var data: ArrayList<AttendeeEntity> = arrayListOf()
}
