/*
 * Holds no fields, so its parcel form is empty. CREATOR and the Parcel constructor just build a
 * new empty object without reading.
 */
package com.ixrodex.main.source.config.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Slide-out menu settings from the server.
 */
class SlideOutMenu() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SlideOutMenu> {
        override fun createFromParcel(parcel: Parcel): SlideOutMenu = SlideOutMenu(parcel)

        override fun newArray(size: Int): Array<SlideOutMenu?> = arrayOfNulls(size)
    }
}
