package com.ixrodex.spaces.source.calendar.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A group of desks (a zone) at one location, with the state of each desk.
 */
@Parcelize
data class SeatsAvailableEntity(
    var name: String = "",
    var location: String = "",
    var seats: List<SeatsAvailableItemEntity> = emptyList()
) : Parcelable
