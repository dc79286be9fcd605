/*
 * Describes a bookable resource with its building, floor, capacity, busy intervals and busy flags,
 * and turns it into an Android Parcel and back. The nested BusyTime does the same for each start
 * and end pair. The companion's isBusy tests one interval against another and skips intervals
 * inside an ignore window. The two extension functions sort rooms by resourceType.
 */
package com.ixrodex.spaces.source.entites

import android.os.Parcel
import android.os.Parcelable

class RoomEntity() : Parcelable {
    var kind: String = ""
    var resourceType: String? = null
    var resourceCategory: String = ""
    var buildingName: String = ""
    var resourceId: String = ""
    var generatedResourceName: String = ""
    var placeMarkId: String = ""
    var resourceEmail: String = ""
    var etags: String = ""
    var resourceName: String = ""
    var capacity: String = "0"
    var buildingId: String = ""
    var floorName: String = ""
    var featureInstances: List<String>? = null
    var busy_time: List<BusyTime> = arrayListOf()
    var isBusy: Boolean = false
    var isError: Boolean = false
    var isBusy30 = false
    var isBusy60 = false
    var isBusy90 = false
    var isBusy120 = false
    /**
     * roomImage and campusName are not parceled, so they are null on any copy rebuilt from a
     * Parcel.
     */
    var roomImage: String? = null
    var extra: List<ExtraEntity>? = null
    var campusName: String? = null

    /**
     * Reads must follow the order in writeToParcel exactly. The flags come back as bytes in the
     * order isBusy, isBusy30, isBusy60, isBusy90, isBusy120, isError, which is not their
     * declaration order.
     */
    constructor(parcel: Parcel) : this() {
        kind = parcel.readString() ?: ""
        resourceType = parcel.readString()
        resourceCategory = parcel.readString() ?: ""
        buildingName = parcel.readString() ?: ""
        resourceId = parcel.readString() ?: ""
        generatedResourceName = parcel.readString() ?: ""
        placeMarkId = parcel.readString() ?: ""
        resourceEmail = parcel.readString() ?: ""
        etags = parcel.readString() ?: ""
        resourceName = parcel.readString() ?: ""
        capacity = parcel.readString() ?: ""
        buildingId = parcel.readString() ?: ""
        floorName = parcel.readString() ?: ""
        featureInstances = parcel.createStringArrayList()
        busy_time = parcel.createTypedArrayList(BusyTime) ?: arrayListOf()
        isBusy = parcel.readByte() != 0.toByte()
        isBusy30 = parcel.readByte() != 0.toByte()
        isBusy60 = parcel.readByte() != 0.toByte()
        isBusy90 = parcel.readByte() != 0.toByte()
        isBusy120 = parcel.readByte() != 0.toByte()
        isError = parcel.readByte() != 0.toByte()
        // A missing extra list comes back as an empty list rather than null.
        extra = parcel.createTypedArrayList(ExtraEntity) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kind)
        parcel.writeString(resourceType)
        parcel.writeString(resourceCategory)
        parcel.writeString(buildingName)
        parcel.writeString(resourceId)
        parcel.writeString(generatedResourceName)
        parcel.writeString(placeMarkId)
        parcel.writeString(resourceEmail)
        parcel.writeString(etags)
        parcel.writeString(resourceName)
        parcel.writeString(capacity)
        parcel.writeString(buildingId)
        parcel.writeString(floorName)
        parcel.writeStringList(featureInstances)
        parcel.writeTypedList(busy_time)
        // Each flag takes one byte, 1 for true and 0 for false, and the reader treats any nonzero
        // byte as true.
        parcel.writeByte(if (isBusy) 1 else 0)
        parcel.writeByte(if (isBusy30) 1 else 0)
        parcel.writeByte(if (isBusy60) 1 else 0)
        parcel.writeByte(if (isBusy90) 1 else 0)
        parcel.writeByte(if (isBusy120) 1 else 0)
        parcel.writeByte(if (isError) 1 else 0)
        parcel.writeTypedList(extra)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RoomEntity> {
        override fun createFromParcel(parcel: Parcel): RoomEntity {
            return RoomEntity(parcel)
        }

        override fun newArray(size: Int): Array<RoomEntity?> {
            return arrayOfNulls(size)
        }

        // A busy interval lying entirely inside the ignore window never counts; otherwise checks overlap with the checked interval.
        fun isBusy(start: Long, end: Long, checkerStart: Long, checkerEnd: Long, ignoreStart: Long = 0L, ignoreEnd: Long = 0L): Boolean {
            // Both ends must lie inside ignoreStart..ignoreEnd, bounds included. With the default
            // 0..0 window, only an interval from 0 to 0 is skipped.
            if (start in ignoreStart..ignoreEnd && end in ignoreStart..ignoreEnd) {
                return false
            }
            // The clauses catch a busy interval that covers checkerStart, covers checkerEnd, or
            // starts or ends inside the checked interval, while ends that only touch do not count.
            // Example: busy 10..20 against checked 20..30 fails every clause (20>20, 20>30, 20<=10
            // and 21<=20 are all false), so the result is false. Against checked 15..25 the first
            // clause holds, so the result is true.
            return (start <= checkerStart && end > checkerStart) ||
                    (start + 1 <= checkerEnd && end > checkerEnd) ||
                    (checkerStart <= start && checkerEnd > start) ||
                    (checkerStart + 1 <= end && checkerEnd > end)
        }
    }

    /**
     * One busy interval, parceled as two longs, start before end.
     */
    class BusyTime() : Parcelable {
        var start = 0L
        var end = 0L

        constructor(parcel: Parcel) : this() {
            start = parcel.readLong()
            end = parcel.readLong()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(start)
            parcel.writeLong(end)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BusyTime> {
            override fun createFromParcel(parcel: Parcel): BusyTime {
                return BusyTime(parcel)
            }

            override fun newArray(size: Int): Array<BusyTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * A null receiver gives false, and both the underscored and the spaced spelling count as a room.
 */
fun RoomEntity?.isRoom() = this?.resourceType == "conference_room" || this?.resourceType == "conference room"
fun RoomEntity?.isDesk() = this?.resourceType == "desk"
