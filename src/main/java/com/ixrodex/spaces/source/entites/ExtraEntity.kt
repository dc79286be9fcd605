/*
 * Parcelable written by hand for a room's extra detail; the four strings travel as a fixed
 * sequence.
 */
package com.ixrodex.spaces.source.entites

import android.os.Parcel
import android.os.Parcelable

/**
 * An extra detail of a room (title and value, shown aligned with an optional symbol).
 */
class ExtraEntity(
    var title: String? = null,
    var value: String? = null,
    var align: String? = null,
    var symbol: String? = null
) : Parcelable {

    /**
     * Must read in writeToParcel's order: title, value, align, symbol. Reordering either side
     * swaps field values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
        parcel.writeString(align)
        parcel.writeString(symbol)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Android framework finds it as the Parcelable creator field.
     */
    companion object CREATOR : Parcelable.Creator<ExtraEntity> {
        override fun createFromParcel(parcel: Parcel): ExtraEntity = ExtraEntity(parcel)

        override fun newArray(size: Int): Array<ExtraEntity?> = arrayOfNulls(size)
    }
}
