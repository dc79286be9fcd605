/*
 * Holds a Meeting, a mutable rotate-icon flag, and the meeting's venue read once at construction.
 */
package com.ixrodex.mec.mainList

import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.Venue

data class VenueBean(
    val meeting: Meeting,
    var showRotateIcon: Boolean
) {
    val venue: Venue = meeting.venue
}
