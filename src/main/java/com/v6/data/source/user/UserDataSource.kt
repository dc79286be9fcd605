/*
 * Sends profile updates to /m/updateProfile/ through a Retrofit Service built against
 * AppConfig.END_POINT, with the token from BaseApi as a query parameter. updateProfile builds the
 * JSON body by hand and returns the server's raw JSON answer. The call runs on the io scheduler
 * and is observed on the main thread.
 */
package com.v6.data.source.user

import com.google.gson.JsonObject
import com.ixrodex.AppConfig
import com.melvetix.http.RemoteHelper
import com.cyrozo.ixrodex.temp.BaseApi

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The signed-in user's profile on the server.
 */
class UserDataSource : BaseApi() {

    private val service = RemoteHelper.provideApiService(Service::class.java, AppConfig.END_POINT)

    /**
     * Saves the user's Meridian id and invite code.
     */
    fun updateProfile(meridianUserID: String?, meridianInviteCode: String?): Observable<JsonObject> {
        // Null arguments become empty strings, so both keys are always sent. The userId of
        // BaseApi's user names whose profile changes.
        val body = JSONObject()
            .put("userId", user.userId)
            .put("meridianUserID", meridianUserID ?: "")
            .put("meridianInviteCode", meridianInviteCode ?: "")
            .toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return service.updateProfile(token, body)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    interface Service {
        @POST("/m/updateProfile/")
        fun updateProfile(@Query("token") token: String, @Body body: RequestBody): Observable<JsonObject>
    }
}
