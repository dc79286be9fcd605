/*
 * Registers and unregisters this device's push registration id with the backend through a Retrofit
 * service. Both calls build a JSON body holding the session token, the user id, the platform type,
 * a device id made from BusinessApp.uuid() with "workday" appended, and the registration id. They
 * post it with the token also in the query string, then drop the reply and map it to true.
 */
package com.ixrodex.notifications.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.basic.BusinessApp
import com.ixrodex.utils.io2main
import com.google.gson.JsonObject
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

class PushApi : BasicApi<PushApi.PushService>(PushService::class.java) {

  /**
   * baiduUid defaults to an empty string, so baidu_user_id is always sent, possibly empty.
   */
  fun updatePushToken(token: String, baiduUid: String = ""): Single<Boolean> =
    JsonObject().apply {
      addProperty("token", user().token)
      addProperty("user_id", user().userId)
      addProperty("type", "android")
      addProperty("baidu_user_id", baiduUid)
      addProperty("device_id", "${BusinessApp.uuid()}workday")
      addProperty("registration_id", token)
    }.let {
      api.updatePushToken(user().token, it)
        .map { true }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
    }

  /**
   * Omits baidu_user_id and applies io2main() instead of naming the schedulers directly.
   */
  fun removePushToken(token: String): Single<Boolean> =
    JsonObject().apply {
      addProperty("token", user().token)
      addProperty("user_id", user().userId)
      addProperty("type", "android")
      addProperty("device_id", "${BusinessApp.uuid()}workday")
      addProperty("registration_id", token)
    }.let {
      api.removePushToken(user().token, it)
        .map { true }
        .compose(io2main())
    }

  interface PushService {

    @POST("/m/updatePushToken/")
    fun updatePushToken(@Query(value = "token") token: String,
               @Body json: JsonObject): Single<JsonObject>

    @POST("/m/removePushToken/")
    fun removePushToken(@Query(value = "token") token: String,
               @Body json: JsonObject): Single<JsonObject>

  }

}
