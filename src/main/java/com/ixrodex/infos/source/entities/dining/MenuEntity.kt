/*
 * Writes its four strings to a parcel and reads them back in the same order through the Parcel
 * constructor, which CREATOR calls. A null read becomes "", so the fields stay non-null.
 */
package com.ixrodex.infos.source.entities.dining

import android.os.Parcel
import android.os.Parcelable

/**
 * One dish on a restaurant's menu.
 */
data class MenuEntity(
    val name: String = "",
    val desc: String = "",
    val price: String = "",
    val image: String = ""
) : Parcelable {
    /**
     * The reads have to follow writeToParcel's order of name, desc, price, image. Changing the
     * order on one side swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeString(price)
        parcel.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MenuEntity> {
        override fun createFromParcel(parcel: Parcel): MenuEntity = MenuEntity(parcel)

        override fun newArray(size: Int): Array<MenuEntity?> = arrayOfNulls(size)
    }
}
