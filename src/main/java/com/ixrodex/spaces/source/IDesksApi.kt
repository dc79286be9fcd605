package com.ixrodex.spaces.source

import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableItemEntity
import io.reactivex.Single

/**
 * Desk booking source.
 */
interface IDesksApi {

    /** Reserves the desk seatId from start to end (epoch millis); gives the reserved desk. */
    fun insertEvent(seatId: String, start: Long, end: Long): Single<SeatsAvailableItemEntity>
}
