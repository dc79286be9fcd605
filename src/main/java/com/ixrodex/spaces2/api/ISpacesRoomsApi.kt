/*
 * Declares the room booking calls, each as an RxJava Single that emits one ApiResponse. The calls
 * list, fetch, insert, update and delete a user's room reservations, and query free/busy data for
 * one room or several rooms between after and before.
 */
package com.ixrodex.spaces2.api

import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.google.gson.JsonObject

import io.reactivex.Single

/**
 * Rooms interface
 * Support on room[/create /update /delete /gets /select]
 */
interface ISpacesRoomsApi {

    fun getUserRoomEvents(meetingId: String? = null): Single<ApiResponse<List<ResourceBookDecorator>>>

    /**
     * meetingId defaults to null, so a reservation can be fetched by its id alone.
     */
    fun getUserRoomEvent(
        reservationId: String,
        meetingId: String? = null
    ): Single<ApiResponse<ResourceBookDecorator>>

    fun deleteRoomEvent(reservationId: String): Single<ApiResponse<String>>

    fun updateRoomEvent(
        resource: ResourceBookDecorator,
        isOnlineMeeting: Boolean
    ): Single<ApiResponse<JsonObject>>

    fun insertRoomEvent(
        resource: ResourceBookDecorator,
        isOnlineMeeting: Boolean
    ): Single<ApiResponse<JsonObject>>


    fun getRoomAvailable(
        after: Long,
        before: Long,
        resourceId: String
    ): Single<ApiResponse<ResourceFreeBusyDecorator>>


    /**
     * Batch form of getRoomAvailable that takes many resource ids for the same window.
     */
    fun getRoomsAvailable(
        after: Long,
        before: Long,
        ids: List<String>
    ): Single<ApiResponse<List<ResourceFreeBusyDecorator>>>
}
