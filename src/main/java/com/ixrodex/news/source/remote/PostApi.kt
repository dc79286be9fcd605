/*
 * Posts feed entries (text, image or video) and polls a video's processing status through a small
 * Retrofit service. Each post method builds a JSON body from the content and the current user's
 * name, e-mail and token plus the meeting id. It sends the body to /m/feeds/ on the IO scheduler
 * and delivers true on the main thread when the result is "succeeded". checkStatus instead runs a
 * blocking call on whatever thread calls it.
 */
package com.ixrodex.news.source.remote

import android.text.TextUtils
import com.ixrodex.api.BasicApi
import com.google.gson.JsonObject
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

class PostApi : BasicApi<PostApi.PostService>(PostService::class.java) {

    fun post(content: String, image: String = "") : Single<Boolean> = with(api) {
        // username joins firstName and lastName with no separator, so "Ann" and "Lee" give
        // "AnnLee".
        val body = JSONObject().param("content", content).param("username", user().firstName + user().lastName)
            .param("useremail", user().useremail).param("token", user().token).param("meeting", meeting().id)
        // A non-empty image is taken as bare base64 JPEG data. It is prefixed with the data-URI
        // header and sent as type uImage, and otherwise the post is a plain uMessage.
        if (!TextUtils.isEmpty(image)) {
            body.param("type", "uImage").param("imageData", "data:image/jpeg;base64,$image")
        } else {
            body.param("imageData", image).param("type", "uMessage").param("imageData", "")
        }

        post(user().token, body.requestBody()).map { it["result"].asString == "succeeded" }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Video posts reference an already uploaded file through videoPath and assetUrl instead of
     * embedding data.
     */
    fun post(content: String, video: String, assetUrl: String) : Single<Boolean> = with(api) {
        val body = JSONObject().param("content", content).param("username", user().firstName + user().lastName)
            .param("useremail", user().useremail).param("token", user().token).param("type", "uVideo")
            .param("videoPath",video).param("assetUrl", assetUrl).param("meeting", meeting().id).requestBody()
        post(user().token, body).map { it["result"].asString == "succeeded" }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    @Throws(IOException::class)
    fun checkStatus(url: String, path: String): Boolean = with(api) {
        // execute() blocks the calling thread, so this must not run on Android's main thread.
        val call = checkStatus(url, user().token, path)
        // Retrofit gives a null body for unsuccessful responses, which here becomes an exception.
        val body = call.execute().body() as JsonObject?
                ?: throw Exception("Check video status error")
        // The comparison ignores case, so "COMPLETE" gives true and "processing" gives false.
        body["result"].asString.toLowerCase() == "complete"
    }

    interface PostService {
        @POST("/m/feeds/")
        fun post(@Query("token") token: String, @Body body: RequestBody) : Single<JsonObject>

        @GET
        fun checkStatus(@Url url: String, @Query("token") token: String, @Query("path") path: String) : Call<JsonObject>
    }
}
