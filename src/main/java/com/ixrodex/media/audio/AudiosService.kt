/*
 * Keeps the service in the foreground with a silent, ongoing notification on the music channel,
 * using small and large custom layouts. onCreate hands the notification to
 * NotificationHelper.popup and then calls startForeground, both with id 1000. Binding returns a
 * new ServiceBinder, which adds nothing to Binder.
 */
package com.ixrodex.media.audio

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.ixrodex.notifications.push.NotificationConst
import com.ixrodex.notifications.push.NotificationHelper

class AudiosService : Service() {

    inner class ServiceBinder : Binder()

    /**
     * Built lazily on first use and then reused. The same small RemoteViews serves as both the
     * heads-up and the collapsed content.
     */
    private val mNotification: Notification by lazy {
        val context = BusinessApp.instance()
        val packageName = context.packageName
        val smallView = RemoteViews(packageName, R.layout.media_audio_player_notification_small)
        val bigView = RemoteViews(packageName, R.layout.media_audio_player_notification_large)
         NotificationHelper.notification(this, NotificationConst.mMusicChannel)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomHeadsUpContentView(smallView)
            .setCustomContentView(smallView)
            .setCustomBigContentView(bigView)
            .setNotificationSilent()
            .setOngoing(true).build()
    }

    /**
     * popup and startForeground get the same notification and id 1000, so they refer to one
     * notification.
     */
    private fun startForeground() {
        NotificationHelper.popup(mNotification, 1000)
        startForeground(1000, mNotification)
    }

    private fun stopForeground() {
        // Passing true also removes the notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return ServiceBinder()
    }


    override fun onCreate() {
        //申请前台服务
        startForeground()
    }

    companion object {
        private const val AUDIO_HANDLER_MSG_START = 0x00
        private const val AUDIO_HANDLER_MSG_PAUSE = 0x01
        private const val AUDIO_HANDLER_MSG_STOP = 0x02
    }

}
