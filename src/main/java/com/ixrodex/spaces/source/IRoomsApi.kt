/*
 * Declares the room-calendar operations the app needs: account sign-in and sign-out, event reads
 * and writes on a calendar, and free/busy lookup for rooms. Every method returns an RxJava Single,
 * so callers choose the threads and compose the steps. SpacesApi.rooms exposes an instance.
 */
package com.ixrodex.spaces.source

import com.ixrodex.spaces.source.entites.EventEntity
import com.ixrodex.spaces.source.entites.RoomEntity
import com.melvetix.common.base.BasicActivity

import io.reactivex.Single

interface IRoomsApi {

    fun getSelectedAccountName(): Single<String>

    fun signIn(activity: BasicActivity): Single<Boolean>

    fun signOut(activity: BasicActivity): Single<Boolean>

    fun listEvents(calendarId: String, start: Long, end: Long): Single<List<EventEntity>>

    fun getEvent(calendarId: String, eventId: String): Single<EventEntity>

    fun insertEvent(calendarId: String, entity: EventEntity): Single<EventEntity>

    fun updateEvent(calendarId: String, entity: EventEntity): Single<EventEntity>

    fun deleteEvent(calendarId: String, eventId: String): Single<Boolean>

    /**
     * The result is declared covariant, so an implementation may return a list of any RoomEntity
     * subtype.
     */
    fun freeBusy(timeMin: Long, timeMax: Long, ids: List<String>): Single<out List<RoomEntity>>

}
