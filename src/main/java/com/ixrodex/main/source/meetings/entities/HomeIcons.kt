package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a meeting's home icons or navigation menu: the page action it opens and its label.
 */
data class HomeIcons(
    var action: String = "",
    var label: String = "",
    /** The icon: a local drawable's id as text, a drawable name or an image URL. */
    var icon_id: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeString(label)
        parcel.writeString(icon_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HomeIcons> {
        override fun createFromParcel(parcel: Parcel): HomeIcons = HomeIcons(parcel)

        override fun newArray(size: Int): Array<HomeIcons?> = arrayOfNulls(size)
    }
}
