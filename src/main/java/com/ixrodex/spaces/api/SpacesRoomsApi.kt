/*
 * Wraps the Retrofit interface for the Spaces room endpoints behind ISpacesRoomsApi, returning
 * RxJava Singles of ApiResponse. Each public method first runs authorize() and then flatMaps into
 * one service call. That call carries the user token, the current meeting id and a calendar id,
 * which is the cached SSO email if it is non-empty, otherwise the global user's email, otherwise
 * an empty string. Raw entities pass through RoomsAvailableAdapter or RoomBookAdapter to become
 * decorator types. Most methods also append elapsed-time debug messages to the current
 * BasicActivity on success or error.
 */
package com.ixrodex.spaces.api

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.basic.addDebugMsg
import com.ixrodex.spaces.adapter.RoomBookAdapter
import com.ixrodex.spaces.adapter.RoomsAvailableAdapter
import com.ixrodex.spaces.entities.RoomBookEntity
import com.ixrodex.spaces.entities.RoomsAvailableEntity
import com.ixrodex.spaces2.api.ISpacesRoomsApi
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.sso.CXSSO
import com.ixrodex.utils.GlobalHelper
import com.google.gson.JsonObject
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**This API def contains the rooms webservices of the Spaces microservice
 * (availability, listing, reading, inserting, updating and deleting room events).
 */
class SpacesRoomsApi : BasicApi<SpacesRoomsApi.SpacesRoomsService>(SpacesRoomsService::class.java), ISpacesRoomsApi {

    // -- Use the token cached by the SSO.
    private fun authorize() : Single<String> {
        // Single.just reads CXSSO.cacheToken when authorize() is called, not when the Single is
        // subscribed, so a token refreshed in between is not seen.
        return Single.just(CXSSO.cacheToken)
    }

    // --- Make a call to the Microservices spaces/freeBusy getting the availability of the given rooms.
    override fun getRoomsAvailable(after: Long, before: Long, ids: List<String>):
            Single<ApiResponse<List<ResourceFreeBusyDecorator>>> {

        // -- Debug purposes only
        BasicActivity.availableActivity?.addDebugMsg("start loading from spaces/freeBusy ...")

        // -- Authorize and execute the webservice then transform the response
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.getRoomsAvailable(
                    token = this.user().token,
                    timeMin = after,
                    timeMax = before,
                    meetingId = this.meeting().id,
                    ids = ids.joinToString(","),
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: ""
            ).map { response ->
                RoomsAvailableAdapter().transform(after, response)
            }
        }
    }

    /**
     * Reuses the freeBusy endpoint with a single id, then picks that resource out of the adapted
     * list and copies the list response's code, error and result onto a single-item response.
     */
    override fun getRoomAvailable(after: Long, before: Long, resourceId: String):
            Single<ApiResponse<ResourceFreeBusyDecorator>> {
        // The clock starts when the Single is built, so the logged duration includes any delay
        // before subscription as well as the network time.
        val timeStart = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading single room from spaces/freeBusy ...")
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.getRoomsAvailable(
                    token = this.user().token,
                    timeMin = after,
                    timeMax = before,
                    meetingId = this.meeting().id,
                    ids = resourceId,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: ""
            ).map { response ->
                RoomsAvailableAdapter().transform(after, response)
            }.map { transformed ->
                ApiResponse<ResourceFreeBusyDecorator>().also { apiResponse ->
                    val resource = transformed.data?.firstOrNull { it.resourceId == resourceId }
                    // Covers both a null data list and a list without a matching id; for ids [A,
                    // B] and resourceId C this branch runs.
                    if (resource == null) {
                        apiResponse.error = "No resource can be found on the CMS."
                        // The 404 code and message replace whatever code and error the list
                        // response carried, and result stays unset.
                        apiResponse.code = "404"
                    } else {
                        apiResponse.code = transformed.code
                        apiResponse.error = transformed.error
                        apiResponse.result = transformed.result
                        // Only the first element whose resourceId matches is kept, so duplicates
                        // in the list are ignored.
                        apiResponse.data  = resource
                    }
                }
            }
        }.doOnSuccess { resource ->
            val finish = System.currentTimeMillis()
            // Runs even when the emitted response is the 404 built above, because that response is
            // still a successful emission.
            BasicActivity.availableActivity?.addDebugMsg("${finish - timeStart} ms, loaded the spaces/freeBusy done!")
        }.doOnError {
            val finish = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${finish - timeStart} ms, spaces/freeBusy ERROR!")
        }
    }

    /**
     * Builds the JSON body eagerly, before subscription, so user, meeting and resource values are
     * read at call time.
     */
    override fun insertRoomEvent(resource: ResourceBookDecorator, isOnlineMeeting: Boolean):
            Single<ApiResponse<JsonObject>> {
        val timeStart = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading spaces/insertEvent ...")
        val body = JSONObject().apply {
            param("token",     this@SpacesRoomsApi.user().token)
            param("meetingId", this@SpacesRoomsApi.meeting().id)
            // The service expects seconds, so dividing by 1000 turns, for example,
            // 1,700,000,000,000 ms into 1,700,000,000.
            param("start",     (resource.after / 1000).toString())
            param("end",       (resource.before / 1000).toString())
            // Each participant becomes its email; a null participant or null email yields a null
            // entry in the array.
            param("attendees", JSONArray(resource.participants?.map { it?.email }))
            // The body always books exactly one room, the resource's own id.
            param("rooms",     JSONArray(arrayOf(resource.resourceId)))
            param("summary", resource.summary ?: "")
            param("description", resource.description ?: "")
            param("calendarId", CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "")
            // The flag is sent as 1 or 0 rather than a JSON boolean.
            param("isOnlineMeeting", if (isOnlineMeeting) 1 else 0)
        }.requestBody()
        // Token, meeting id and calendar id are sent both in the body and as query parameters.
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.insertRoomEvent(
                    token = this@SpacesRoomsApi.user().token,
                    meetingId = this@SpacesRoomsApi.meeting().id,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "",
                    request = body
            )
        }.doOnSuccess {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, loaded the spaces/insertEvent done!")
        }.doOnError {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, spaces/insertEvent ERROR!")
        }
    }

    /**
     * Builds the same body as insertRoomEvent plus eventId, which identifies the reservation to
     * change.
     */
    override fun updateRoomEvent(resource: ResourceBookDecorator, isOnlineMeeting: Boolean):
            Single<ApiResponse<JsonObject>> {
        val timeStart = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading spaces/update Event ...")
        val body = JSONObject().apply {
            param("token",     this@SpacesRoomsApi.user().token)
            param("meetingId", this@SpacesRoomsApi.meeting().id)
            param("start",     (resource.after / 1000).toString())
            param("end",       (resource.before / 1000).toString())
            param("attendees", JSONArray(resource.participants?.map { it?.email }))
            param("rooms",     JSONArray(arrayOf(resource.resourceId)))
            param("summary", resource.summary ?: "")
            param("description", resource.description ?: "")
            param("calendarId", CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "")
            // A missing reservationId is sent as an empty string instead of omitting the key.
            param("eventId", resource.reservationId ?: "")
            param("isOnlineMeeting", if (isOnlineMeeting) 1 else 0)
        }.requestBody()

        // Posts to updateEvent with the same query parameters as an insert; only the body's
        // eventId separates the two.
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.updateRoomEvent(
                    token = this@SpacesRoomsApi.user().token,
                    meetingId = this@SpacesRoomsApi.meeting().id,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "",
                    request = body
            )
        }.doOnSuccess {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, loaded the spaces/update Event done!")
        }.doOnError {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, spaces/update Event ERROR!")
        }
    }

    /**
     * A null meetingId falls back to the current meeting, both for the query and for the adapter's
     * transform.
     */
    override fun getUserRoomEvents(meetingId: String?): Single<ApiResponse<List<ResourceBookDecorator>>> {
        // -- Debug purposes only
        var start = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading spaces/listEvent ...")

        // -- Authorize and execute the webservice then add the debug message
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.getUserRoomEvents(
                    token = this.user().token,
                    meetingId = meetingId ?: this.meeting().id,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "",
                    email = this.user().useremail
            ).flatMap { response ->
                RoomBookAdapter().transform(response.data ?: listOf(), meetingId ?: this.meeting().id).map {
                    // The adapter returns its own Single, which is why flatMap is used above and
                    // the list is re-wrapped here with the original code, error and result.
                    ApiResponse<List<ResourceBookDecorator>>().also { newResponse ->
                        newResponse.code = response.code
                        newResponse.error = response.error
                        newResponse.result = response.result
                        newResponse.data = it
                    }
                }
            }
        }.doOnSuccess {
            // -- Add the debug message
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - start} ms, loaded the spaces/listEvent done!")
        }.doOnError {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - start} ms, spaces/insertEvent ERROR!")
        }
    }

    override fun getUserRoomEvent(reservationId: String, meetingId: String?): Single<ApiResponse<ResourceBookDecorator>> {
        val timeStart = System.currentTimeMillis()
        BasicActivity.availableActivity?.addDebugMsg("start loading spaces/getEvent ...")
        return this@SpacesRoomsApi.authorize().flatMap { externalToken ->
            this.api.getUserRoomEvent(
                    token = this.user().token,
                    meetingId = meetingId ?: this.meeting().id,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "",
                    email = this.user().useremail,
                    eventId = reservationId
            ).flatMap { response ->
                RoomBookAdapter().transform(arrayListOf<RoomBookEntity>().apply {
                    // The single entity is wrapped in a list so the list-based RoomBookAdapter can
                    // be reused; a null entity gives an empty list.
                    response.data?.let { add(it) }
                }, meetingId ?: this.meeting().id).map {
                    ApiResponse<ResourceBookDecorator>().also { newResponse ->
                        newResponse.code = response.code
                        newResponse.error = response.error
                        newResponse.result = response.result
                        // firstOrNull leaves data null when the service returned no event or the
                        // adapter produced nothing.
                        newResponse.data = it.firstOrNull()
                    }
                }
            }
        }.doOnSuccess {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, loaded the spaces/getEvent done!")
        }.doOnError {
            val end = System.currentTimeMillis()
            BasicActivity.availableActivity?.addDebugMsg("${end - timeStart} ms, spaces/getEvent ERROR!")
        }
    }

    /**
     * Unlike the other calls, this one logs no timing and moves the HTTP call onto the io
     * scheduler with subscribeOn.
     */
    override fun deleteRoomEvent(reservationId: String): Single<ApiResponse<String>> {
        return this.authorize().flatMap { _ ->
            this.api.deleteRoomEvent(
                    token = this.user().token,
                    meetingId = this.meeting().id,
                    calendarId = CXSSO.cacheEmail?.takeIf { it.isNotEmpty() } ?: GlobalHelper.user?.email ?: "",
                    reservationId = reservationId
            ).subscribeOn(Schedulers.io())
        }
    }

    interface SpacesRoomsService {
        /** This webservice returns the availability of the given rooms between "timeMin" and "timeMax". */
        @GET("/m/spaces/freeBusy")
        fun getRoomsAvailable(
            @Query("token") token: String,
            @Query("timeMin") timeMin: Long,
            @Query("timeMax") timeMax: Long,
            @Query("meetingId") meetingId: String,
            @Query("resourceIds") ids: String?,
            @Query("calendarId") calendarId: String?
        ): Single<ApiResponse<List<RoomsAvailableEntity>>>

        /** Return a single event of the current user. */
        @GET("/m/spaces/getEvent/")
        fun getUserRoomEvent(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("calendarId") calendarId: String?,
                @Query("email") email: String,
                @Query("eventId") eventId: String
        ): Single<ApiResponse<RoomBookEntity>>

        /**
         * Return the current user's events
         */
        @GET("/m/spaces/listEvent/")
        fun getUserRoomEvents(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("calendarId") calendarId: String?,
                @Query("email") email: String
        ): Single<ApiResponse<List<RoomBookEntity>>>

        /**
         * "start" and "end" are sent in the body as timestamps in seconds.
         */
        @POST("/m/spaces/insertEvent/")
        fun insertRoomEvent(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("calendarId") calendarId: String?,
                @Body request: RequestBody
        ): Single<ApiResponse<JsonObject>>

        /**
         * The event to update is named by eventId inside the body, not by a query parameter.
         */
        @POST("/m/spaces/updateEvent/")
        fun updateRoomEvent(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("calendarId") calendarId: String?,
                @Body request: RequestBody
        ): Single<ApiResponse<JsonObject>>

        /**
         * Deletion uses GET, with the reservation id passed as the eventId query parameter.
         */
        @GET("/m/spaces/deleteEvent/")
        fun deleteRoomEvent(
                @Query("token") token: String,
                @Query("meetingId") meetingId: String,
                @Query("calendarId") calendarId: String?,
                @Query("eventId") reservationId: String
        ): Single<ApiResponse<String>>
    }
}
