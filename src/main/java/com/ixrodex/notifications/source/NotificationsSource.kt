package com.ixrodex.notifications.source

import com.ixrodex.notifications.source.entities.NotificationEntity
import com.ixrodex.notifications.source.entities.SurveyEntity
import com.ixrodex.notifications.source.local.SurveysDao
import com.ixrodex.notifications.source.remote.NotificationsApi
import com.ixrodex.utils.GlobalHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The current meeting's notifications and surveys: synced from the server, kept in memory and
 * published to the lists. Polls are the notifications that link to a poll.
 */
object NotificationsSource {

    private const val POLL_LINK_TYPE = "p_poll_detail"

    private val mApi by lazy { NotificationsApi() }
    private val mSurveysDao by lazy { SurveysDao() }

    private val mNotifications = BehaviorSubject.createDefault<List<NotificationEntity>>(emptyList())
    private val mSurveys = BehaviorSubject.createDefault<List<SurveyEntity>>(emptyList())

    private fun meetingId(): String = GlobalHelper.meeting?.id ?: ""

    fun syncNotifications(): Single<List<NotificationEntity>> =
        mApi.getNotifications(meetingId()).doOnSuccess { mNotifications.onNext(it) }

    fun syncSurveys(): Single<List<SurveyEntity>> =
        mApi.getSurveys(meetingId()).doOnSuccess { mSurveys.onNext(it) }

    fun notifications(): Observable<List<NotificationEntity>> =
        mNotifications.map { list -> list.filter { it.linkType != POLL_LINK_TYPE } }

    fun polls(): Observable<List<NotificationEntity>> =
        mNotifications.map { list -> list.filter { it.linkType == POLL_LINK_TYPE } }

    fun surveys(): Observable<List<SurveyEntity>> = mSurveys.hide()

    fun notificationsUnreadCount(): Observable<Int> =
        notifications().map { list -> list.count { !it.isRead } }

    /**
     * Marks the notification read on the server and, once that succeeds, in the lists.
     */
    fun readNotification(id: String, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) {
        mApi.readNotification(id).subscribe({
            mNotifications.onNext(mNotifications.value.orEmpty().map { if (it.id == id) it.copy(isRead = true) else it })
            onSuccess()
        }, {
            it.printStackTrace()
            onError()
        })
    }

    /**
     * Surveys have no read state on the server: it is stored on the device.
     */
    fun readSurveys(id: String) {
        val surveys = mSurveys.value.orEmpty().map { if (it.id == id) it.copy(isRead = true) else it }
        surveys.firstOrNull { it.id == id }?.let { mSurveysDao.insertOrUpdate(it) }
        mSurveys.onNext(surveys)
    }

    fun deleteNotification(id: String): Single<Boolean> =
        mApi.deleteNotification(id).doOnSuccess {
            mNotifications.onNext(mNotifications.value.orEmpty().filter { it.id != id })
        }

    /**
     * Deletes all notifications of the current meeting on the server, then empties the lists.
     */
    fun clear(): Single<Boolean> =
        mApi.clearNotifications(meetingId()).doOnSuccess { mNotifications.onNext(emptyList()) }
}
