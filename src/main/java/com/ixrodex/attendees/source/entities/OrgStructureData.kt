/*
 * Carries the two reporting lines of a person, the people they report to and the people who report
 * to them, as lists of OrgStructureEntity. It can travel in a Bundle or Intent: writeToParcel
 * writes both lists, and the Parcel constructor reads them back in the same order.
 */
package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * A person's place in the organisation: whom they report to and who reports to them.
 */
class OrgStructureData() : Parcelable {
    var reportTo: ArrayList<OrgStructureEntity> = arrayListOf()
    var reportFrom: ArrayList<OrgStructureEntity> = arrayListOf()

    /**
     * Reads must follow the write order, reportTo then reportFrom. A list that reads back as null
     * becomes empty.
     */
    constructor(parcel: Parcel) : this() {
        reportTo = parcel.createTypedArrayList(OrgStructureEntity) ?: arrayListOf()
        reportFrom = parcel.createTypedArrayList(OrgStructureEntity) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(reportTo)
        parcel.writeTypedList(reportFrom)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrgStructureData> {
        override fun createFromParcel(parcel: Parcel): OrgStructureData = OrgStructureData(parcel)

        override fun newArray(size: Int): Array<OrgStructureData?> = arrayOfNulls(size)
    }
}
