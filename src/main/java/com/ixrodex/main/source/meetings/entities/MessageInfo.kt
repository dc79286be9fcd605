package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A meeting's message counters (one entry of /m/userInfoCount).
 */
class MessageInfo() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo = MessageInfo(parcel)

        override fun newArray(size: Int): Array<MessageInfo?> = arrayOfNulls(size)
    }
}
