/*
 * Extends a copied resource with booking data: an after/before time window, summary, description,
 * organizer, participants, reservation id and an error flag. Construction copies a
 * ResourceEntity's fields through decorateTo. Parcelling writes those inherited fields first
 * through super and then the booking fields. The Parcel constructor reads them back in the same
 * order, starting with ResourceEntity.CREATOR.
 */
package com.ixrodex.spaces2.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.utils.ObjectUtils

open class ResourceBookDecorator : ResourceDecorator {
    var after: Long = 0
    var before: Long = 0
    var summary: String? = null
    var description: String? = null
    var organizer: ParticipantsEntity? = null
    var reservationId: String? = null
    var error: Boolean = false
    var participants: ArrayList<ParticipantsEntity?>? = null

    constructor() {}

    constructor(after: Long, before: Long, decorator: ResourceEntity) {
        this.after = after
        this.before = before
        // Copies the resource's field values onto this object instead of keeping the given entity;
        // collection values such as featureInstances are shared, not copied.
        this.decorateTo(decorator)
    }

    fun clone(): ResourceBookDecorator {
        val bookDecorator = ResourceBookDecorator()
        ObjectUtils.coverSameField(bookDecorator, this)
        return bookDecorator
    }

    constructor(parcel: Parcel) : this() {
        decorateTo(ResourceEntity.CREATOR.createFromParcel(parcel))
        // writeValue stores the Long with a type tag, so readValue returns an Any that is cast
        // back to Long.
        after = parcel.readValue(Long::class.java.classLoader) as Long
        before = parcel.readValue(Long::class.java.classLoader) as Long
        summary = parcel.readString()
        description = parcel.readString()
        reservationId = parcel.readString()
        // error travels as one byte: 1 for true and 0 for false.
        error = parcel.readByte() != 0.toByte()
        // Uses the companion CREATOR; a null list written by writeTypedList reads back as null.
        participants = parcel.createTypedArrayList(ParticipantsEntity)
        // A null organizer written by writeParcelable reads back as null.
        organizer = parcel.readParcelable(ParticipantsEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(after)
        parcel.writeValue(before)
        parcel.writeString(summary)
        parcel.writeString(description)
        parcel.writeString(reservationId)
        parcel.writeByte(if (error) 1 else 0)
        parcel.writeTypedList(participants)
        parcel.writeParcelable(organizer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ResourceBookDecorator> {
        override fun createFromParcel(parcel: Parcel): ResourceBookDecorator {
            return ResourceBookDecorator(parcel)
        }

        override fun newArray(size: Int): Array<ResourceBookDecorator?> {
            return arrayOfNulls(size)
        }
    }

}
