/*
 * Wraps the meeting's news endpoints in a Retrofit Service built against AppConfig.END_POINT,
 * sending the token and meetingId inherited from BaseApi. Most methods unwrap the list in the
 * response's data field and turn a missing list into an empty one. The onMain extension runs each
 * call on the io scheduler and delivers results on the Android main thread. getNewsFilters returns
 * a Single and sets the same schedulers inline, because onMain takes only Observable.
 * postToCommunity builds its JSON body by hand and reduces the answer to a boolean.
 */
package com.v6.data.source

import com.google.gson.JsonObject
import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.v6.data.response.DataRes
import com.v6.data.response.NewTypeRes
import com.v6.data.response.NewsFiltersVo
import com.v6.data.response.NewsItem
import com.cyrozo.ixrodex.temp.BaseApi

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The news of the current meeting: items, sticky contents, menus and member posts.
 */
class NewsApi : BaseApi() {

    private val service = RemoteHelper.provideApiService(Service::class.java, AppConfig.END_POINT)

    /**
     * The caller's string goes straight into the Cache-Control header. For example, HomeDataSource
     * passes "public, max-stale=86400" to accept a cached answer up to a day old.
     */
    fun getNewsById(id: String, cacheControl: String): Observable<NewsItem> =
        service.getNewsById(cacheControl, id, token, meetingId).onMain()

    fun getStickyContents(cacheControl: String): Observable<List<NewsItem>> =
        service.getStickyContents(cacheControl, token, meetingId).map { it.data ?: emptyList() }.onMain()

    /** Tells the server the user opened the sticky content [id]. */
    fun viewStickyContent(id: String): Observable<JsonObject> =
        service.viewStickyContent(token, meetingId, id).onMain()

    fun getNewsTypes(): Observable<List<NewTypeRes.Data>> =
        service.getNewsTypes(token, meetingId).map { it.data ?: emptyList() }.onMain()

    fun getNewsFilter(): Observable<List<NewTypeRes.Data>> =
        service.getNewsFilter(token, meetingId).map { it.data ?: emptyList() }.onMain()

    /**
     * Regions are asked for with the token only; unlike the other menus, no meetingId is sent.
     */
    fun getNewsRegions(): Observable<List<NewTypeRes.Data>> =
        service.getNewsRegions(token).map { it.data ?: emptyList() }.onMain()

    /**
     * Nothing is unwrapped here, because the endpoint answers with the list itself rather than a
     * data envelope.
     */
    fun getNewsFilters(): Single<List<NewsFiltersVo>> =
        service.getNewsFilters(token, meetingId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /**
     * Posts [content] and an optional base64 JPEG [image] to the community; true when the server
     * answers "succeeded".
     */
    fun postToCommunity(content: String?, image: String?): Observable<Boolean> {
        // A null content or image is sent as an empty string, so all four keys are always present.
        // userId comes from BaseApi's user.
        val body = JSONObject()
            .put("meetingId", meetingId)
            .put("userId", user.userId)
            .put("content", content ?: "")
            .put("image", image ?: "")
            .toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // A missing result field gives null and so false, and any value other than "succeeded" is
        // also false. Only a failed request reaches onError.
        return service.postToCommunity(token, body)
            .map { it.get("result")?.asString == "succeeded" }
            .onMain()
    }

    /**
     * subscribeOn puts the network call on the io scheduler. observeOn then moves results to the
     * main thread, so subscribers may touch views.
     */
    private fun <T> Observable<T>.onMain(): Observable<T> =
        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    interface Service {
        // The id is sent as a path segment, not as a query parameter.
        @GET("/m/news/{id}")
        fun getNewsById(@Header("Cache-Control") cacheControl: String, @Path("id") id: String,
                        @Query("token") token: String, @Query("meetingId") meetingId: String): Observable<NewsItem>

        @GET("/m/stickyContents/")
        fun getStickyContents(@Header("Cache-Control") cacheControl: String, @Query("token") token: String,
                              @Query("meetingId") meetingId: String): Observable<DataRes<List<NewsItem>>>

        // This is a POST with no body; all three values travel in the query string.
        @POST("/m/viewStickyContent/")
        fun viewStickyContent(@Query("token") token: String, @Query("meetingId") meetingId: String,
                              @Query("newsId") newsId: String): Observable<JsonObject>

        @GET("/m/newsType/")
        fun getNewsTypes(@Query("token") token: String, @Query("meetingId") meetingId: String): Observable<NewTypeRes>

        @GET("/m/newsFilter/")
        fun getNewsFilter(@Query("token") token: String, @Query("meetingId") meetingId: String): Observable<NewTypeRes>

        @GET("/m/newsRegions/")
        fun getNewsRegions(@Query("token") token: String): Observable<NewTypeRes>

        @GET("/m/newsFilters/")
        fun getNewsFilters(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<List<NewsFiltersVo>>

        @POST("/m/postToCommunity/")
        fun postToCommunity(@Query("token") token: String, @Body body: RequestBody): Observable<JsonObject>
    }
}
