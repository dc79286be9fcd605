/*
 * Holds a meeting id and two unread counters as mutable fields that start empty and at zero. It
 * parcels them as one string followed by two ints.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A meeting's message counters (one entry of /m/userInfoCount).
 */
class MessageInfo() : Parcelable {

    var meetingId: String = ""
    var unreadMessages: Int = 0
    var unreadNotifications: Int = 0

    /**
     * Reads in writeToParcel's order: id, unread messages, unread notifications. A null id becomes
     * empty.
     */
    constructor(parcel: Parcel) : this() {
        meetingId = parcel.readString() ?: ""
        unreadMessages = parcel.readInt()
        unreadNotifications = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meetingId)
        parcel.writeInt(unreadMessages)
        parcel.writeInt(unreadNotifications)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessageInfo> {
        override fun createFromParcel(parcel: Parcel): MessageInfo = MessageInfo(parcel)

        override fun newArray(size: Int): Array<MessageInfo?> = arrayOfNulls(size)
    }
}
