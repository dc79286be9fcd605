package com.ixrodex.infos.source.entities.info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The detail page of a campus info row (perks detail): a header and its entries.
 */
@Parcelize
data class ItemDetailEntity(
    val bg: String? = null,
    val icon: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val list: ArrayList<ItemDetailListEntity>? = null
) : Parcelable
