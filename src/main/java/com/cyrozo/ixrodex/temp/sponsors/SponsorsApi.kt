/*
 * Wraps the sponsors endpoint: the Retrofit service is built against the app's endpoint, and
 * sponsors() passes BaseApi's token and meeting id.
 */
package com.cyrozo.ixrodex.temp.sponsors

import com.cyrozo.ixrodex.temp.BaseApi
import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.v6.data.response.DataRes
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The meeting's sponsors, by group (/m/sponsors/).
 */
class SponsorsApi : BaseApi() {
    private val service = RemoteHelper.provideApiService(SponsorsService::class.java, AppConfig.END_POINT)

    /**
     * A missing data field becomes an empty list; the request runs on the IO scheduler and
     * delivers its result on the main thread.
     */
    fun sponsors(): Single<ArrayList<SponsorsEntity>> = service.sponsors(token, meetingId)
        .map { it.data ?: arrayListOf() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    interface SponsorsService {
        @GET("/m/sponsors/")
        fun sponsors(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<DataRes<ArrayList<SponsorsEntity>>>
    }
}
