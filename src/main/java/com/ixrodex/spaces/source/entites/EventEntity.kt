/*
 * Holds an event record with its organizer, participants, rooms and start and end times, and turns
 * it into an Android Parcel and back. The parcel constructor reads the fields in exactly the order
 * that writeToParcel writes them.
 */
package com.ixrodex.spaces.source.entites

import android.os.Parcel
import android.os.Parcelable

import com.ixrodex.spaces2.entities.ParticipantsEntity

class EventEntity() : Parcelable {
    var eventId = ""
    var description: String = ""
    var summary: String = ""
    var organizer = ParticipantsEntity()
    var participants = arrayListOf<ParticipantsEntity>()
    var rooms = arrayListOf<RoomEntity>()
    /**
     * This list is never written to or read from the parcel, so a copy rebuilt from a Parcel
     * always has it empty.
     */
    var tempParticipants = arrayListOf<ParticipantsEntity>()
    var startTime = 0L
    var endTime = 0L

    /**
     * Each read must match the order in writeToParcel, with startTime before organizer and endTime
     * after it. Reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        eventId = parcel.readString() ?: ""
        description = parcel.readString() ?: ""
        summary = parcel.readString() ?: ""
        startTime = parcel.readLong()
        organizer = parcel.readParcelable(ParticipantsEntity::class.java.classLoader) ?: ParticipantsEntity()
        endTime = parcel.readLong()
        participants = parcel.createTypedArrayList(ParticipantsEntity) ?: arrayListOf()
        rooms = parcel.createTypedArrayList(RoomEntity) ?: arrayListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(description)
        parcel.writeString(summary)
        parcel.writeLong(startTime)
        parcel.writeParcelable(organizer, flags)
        parcel.writeLong(endTime)
        parcel.writeTypedList(participants)
        parcel.writeTypedList(rooms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventEntity> {
        override fun createFromParcel(parcel: Parcel): EventEntity {
            return EventEntity(parcel)
        }

        override fun newArray(size: Int): Array<EventEntity?> {
            return arrayOfNulls(size)
        }
    }

}
