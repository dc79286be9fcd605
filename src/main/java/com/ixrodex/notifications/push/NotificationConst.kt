/*
 * Creates the app's notification channel groups and channels once, when the object is first
 * touched, and hands out channel ids and notification ids. Initialization runs in declaration
 * order: the manager is looked up, then the default and messages groups are created, then each
 * channel is built and assigned to a group. Moving a group below a channel that uses it would
 * leave that channel's group unset. Below Android O no groups or channels are created, but each
 * channel property still yields its id, so callers can pass it to NotificationCompat on any
 * version. nextNotificationId keeps one counter shared by all callers.
 */
package com.ixrodex.notifications.push

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.app.NotificationCompat

import com.ixrodex.R
import com.ixrodex.basic.BusinessApp
import com.melvetix.common.ext.string

/**
 * 通知管理
 */
object NotificationConst {

    private val mContext by lazy { BusinessApp.instance() }

    /**
     * Notification 管理器
     */
    private val mNotificationManager = BusinessApp.instance()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    /**
     * 为了保证 Notification 唯一，因此采用自动加 1 实现
     */
    private var mNotificationId = 1

    /**
     * 生成消息推送 ID
     */
    fun nextNotificationId(): Int {
        // Increments before returning, so the first id handed out is 2. Example: after 999 the
        // counter reaches 1000, equals NOTIFICATION_AUDIOS and is bumped again, so 1001 is
        // returned and 1000 stays free for the audio notification.
        mNotificationId++

        // 为了防止 mNotificationId == NOTIFICATION_AUDIOS
        // 因此当他 == NOTIFICATION_AUDIOS 因此无意识自动加 1 操作
        if (mNotificationId == NOTIFICATION_AUDIOS) {
            // 开始为打开音频标识
            mNotificationId++
        }

        return mNotificationId
    }

    /**
     * 创建分类
     * @param groupId 分类 ID
     * @param groupName 分类名
     */
    private fun channelGroupCreator(groupId: String, groupName: String) {
        // Channel groups exist only from Android O (API 26). On earlier versions nothing is
        // created, but the calling initializers still return their group id.
        if (SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val notificationChannelGroup = NotificationChannelGroup(groupId, groupName)

        // 创建分类
        mNotificationManager?.createNotificationChannelGroup(notificationChannelGroup)
    }

    /**
     * Uses the package name as the group id. It is evaluated during object initialization, so the
     * group exists before any channel below references it.
     */
    private val mDefaultGroup: String = run {
        val groupId = BusinessApp.instance().packageName
        channelGroupCreator(groupId, mContext.string(R.string.app_name))
        groupId
    }

    /**
     * Only mMessagesChannel is placed in this group.
     */
    private val mMessagesGroup: String = run {
        val groupId = "group_message"
        channelGroupCreator(groupId, mContext.string(R.string.Messages))
        groupId
    }

    /**
     * 推送音频标识
     */
    const val NOTIFICATION_AUDIOS = 1000

    /**
     * 消息通知频道 ID
     */
    val mNotificationsChannel: String = run {

        // 背景音效路径
        val soundUri = Uri.parse("android.resource://${BusinessApp.instance()?.packageName}/${R.raw.regular}")

        // Once a channel with this id exists on a device, Android keeps the user's settings and
        // ignores later changes to importance, sound, lights or vibration made here. Such changes
        // only take effect under a new id.
        val channelId = "channel_notifications"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // High importance lets notifications on this channel play sound and appear as
            // heads-up.
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Notifications), NotificationManager.IMPORTANCE_HIGH)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(true)
            // Android vibration patterns begin with a delay: wait 500 ms, vibrate 300 ms, pause
            // 500 ms, vibrate 300 ms.
            notificationChannel.vibrationPattern = longArrayOf(500, 300, 500, 300)
            // The channel shows a badge on the launcher icon.
            notificationChannel.setShowBadge(true)
            // Full notification content is shown on the lock screen.
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mDefaultGroup

            // 设置背景音乐
            notificationChannel.setSound(soundUri, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }

        // The id is returned whether or not a channel was created, so callers never need a version
        // check.
        channelId
    }

    /**
     * Beacon 通知频道 ID
     */
    val mBeaconChannel: String = run {

        // 背景音效路径
        val soundUri = Uri.parse("android.resource://${BusinessApp.instance()?.packageName}/${R.raw.beacon}")

        // Configured like mNotificationsChannel except for the beacon sound, a green light and no
        // launcher badge.
        val channelId = "channel_beacon"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Beacon), NotificationManager.IMPORTANCE_HIGH)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(500, 300, 500, 300)
            notificationChannel.setShowBadge(false)
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mDefaultGroup

            // 设置背景音乐
            notificationChannel.setSound(soundUri, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }

        // The id is returned on every Android version, whether or not a channel was created.
        channelId
    }

    /**
     * 消息通知频道 ID
     */
    val mMessagesChannel: String = run {

        // 背景音效路径
        val soundUri = Uri.parse("android.resource://${BusinessApp.instance()?.packageName}/${R.raw.regular}")

        // Same settings as mNotificationsChannel, but filed under the messages group with its own
        // display name.
        val channelId = "channel_message"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Message), NotificationManager.IMPORTANCE_HIGH)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.BLUE

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(500, 300, 500, 300)
            notificationChannel.setShowBadge(true)
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mMessagesGroup

            // 设置背景音乐
            notificationChannel.setSound(soundUri, AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build())

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }

        // The id is returned even below Android O, where no channel exists.
        channelId
    }

    /**
     * 文件上传频道 ID
     */
    val mUploadChannel: String = run {
        val channelId = "channel_upload"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance means no sound and no heads-up. Lights, vibration and badges are also
            // off, and no sound URI is set. The compress and music channels below differ from this
            // one only in id and name.
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Upload), NotificationManager.IMPORTANCE_LOW)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(false)

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mDefaultGroup

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        // The id is returned even when no channel was created.
        channelId
    }

    /**
     * 媒体压缩频道 ID
     */
    val mCompressChannel: String = run {
        val channelId = "channel_compress"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // Same low-importance, silent setup as mUploadChannel, under its own id and name.
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Compress), NotificationManager.IMPORTANCE_LOW)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(false)

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mDefaultGroup

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        // The id is returned even when no channel was created.
        channelId
    }

    /**
     * 背景音乐频道 ID
     */
    val mMusicChannel: String = run {
        val channelId = "channel_music"
        if (SDK_INT >= Build.VERSION_CODES.O) {
            // Same low-importance, silent setup as mUploadChannel, under its own id and name.
            val notificationChannel = NotificationChannel(channelId, mContext.string(R.string.Music), NotificationManager.IMPORTANCE_LOW)

            // 设置通知出现时的闪灯（如果Android设备支持的话）
            notificationChannel.setBypassDnd(false)
            notificationChannel.enableLights(false)

            // 设置通知出现时的震动效果
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(false)
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            notificationChannel.group = mDefaultGroup

            // 创建频道
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        // The id is returned even when no channel was created.
        channelId
    }

}
