/*
 * An empty Parcelable that writes nothing and reads nothing, so every instance sent through a
 * Parcel arrives as a fresh default SlackButton.
 */
package com.ixrodex.main.source.meetings.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A meeting's Slack button.
 */
class SlackButton() : Parcelable {

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SlackButton> {
        override fun createFromParcel(parcel: Parcel): SlackButton = SlackButton(parcel)

        override fun newArray(size: Int): Array<SlackButton?> = arrayOfNulls(size)
    }
}
