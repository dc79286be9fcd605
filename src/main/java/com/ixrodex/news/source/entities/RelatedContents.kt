package com.ixrodex.news.source.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A news item listed as related to another.
 */
@Parcelize
data class RelatedContents(
    var id: String = "",
    var title: String = "",
    var thumbnailImage: String = "",
    var type: String = ""
) : Parcelable
