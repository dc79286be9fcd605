/*
 * Binds BasicApi to GlobalApiService, so the inherited api proxy exposes its two POST endpoints.
 * trackEvent2CmsV2 packs any number of JsonObject events into one JsonArray and posts it to
 * AppConfig.METRICS_URL. The request headers come from the current user's token, the configured
 * host, device data and the system time zone. The returned Single runs the request on the io
 * scheduler and delivers its result on the Android main thread.
 */
package com.ixrodex.api

import com.ixrodex.AppConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melvetix.common.DeviceUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.threeten.bp.ZoneId
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 默认API
 */
class GlobalApi : BasicApi<GlobalApi.GlobalApiService>(GlobalApiService::class.java) {

    /**
     * 上报事件
     *
     * @param jsonObject: JSONObject对象
     *
     * @return 造作结果
     */
    fun trackEvent2CmsV2(vararg jsonObject: JsonObject): Single<JsonObject> {
        // 将事件对象处理成数组
        val array = JsonArray()
        // Events keep their argument order; with no arguments the array stays empty and is still
        // posted.
        jsonObject.forEach {
            array.add(it)
        }
        // Arguments map by position onto the headers of metrics: cxtoken, cxdomain, cxversion,
        // cxversioncode, cxdeviceversion (the SDK version as text), cxtimezone (the system zone
        // ID), cxdevicetype and cxdeviceos. user() falls back to a new UserEntity when none is
        // stored.
        return api.metrics(AppConfig.METRICS_URL, user().token, "https://${AppConfig.API_HOST}", "STAGE",
                "1", DeviceUtils.getSDKVersion().toString(), ZoneId.systemDefault().id,
                DeviceUtils.getDeviceModel(), "Android", array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 全局接口服务类
     */
    @Suppress("unused")
    interface GlobalApiService {

        /**
         * 上报活动事件
         */
        @POST("/m/activity/")
        fun trackEvent(@Query("token") token: String, @Body request: JsonObject): Single<JsonObject>

        /**
         * 上报统计数据（数组）
         */
        @POST
        fun metrics(@Url url: String, @Header("cxtoken") cxToken: String, @Header("cxdomain") cxDomain: String,
                    @Header("cxversion") cxVersion: String, @Header("cxversioncode") cxVersionCode: String,
                    @Header("cxdeviceversion")cxdeviceversion: String,
                    @Header("cxtimezone")cxtimezone: String, @Header("cxdevicetype")cxdevicetype: String,
                    @Header("cxdeviceos")cxdeviceos: String, @Body json: JsonArray): Single<JsonObject>

    }
}
