package com.ixrodex.attendees.ui.list

/**
 * Which attendee list a page shows: everyone, the people I follow, those connecting to me, or
 * those I connect to.
 */
enum class AttendeesMode {
    All, Following, ConnectingMe, Connecting
}
