package com.ixrodex.news.source.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A reader's comment on a news item.
 */
@Parcelize
data class Comment(
    var firstName: String = "",
    var lastName: String = "",
    var comment: String = "",
    var dateCreated: String = "",
    var image: String = ""
) : Parcelable
