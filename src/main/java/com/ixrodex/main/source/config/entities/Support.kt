package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * The app's support contact: a web page, or a mail address with its subject when mailto is "mailto".
 */
data class Support(
    var url: String = "",
    var subject: String = "",
    var mailto: String = ""
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(subject)
        parcel.writeString(mailto)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Support> {
        override fun createFromParcel(parcel: Parcel): Support = Support(parcel)

        override fun newArray(size: Int): Array<Support?> = arrayOfNulls(size)
    }
}
