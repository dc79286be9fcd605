/*
 * Carries one attendee's profile and relationship flags on top of the fields of BasicUserEntity,
 * and makes the object Parcelable so it can pass between Android components. The Parcel
 * constructor and writeToParcel must stay mirror images: the superclass part goes first, then each
 * field in the same order and with the same encoding, with each boolean stored as one byte.
 */
package com.ixrodex.attendees.source.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.basic.BasicUserEntity

class AttendeeEntity : BasicUserEntity {

    var updateTime = ""
    var updateBy = ""
    var id = ""
    var entitlement = ""
    var isFollow = false
    var isEmailDisappear = false
    var mapping = ""
    var isSocialMapping = false
    var name = ""
    var showCustomProfile = false
    var isCustomer = false
    var isConnect = false
    var isConnectPending = false
    var placeMarkStr = ""
    var ranking: Ranking? = Ranking()
    var mapId: String? = null

    constructor() {}

    /**
     * Reads in exactly the order writeToParcel writes, so adding, removing or reordering a field
     * in one without the other shifts every later read. A null string comes back as an empty
     * string, mapId included.
     */
    constructor(parcel: Parcel) : super(parcel) {
        updateTime = parcel.readString() ?: ""
        updateBy = parcel.readString() ?: ""
        id = parcel.readString() ?: ""
        entitlement = parcel.readString() ?: ""
        isFollow = parcel.readByte() != 0.toByte()
        isEmailDisappear = parcel.readByte() != 0.toByte()
        mapping = parcel.readString() ?: ""
        isSocialMapping = parcel.readByte() != 0.toByte()
        name = parcel.readString() ?: ""
        showCustomProfile = parcel.readByte() != 0.toByte()
        isCustomer = parcel.readByte() != 0.toByte()
        isConnect = parcel.readByte() != 0.toByte()
        isConnectPending = parcel.readByte() != 0.toByte()
        placeMarkStr = parcel.readString() ?: ""
        // orgStructure is not declared in this class, so it comes from BasicUserEntity; the class
        // loader lets the nested Parcelable be found when unparcelling.
        orgStructure = parcel.readParcelable(OrgStructureData::class.java.classLoader)
        ranking = parcel.readParcelable(Ranking::class.java.classLoader)
        mapId = parcel.readString() ?: ""
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<AttendeeEntity> {
        override fun createFromParcel(parcel: Parcel): AttendeeEntity {
            return AttendeeEntity(parcel)
        }

        override fun newArray(size: Int): Array<AttendeeEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(updateTime)
        parcel.writeString(updateBy)
        parcel.writeString(id)
        parcel.writeString(entitlement)
        parcel.writeByte(if (isFollow) 1 else 0)
        parcel.writeByte(if (isEmailDisappear) 1 else 0)
        parcel.writeString(mapping)
        parcel.writeByte(if (isSocialMapping) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (showCustomProfile) 1 else 0)
        parcel.writeByte(if (isCustomer) 1 else 0)
        parcel.writeByte(if (isConnect) 1 else 0)
        parcel.writeByte(if (isConnectPending) 1 else 0)
        parcel.writeString(placeMarkStr)
        parcel.writeParcelable(orgStructure, flags)
        parcel.writeParcelable(ranking, flags)
        parcel.writeString(mapId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
