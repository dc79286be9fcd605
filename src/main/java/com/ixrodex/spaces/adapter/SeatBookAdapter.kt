/*
 * Turns raw seat bookings into desk ResourceBookDecorator items for a meeting. The returned Single
 * loads map groups from SpacesBus and copies a group's external id onto every booking whose
 * building id equals the group id. It then maps each booking to a decorator.
 */
package com.ixrodex.spaces.adapter

import com.ixrodex.spaces.entity.SeatsBookEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.adapter.IResourceAdapter
import com.ixrodex.user.source.entities.fullname
import com.ixrodex.utils.GlobalHelper
import io.reactivex.Single

class SeatBookAdapter: IResourceAdapter<Any?> {
    override fun transform(remoteEntities: List<Any?>, meetingId: String): Single<List<ResourceBookDecorator>> {
        return SpacesBus.getMapsGroups(false, meetingId).map { it.data ?: arrayListOf() }.map {
            it.forEach { floor ->
                remoteEntities?.forEach {
                    (it as SeatsBookEntity).apply { if (buildingId == floor.id) buildingExternalId = floor.externalId }
                }
            }
            (remoteEntities as List<SeatsBookEntity>?) ?: arrayListOf()
        }.map {
            it.map {
                ResourceBookDecorator().apply {
                    image = it.roomImage
                    name = it.seat_name
                    campusName = it.campusName
                    buildingName = it.buildingName
                    // The generic resource id wins over the seat id when both are set.
                    resourceId = it.resourceId ?: it.seat_id
                    after = it.start2ZonedDateTime()
                    before = it.end2ZonedDateTime()
                    externalId = it.externalId
                    reservationId = it.reservation_id
                    buildingId = it.buildingId
                    floorName = it.floorName
                    buildingExternalId = it.buildingExternalId
                    type = "desk"
                    // The organizer is the user held by GlobalHelper, not a value read from the
                    // booking, and it is always marked accepted.
                    organizer = ParticipantsEntity(GlobalHelper.user?.image, GlobalHelper.user?.attendeeId, GlobalHelper.user?.email, GlobalHelper.user.fullname(), "accepted")
                }
            }
        }
    }
}
