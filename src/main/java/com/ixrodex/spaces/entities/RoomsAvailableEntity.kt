/*
 * Carries one bookable room resource's details (building, floor, capacity, busy times and image)
 * across Android component or process boundaries as a Parcelable. writeToParcel writes the fields
 * in declaration order, and CREATOR.createFromParcel reads them back in exactly that order. Any
 * field that is added, removed or reordered must change on both sides together. The busy_time list
 * has its own presence flag and count.
 */
package com.ixrodex.spaces.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.spaces2.entities.ResourceBusyTime

data class RoomsAvailableEntity (
        val buildingId: String?,
        val buildingName: String?,
        val busy: String?,
        val busy_time: List<ResourceBusyTime>?,
        val capacity: String?,
        val etags: String?,
        val featureInstances: List<String>?,
        val floorName: String?,
        val generatedResourceName: String?,
        val kind: String?,
        val mapId: String?,
        val placeMarkId: String?,
        val resourceCategory: String?,
        val resourceEmail: String?,
        val resourceId: String?,
        val resourceName: String?,
        val resourceType: String?,
        val roomImage: String
            ): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(buildingId)
        parcel.writeString(buildingName)
        parcel.writeString(busy)
        // A leading 1 or 0 records whether the list exists, so null and empty stay distinct: an
        // empty list writes 1 then 0 with no items, while null writes only 0.
        if (busy_time != null) {
            parcel.writeInt(1)
            parcel.writeInt(busy_time.size)
            busy_time.forEach {
                // writeParcelable also records each item's class name, so the reader can find the
                // matching creator.
                parcel.writeParcelable(it, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(capacity)
        parcel.writeString(etags)
        // This pairs with createStringArrayList on the read side, which keeps a null list distinct
        // from an empty one.
        parcel.writeStringList(featureInstances)
        parcel.writeString(floorName)
        parcel.writeString(generatedResourceName)
        parcel.writeString(kind)
        parcel.writeString(mapId)
        parcel.writeString(placeMarkId)
        parcel.writeString(resourceCategory)
        parcel.writeString(resourceEmail)
        parcel.writeString(resourceId)
        parcel.writeString(resourceName)
        parcel.writeString(resourceType)
        parcel.writeString(roomImage)

    }

    companion object {
        // Rebuilds entities from a Parcel written by writeToParcel
        @JvmField val CREATOR = object : Parcelable.Creator<RoomsAvailableEntity> {

            // roomImage is non-null, so its readString result is asserted with !!. A parcel
            // holding null there makes createFromParcel throw.
            override fun createFromParcel(`in`: Parcel) = RoomsAvailableEntity(
                    buildingId = `in`.readString(),
                    buildingName = `in`.readString(),
                    busy = `in`.readString(),
                    busy_time = if (`in`.readInt() != 0) {
                        var size: Int = `in`.readInt()
                        ArrayList<ResourceBusyTime>(size).apply {
                            // The count is decremented to zero, so a count of 3 adds exactly three
                            // items.
                            while (size != 0) {
                                // The entity's own class loader is passed so the ResourceBusyTime
                                // class can be resolved while unparceling.
                                this.add(`in`.readParcelable(RoomsAvailableEntity::class.java.classLoader))
                                --size
                            }
                        }
                    } else {
                        null
                    },
                    capacity = `in`.readString(),
                    etags = `in`.readString(),
                    featureInstances = `in`.createStringArrayList(),
                    floorName = `in`.readString(),
                    generatedResourceName = `in`.readString(),
                    kind = `in`.readString(),
                    mapId = `in`.readString(),
                    placeMarkId = `in`.readString(),
                    resourceCategory = `in`.readString(),
                    resourceEmail = `in`.readString(),
                    resourceId = `in`.readString(),
                    resourceName = `in`.readString(),
                    resourceType = `in`.readString(),
                    roomImage = `in`.readString()!!
            )

            // Slots start as null until the caller fills them.
            override fun newArray(size: Int) = arrayOfNulls<RoomsAvailableEntity>(size)
        }
    }
}
