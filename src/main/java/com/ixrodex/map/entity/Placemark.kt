package com.ixrodex.map.entity

/**
 * Exact, case-sensitive match; any other type string is not a desk.
 */
val Placemark.isDesk: Boolean
    get() {
        return type == "desk"
    }

val Placemark.isRoom: Boolean
    get() {
        return type == "conference_room"
    }
