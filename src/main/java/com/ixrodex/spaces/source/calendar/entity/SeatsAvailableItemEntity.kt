package com.ixrodex.spaces.source.calendar.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One desk of a desk group; assigned is "true" when it is taken and "false" when it is free.
 */
@Parcelize
data class SeatsAvailableItemEntity(
    var name: String = "",
    var seat_id: String = "",
    var assigned: String? = null
) : Parcelable
