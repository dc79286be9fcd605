package com.ixrodex.news.source.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An e-content document (file or link) attached to a news item.
 */
@Parcelize
data class EcontentItemVo(
    var id: String = "",
    var name: String = "",
    var link: String = ""
) : Parcelable
