/*
 * An empty Parcelable that writes nothing and reads nothing, so every Support sent through a
 * Parcel arrives as a fresh default instance.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A meeting's support contact.
 */
class Support() : Parcelable {

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Support> {
        override fun createFromParcel(parcel: Parcel): Support = Support(parcel)

        override fun newArray(size: Int): Array<Support?> = arrayOfNulls(size)
    }
}
