/*
 * Loads the meeting's travel days and the attendee's itinerary with two GET calls, using BaseApi's
 * token and meeting id, and zips the results into one Travel. The zipped Single succeeds only when
 * both requests do, and an error from either one fails it. Because both is a getter, each read
 * builds a new Single, and each subscription sends both requests again.
 */
package com.cyrozo.ixrodex.temp.travel

import com.cyrozo.ixrodex.temp.BaseApi
import com.cyrozo.ixrodex.temp.travel.itinerary.Itinerary
import com.cyrozo.ixrodex.ui.travel.TravelData
import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.v6.ui.test.V62Meeting
import com.v6.utils.CXGlobalTools
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The meeting's travel days and the attendee's itinerary.
 */
class TravelApi : BaseApi() {

    /**
     * Pairs the two lists, and both default to empty.
     */
    data class Travel(
        val travelData: List<TravelData> = listOf(),
        val itinerary: List<Itinerary> = listOf()
    )

    private val service = RemoteHelper.provideApiService(TravelService::class.java, AppConfig.END_POINT)

    /** The current meeting (its multi-venue setting picks whether the day's venue is shown). */
    val meeting: V62Meeting?
        get() = CXGlobalTools.currentMeeting

    /** Both travel days and itinerary, delivered on the main thread. */
    val both: Single<Travel>
        get() = Single.zip(
            service.travel(token, meetingId),
            service.itinerary(token, meetingId),
            { travel, itinerary -> Travel(travel, itinerary) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Unlike the sponsors service, these replies are plain lists with no DataRes wrapper.
     */
    interface TravelService {
        @GET("/m/travel/")
        fun travel(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<List<TravelData>>

        @GET("/m/itinerary/")
        fun itinerary(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<List<Itinerary>>
    }
}
