/*
 * Has no fields, so writeToParcel writes nothing and the Parcel constructor reads nothing. Every
 * instance parcels to an empty payload and comes back as a new empty object.
 */
package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Labels the server sets for content sections.
 */
class ContentLabel() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContentLabel> {
        override fun createFromParcel(parcel: Parcel): ContentLabel = ContentLabel(parcel)

        override fun newArray(size: Int): Array<ContentLabel?> = arrayOfNulls(size)
    }
}
