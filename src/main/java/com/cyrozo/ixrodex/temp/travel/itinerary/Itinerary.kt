package com.cyrozo.ixrodex.temp.travel.itinerary

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One step of the attendee's itinerary (flight, transfer, check-in...).
 */
@Parcelize
data class Itinerary(
    val title: String = "",
    val description: String? = null,
    val date: String? = null,
    val time: String? = null
) : Parcelable
