/*
 * Turns one desk reservation request into a single desk entity, running the call on the IO
 * scheduler.
 */
package com.ixrodex.spaces.source

import com.google.gson.Gson
import com.ixrodex.api.exception.RemoteException
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableItemEntity
import com.ixrodex.spaces2.SpacesBus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Desk booking through /m/desk/reserveSeat (times sent in seconds).
 */
class DesksApi : IDesksApi {

    override fun insertEvent(seatId: String, start: Long, end: Long): Single<SeatsAvailableItemEntity> {
        // Integer division turns millis into whole seconds, e.g. 1700000000999 into 1700000000.
        return SpacesBus.seats().reserveSeat(seatId, start / 1000, end / 1000)
            .map { response ->
                if (response.isError()) throw RemoteException(response.message ?: response.error ?: "The desk can't be reserved.")
                // An error reply fails the Single with RemoteException. A success whose data
                // parses to null still yields a desk with this id marked taken.
                Gson().fromJson(response.data, SeatsAvailableItemEntity::class.java)
                    ?: SeatsAvailableItemEntity(seat_id = seatId, assigned = "true")
            }
            .subscribeOn(Schedulers.io())
    }
}
