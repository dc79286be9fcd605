/*
 * Parcels six nullable strings and the nested detail, and reads them back in the order
 * writeToParcel writes them. The nested ItemDetailEntity uses its generated Parcelize code.
 */
package com.ixrodex.infos.source.entities.info

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of a campus info page: a tile that opens its detail (when it has one) or routes its action.
 */
data class ItemEntity(
    val icon: String? = null,
    val title: String? = null,
    val desc: String? = null,
    val color: String? = null,
    val fontColor: String? = null,
    val action: String? = null,
    val detail: ItemDetailEntity? = null
) : Parcelable {
    /**
     * Unlike MenuEntity, a null string stays null after reading, because no default is applied.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(ItemDetailEntity::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(color)
        parcel.writeString(fontColor)
        parcel.writeString(action)
        // writeParcelable stores the class name with the object, so readParcelable can rebuild it
        // with ItemDetailEntity's class loader. A null detail reads back as null.
        parcel.writeParcelable(detail, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ItemEntity> {
        override fun createFromParcel(parcel: Parcel): ItemEntity = ItemEntity(parcel)

        override fun newArray(size: Int): Array<ItemEntity?> = arrayOfNulls(size)
    }
}
