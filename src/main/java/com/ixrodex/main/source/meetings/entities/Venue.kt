/*
 * Holds a venue's id, name, description, two subtitle lines and list image, all empty strings by
 * default, and moves them through a Parcel in one fixed field order.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The venue a meeting takes place in.
 */
class Venue() : Parcelable {

    var id: String = ""
    var name: String = ""
    var description: String = ""
    var venueSubtitle1: String = ""
    var venueSubtitle2: String = ""
    var listImage: String = ""

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; a null read becomes an
     * empty string, so no field is ever null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        venueSubtitle1 = parcel.readString() ?: ""
        venueSubtitle2 = parcel.readString() ?: ""
        listImage = parcel.readString() ?: ""
    }

    /**
     * Adding or reordering a field here needs the same change in the Parcel constructor, or every
     * later field is read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(venueSubtitle1)
        parcel.writeString(venueSubtitle2)
        parcel.writeString(listImage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Venue> {
        override fun createFromParcel(parcel: Parcel): Venue = Venue(parcel)

        override fun newArray(size: Int): Array<Venue?> = arrayOfNulls(size)
    }
}
