package com.ixrodex.spaces2.api

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.google.gson.JsonObject

import io.reactivex.Single

/**
 * Seats interface
 * Support seat[/book /query]
 */
interface ISpacesSeatsApi {
    /** seat event query **/
    fun getUserSeats(meetingId: String? = null):
            Single<ApiResponse<List<ResourceBookDecorator>>>

    /**  seat map query **/
    fun getSeatsAvailable(
        mapId: String,
        after: Long,
        before: Long,
        meetingId: String? = null
    ): Single<ApiResponse<List<ResourceFreeBusyDecorator>>>

    /**  seat query **/
    fun getSeatAvailable(
        mapId: String,
        resourceId: String,
        after: Long,
        before: Long,
        meetingId: String? = null
    ): Single<ApiResponse<ResourceFreeBusyDecorator>>

    /**  delete seat event **/
    fun deleteSeatEvent(reservationId: String): Single<ApiResponse<String>>

    /**  add seat event **/
    fun reserveSeat(
        seatId: String,
        start: Long,
        end: Long
    ): Single<ApiResponse<JsonObject>>

    /**  seat relogix status query **/
    fun getSeatsRelogixStatus(
        mapId: String,
        meetingId: String? = null,
        seatIds: List<String>? = null
    ): Single<ApiResponse<List<ResourceRelogixStatusDecorator>>>
}
