/*
 * Declares the Retrofit GET endpoints for meetings and user info counts; each sends the token as a
 * query parameter and returns a Single.
 */
package com.ixrodex.main.source.meetings.source

import com.ixrodex.main.source.meetings.entities.Meeting
import com.ixrodex.main.source.meetings.entities.MessageInfo
import com.ixrodex.main.source.meetings.entities.PagerMeeting
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MeetingsService {

    @GET("m/meeting/")
    fun meeting(@Query("token") token: String,
                @Query("meetingId") meetingId: String): Single<Meeting>

    @GET("m/meetings/")
    fun meetingsV1(@Query("token") token: String,
                   @Header("Cache-Control") cacheControl: String
    ): Single<ArrayList<Meeting>>

    @GET("m/v2/meetings/")
    fun meetingsV2(@Query("token") token: String,
                   @Header("Cache-Control") cacheControl: String): Single<PagerMeeting>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, not under the base
     * URL's path like the others.
     */
    @GET("/m/userInfoCount")
    fun getUserInfoCount(@Query("token") token: String): Single<ArrayList<MessageInfo>>
}
