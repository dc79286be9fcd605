/*
 * Names two kinds of booking: meeting bookings and desk bookings.
 */
package com.ixrodex.spaces2.booked.list

enum class BookingsTypes {
    BOOKINGS_MEETING,
    BOOKINGS_DESK
}
