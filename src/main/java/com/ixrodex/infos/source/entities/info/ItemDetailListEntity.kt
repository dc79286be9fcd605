package com.ixrodex.infos.source.entities.info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One entry of a perks detail page; a tap opens [action]'s page in the browser.
 */
@Parcelize
data class ItemDetailListEntity(
    val icon: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val action: ActionEntity = ActionEntity()
) : Parcelable {

    @Parcelize
    data class ActionEntity(
        val name: String? = null,
        val page: String = ""
    ) : Parcelable
}
