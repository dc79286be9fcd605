/*
 * Holds one participant's photo, attendee id, email, name and status as nullable strings, and
 * moves them through an Android Parcel. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR hands unparceling to that constructor.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class ParticipantsEntity(
    var photo: String? = null,
    var attendeeId: String? = null,
    var email: String? = null,
    var name: String? = null,
    var status: String? = null
) : Parcelable {

    /**
     * Starts from the all-null defaults, then fills each field; a null written by writeString
     * reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        photo = parcel.readString()
        attendeeId = parcel.readString()
        email = parcel.readString()
        name = parcel.readString()
        status = parcel.readString()
    }

    /**
     * Keep this order in step with the Parcel constructor, because changing one side alone shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photo)
        parcel.writeString(attendeeId)
        parcel.writeString(email)
        parcel.writeString(name)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParticipantsEntity> {
        override fun createFromParcel(parcel: Parcel): ParticipantsEntity {
            return ParticipantsEntity(parcel)
        }

        override fun newArray(size: Int): Array<ParticipantsEntity?> {
            return arrayOfNulls(size)
        }
    }


}
