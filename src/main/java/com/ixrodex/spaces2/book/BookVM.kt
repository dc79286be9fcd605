package com.ixrodex.spaces2.book

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.api.exception.RemoteException
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.entities.OnlineMeetingEntity
import com.ixrodex.spaces2.entities.ResourceBusyTime
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.google.gson.JsonObject
import io.reactivex.Single

/**
 * Requests of the booking screen: the online meeting text, the resource's availability for the
 * chosen times and the booking itself (rooms through the calendar, desks through a reservation).
 * Times are in epoch milliseconds here; the desk and free/busy endpoints take seconds.
 */
class BookVM : ViewModel() {

    fun addOnlineMeeting(after: Long, before: Long, entity: ResourceBookDecorator): Single<ApiResponse<OnlineMeetingEntity>> =
        SpacesBus.addOnlineMeeting(after / 1000, before / 1000, entity.summary ?: "")

    /**
     * The resource's free/busy for the times; its busy times come back in milliseconds, like the
     * booking's.
     */
    fun getResourceAvailable(entity: ResourceBookDecorator, after: Long, before: Long): Single<ApiResponse<ResourceFreeBusyDecorator>> =
        (if (entity.isDesk) {
            SpacesBus.seats().getSeatAvailable(entity.floorId ?: "", entity.resourceId ?: "", after / 1000, before / 1000)
        } else {
            SpacesBus.rooms().getRoomAvailable(after / 1000, before / 1000, entity.resourceId ?: "")
        }).doOnSuccess { response ->
            response.data?.let { it.busy_time = it.busy_time.map { time -> ResourceBusyTime(time.start * 1000, time.end * 1000) } }
        }

    fun insertEvent(entity: ResourceBookDecorator, isOnlineMeeting: Boolean): Single<ApiResponse<JsonObject>> =
        if (entity.isDesk) {
            SpacesBus.seats().reserveSeat(entity.resourceId ?: "", entity.after / 1000, entity.before / 1000)
        } else {
            SpacesBus.rooms().insertRoomEvent(entity, isOnlineMeeting)
        }

    /**
     * A desk reservation cannot be changed, so it is cancelled and reserved again with the new times;
     * a cancel that the server answers with an error ends with that error and reserves nothing.
     */
    fun updateEvent(entity: ResourceBookDecorator, isOnlineMeeting: Boolean): Single<ApiResponse<JsonObject>> =
        if (entity.isDesk) {
            SpacesBus.seats().deleteSeatEvent(entity.reservationId ?: "")
                .flatMap {
                    if (it.isError()) Single.error<ApiResponse<JsonObject>>(RemoteException(it.message ?: it.error ?: ""))
                    else insertEvent(entity, isOnlineMeeting)
                }
        } else {
            SpacesBus.rooms().updateRoomEvent(entity, isOnlineMeeting)
        }

    companion object {
        fun factory(): ViewModelProvider.NewInstanceFactory = object : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T = BookVM() as T
        }
    }
}
