/*
 * Holds a seat sensor's occupancy state and makes it Parcelable, though parceling keeps only a
 * marker integer, so an instance read back from a parcel has default property values.
 */
package com.ixrodex.spaces.entity

import android.os.Parcel
import android.os.Parcelable

class SeatRelogixStatusEntity : Parcelable {
    var sensorId : String? = null
    var isOccupied = false
    var updatedTime : Long = 0

    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parceled; the properties are not carried over.
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeatRelogixStatusEntity?> = object : Parcelable.Creator<SeatRelogixStatusEntity?> {
            override fun createFromParcel(parcel: Parcel): SeatRelogixStatusEntity? {
                // The nonzero marker written by writeToParcel yields a fresh default instance, and
                // zero yields null.
                return if (parcel.readInt() != 0) {
                    SeatRelogixStatusEntity()
                } else {
                    null
                }
            }

            override fun newArray(i: Int): Array<SeatRelogixStatusEntity?> {
                return arrayOfNulls(i)
            }
        }
    }
}
