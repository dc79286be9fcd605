/*
 * Wraps a Retrofit podcast service so that callers pass only podcast or item ids, with the token
 * taken from user() and the meeting id from meeting(). Each write builds an org.json body, sends
 * it as application/json and passes the resulting Single through io2main(). Successful fetches are
 * kept in mutable fields, and getPodcasts can answer from its field without calling the server.
 */
package com.ixrodex.podcast.data

import com.ixrodex.api.BasicApi
import com.ixrodex.utils.io2main
import com.google.gson.JsonObject
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 播客api
 */
class PodcastApi : BasicApi<PodcastApi.PodcastService>(PodcastService::class.java) {

    /**
     * Every call sends the token as a query parameter; reads pass meetingId in the query, while
     * the wrapper methods below put meetingId inside the JSON body of each write.
     */
    interface PodcastService {
        @GET("/m/podcasts")
        fun getPodcasts(
            @Query(value = "token") token: String,
            @Query(value = "meetingId") meetingId: String
        ): Single<PodcastGson>

        @GET("/m/podcastPlayList")
        fun getPodcastPlayList(
            @Query(value = "token") token: String,
            @Query(value = "meetingId") meetingId: String): Single<PodMyPlaylistJson>

        // 订阅播客
        @POST("/m/podcastSubscribe")
        fun podcastSubscribe(
            @Query(value = "token") token: String,
            @Body body: RequestBody
        ): Single<JsonObject>

        // 添加播客到播放列表
        @POST("/m/podcastPlayList")
        fun addToPlayList(
            @Query(value = "token") token: String,
            @Body body: RequestBody
        ): Single<JsonObject>

        // 修改播客顺序
        @POST("/m/podcastPlayListOrder")
        fun podcastPlayListOrder(
            @Query(value = "token") token: String,
            @Body body: RequestBody
        ): Single<JsonObject>

    }

    // 获取播客基本信息
    var podcastGsonCache:PodcastGson? = null
    /**
     * The cache is returned only when useCache is true and an earlier fetch succeeded; the default
     * call always goes to the server and replaces podcastGsonCache.
     */
    fun getPodcasts(useCache:Boolean =false): Single<PodcastGson> {
        // 缓存命中时直接返回，不切换线程
        val cache = podcastGsonCache
        if (useCache && cache != null) {
            return Single.just(cache)
        }
        // doOnSuccess writes the field only on success, so a failed request leaves the previous
        // cache in place.
        return api.getPodcasts(user().token, meeting().id)
            .doOnSuccess {
                podcastGsonCache = it
            }
            .compose(io2main())
    }

    // 获取播客列表
    var podMyPlaylistJson : PodMyPlaylistJson? =null
    /**
     * Always fetches; the stored podMyPlaylistJson is not read anywhere in this class.
     */
    fun getPlayList(): Single<PodMyPlaylistJson> {
        return api.getPodcastPlayList(user().token, meeting().id)
            .doOnSuccess {
                podMyPlaylistJson = it
            }
            .compose(io2main())
    }

    /** 订阅or取消订阅播客
     * @param isAdd false 取消订阅， true 订阅
     */
    fun subscribePod(isAdd: Boolean, podcastId: String): Single<JsonObject> {
        val podcastJson = JSONObject()
        podcastJson.put("subscribe", isAdd)
        podcastJson.put("podcastId", podcastId)
        podcastJson.put("meetingId", meeting().id)
        val podcastBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(), podcastJson.toString()
        )
        return api.podcastSubscribe(user().token, podcastBody)
            .compose(io2main())
    }

    /**添加 or 取消添加到播放列表
     * @param isAdd true 添加, false 取消
     */

    fun addToPlaylist(isAdd: Boolean, newsId: String): Single<Boolean> {
        // The flag key here is is_add, not subscribe as in subscribePod.
        val podcastJson = JSONObject()
        podcastJson.put("is_add", isAdd)
        podcastJson.put("newsId", newsId)
        podcastJson.put("meetingId", meeting().id)
        val podcastBody = RequestBody.create(
            "application/json".toMediaTypeOrNull(), podcastJson.toString()
        )
        return api.addToPlayList(user().token, podcastBody)
            .compose(io2main())
            .map {
                // The map runs after io2main() and yields true only when result is exactly the
                // string succeeded. A response without a result field makes get return null, and
                // the Single then fails.
                it.get("result").asString == "succeeded"
            }
    }

    /** 将播放列表中的播客标记为已播放
     */
    fun playedPodcastEpisode(newsId: String): Single<JsonObject> {
        // Posts to the same endpoint as addToPlaylist, but with isPlayed and no is_add key, so
        // only the body keys set this request apart.
        val podcastJson = JSONObject()
        podcastJson.put("isPlayed", true)
        podcastJson.put("newsId", newsId)
        podcastJson.put("meetingId", meeting().id)
        val podcastBody = RequestBody.create("application/json".toMediaTypeOrNull(), podcastJson.toString())
        return (api.addToPlayList(user().token, podcastBody)).compose(io2main())
    }

    /**
     * 播放列表中上下移动播客 修改顺序
     * @param list 排列后的id
     */
    fun podcastPlayListOrder(list: List<String>):Single<JsonObject> {
        val podcastBody = JSONObject()
        // JSONArray keeps the list's order, so the ids are sent in their new play order; an empty
        // list sends an empty data array.
        podcastBody.put("data", JSONArray(list))
        podcastBody.put("meetingId", meeting().id)
        val porcastPlayListBody = RequestBody.create("application/json".toMediaTypeOrNull(), podcastBody.toString())
        return (api.podcastPlayListOrder(user().token, porcastPlayListBody)).compose(io2main())
    }
}
