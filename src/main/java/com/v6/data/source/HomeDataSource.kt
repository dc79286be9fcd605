package com.v6.data.source

import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.v6.data.response.DataRes
import com.v6.data.response.NewsItem
import com.v6.data.response.NewsRes
import com.v6.data.response.SpeacilEventRes
import com.cyrozo.ixrodex.temp.BaseApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The home tabs' data of the current meeting: the news pages and the calendar.
 */
class HomeDataSource : BaseApi() {

    private val service = RemoteHelper.provideApiService(Service::class.java, AppConfig.END_POINT)

    /**
     * Page [index] of the news of [type] matching [keyword]; with [useCache] a cached page up to a
     * day old may answer, else the server is asked.
     */
    fun getNews(type: String?, index: String, keyword: String?, useCache: Boolean): Observable<List<NewsItem>> =
        service.getNews(cacheControl(useCache), token, meetingId, type ?: "", index, keyword ?: "")
            .map { it.data ?: emptyList() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** Page [index] (of [pageSize]) of the news matching [keyword], with the number found in all. */
    fun searchNews(keyword: String?, index: Int, pageSize: Int): Observable<NewsRes> =
        service.searchNews(cacheControl(false), token, meetingId, keyword ?: "", index, pageSize)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * The calendar rows of [type]; [refresh] asks the server instead of the cache.
     */
    fun getCalendar(refresh: Boolean, type: String?): Observable<List<SpeacilEventRes>> =
        service.getCalendar(cacheControl(!refresh), token, meetingId, type ?: "")
            .map { it.data ?: emptyList() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun cacheControl(useCache: Boolean) = if (useCache) "public, max-stale=86400" else "public, no-cache"

    interface Service {
        @GET("/m/news/")
        fun getNews(@Header("Cache-Control") cacheControl: String, @Query("token") token: String,
                    @Query("meetingId") meetingId: String, @Query("type") type: String,
                    @Query("index") index: String, @Query("keyword") keyword: String): Observable<DataRes<List<NewsItem>>>

        @GET("/m/news/")
        fun searchNews(@Header("Cache-Control") cacheControl: String, @Query("token") token: String,
                       @Query("meetingId") meetingId: String, @Query("keyword") keyword: String,
                       @Query("index") index: Int, @Query("pageSize") pageSize: Int): Observable<NewsRes>

        @GET("/m/specialEvents/")
        fun getCalendar(@Header("Cache-Control") cacheControl: String, @Query("token") token: String,
                        @Query("meetingId") meetingId: String, @Query("type") type: String): Observable<DataRes<List<SpeacilEventRes>>>
    }
}
