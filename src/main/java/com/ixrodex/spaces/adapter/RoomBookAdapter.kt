/*
 * Turns raw room bookings into ResourceBookDecorator items for a meeting. The returned Single
 * loads map groups from SpacesBus and writes each group's external id onto the first room of every
 * booking whose building id matches the group id. It then maps every booking to a decorator filled
 * from that first room and the booking itself. The input bookings are changed in place.
 */
package com.ixrodex.spaces.adapter

import com.ixrodex.spaces.entities.RoomBookEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.adapter.IResourceAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melvetix.common.ext.toArrayList
import io.reactivex.Single

class RoomBookAdapter : IResourceAdapter<Any?> {
    override fun transform(remoteEntities: List<Any?>, meetingId: String): Single<List<ResourceBookDecorator>> {
        // A null data list counts as no groups, so no external ids are set but the bookings are
        // still mapped.
        return SpacesBus.getMapsGroups(false, meetingId).map { it.data ?: arrayListOf() }.map {
            it.forEach { floor ->
                // every booking whose first room lies in this building gets the building's external id
                (remoteEntities as List<RoomBookEntity>?)?.forEach { entity ->
                    val filite2 = if (entity.rooms?.size ?: 0 > 0) {
                        entity.rooms?.get(0)
                    } else {
                        null
                    }
                    if (filite2?.buildingId == floor.id) {
                        filite2?.buildingExternalId = floor.externalId
                        // After a match the booking keeps only its first room, which is the one
                        // the mapping step reads.
                        entity.rooms = listOf(filite2!!)
                    }
                }
            }
            (remoteEntities as List<RoomBookEntity>?) ?: arrayListOf()
        }.map {
            it.map {
                ResourceBookDecorator().apply {
                    reservationId = it.eventId
                    participants = it.attendees?.toArrayList() ?: arrayListOf()
                    description = it.description
                    summary = it.summary
                    after = it.start2ZonedDateTime()
                    before = it.end2ZonedDateTime()
                    val filite2 = if (it.rooms?.size ?: 0 > 0) {
                        it.rooms?.get(0)
                    } else {
                        null
                    }
                    image = filite2?.roomImage
                    campusName = filite2?.campusName
                    capacity = filite2?.capacity
                    buildingName = filite2?.buildingName
                    extra = filite2?.extra
                    // Every room field comes from the first room only; with no room they all stay
                    // null and the type falls back to room.
                    type = filite2?.resourceType ?: "room"
                    resourceId = filite2?.resourceEmail ?: filite2?.resourceId
                    name = filite2?.resourceName
                    floorId = filite2?.mapId
                    // A placemark id wins unless it is null or empty, in which case the room's own
                    // external id is used.
                    externalId = if (filite2?.placeMarkId.isNullOrEmpty()) {
                        filite2?.externalId
                    } else {
                        filite2?.placeMarkId
                    }
                    // Keeps the name string of each array item's feature object. Items without one
                    // become empty strings and are then dropped, and a value that is not a JSON
                    // array gives null.
                    featureInstances = filite2?.featureInstances?.let { jsonElement ->
                        (jsonElement as? JsonArray)?.map {
                            if (it is JsonObject && it.has("feature")) {
                                (it["feature"] as? JsonObject)?.let { jsonObject ->
                                    jsonObject["name"]?.asString?.let { name ->
                                        name
                                    }
                                } ?: ""
                            } else {
                                ""
                            }
                        }?.filter { it.isNotEmpty() }
                    }
                    buildingId = filite2?.buildingId
                    floorName = filite2?.floorName
                    buildingExternalId = filite2?.buildingExternalId
                    // A relative photo path gets the /files/ prefix, so photo.png becomes
                    // /files/photo.png. A value starting with http, or already containing /files/
                    // in any case, is kept, and null or empty stays as is.
                    organizer = ParticipantsEntity(it.organizer?.photo.let { uri->
                        if(!uri.isNullOrEmpty() && !uri.startsWith("http") && !uri.contains("/files/",true)){
                            "/files/${uri}"
                        }else{
                            uri
                        }
                    }, it.organizer?.attendeeId, it.organizer?.email, it.organizer?.name, "accepted")
                }
            }
        }
    }
}
