/*
 * Holds one room booking (event text, start and end times, an organizer, attendees and booked
 * rooms) and moves it through an Android Parcel. The nested OrganizerBean and RoomsBean each write
 * and read their own fields. The outer writeToParcel calls their writeToParcel inline, and the
 * outer CREATOR calls their CREATORs, so these nested objects carry no class name in the stream.
 * Every nullable object or list is preceded by a 0/1 marker int, and lists also by a size int, so
 * the read order must mirror the write order exactly. Two helpers turn the start and end text into
 * epoch milliseconds by trying a numeric form and then two date patterns.
 */
package com.ixrodex.spaces.entities

import android.os.Parcel
import android.os.Parcelable
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.spaces2.entities.ResourceExtraEntity
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.melvetix.common.ext.isNumeric
import com.melvetix.common.ext.toEpochMilli
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * All properties are mutable and nullable with null defaults, so an instance can be built empty
 * and filled in field by field.
 */
class RoomBookEntity (
    var eventId: String? = null,
    var description: String? = null,
    var summary: String? = null,
    var startTime: String? = null,
    var organizer: OrganizerBean? = null,
    var endTime: String? = null,
    var attendees: List<ParticipantsEntity>? = null,
    var rooms: List<RoomsBean>? = null
) : Parcelable {

    /**
     * Organizer data whose parcel layout is photo, an int for isSelf, attendeeId, email and name,
     * in that order.
     */
    class OrganizerBean : Parcelable {
        var photo: String? = null
        var isSelf = false
        var attendeeId: String? = null
        var email: String? = null
        var name: String? = null

        constructor(
            photo: String? = null,
            isSelf: Boolean = false,
            attendeeId: String? = null,
            email: String? = null,
            name: String? = null
        ) {
            this.photo = photo
            this.isSelf = isSelf
            this.attendeeId = attendeeId
            this.email = email
            this.name = name
        }


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(photo)
            // True is stored as 1 and false as 0, and the reader treats any non-zero value as
            // true.
            parcel.writeInt(if (isSelf) 1 else 0)
            parcel.writeString(attendeeId)
            parcel.writeString(email)
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrganizerBean> =
                object : Parcelable.Creator<OrganizerBean> {
                    override fun createFromParcel(parcel: Parcel): OrganizerBean {
                        // Arguments are evaluated left to right, matching the write order of
                        // writeToParcel; reordering either side would shift every later field.
                        return OrganizerBean(
                            parcel.readString(),
                            parcel.readInt() != 0,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<OrganizerBean?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Booked room details, all text except featureInstances, which is a Gson tree, and extra,
     * which is a list of parcelable entries.
     */
    class RoomsBean : Parcelable {
        var roomImage: String? = null
        var placeMarkId: String? = null
        var campusName: String? = null
        var capacity: String? = null
        var buildingName: String? = null
        var resourceId: String? = null
        var resourceEmail: String? = null
        var buildingExternalId: String? = null
        var resourceName: String? = null
        var externalId: String? = null
        var buildingId: String? = null
        var floorName: String? = null
        var featureInstances: JsonElement? = null
        var extra: List<ResourceExtraEntity>? = null
        var resourceType:String? = null
        var mapId:String? = null


        constructor(
            roomImage: String? = null,
            placeMarkId: String? = null,
            campusName: String? = null,
            capacity: String? = null,
            buildingName: String? = null,
            resourceId: String? = null,
            resourceEmail: String? = null,
            buildingExternalId: String? = null,
            resourceName: String? = null, externalId: String? = null,
            buildingId: String? = null,
            floorName: String? = null,
            featureInstances: JsonElement? = null,
            extra: List<ResourceExtraEntity>? = null,
            resourceType: String? = null,
            mapId: String? = null
        ) {
            this.roomImage = roomImage
            this.placeMarkId = placeMarkId
            this.campusName = campusName
            this.capacity = capacity
            this.buildingName = buildingName
            this.resourceId = resourceId
            this.resourceEmail = resourceEmail
            this.buildingExternalId = buildingExternalId
            this.resourceName = resourceName
            this.externalId = externalId
            this.buildingId = buildingId
            this.floorName = floorName
            this.featureInstances = featureInstances
            this.extra = extra
            this.resourceType = resourceType
            this.mapId = mapId
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(roomImage)
            parcel.writeString(placeMarkId)
            parcel.writeString(campusName)
            parcel.writeString(capacity)
            parcel.writeString(buildingName)
            parcel.writeString(resourceId)
            parcel.writeString(resourceEmail)
            parcel.writeString(buildingExternalId)
            parcel.writeString(resourceName)
            parcel.writeString(externalId)
            parcel.writeString(buildingId)
            parcel.writeString(floorName)
            // This is written as JSON text with writeString, so it must be read with readString
            // and parsed at the same position.
            parcel.writeString(featureInstances?.toString())
            // A null list writes marker 0 and nothing else; otherwise marker 1, the count, then
            // each entry through writeParcelable, which also records its class name. An empty list
            // writes 1 then 0, so it comes back as an empty list, not null.
            if(extra == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(extra!!.size)
                extra!!.forEach { parcel.writeParcelable(it,flags) }
            }
            // These two strings follow the extra block, so the reader must consume that whole
            // block before reading them.
            parcel.writeString(resourceType)
            parcel.writeString(mapId)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RoomsBean> = object : Parcelable.Creator<RoomsBean> {
                // Reads into locals in the exact write order before calling the constructor,
                // because the parcel is a sequential stream with no field names.
                override fun createFromParcel(parcel: Parcel): RoomsBean {
                    val roomImage = parcel.readString()
                    val placeMarkId = parcel.readString()
                    val campusName = parcel.readString()
                    val capacity = parcel.readString()
                    val buildingName = parcel.readString()
                    val resourceId = parcel.readString()
                    val resourceEmail = parcel.readString()
                    val buildingExternalId = parcel.readString()
                    val resourceName = parcel.readString()
                    val externalId = parcel.readString()
                    val buildingId = parcel.readString()
                    val floorName = parcel.readString()
                    // A null string means featureInstances was null, and it stays null; otherwise
                    // the text is parsed back into a JsonElement.
                    val featureInstances = parcel.readString()?.let { JsonParser().parse(it) }
                    val extra = if(parcel.readInt()!=0){
                        val ptSize = parcel.readInt()
                        mutableListOf<ResourceExtraEntity>().apply {
                            repeat(ptSize) {
                                // Each entry is read with the RoomsBean class loader and asserted
                                // non-null, so every written entry must be non-null for the read
                                // to succeed.
                                add(parcel.readParcelable(RoomsBean::class.java.classLoader)!!)
                            }
                        }
                    } else {
                        null
                    }
                    val resourceType = parcel.readString()
                    val mapId = parcel.readString()
                    return RoomsBean(
                        roomImage, placeMarkId, campusName, capacity, buildingName, resourceId,
                        resourceEmail, buildingExternalId, resourceName, externalId, buildingId,
                        floorName, featureInstances, extra, resourceType, mapId
                    )
                }

                override fun newArray(size: Int): Array<RoomsBean?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }


    /**
     * Derives the start as epoch milliseconds. Numeric text is taken as milliseconds directly.
     * Otherwise the pattern with an offset is tried, and a result of 0 triggers a second try with
     * the space-separated pattern. A null startTime skips the numeric branch and yields 0 from
     * both attempts, so the method returns 0.
     */
    fun start2ZonedDateTime():Long{
        return if (startTime?.isNumeric() ?: false) {
            startTime!!.toLong()
        } else {
            (startTime?.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ") ?: 0L).let {
                if (it == 0L) {
                    startTime?.toEpochMilli("yyyy-MM-dd HH:mm:ss") ?: 0L
                } else {
                    it
                }
            }
        }
    }

    /**
     * Same steps as start2ZonedDateTime applied to endTime, so 0 likewise means the end is missing
     * or matched neither pattern.
     */
    fun end2ZonedDateTime():Long{
        return if (endTime?.isNumeric() ?: false) {
            endTime!!.toLong()
        } else {
            (endTime?.toEpochMilli("yyyy-MM-dd'T'HH:mm:ssZ") ?: 0L).let {
                if (it == 0L) {
                    endTime?.toEpochMilli("yyyy-MM-dd HH:mm:ss") ?: 0L
                } else {
                    it
                }
            }
        }
    }

    // Parses the text as UTC with the given pattern; 0 when it doesn't match.
    fun String.toEpochMilli(format: String): Long {
        // The formatter's UTC zone supplies the zone for the pattern without an offset. Any parse
        // error is printed and turned into 0, which is the value start2ZonedDateTime and
        // end2ZonedDateTime treat as a failed attempt.
        return try {
            ZonedDateTime.parse(this, DateTimeFormatter.ofPattern(format).withZone(ZoneId.of("UTC"))).toEpochMilli()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes eventId, description, summary, startTime, the organizer block, endTime, the attendees
     * block and the rooms block, in the order the CREATOR reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeString(description)
        parcel.writeString(summary)
        parcel.writeString(startTime)
        // The organizer is written inline with its own writeToParcel rather than writeParcelable,
        // so no class name precedes it and the reader must call OrganizerBean.CREATOR directly.
        if (organizer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            organizer!!.writeToParcel(parcel, 0)
        }
        parcel.writeString(endTime)

        // Attendees use the marker, count and writeParcelable layout; for example, two attendees
        // give 1, 2, then two class-named entries.
        if (attendees == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(attendees!!.size)
            attendees!!.forEach { parcel.writeParcelable(it, flags) }
        }

        if (rooms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rooms!!.size)
            // Rooms are written inline like the organizer, one after another following the count,
            // and are read back through RoomsBean.CREATOR.
            rooms!!.forEach { it.writeToParcel(parcel, 0) }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomBookEntity> = object : Parcelable.Creator<RoomBookEntity> {
            override fun createFromParcel(parcel: Parcel): RoomBookEntity {
                // Constructor arguments are evaluated left to right, so each read here consumes
                // the value at the matching position written by writeToParcel.
                return RoomBookEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // Organizer fields are read only when the marker was non-zero; with 0
                        // nothing follows, and the next value is endTime.
                        if (it != 0) OrganizerBean.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it != 0) {
                            val ptSize = parcel.readInt()
                            mutableListOf<ParticipantsEntity>().apply {
                                repeat(ptSize) {
                                    // Attendees are read with readParcelable and the
                                    // RoomBookEntity class loader, then asserted non-null.
                                    add(parcel.readParcelable(RoomBookEntity::class.java.classLoader)!!)
                                }
                            }
                        } else {
                            null
                        }
                    },
                    parcel.readInt().let {
                        if (it != 0) {
                            // Builds a new mutable list of exactly roomsSize rooms; a size of 0
                            // gives an empty list rather than null.
                            val roomsSize = parcel.readInt()
                            mutableListOf<RoomsBean>().apply {
                                repeat(roomsSize) {
                                    add(RoomsBean.CREATOR.createFromParcel(parcel))
                                }
                            }
                        } else {
                            null
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<RoomBookEntity?> {
                return arrayOfNulls(size)
            }
        }

    }

}
