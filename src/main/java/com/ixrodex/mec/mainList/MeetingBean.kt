/*
 * Pairs a Meeting with a today flag; today rows show subtitle2 first and an empty second line,
 * while other rows show subtitle1 then subtitle2.
 */
package com.ixrodex.mec.mainList

import com.ixrodex.main.source.meetings.entities.Meeting

data class MeetingBean(
    val meeting: Meeting,
    val isToday: Boolean
) {

    val subTitle1: String
        get() = if (isToday) {
            meeting.meetingSubtitle2
        } else {
            meeting.meetingSubtitle1
        }

    val subTitle2: String
        get() = if (isToday) {
            ""
        } else {
            meeting.meetingSubtitle2
        }
}
