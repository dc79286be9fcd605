/*
 * Exposes the news endpoints of a Retrofit service as RxJava Singles, with the current meeting and
 * user filled in. Each public method reads the meeting id and the user's token, e-mail or id from
 * meeting() and user(). It then builds query values or a JSON request body and calls the matching
 * NewsService method through api. Every call has io2main composed onto it. Write actions turn the
 * response into a Boolean, and the filter, region and type lookups turn raw Gson JSON into
 * FilterVo collections.
 */
package com.ixrodex.news.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.news.source.entities.NewsEntities
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.news.ui.search.FilterVo
import com.ixrodex.utils.io2main
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import io.reactivex.Single
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

class NewsApi : BasicApi<NewsApi.NewsService>(NewsService::class.java) {

    /**
     * Only index is required. The filter arguments default to empty strings and are handed to the
     * query as they are, and pageSize defaults to "20".
     */
    fun getNews(filters: String = "", region: String = "", keyword: String = "", type: String = "", index: String, pageSize: String = "20"): Single<NewsEntities> = with(api) {
        getNews(meeting().id, user().token, filters, region, keyword, type, index, pageSize)
            .compose(io2main())
    }

    fun getNewsById(id: String): Single<NewsEntity> = with(api) {
        getNewsById(id, user().token)
            .compose(io2main())
    }

    /**
     * The same endpoint both adds and removes a bookmark. The isSave flag picks the action string
     * "save" or "unsave".
     */
    fun save(id: String, isSave: Boolean): Single<Boolean> = with(api) {
        val req = JSONObject().param("meetingId", meeting().id)
                .param("userId", user().userId).param("newsId", id).param("action", if (isSave) "save" else "unsave")
                .requestBody()

        saveNews(req, user().token)
            .compose(io2main())
            .map { it.get("result").asString == "succeeded" }
    }

    fun comment(newsId: String, content: String): Single<Boolean> = with(api) {
        newsComment(JSONObject().param("meetingId", meeting().id).param("newsId", newsId).param("useremail", user().useremail)
                .param("comment", content).requestBody(), user().token)
            .map { it.get("result").asString == "succeeded" }
            .compose(io2main())
    }

    fun like(newsId: String, like: Boolean) : Single<Boolean> = with(api) {
        // putOpt stores isAdd as a JSON boolean instead of a string, so the body carries true or
        // false.
        like(JSONObject().param("newsId", newsId).param("useremail", user().useremail).putOpt("isAdd", like)
            .requestBody(), user().token)
            .map {
                it.get("result").asString == "succeeded"
            }
            .compose(io2main())
    }

    fun newsRate(newsId: String, rate: Float): Single<JsonObject> = with(api) {
        // The token is sent both inside the body and as a query parameter, and the rate goes into
        // the body as a JSON number. The raw response is returned unparsed.
        val req = JSONObject().param("newsId", newsId)
            .param("useremail", user().useremail)
            .param("userId", user().userId)
            .param("token", user().token)
            .putOpt("rate", rate)
            .requestBody()
        newsRate(req, user().token, meeting().id)
            .compose(io2main())
    }

    fun getPrefer(): Single<JsonObject> = with(api) {
        getPrefer(user().token, meeting().id)
            .compose(io2main())
    }

    fun getNewsFilters() : Single<ArrayList<Pair<String, Array<FilterVo>>>> = with(api) {
        // The response is a top-level JSON array whose elements each hold a "name" and a "filters"
        // array.
        getNewsFilters(user().token, meeting().id).map {
            ArrayList<Pair<String, Array<FilterVo>>>().apply {
                it.forEach {
                    val name = it.asJsonObject["name"].asString
                    // mGson maps the filters array straight onto FilterVo. For example,
                    // {"name":"Topic","filters":[...]} becomes the pair ("Topic", array), and the
                    // pairs keep the server's order.
                    val arr = mGson.fromJson(it.asJsonObject["filters"], Array<FilterVo>::class.java)
                    add(name to arr)
                }
            }
        }.compose(io2main())
    }

    fun getNewsRegions() : Single<ArrayList<FilterVo>> = with(api) {
        // The regions request carries only the token, not the meeting id. The response is an
        // object whose "data" array holds objects with an "id" and a "name".
        getNewsRegions(user().token).map {
            it["data"].asJsonArray.let {
                ArrayList<FilterVo>().apply {
                    it.forEach {
                        // Each element becomes FilterVo(id, name) in server order, and missing id
                        // or name fields make the Single fail.
                        add(FilterVo(it.asJsonObject["id"].asString, it.asJsonObject["name"].asString))
                    }
                }
            }
        }.compose(io2main())
    }

    fun getNewsTypes() : Single<ArrayList<FilterVo>> = with(api) {
        // Same shape and mapping as getNewsRegions, but the request also carries the meeting id.
        getNewsType(user().token, meeting().id).map {
            it["data"].asJsonArray.let {
                ArrayList<FilterVo>().apply {
                    it.forEach {
                        add(FilterVo(it.asJsonObject["id"].asString, it.asJsonObject["name"].asString))
                    }
                }
            }
        }.compose(io2main())
    }

    /**
     * The body is built before entering with(api), so meeting() and user() come from this class
     * rather than the service. participantType is fixed to "selected", so only the given
     * participants are named.
     */
    fun newsShareNotification(newsId: String, participants: JSONArray): Single<Boolean> {
        val body = JSONObject()
            .param("newsId", newsId)
            .param("meetingId", meeting().id)
            .param("participants", participants)
            .param("participantType", "selected")
            .param("token", user().token)
            .requestBody()
        return with(api) {
            // The meeting id and token are sent both as query parameters and inside the body.
            newsShareNotification(meeting().id, user().token, body)
                .map {
                    it["result"].asString == "succeeded"
                }
            .compose(io2main())
        }

    }

    /**
     * Retrofit service that backs NewsApi. Each path starts with "/", so Retrofit resolves it from
     * the root of the base URL's host, not from any base path.
     */
    interface NewsService {

        @GET("/m/news/")
        fun getNews(@Query("meetingId") meetingId: String, @Query("token") token: String, @Query("filters") filters: String, @Query("region") region: String,
                    @Query("keyword") keyword: String, @Query("type") type: String, @Query("index") index: String, @Query("pageSize") pageSize: String): Single<NewsEntities>

        @GET("/m/news/{id}")
        fun getNewsById(@Path("id") id: String, @Query("token") token: String): Single<NewsEntity>

        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/m/update-preferences/")
        fun updatePrefer(@Body request: RequestBody): Single<JsonObject>

        @GET("/m/content-preferences")
        fun getPrefer(@Query("token")token: String, @Query("meetingId") meetingId: String): Single<JsonObject>

        @POST("/m/saveNews/")
        fun saveNews(@Body request: RequestBody, @Query("token") token: String): Single<JsonObject>

        @GET("/m/newsFilters/")
        fun getNewsFilters( @Query("token") token: String, @Query("meetingId") meetingId: String): Single<JsonArray>

        @GET("/m/newsRegions/")
        fun getNewsRegions( @Query("token") token: String): Single<JsonObject>

        @GET("/m/newsType/")
        fun getNewsType( @Query("token") token: String, @Query("meetingId") meetingId: String): Single<JsonObject>

        @POST("/m/newsComment/")
        fun newsComment(@Body request: RequestBody, @Query("token") token: String): Single<JsonObject>

        @POST("/m/newsLike/")
        fun like(@Body request: RequestBody, @Query("token") token: String): Single<JsonObject>

        @POST("/m/newsRate")
        fun newsRate(@Body request: RequestBody, @Query("token") token: String, @Query("meetingId") meetingId: String): Single<JsonObject>

        @POST("/m/newsShareNotification")
        fun newsShareNotification(@Query("meetingId") meetingId: String, @Query("token") token: String, @Body body: RequestBody): Single<JsonObject>
    }

}
