/*
 * Carries the details of one available seat and its building location, and flattens them into a
 * Parcel and back. writeToParcel and createFromParcel must walk the eleven constructor fields in
 * the same order, because Parcel values are positional and carry no names. A new field has to go
 * in at the same position in both methods.
 */
package com.ixrodex.spaces.entity

import android.os.Parcel
import android.os.Parcelable

class SeatsAvailableEntity(
    var roomImage: String? = null,
    var seat_name: String? = null,
    var busy: Boolean = false,
    var campusName: String? = null,
    var buildingName: String? = null,
    var resourceId: String? = null,
    var externalId: String? = null,
    var active: Boolean = false,
    var seat_id: String? = null,
    var buildingId: String? = null,
    var floorName: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomImage)
        parcel.writeString(seat_name)
        // Booleans travel as 1 or 0 ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (busy) 1 else 0)
        parcel.writeString(campusName)
        parcel.writeString(buildingName)
        parcel.writeString(resourceId)
        parcel.writeString(externalId)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(seat_id)
        parcel.writeString(buildingId)
        parcel.writeString(floorName)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
     * requires on Parcelable classes.
     */
    companion object CREATOR : Parcelable.Creator<SeatsAvailableEntity> {
        override fun createFromParcel(parcel: Parcel): SeatsAvailableEntity? {
            // Arguments follow constructor order, which matches the write order above, so the
            // third read is the busy int and the eighth is the active int.
            return SeatsAvailableEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SeatsAvailableEntity?> {
            return arrayOfNulls(size)
        }
    }
}
