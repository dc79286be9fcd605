/*
 * Holds a busy interval as two Long values, start and end, and parcels them as two longs in that
 * order. The Parcel constructor reads them back the same way, and both values default to 0 when
 * the object is built with no arguments.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

class ResourceBusyTime() : Parcelable {
    var start: Long = 0
    var end: Long = 0

    constructor(parcel: Parcel) : this() {
        start = parcel.readLong()
        end = parcel.readLong()
    }

    /**
     * Stores the values as given, with no check that start comes before end.
     */
    constructor(start: Long, end: Long) : this() {
        this.start = start
        this.end = end
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceBusyTime> {
        override fun createFromParcel(parcel: Parcel): ResourceBusyTime {
            return ResourceBusyTime(parcel)
        }

        override fun newArray(size: Int): Array<ResourceBusyTime?> {
            return arrayOfNulls(size)
        }
    }

}
