/*
 * Wraps the desk endpoints of a Retrofit service in RxJava Singles to list seat availability, read
 * sensor status, reserve a seat, list a user's bookings and cancel a booking. Each public method
 * fills in the token, email and, when none is given, the current meeting ID from user() and
 * meeting(). It then calls the matching SpacesDesksService method, adapts raw entities into
 * decorator types where needed, and logs start, elapsed time and outcome. Logging goes through
 * addDebugMsg only while BasicActivity.availableActivity is non-null, so the Single's result is
 * the same whether or not an activity is available.
 */
package com.ixrodex.spaces.api

import com.ixrodex.api.BasicApi
import com.ixrodex.api.entity.ApiResponse
import com.ixrodex.basic.addDebugMsg
import com.ixrodex.spaces.adapter.SeatBookAdapter
import com.ixrodex.spaces.adapter.SeatsAvailableAdapter
import com.ixrodex.spaces.adapter.SeatsRelogixAdapter
import com.ixrodex.spaces.entity.SeatRelogixStatusEntity
import com.ixrodex.spaces.entity.SeatsAvailableEntity
import com.ixrodex.spaces.entity.SeatsBookEntity
import com.ixrodex.spaces2.api.ISpacesSeatsApi
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.spaces2.entities.ResourceRelogixStatusDecorator
import com.google.gson.JsonObject
import com.melvetix.common.base.BasicActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * BasicApi is parameterised with the nested SpacesDesksService, so `api` exposes that interface's
 * calls to every method here.
 */
class SpacesSeatsApi : BasicApi<SpacesSeatsApi.SpacesDesksService>(SpacesDesksService::class.java), ISpacesSeatsApi {
    override fun getSeatsAvailable(
        mapId: String,
        after: Long,
        before: Long,
        meetingId: String?
    ): Single<ApiResponse<List<ResourceFreeBusyDecorator>>> {
        val loadingAPIName = "desk/getSeatsAvaiable"
        // Captured when the Single is built, not when it is subscribed, so the logged elapsed time
        // also counts any wait before subscription.
        val startTime = System.currentTimeMillis()
        // The start message is sent at call time, even if the returned Single is never subscribed.
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading $loadingAPIName ...")
        }
        // A null meetingId falls back to the current meeting's ID, and mapId is sent as the
        // floorId query parameter; before and after are passed by position in the service's order.
        return api.getSeatsAvailable(meetingId ?: this.meeting().id, user().token, user().email, mapId, before, after)
            .map { t ->
                t.also {
                    // Sorts the raw entities by seat_name before adapting; sortedBy is stable, so
                    // seats with equal names keep the server's order, and null data stays null.
                    it.data = (it.data)?.sortedBy { seat -> seat.seat_name }
                }
            }
            .map(SeatsAvailableAdapter()::transform)
            .doOnSuccess {
                // Success is logged as "<elapsed> ms", for example a start at 1000 and a success
                // at 1250 logs "250 ms".
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, loaded the $loadingAPIName done!"
                    )
                }
            }
            .doOnError {
                // The error text includes the throwable's message; the error itself still
                // propagates to the subscriber.
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, ERROR! loaded $loadingAPIName ERROR!, \n\n${it?.message}\n"
                    )
                }
            }
    }

    /**
     * Fetches the whole floor's availability and picks one resource from it, so the cost equals
     * that of the list call; no sorting is done because only one seat is returned.
     */
    override fun getSeatAvailable(
        mapId: String,
        resourceId: String,
        after: Long,
        before: Long,
        meetingId: String?
    ): Single<ApiResponse<ResourceFreeBusyDecorator>> {
        val startTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading single seat from /desk/getSeatsAvaiable ...")
        }
        return api.getSeatsAvailable(meetingId ?: this.meeting().id, user().token, user().email, mapId, before, after)
            .map(SeatsAvailableAdapter()::transform)
            .map { spaceResponse ->
                ApiResponse<ResourceFreeBusyDecorator>().also { response ->
                    val seat = spaceResponse.data?.find {
                        // find returns the first match, so if resourceId appears more than once,
                        // only the first adapted entry is used.
                        it.resourceId == resourceId
                    }
                    // A missing seat still emits success with code "404" and an error text rather
                    // than an Rx error, so callers must check code; result and data keep the
                    // defaults of a new ApiResponse.
                    if (seat == null) {
                        response.error = "No resource can be found on the CMS."
                        response.code = "404"
                    } else {
                        // When found, code, error and result are copied from the adapted list
                        // response and only data is narrowed to the one seat.
                        response.code = spaceResponse.code
                        response.error = spaceResponse.error
                        response.result = spaceResponse.result
                        response.data = seat
                    }
                }
            }
            .doOnSuccess {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, loaded the desk/getSeatsAvaiable done!"
                    )
                }
            }
            .doOnError {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, ERROR! loaded desk/getSeatsAvaiable ERROR!"
                    )
                }
            }
    }

    /**
     * Seat status request whose seatIds go to the server as one sensorIds string.
     */
    override fun getSeatsRelogixStatus(
        mapId: String,
        meetingId: String?,
        seatIds: List<String>?
    ): Single<ApiResponse<List<ResourceRelogixStatusDecorator>>> {
        val loadingAPIName = "desk/getSeatsRelogixStatus"
        val startTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading single seat from /$loadingAPIName ...")
        }
        // seatIds are joined with commas, so ["a", "b"] becomes "a,b", and both an empty list and
        // null send "".
        return api.getSeatsRelogixStatus(
            meetingId ?: this.meeting().id,
            user().token,
            user().email,
            mapId,
            seatIds?.joinToString(",") ?: ""
        )
            .map(SeatsRelogixAdapter()::transform)
            .doOnSuccess {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, loaded the $loadingAPIName done!"
                    )
                }
            }
            .doOnError {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startTime} ms, ERROR! loaded $loadingAPIName ERROR!"
                    )
                }
            }
    }

    /**
     * Returns the server's JSON body unadapted; the booking always uses the current meeting and
     * takes the email from user().useremail.
     */
    override fun reserveSeat(seatId: String, start: Long, end: Long): Single<ApiResponse<JsonObject>> {
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading desk/reserveSeat ...")
        }
        return api.reserveSeat(
            token = user().token,
            meetingId = this.meeting().id,
            email = user().useremail,
            seatId = seatId,
            start = start,
            end = end
        )
            .doOnSuccess {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, loaded the desk/reserveSeat done!"
                    )
                }
            }
            .doOnError {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded desk/reserveSeat ERROR!"
                    )
                }
            }
    }

    /**
     * Load book seats from /desk/getUserSeats?token=&meetingId=&email=
     * @param meetingId, if null, use current meeting ID
     */
    override fun getUserSeats(meetingId: String?): Single<ApiResponse<List<ResourceBookDecorator>>> {
        val loadingAPIName = "desk/getUserSeats"
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading $loadingAPIName ...")
        }
        // The same meetingId fallback is used for the request and again for the adapter, so both
        // see one meeting ID.
        return api.getUserSeats(
            user().token,
            meetingId ?: this.meeting().id,
            user().useremail
        )
            .flatMap { response ->
                SeatBookAdapter()
                    .transform(response.data ?: listOf(), meetingId ?: this.meeting().id)
                    .map { seats ->
                        ApiResponse<List<ResourceBookDecorator>>().also {
                            // Rebuilds the response so the server's code, error and result survive
                            // alongside the adapted booking list.
                            it.code = response.code
                            it.error = response.error
                            it.result = response.result
                            it.data = seats
                        }
                    }
            }
            .doOnSuccess {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, loaded the $loadingAPIName done!"
                    )
                }
            }
            .doOnError {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded $loadingAPIName ERROR!"
                    )
                }
            }
    }

    /**
     * Cancels a reservation by ID in the current meeting and returns the server's string body.
     */
    override fun deleteSeatEvent(reservationId: String): Single<ApiResponse<String>> {
        val startLoadingTime = System.currentTimeMillis()
        BasicActivity.availableActivity?.let { activity ->
            addDebugMsg(activity, "start loading desk/cancelSeat ...")
        }
        return api.deleteSeatEvent(
            token = user().token,
            meetingId = this.meeting().id,
            email = user().email,
            reservationId = reservationId
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, loaded the desk/cancelSeat done!"
                    )
                }
            }
            .doOnError {
                BasicActivity.availableActivity?.let { activity ->
                    addDebugMsg(
                        activity,
                        "${System.currentTimeMillis() - startLoadingTime} ms, ERROR! loaded desk/cancelSeat ERROR!"
                    )
                }
            }
    }

    /**
     * Retrofit interface whose methods are GET requests with all inputs as query parameters and
     * Single results.
     */
    interface SpacesDesksService {
        /**
         * The query names are what the server reads: mapId from callers arrives here as floorId.
         */
        @GET("/m/desk/getSeatsAvaiable")
        fun getSeatsAvailable(
            @Query("meetingId") meetingId: String,
            @Query("token") token: String,
            @Query("email") email: String,
            @Query("floorId") floorId: String,
            @Query("before") before: Long, @Query("after") after: Long
        ): Single<ApiResponse<List<SeatsAvailableEntity>>>

        /**
         * The parameter named before carries the comma-joined sensor IDs, sent as sensorIds.
         */
        @GET("/m/desk/relogixStatus")
        fun getSeatsRelogixStatus(
            @Query("meetingId") meetingId: String,
            @Query("token") token: String,
            @Query("email") email: String,
            @Query("floorId") floorId: String,
            @Query("sensorIds") before: String
        ): Single<ApiResponse<List<SeatRelogixStatusEntity>>>

        /**
         * start and end are sent as Long query values exactly as given by reserveSeat's callers.
         */
        @GET("/m/desk/reserveSeat")
        fun reserveSeat(
            @Query("token") token: String,
            @Query("meetingId") meetingId: String,
            @Query("email") email: String,
            @Query("seatId") seatId: String,
            @Query("start") start: Long,
            @Query("end") end: Long
        ): Single<ApiResponse<JsonObject>>

        /**
         * Load book seats from /desk/getUserSeats?token=&meetingId=&email=
         */
        @GET("/m/desk/getUserSeats")
        fun getUserSeats(
            @Query("token") token: String,
            @Query("meetingId") meetingId: String,
            @Query("email") email: String
        ): Single<ApiResponse<List<SeatsBookEntity>>>

        /**
         * The path keeps a trailing slash, which Retrofit includes in the request URL.
         */
        @GET("/m/desk/cancelSeat/")
        fun deleteSeatEvent(
            @Query("token") token: String,
            @Query("meetingId") meetingId: String,
            @Query("email") email: String,
            @Query("reservationId") reservationId: String
        ): Single<ApiResponse<String>>
    }
}
