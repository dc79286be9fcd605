/*
 * Retrofit declarations for the agenda endpoints: each method returns an RxJava Single that emits
 * one parsed response or an error, and every call carries the session token as the token query
 * parameter. The two list calls share all their parameters and differ only in path, while the
 * three POST calls take a body the caller builds and return untyped JSON.
 */
package com.cyrozo.ixrodex.temp.agenda

import com.cyrozo.ixrodex.entity.AttendeeVo
import com.google.gson.JsonObject
import com.v6.data.response.DataRes
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The agenda part of the v6 API (BaseApi.ApiServices): sessions, my agenda, reminders and a
 * session's attendees. cacheControl is BaseApi's fromCache or fromNetwork.
 */
interface AgendaServices {

    /**
     * Retrofit leaves out a query parameter whose value is null, so company and tag are sent only
     * when given, while keyword defaults to an empty string and is always sent.
     */
    @GET("/m/agendaAttendees/")
    fun getAttendee2(@Query("token") token: String,
                     @Query("meetingId") meetingId: String,
                     @Query("type") type: Int,
                     @Query("index") index: Int,
                     @Query("agendaId") agendaId: String,
                     @Query("company") company: String? = null,
                     @Query("keyword") keyword: String = "",
                     @Query("tag") tag: String? = null,
                     @Header("Cache-Control") fromNetwork: String): Single<AttendeeVo>

    @GET("/m/agendas/")
    fun agendasList(@Query("token") token: String,
                    @Query("meetingId") meetingId: String,
                    @Query("from") from: String?,
                    @Query("entitlements") entitlements: String,
                    @Query("timestamp") timestamp: String?,
                    @Header("Cache-Control") cacheControl: String,
                    @Query("type") type: String): Single<DataRes<List<AgendaVo>>>

    /**
     * Takes the same parameters as agendasList but calls the v2 path; a null from or timestamp is
     * left out of the query.
     */
    @GET("/m/v2/agendas/")
    fun agendasListV2(@Query("token") token: String,
                      @Query("meetingId") meetingId: String,
                      @Query("from") from: String?,
                      @Query("entitlements") entitlements: String,
                      @Query("timestamp") timestamp: String?,
                      @Header("Cache-Control") cacheControl: String,
                      @Query("type") type: String): Single<DataRes<List<AgendaVo>>>

    /**
     * The detail comes back as AgendaDetailVo itself, not wrapped in DataRes like the lists.
     */
    @GET("/m/agenda/")
    fun agendaDetail(@Query("token") token: String, @Query("agendaId") agendaId: String): Single<AgendaDetailVo>

    /**
     * The body is sent as the caller built it, and the JsonObject reply is not mapped to a type
     * here.
     */
    @POST("/m/updateMyAgenda/")
    fun updateMyAgenda(@Query("token") token: String, @Body body: RequestBody): Single<JsonObject>

    @POST("/m/replaceMyAgenda/")
    fun replaceMyAgenda(@Query("token") token: String, @Body body: RequestBody): Single<JsonObject>

    @POST("/m/updateMyReminder/")
    fun updateMyReminder(@Query("token") token: String, @Body body: RequestBody): Single<JsonObject>
}
