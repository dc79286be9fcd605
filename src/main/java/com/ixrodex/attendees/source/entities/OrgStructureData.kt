package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A person's place in the organisation.
 */
class OrgStructureData() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrgStructureData> {
        override fun createFromParcel(parcel: Parcel): OrgStructureData = OrgStructureData(parcel)

        override fun newArray(size: Int): Array<OrgStructureData?> = arrayOfNulls(size)
    }
}
