/*
 * Has no fields. writeToParcel writes nothing, and CREATOR returns a new empty instance without
 * reading from the parcel.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The state of a meeting's news feed.
 */
class FeedStatus() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeedStatus> {
        override fun createFromParcel(parcel: Parcel): FeedStatus = FeedStatus(parcel)

        override fun newArray(size: Int): Array<FeedStatus?> = arrayOfNulls(size)
    }
}
