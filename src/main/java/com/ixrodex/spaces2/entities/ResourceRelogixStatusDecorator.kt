/*
 * Extends a resource with an occupancy flag and a Long updatedTime, which are parcelled after the
 * inherited resource fields. createFromParcel rebuilds the ResourceEntity part with
 * ResourceEntity.CREATOR, builds this object from the next Int and Long, then attaches the
 * resource with decorateTo.
 */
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
                // The read order must match writeToParcel: the inherited resource fields, the
                // flag as an Int, then the Long.
                val resource = ResourceEntity.CREATOR.createFromParcel(source)
                return ResourceRelogixStatusDecorator(
                    source.readInt() != 0,
                    source.readLong()
                ).apply { decorateTo(resource) }
            }

            override fun newArray(size: Int): Array<ResourceRelogixStatusDecorator?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * isOccupied is stored as an Int of 1 or 0; on reading, any nonzero value comes back as true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.apply {
            writeInt(if (isOccupied) 1 else 0)
            writeLong(updatedTime)
        }
    }

}
