package com.v6.dagger2

/**
 * Holds what is provided per meeting; reset switches it to another meeting.
 */
class MeetingInjection {

    companion object {

        /** Id of the meeting the provided objects belong to. */
        var meetingId: String = ""
            private set

        fun reset(meetingId: String) {
            this.meetingId = meetingId
        }
    }
}
