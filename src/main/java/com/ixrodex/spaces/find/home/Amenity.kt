package com.ixrodex.spaces.find.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An amenity a room or desk can offer (from m/campus/amenities).
 */
@Parcelize
data class Amenity(
    val id: String? = null,
    val name: String? = null
) : Parcelable
