/*
 * One person in a reporting line, with id, name, title, email and image, all non-null strings.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order.
 */
package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * One person in a user's reporting line (a manager or a direct report).
 */
class OrgStructureEntity() : Parcelable {
    /**
     * Every field starts empty rather than null.
     */
    var id = ""
    var firstName = ""
    var lastName = ""
    var title = ""
    var email = ""
    var image = ""

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them. A null read becomes an
     * empty string, so no field is ever null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        firstName = parcel.readString() ?: ""
        lastName = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        email = parcel.readString() ?: ""
        image = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(title)
        parcel.writeString(email)
        parcel.writeString(image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrgStructureEntity> {
        override fun createFromParcel(parcel: Parcel): OrgStructureEntity = OrgStructureEntity(parcel)

        override fun newArray(size: Int): Array<OrgStructureEntity?> = arrayOfNulls(size)
    }
}
