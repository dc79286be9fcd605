package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A recruiter's ranking of a student: ranking 1..3 (A, B, C; 0 when not ranked yet) and notes.
 */
class Ranking() : Parcelable {
    var ranking = 0
    var notes: String? = null

    constructor(parcel: Parcel) : this() {
        ranking = parcel.readInt()
        notes = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(ranking)
        parcel.writeString(notes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking = Ranking(parcel)

        override fun newArray(size: Int): Array<Ranking?> = arrayOfNulls(size)
    }
}
