package com.cyrozo.ixrodex.ui.travel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One travel day of the meeting: where the attendee is ("day" n on "date", yyyy-MM-dd), with that
 * venue's maps, dining, hotels and activities.
 */
data class TravelData(
    val day: Int = 0,
    val date: String = "",
    val venueName: String? = null,
    val maps: List<TravelItem> = listOf(),
    val dining: List<TravelItem> = listOf(),
    val hotels: List<TravelItem> = listOf(),
    val activity: List<TravelItem> = listOf()
)

/**
 * A place or event of a travel day (a map, restaurant, hotel or activity).
 */
@Parcelize
data class TravelItem(
    val name: String = "",
    val image: String? = null,
    val description: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val time: String? = null,
    val link: String? = null
) : Parcelable
