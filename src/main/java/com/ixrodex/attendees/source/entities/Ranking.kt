package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A recruiter's ranking of a student.
 */
class Ranking() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking = Ranking(parcel)

        override fun newArray(size: Int): Array<Ranking?> = arrayOfNulls(size)
    }
}
