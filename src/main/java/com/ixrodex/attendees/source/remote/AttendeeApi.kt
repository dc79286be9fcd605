/*
 * Wraps a Retrofit service for the attendee features of the current meeting: paged attendee,
 * following and connection lists, company and tag filters, one attendee's details, and the follow,
 * connect and location-sharing actions. Each public method takes the token, user id and meeting id
 * from user() and meeting(), calls the matching AttendeeService method through api, and returns a
 * Single that runs on the IO scheduler and delivers on the Android main thread. The action methods
 * discard the server's JSON reply and emit true, so only an error in the Single signals failure.
 */
package com.ixrodex.attendees.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.source.entities.AttendeesVo
import com.google.gson.JsonObject
import com.melvetix.common.ext.param
import com.melvetix.common.ext.requestBody
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 联系人API
 */
class AttendeeApi : BasicApi<AttendeeApi.AttendeeService>(AttendeeApi.AttendeeService::class.java) {
    /**
     * Returns the server's company names unchanged; subscribeOn puts the request on the IO
     * scheduler and observeOn moves the result, or the error, to the main thread for subscribers.
     */
    fun getCompanies(): Single<ArrayList<String>> {
        return api.getCompanies(user().token, meeting().id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getTags(): Single<ArrayList<String>> {
        // The service returns JSON objects rather than names, so the list is flattened into single
        // items, each reduced to its "name" string, and gathered back; an item without "name"
        // makes Gson's get return null and fails the whole Single.
        return api.getTags(user().token, meeting().id).toObservable()
                .flatMap { Observable.fromIterable(it) }
                .map { it.get("name").asString }
                .toList()
                .map { ArrayList(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Page size is fixed at 20 and index is passed through as is. The empty-string defaults are
     * still sent, so an unfiltered call carries company=, keyword= and tag= with no value.
     */
    fun getAttendees(index: Int, company: String = "", keyword: String = "", tag: String = ""): Single<AttendeesVo> {
        return api.getAttendees(user().token, meeting().id, 20, index, company, keyword, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same query shape and page size as getAttendees, against the following list.
     */
    fun getFollowing(index: Int, company: String = "", keyword: String = "", tag: String = ""): Single<AttendeesVo> {
        return api.getFollowing(user().token, meeting().id, 20, index, company, keyword, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getConnectingMe(index: Int, company: String = "", keyword: String = "", tag: String = ""): Single<AttendeesVo> {
        return api.getConnectingMe(user().token, meeting().id, 20, index, company, keyword, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same paging and filters as getAttendees; the page size of 20 is written into each of the
     * four list calls, so a change to it belongs in all of them.
     */
    fun getConnecting(index: Int, company: String = "", keyword: String = "", tag: String = ""): Single<AttendeesVo> {
        return api.getConnecting(user().token, meeting().id, 20, index, company, keyword, tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds a JSON body with the token, user id, attendee id and an action of follow or unfollow;
     * unlike connect, no meeting id is sent. A successful reply of any content maps to true.
     */
    fun follow(id: String, isFollow: Boolean): Single<Boolean> {
        val followJson = JSONObject().param("token", user().token)
                .param("userId", user().userId)
                .param("attendeeId", id)
                .param("action", if (isFollow) "follow" else "unfollow")
        return api.follow(followJson.requestBody())
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getAttendee(id: String): Single<AttendeeEntity> {
        // The attendee is looked up by id within the current meeting, and the reply is parsed
        // directly into AttendeeEntity, not wrapped in a list object.
        return api.getAttendee(user().token, meeting().id, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same body as follow plus the meeting id, with connect or disconnect as the action.
     */
    fun connect(id: String, isConnect: Boolean): Single<Boolean> {
        val connectJson = JSONObject().param("token", user().token)
                .param("userId", user().userId)
                .param("attendeeId", id)
                .param("meetingId", meeting().id)
                .param("action", if (isConnect) "connect" else "disconnect")
        return api.connect(connectJson.requestBody())
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the token both as a query parameter and inside the body, with no user id; the reply is
     * discarded and mapped to true.
     */
    fun invite(id: String): Single<Boolean> {
        val inviteJson = JSONObject().param("token", user().token)
                .param("attendeeId", id)
                .param("meetingId", meeting().id)
        return api.invite(user().token, inviteJson.requestBody())
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Answers a location-sharing invitation with type accept or decline; as with invite, the token
     * goes in both the query and the body.
     */
    fun respond(id: String, isAccept: Boolean): Single<Boolean> {
        val respondJson = JSONObject().param("token", user().token)
                .param("attendeeId", id)
                .param("meetingId", meeting().id)
                .param("type", if (isAccept) "accept" else "decline")
        return api.respond(user().token, respondJson.requestBody())
                .map { true }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 联系人
     */
    interface AttendeeService {
        /**
         * 获取公司列表
         */
        @GET("/m/attendee-companies/")
        fun getCompanies(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<ArrayList<String>>

        /**
         * 获取Tags列表
         */
        @GET("/m/attendee-tags/")
        fun getTags(@Query("token") token: String, @Query("meetingId") meetingId: String): Single<ArrayList<JsonObject>>

        /**
         * 获取联系人列表
         */
        @GET("/m/v2/attendees/")
        fun getAttendees(@Query("token") token: String,
                         @Query("meetingId") meetingId: String,
                         @Query("pageSize") pageSize: Int,
                         @Query("index") index: Int,
                         @Query("company") company: String,
                         @Query("keyword") keyword: String,
                         @Query("tag") tag: String): Single<AttendeesVo>

        /**
         * 获取关注的人的列表
         */
        @GET("/m/following/")
        fun getFollowing(@Query("token") token: String,
                         @Query("meetingId") meetingId: String,
                         @Query("pageSize") pageSize: Int,
                         @Query("index") index: Int,
                         @Query("company") company: String,
                         @Query("keyword") keyword: String,
                         @Query("tag") tag: String): Single<AttendeesVo>

        /**
         * 获取连接我的人的列表
         */
        @GET("/m/connectingMe/")
        fun getConnectingMe(@Query("token") token: String,
                            @Query("meetingId") meetingId: String,
                            @Query("pageSize") pageSize: Int,
                            @Query("index") index: Int,
                            @Query("company") company: String,
                            @Query("keyword") keyword: String,
                            @Query("tag") tag: String): Single<AttendeesVo>

        /**
         * 获取我连接的人的列表
         */
        @GET("/m/connecting/")
        fun getConnecting(@Query("token") token: String,
                          @Query("meetingId") meetingId: String,
                          @Query("pageSize") pageSize: Int,
                          @Query("index") index: Int,
                          @Query("company") company: String,
                          @Query("keyword") keyword: String,
                          @Query("tag") tag: String): Single<AttendeesVo>

        /**
         * 增加(删除)关注
         */
        @POST("/m/follow")
        fun follow(@Body body: RequestBody): Single<JsonObject>

        /**
         * 获取联系人详细信息
         */
        @GET("/m/attendees/")
        fun getAttendee(@Query("token") token: String,
                        @Query("meetingId") meetingId: String,
                        @Query("attendeeId") attendeeId: String): Single<AttendeeEntity>

        /**
         * 连接(或解除连接)联系人
         */
        @POST("/m/connect/")
        fun connect(@Body body: RequestBody): Single<JsonObject>

        /**
         * 发出共享位置邀请
         */
        @POST("/m/shareLocation/invite")
        fun invite(@Query("token") token: String, @Body body: RequestBody): Single<JsonObject>

        /**
         * 认可或拒绝共享位置邀请
         */
        @POST("/m/shareLocation/respond")
        fun respond(@Query("token") token: String, @Body body: RequestBody): Single<JsonObject>
    }
}
