/*
 * Wraps one Meeting for CampusBinder to render as a campus row.
 */
package com.ixrodex.mec.mainList

import com.ixrodex.main.source.meetings.entities.Meeting

data class CampusBean(
    val meeting: Meeting
)
