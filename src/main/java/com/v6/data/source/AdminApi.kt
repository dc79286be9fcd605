/*
 * Builds RxJava requests for the notification screens on top of apiServices, using the inherited
 * meetingId and token. Every call subscribes on the io scheduler and delivers on the Android main
 * thread. Several calls unwrap the response's data field with map. getSendNotificationInfo and
 * requestNewsItem choose a Cache-Control header from isUseCache. sendNotification turns a
 * SendNotificationRes into a JSON body by reflection before posting it.
 */
package com.v6.data.source

import android.text.TextUtils

import com.google.gson.JsonObject
import com.v6.data.response.NotificationTemplate
import com.v6.data.response.SendNotificationInfo
import com.v6.data.response.SendNotificationRes
import com.cyrozo.ixrodex.temp.BaseApi
import com.cyrozo.ixrodex.entity.AttendeeVo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 本地和远程数据源
 */
class AdminApi : BaseApi() {

    /**
     * An empty type is passed through unchanged, and the result is returned without unwrapping.
     */
    fun entitlementGroup(type: String = ""): Single<ArrayList<SendNotificationInfo.ParticipantTypeBean>> {
        return apiServices.getEntitlementGroup(meetingId, token, type)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /** Page index (from 0) of the meeting's attendees, pageSize a page. */
    fun attendees(index: Int, pageSize: Int = 20): Single<AttendeeVo> {
        // Arguments are reordered into the service's order of token, meetingId, pageSize, index.
        return apiServices.getAttendeeItems(token, meetingId, pageSize, index)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getVenueNotificationTemplates(vid: String): Observable<NotificationTemplate> {
        return apiServices.getVenueNotificationTemplates(vid, token).map { result -> result.data }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun getSendNotificationInfo(isUseCache: Boolean): Observable<SendNotificationInfo> {
        // With the cache enabled, a stale cached response up to the max-stale limit may be used.
        // Otherwise no-cache forces the response to be revalidated.
        val cache = if (isUseCache) "public,  max-stale=2592000" else "public, no-cache"

        return apiServices.getSendNotificationInfo(cache, meetingId, token)
            // 将网络请求的每个遗传对象都执行一个函数，但是每个函数只能接受一个参数，而返回的是另一个对应的返回
            .map { result -> result.data }
            // 事件发生的线程
            .subscribeOn(Schedulers.io())
            // 事件消费的线程
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun requestUrl(url: String): Observable<List<SendNotificationInfo.LinkTypeBean>> {
        return apiServices.requestLinkTypeUrl(url).map { result -> result.data }
            // 事件发生的线程
            .subscribeOn(Schedulers.io())
            // 事件消费的线程
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun requestNewsItem(isUseCache: Boolean, url: String, index: String, keyword: String?): Observable<List<SendNotificationInfo.LinkTypeBean>> {
        val cache = if (isUseCache) "public,  max-stale=2592000" else "public, no-cache"
        // A null keyword is sent as an empty string, and index is passed through as text.
        return apiServices.requestNewsItem(cache, url, index, keyword ?: "").map { result -> result.data }
            // 事件发生的线程
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendNotification(res: SendNotificationRes): Observable<JsonObject> {
        val json = JSONObject()

        try {
            json.put("meetingId", meetingId)
            json.put("token", token)

            // declaredFields holds only fields declared on the class itself, not inherited ones.
            // The JVM does not promise any order for them, so key order in the JSON is not fixed.
            val field = res.javaClass.declaredFields
            for (i in field.indices) {
                field[i].isAccessible = true
                val fieldName = field[i].name
                val fieldType = field[i].genericType.toString()

                // Types are matched by the suffix of the genericType string, so a field whose type
                // prints as class java.lang.String is included. It is added only when non-empty.
                if (fieldType.endsWith("String")) {
                    val value = field[i].get(res) as String
                    if (!TextUtils.isEmpty(value)) {
                        json.put(fieldName, value)
                    }
                }
                // A JSONArray field is added only when it is non-null and has at least one
                // element.
                if (fieldType.endsWith("JSONArray")) {
                    val value = field[i].get(res) as JSONArray?
                    if (value != null && value.length() > 0) {
                        json.put(fieldName, value)
                    }
                }
                // Only a type string ending in Boolean matches, which is the boxed
                // java.lang.Boolean; a primitive prints as lowercase boolean. True is sent as 1,
                // and false or null as 2. For example, a null field goes out as 2.
                if (fieldType.endsWith("Boolean")) {
                    val value = field[i].get(res) as Boolean?
                    val type = if (value == true) 1 else 2
                    json.put(fieldName, type)
                }
            }
        } catch (e: JSONException) {
            // After an exception the loop stops, and the partly filled json is still sent.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val body = RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
        // The token is sent both inside the body and as a separate argument.
        return apiServices.sendNotification(body, token)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
