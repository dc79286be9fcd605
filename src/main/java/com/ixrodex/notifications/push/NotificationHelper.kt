/*
 * Posts and cancels notifications through the system NotificationManager and builds preset
 * NotificationCompat builders. Callers take a builder from notification or progressing, may attach
 * a tap target with pending2Broadcast, and pass the built Notification to popup or toast. Ids come
 * from NotificationConst.nextNotificationId unless given, and the same id must reach cancel to
 * remove the notification.
 */
package com.ixrodex.notifications.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.redirect.RouterActivity
import com.melvetix.common.ext.color

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 消息通知
 */
object NotificationHelper {

    /**
     * Notification 管理器
     */
    private val mNotificationManager = BusinessApp.instance()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    /**
     * 弹出消息框
     */
    fun popup(notification: Notification, notificationId: Int = NotificationConst.nextNotificationId()) : Int  {
        // Posting with an existing id replaces that notification in place, so repeated progress
        // updates can reuse one id.
        mNotificationManager?.notify(notificationId, notification)
        return notificationId
    }

    /**
     * 弹出 Toast
     */
    fun toast(notification: Notification, notificationId: Int = NotificationConst.nextNotificationId()) {
        // The timer waits 3.5 s on an io thread and then cancels on the main thread. Timer errors
        // are only printed.
        popup(notification, notificationId)
        // 定时器，3.5 秒后移除通知
        Single.timer(3500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ cancel(notificationId) }, { it.printStackTrace() })
    }

    /**
     * 删除消息
     */
    fun cancel(id: Int) {
        mNotificationManager?.cancel(id)
    }

    /**
     * 通知提示
     */
    fun notification(context: Context, channelId: String) : NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.notifications_push_small_icon)
                .setColor(context.color(R.color.notifications_status_small_icon))
                .setOngoing(false)
    }

    /**
     *  进度提示
     */
    fun progressing(context: Context, channelId: String, progress: Int = 0) : NotificationCompat.Builder {
        // Progress is measured out of 100, so 40 shows a 40% bar, while 0 shows an indeterminate
        // bar. Ongoing stops the user from swiping the notification away.
        return NotificationCompat.Builder(context, channelId)
                .setWhen(System.currentTimeMillis())
                .setProgress(100, progress, progress == 0)
                .setSmallIcon(R.drawable.notifications_push_small_icon)
                .setColor(context.color(R.color.notifications_status_small_icon))
                .setOngoing(true)
    }

    /**
     * 转发广播
     */
    fun NotificationCompat.Builder.pending2Broadcast(context: Context, nid: Int, entity: PushEntity, channelId: String): NotificationCompat.Builder {
        Intent(context, RouterActivity::class.java)?.apply {
            // Using the id as the action makes each Intent distinct under Intent.filterEquals.
            // With nid also as the request code, each notification keeps its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent.
            action = nid.toString()
            putExtra("PUSH_ENTITY", entity)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.let {
                setContentIntent(PendingIntent.getActivity(it, nid, this, PendingIntent.FLAG_UPDATE_CURRENT))
            }
        }
        return this
    }
}
