/*
 * Carries one start/end pair of strings for a busy interval and parcels it as start, then end.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

data class ParticipantsFreeBusyEntity (
        val start : String,
        val end : String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
    }

    class Creator : Parcelable.Creator<ParticipantsFreeBusyEntity> {
        override fun createFromParcel(parcel: Parcel): ParticipantsFreeBusyEntity {
            // Reads start then end in write order; !! throws if the parcel holds a null string in
            // either slot.
            return ParticipantsFreeBusyEntity(parcel.readString()!!,parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ParticipantsFreeBusyEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantsFreeBusyEntity> = Creator()
    }

}
