package com.ixrodex.spaces

/**
 * Spaces settings that the configuration supplies.
 */
interface ISpaces {
    /** Desks are covered by the rooms list (no separate desk booking). */
    val coverDesksByRooms: Boolean

    /** The account used for bookings; empty when nobody is signed in. */
    val spacesAccount: String
}
