/*
 * Keeps one extra line of a resource (title, value, align, symbol) and lets Android pass it
 * between components by writing the four strings to a Parcel and reading them back through
 * CREATOR.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One extra line shown for a resource (title and value, with a symbol aligned "h" or "v").
 */
class ResourceExtraEntity(
    var title: String? = null,
    var value: String? = null,
    var align: String? = null,
    var symbol: String? = null
) : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them, so changing one order without the
     * other swaps the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        parcel.writeString(align)
        parcel.writeString(symbol)
    }

    /**
     * There are no file descriptors among the fields, so the flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ResourceExtraEntity> {
        override fun createFromParcel(parcel: Parcel): ResourceExtraEntity = ResourceExtraEntity(parcel)

        override fun newArray(size: Int): Array<ResourceExtraEntity?> = arrayOfNulls(size)
    }
}
