/*
 * Wraps a Retrofit service for meeting notifications and surveys, returning RxJava Singles that
 * subscribe on the io scheduler and deliver on the Android main thread. Every call sends the token
 * from user(). List calls stamp the requested meetingId onto each returned entity, and survey
 * lists also merge in the read flag kept by SurveysDao. Mutating calls drop the JSON reply and
 * emit true, so a failed request reaches the subscriber as an error, never as false.
 */
package com.ixrodex.notifications.source.remote

import com.ixrodex.api.BasicApi
import com.ixrodex.notifications.source.entities.NotificationEntity
import com.ixrodex.notifications.source.entities.SurveyEntity
import com.ixrodex.notifications.source.local.SurveysDao
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

class NotificationsApi : BasicApi<NotificationsApi.NotificationService>(NotificationsApi.NotificationService::class.java) {

  /**
   * Flattens the list, sets meetingId on each entity and gathers them again in the same order. An
   * empty response yields an empty list.
   */
  fun getNotifications(meetingId: String): Single<List<NotificationEntity>> =
    api.getNotifications(user().token, meetingId)
      .toObservable()
      .flatMap { Observable.fromIterable(it) }
      .map { it.apply { this.meetingId = meetingId } }
      .toList()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * Unlike clearNotifications, this takes the meeting id from meeting() rather than from a
   * parameter.
   */
  fun deleteNotification(id: String): Single<Boolean> =
    api.deleteNotification(user().token, meeting().id, id)
      .map { true }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  fun clearNotifications(meetingId: String): Single<Boolean> =
    api.clearNotifications(user().token, meetingId)
      .map { true }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * Passes enableNotification as "1". A survey with no local record comes back with isRead set to
   * false.
   */
  fun getSurveys(meetingId: String): Single<List<SurveyEntity>> =
    api.getSurveys(user().token, meetingId, "1")
      .toObservable()
      .flatMap { Observable.fromIterable(it) }
      // Keep the locally stored read state of each survey
      .map { it.apply { this.meetingId = meetingId }.apply { isRead = mSurveysDao.query(it.id)?.isRead ?:false } }
      .toList()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * The meeting and notification ids go in a JSON body, while the token stays in the query string.
   */
  fun readNotification(id: String): Single<Boolean> {
    val json = JsonObject().apply {
      addProperty("meetingId", meeting().id)
      addProperty("notificationId", id)
    }
    return api.readNotification(user().token, json)
      .map { true }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Built on first access, which happens inside the getSurveys map for the first survey emitted.
   */
  private val mSurveysDao: SurveysDao by lazy { SurveysDao() }

  /**
   * Retrofit endpoint declarations. The three /m/notifications/ calls share one path and differ by
   * HTTP method and query: a DELETE with notificationId removes one notification, while a DELETE
   * with only meetingId clears the list.
   */
  interface NotificationService {

    /**
     * 获取通知消息列表
     */
    @GET("/m/notifications/")
    fun getNotifications(@Query(value = "token") token: String,
                         @Query(value = "meetingId") meetingId: String)
      : Single<ArrayList<NotificationEntity>>

    /**
     * 标记通知为已读
     */
    @POST("/m/notifications/")
    fun readNotification(@Query(value = "token") token: String,
                         @Body json: JsonObject)
      : Single<JsonObject>

    /**
     * 删除通知
     */
    @DELETE("/m/notifications/")
    fun deleteNotification(@Query(value = "token") token: String,
                           @Query(value = "meetingId") meetingId: String,
                           @Query(value = "notificationId") notificationId: String)
      : Single<JsonObject>

    /**
     * 清空通知消息列表
     */
    @DELETE("/m/notifications/")
    fun clearNotifications(@Query(value = "token") token: String,
                           @Query(value = "meetingId") meetingId: String)
      : Single<JsonObject>

    /**
     * 获取投票列表
     */
    @GET("/m/surveys/")
    fun getSurveys(@Query(value = "token") token: String,
                   @Query(value = "meetingId") meetingId: String,
                   @Query(value = "enableNotification") enableNotification: String)
      : Single<ArrayList<SurveyEntity>>


  }
}
