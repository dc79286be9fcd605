/*
 * Provides a ResourceEntity subtype that is filled by copying another entity's fields, along with
 * a static check for whether two time ranges overlap. decorateTo is the single copy step, used by
 * the Creator here and by ResourceBookDecorator. Parcelling adds nothing beyond what
 * ResourceEntity writes, so unparceling reads a ResourceEntity and copies it in.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable

open class ResourceDecorator: ResourceEntity() {

    fun decorateTo(target: ResourceEntity) {
        this.campusName = target.campusName
        this.floorId = target.floorId
        this.externalId = target.externalId
        this.type = target.type
        this.buildingId = target.buildingId
        this.buildingExternalId = target.buildingExternalId
        this.floorExternalId = target.floorExternalId
        this.sensorId = target.sensorId
        this.floorName = target.floorName
        this.resourceId = target.resourceId
        this.buildingName = target.buildingName
        this.id = target.id
        this.points = target.points
        this.capacity = target.capacity
        this.name = target.name
        this.image = target.image
        this.isActive = target.isActive

        // featureInstances is replaced only when the source has at least one entry; a null or
        // empty source leaves this object's current value in place.
        if (target.featureInstances != null && target.featureInstances!!.isNotEmpty()) {
            this.featureInstances = target.featureInstances
        }
        this.extra = target.extra
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The inherited resource fields are written as ResourceEntity writes them, and read back
        // through its CREATOR.
        super.writeToParcel(parcel, flags)
    }

    class Creator : android.os.Parcelable.Creator<ResourceDecorator> {
        override fun createFromParcel(parcel: Parcel): ResourceDecorator? {
            // Reads a plain ResourceEntity from the parcel, then copies its fields into a new
            // ResourceDecorator.
            return ResourceDecorator().apply { decorateTo(ResourceEntity.CREATOR.createFromParcel(parcel)) }
        }

        override fun newArray(size: Int): Array<ResourceDecorator?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ResourceDecorator> = Creator()

        /**
         * Checks whether [start, end] overlaps [checkerStart, checkerEnd].
         * A range lying completely inside [ignoreStart, ignoreEnd] is never busy.
         */
        fun isBusy(
                start: Long, end: Long,
                checkerStart: Long, checkerEnd: Long,
                ignoreStart: Long = 0,
                ignoreEnd: Long = 0
        ): Boolean {
            var result = false
            // With the default ignore window of 0..0, this branch applies only when start and end
            // are both 0. With ignore 0..100, a range of 10..20 is never busy, whatever the
            // checker range is.
            if (ignoreStart <= start && ignoreEnd >= start && ignoreStart <= end && ignoreEnd >= end) {
                result = false
            } else if (start <= checkerStart && end > checkerStart
                    || start + 1 <= checkerEnd && end > checkerEnd
                    || checkerStart <= start && checkerEnd > start
                    || checkerStart + 1 <= end && checkerEnd > end) {
                // Set when the range straddles checkerStart or checkerEnd, or starts or ends
                // strictly inside the checker range. Ranges that only touch count as free: for
                // 10..20 against 20..30, the first test fails because 20 > 20 is false, and the
                // fourth needs 21 <= 20. For 25..35, the second test holds because 26 <= 30 and 35
                // > 30.
                result = true
            }
            return result
        }
    }
}
