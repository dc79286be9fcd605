package com.ixrodex.news.source.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The podcast series a news item (episode) belongs to.
 */
@Parcelize
data class SeriesItem(
    var id: String = "",
    var title: String = ""
) : Parcelable
