/*
 * Holds a bookable resource's descriptive fields as nullable strings and lists, classifies it as
 * desk or room from its type text, and moves it through an Android Parcel. The parcel stores
 * values by position, so writeToParcel and CREATOR.createFromParcel must keep the same order:
 * fifteen strings, two string lists, a flagged list of extras, then sensorId. The decorator
 * CREATORs in this package call this CREATOR first to rebuild the resource part of their own
 * parcels.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Open so it can be subclassed; every property is mutable and defaults to null, so a constructor
 * call with no arguments gives an all-null resource.
 */
open class ResourceEntity(

    var buildingName: String? = null,
    var resourceId: String? = null,
    var image: String? = null,
    var isActive: String? = null,
    var campusName: String? = null,
    var id: String? = null,
    var floorName: String? = null,
    var capacity: String? = null,
    var name: String? = null,
    var floorId: String? = null,
    var externalId: String? = null,
    var type: String? = null,
    var buildingId: String? = null,
    var buildingExternalId: String? = null,
    var floorExternalId: String? = null,
    var points: List<String>? = null,
    var featureInstances: List<String>? = null,
    var extra: List<ResourceExtraEntity>? = null,
    var sensorId: String? = null
) : Parcelable {
    /**
     * Case-insensitive substring match on type: "Hot Desk" gives true, and a null type gives
     * false.
     */
    val isDesk: Boolean
        get() = type?.contains("desk", ignoreCase = true) == true

    /**
     * Same match as isDesk but for "room"; a type containing both words makes both flags true.
     */
    val isRoom: Boolean
        get() = type?.contains("room", ignoreCase = true) == true

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format; adding, removing or reordering a write without the
     * same change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.buildingName)
        parcel.writeString(this.resourceId)
        parcel.writeString(this.image)
        parcel.writeString(this.isActive)
        parcel.writeString(this.campusName)
        parcel.writeString(this.id)
        parcel.writeString(this.floorName)
        parcel.writeString(this.capacity)
        parcel.writeString(this.name)
        parcel.writeString(this.floorId)
        parcel.writeString(this.externalId)
        parcel.writeString(this.type)
        parcel.writeString(this.buildingId)
        parcel.writeString(this.buildingExternalId)
        parcel.writeString(this.floorExternalId)
        // A null list is written as length -1, which createStringArrayList turns back into null,
        // so null and empty lists stay distinct.
        parcel.writeStringList(this.points)
        parcel.writeStringList(this.featureInstances)
        // Presence flag, then size and items when the list is set
        this.extra?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { extra->
            parcel.writeParcelable(extra, flags)
            }
        } ?: parcel.writeInt(0)

        parcel.writeString(this.sensorId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResourceEntity> {

            override fun createFromParcel(source: Parcel): ResourceEntity {
                // Arguments are positional and follow the constructor order, which is also the
                // write order.
                return ResourceEntity(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.createStringArrayList(),
                    source.createStringArrayList(),
                    source.takeIf { it.readInt() != 0 }?.let { src ->
                        val size = src.readInt()
                        // The readInt inside takeIf consumes the presence flag; a flag of 0 yields
                        // null extras and no size is read, while a flag of 1 with size 0 gives an
                        // empty list.
                        val list = ArrayList<ResourceExtraEntity>(size)
                        for (i in 0 until size) {
                            // Each item is read with this class's loader; a null item in the
                            // parcel makes the !! throw.
                            list.add(src.readParcelable(ResourceEntity::class.java.classLoader)!!)
                        }
                        return@let list
                    },

                    source.readString()
                )
            }

            // Parcel uses this when reading arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<ResourceEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
