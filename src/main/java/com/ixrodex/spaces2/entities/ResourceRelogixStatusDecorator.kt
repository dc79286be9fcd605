package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class ResourceRelogixStatusDecorator(
    var isOccupied: Boolean,
    var updatedTime: Long
) : ResourceDecorator() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResourceRelogixStatusDecorator> {
            override fun createFromParcel(source: Parcel): ResourceRelogixStatusDecorator {
                // The read order must match writeToParcel: the flag as an Int first, then the
                // Long.
                return ResourceRelogixStatusDecorator(
                    source.readInt() != 0,
                    source.readLong()
                )
            }

            override fun newArray(size: Int): Array<ResourceRelogixStatusDecorator?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
            writeInt(if (isOccupied) 1 else 0)
            writeLong(updatedTime)
        }
    }

}
