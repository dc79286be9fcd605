package com.cyrozo.ixrodex.ui.main

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The meeting's Klik links: the signed link to open for a Klik page. */
interface OverviewService {

    @GET("m/klik/")
    fun klik(@Query("token") token: String,
             @Query("meetingId") meetingId: String,
             @Query("link") link: String): Single<JsonObject>

    @GET("m/klikP2P/")
    fun klikP2P(@Query("token") token: String,
                @Query("meetingId") meetingId: String): Single<JsonObject>
}
