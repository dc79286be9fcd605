package com.ixrodex.main.source.meetings.entities

import android.location.Location
import com.ixrodex.utils.GlobalHelper

/**
 * A null meeting counts as showing the room button.
 */
fun Meeting?.showRoomButton() = this?.showRoomButton ?: true

fun Meeting?.showDeskButton() =
    this?.showDeskButton == true && (this?.homeIcons?.any { it.action == "p_spaces" } ?: false)

fun Meeting?.onlyDesk() = this != null && showDeskButton() && !showRoomButton()

fun Meeting?.isCommunity() = this?.type?.equals("community", true) ?: false

fun Meeting?.isCampus() = this?.type?.equals("campus", true) ?: false

fun Meeting?.isMeeting() = this?.type?.equals("meeting", true) ?: false || this?.type?.equals("event", true) ?: false

/**
 * An empty id or the id "0" both mean no map features.
 */
fun Meeting?.hasMapFeatures() = this?.wayfindingId?.isNotEmpty() ?: false && this?.wayfindingId != "0"

fun Meeting?.hasFriendsFeatures() = hasMapFeatures() && this?.showSharingLocation ?: false

fun Meeting.coordinateLocation(): Location {
    return Location("").apply {
        try {
            // Expects "lat,lng"; a missing part or non-numeric text is caught below.
            coordinate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().also {
                latitude = it[0].toDouble()
                longitude = it[1].toDouble()
            }
        } catch (e: Exception) {
            // A malformed coordinate leaves the location at its defaults
        }
    }
}

fun Meeting.distanceTo(deviceLocation: Location?): Float {
    // Without a device location the distance is Float.MAX_VALUE, so the meeting compares as
    // farthest.
    return deviceLocation?.let { coordinateLocation().distanceTo(it) } ?: Float.MAX_VALUE
}

fun dinningTitle(): String {
    val label = GlobalHelper.meeting?.navMenus?.firstOrNull { it.action == "p_dining" }
    return label?.label ?: "Dining Options"
}
