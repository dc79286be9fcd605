/*
 * Single entry point for the spaces backend. It exposes lazily built desk and room APIs and wraps
 * a Retrofit service; every request sends the current user's token and meeting id. Each public
 * method builds the query string or JSON body and maps the JsonObject reply to entities, directly
 * or through a mapper. It subscribes on the IO scheduler and leaves the observing thread to the
 * caller. syncEvents works differently: it subscribes itself and keeps one Disposable, so a newer
 * sync cancels the older one.
 */
package com.ixrodex.spaces.source

import com.ixrodex.api.BasicApi
import com.ixrodex.spaces.source.entites.RoomEntity
import com.ixrodex.spaces2.entities.ParticipantsEntity
import com.ixrodex.spaces2.entities.ParticipantsStatusEntity
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.utils.ext.safeDispose
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

object SpacesApi : BasicApi<SpacesApi.SpacesService>(SpacesApi.SpacesService::class.java) {

    val desks: IDesksApi by lazy(SpacesDesksFactory)

    val rooms: IRoomsApi by lazy(SpacesRoomsFactory)

    /**
     * Tracks the one sync request in flight; it is read and replaced only inside the lock in
     * syncEvents.
     */
    private var mSyncDisposable: Disposable? = null

    /**
     * All endpoints take token and meetingId as query parameters and return the raw JsonObject for
     * the wrappers to convert.
     */
    interface SpacesService {

        @GET("/m/spaces/freeBusy")
        fun freeBusy(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("ids") ids: String
                    ): Single<JsonObject>

        @GET("/m/spaces/attendeeFreeBusy")
        fun attendeeFreeBusy(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("ids") ids: String,
                @Query("timeMin") timeMin: String,
                @Query("timeMax") timeMax: String
                            ): Single<JsonObject>

        @POST("/m/baseAttendeeInfo")
        fun getAttendees(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Body body: RequestBody
                        ): Single<JsonObject>

        @POST("/m/personalScheduled")
        fun syncEvents(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Body request: RequestBody
                      ): Single<JsonObject>

        @GET("/m/spaces/getRoomInfo")
        fun getRoomInfo(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("ids") ids: String
                       ): Single<JsonObject>
    }

    /**
     * token and meetingId go both in the query and in the JSON body next to the email array.
     * user() and meeting() are read when this method is called, not when the Single is subscribed.
     */
    fun getAttendees(
            emails: List<String>
                    ) = api.getAttendees(
            user().token, meeting().id, JSONObject()
                    .param("token", user().token)
                    .param("meetingId", meeting().id)
                    .param("emails", JSONArray(emails))
                    .requestBody()
                                                 ).map {
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // ParticipantsEntity objects instead of plain maps.
        val data = it.getAsJsonArray("data")
        mGson.fromJson(
                data, object : TypeToken<ArrayList<ParticipantsEntity>>() {}.type
                      ) as ArrayList<ParticipantsEntity>
    }.subscribeOn(Schedulers.io())

    fun attendeeFreeBusy(
            ids: List<String>,
            timeMin: Long,
            timeMax: Long
                        ): Single<ArrayList<ParticipantsStatusEntity>> {
        // An empty id list fails at once with "no data" and sends no request.
        if (ids.isEmpty()) return Single.error(Throwable("no data"))
        // Integer division turns millisecond values into whole seconds. For example, 1650000123456
        // becomes "1650000123". The ids ["a","b"] are sent as "a,b".
        return api.attendeeFreeBusy(
                user().token, meeting().id, ids.joinToString(","), (timeMin / 1000).toString(),
                (timeMax / 1000).toString()
                                                  ).map {
            val data = it.getAsJsonArray("data")
            Gson().fromJson(
                    data, object : TypeToken<ArrayList<ParticipantsStatusEntity>>() {}
                            .type
                           ) as ArrayList<ParticipantsStatusEntity>
        }.subscribeOn(Schedulers.io())
    }

    /**
     * There is no empty check here, so an empty list sends ids as an empty string.
     */
    fun freeBusy(ids: List<String>) = api.freeBusy(
            user().token, meeting().id, ids.joinToString(","))
            .map(SpacesFreeBusyMapper)
            .subscribeOn(Schedulers.io())

    /**
     * Builds one JSON object per decorator. Null text fields become "", times are divided by 1000,
     * and participants are embedded as a JSON string, not a nested array. externalId is sent under
     * both meridianId and externalId.
     */
    fun syncEvents(entities: List<ResourceBookDecorator>) {
        val jsArray = entities.map { e ->
            JSONObject().param("meetingId", meeting().id).param("token", user().token)
                    .param("calendarName", e.summary ?: "").param("start", e.after / 1000)
                    .param("end", e.before / 1000).param(
                    "eventId", e.reservationId ?: ""
                                                        ).param(
                    "attendees", mGson.toJson(e.participants)
                                                               )
                    .param("roomName", e.name ?: "")
                    .param("meridianId", e.externalId ?: "")
                    .param("externalId", e.externalId ?: "")
                    .param("resourceId", e.resourceId ?: "").param("id", e.id ?: "")
        }

        val jsRequest = JSONArray(jsArray).toString()
        // The serialized array is sent as the raw body with an application/json media type.
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), jsRequest)
        // The lock makes dispose-then-replace one step. Without it, two concurrent calls could
        // both dispose the same old request, and one new request would no longer be tracked or
        // cancellable.
        synchronized(this) {
            // A new sync replaces any sync still in flight
            mSyncDisposable?.safeDispose()
            // The reply is ignored and errors are only printed, so callers never learn whether the
            // sync succeeded.
            mSyncDisposable = api.syncEvents(
                    user().token, meeting().id, body
                                                           ).subscribeOn(Schedulers.io()).subscribe({
                                                     }, { it.printStackTrace() })
        }
    }

    /**
     * The ids are comma-joined as in freeBusy, and SpacesRoomInfoMapper converts the reply.
     */
    fun getRoomInfo(ids: List<String>) = api.getRoomInfo(
            user().token, meeting().id, ids.joinToString(",")
                                                                        )
            .map(SpacesRoomInfoMapper)
            .subscribeOn(Schedulers.io())
}
