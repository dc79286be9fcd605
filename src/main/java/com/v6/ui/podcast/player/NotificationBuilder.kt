/*
 * Builds the media-style notification for the podcast player from the current state of a media
 * session. buildNotification creates the now-playing channel on first use, reads metadata and
 * playback state through a MediaControllerCompat, and adds rewind, play or pause, and fast-forward
 * actions. Tapping the notification opens NewsDetailActivity for the current item. Dismissing it
 * reaches NotificationDeleteReceiver, which sends a stop media-button intent and then closes the
 * floating window. The action objects and stop intent are built once per builder instance and
 * reused for every notification.
 */
package com.v6.ui.podcast.player

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver

import com.v6.ui.news.detail.NewsDetailActivity
import com.ixrodex.media.closeFloatWindow
import com.cyrozo.ixrodex.R

/**
 * @des  通知栏配置
 */
class NotificationBuilder(private val context: Context) {

    /**
     * Used only on API 26 and above, for looking up and creating the notification channel.
     */
    private val platformNotificationManager = context.getSystemService(
        Context.NOTIFICATION_SERVICE) as NotificationManager

    private val skipToPreviousAction = NotificationCompat.Action(
        R.drawable.pod_icon_rewind,
        context.getString(R.string.notification_skip_rewind),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
            PlaybackStateCompat.ACTION_REWIND))

    private val skipToNextAction = NotificationCompat.Action(
        R.drawable.pod_icon_fastforward,
        context.getString(R.string.notification_skip_fast),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
            PlaybackStateCompat.ACTION_FAST_FORWARD))

    private val playAction = NotificationCompat.Action(
        R.drawable.exo_controls_play,
        context.getString(R.string.notification_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
            PlaybackStateCompat.ACTION_PLAY))

    private val pauseAction = NotificationCompat.Action(
        R.drawable.exo_controls_pause,
        context.getString(R.string.notification_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
            PlaybackStateCompat.ACTION_PAUSE))

    /**
     * Backs the MediaStyle cancel button, so the cancel button and a swipe-dismiss both end in
     * ACTION_STOP.
     */
    private val stopPendingIntent =
        MediaButtonReceiver.buildMediaButtonPendingIntent(context,
            PlaybackStateCompat.ACTION_STOP)

    /**
     * Channel creation comes first because on API 26 and above a notification posted to a missing
     * channel is not shown.
     */
    fun buildNotification(sessionToken: MediaSessionCompat.Token): Notification {
        if (shouldCreateNowPlayingChannel()) {
            createNowPlayingChannel()
        }


        val controller = MediaControllerCompat(context, sessionToken)
        val description = controller.metadata.description
        val playbackState = controller.playbackState
        // Falls back to null when metadata is absent, and the detail intent then carries an empty
        // string.
        val newId = controller.metadata?.getString("METADATA_NEW_ID_KEY")

        val builder = NotificationCompat.Builder(
            context,
            "com.example.android.uamp.media.NOW_PLAYING"
        )

        // Add order sets the action indices: rewind 0, play or pause 1, fast forward 2. Without
        // play or pause, fast forward is 1, so the compact view shows the indices of the actions added.
        builder.addAction(skipToPreviousAction)

        // A buffering or playing state shows pause. Otherwise play is shown when ACTION_PLAY is
        // allowed, or when ACTION_PLAY_PAUSE is allowed and the state is paused. For example, a
        // stopped state that allows only ACTION_PLAY_PAUSE gets no middle action.
        when {
            playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                    || playbackState.state == PlaybackStateCompat.STATE_PLAYING -> builder.addAction(
                pauseAction)
            playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L
                    || playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && playbackState.state == PlaybackStateCompat.STATE_PAUSED -> builder.addAction(
                playAction)
        }
        builder.addAction(skipToNextAction)

        val mediaStyle = MediaStyle()
            .setCancelButtonIntent(stopPendingIntent)
            .setMediaSession(sessionToken)
            .setShowActionsInCompactView(*IntArray(builder.mActions.size) { it })
            .setShowCancelButton(true)

        //跳转详情
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val componentName = ComponentName(context, NewsDetailActivity::class.java)
        intent.component = componentName
        intent.putExtra("newId", newId ?: "")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each rebuild
        // replaces the newId extra instead of keeping a stale one.
        val contentIntent = PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE);

        //点击删除通知
        val intent5 = Intent(context, NotificationDeleteReceiver::class.java);
        intent5.action = "notification_cancelled"
        // FLAG_ONE_SHOT lets this delete intent fire only once.
        val pi2 = PendingIntent.getBroadcast(context, 0, intent5,
            PendingIntent.FLAG_ONE_SHOT);
        return builder
            .setContentIntent(contentIntent)
            .setContentText(description.subtitle)
            .setContentTitle(description.title)
            .setDeleteIntent(pi2)
            .setLargeIcon(description.iconBitmap)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.ic_notification)
            .setStyle(mediaStyle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    /**
     * Notification channels exist only from API 26 (O), and the existence check means the channel
     * is created just once.
     */
    private fun shouldCreateNowPlayingChannel() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists()

    private fun nowPlayingChannelExists() =
        platformNotificationManager.getNotificationChannel("com.example.android.uamp.media.NOW_PLAYING") != null

    private fun createNowPlayingChannel() {
        val notificationChannel =
            NotificationChannel("com.example.android.uamp.media.NOW_PLAYING",
                context.getString(R.string.notification_channel),
                NotificationManager.IMPORTANCE_LOW)

        notificationChannel.description =
            context.getString(R.string.notification_channel_description)

        platformNotificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Receives the notification's delete intent when the user swipes the notification away.
     */
    class NotificationDeleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Sends the same ACTION_STOP media-button intent that the cancel button uses, so
            // dismissal stops playback.
            MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                PlaybackStateCompat.ACTION_STOP)?.send()
            // Errors from closeFloatWindow are printed rather than rethrown, so a failure there
            // cannot crash the receiver after stop has been sent.
            try {
                context?.closeFloatWindow()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
