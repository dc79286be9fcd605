package com.ixrodex.notifications.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixrodex.notifications.push.NotificationHelper.pending2Broadcast
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.notifications.source.remote.PushApi

/**
 * Receives the pushes: a message (pid, mid, link, title, message) pops up as a notification whose
 * tap opens its page through RouterActivity; a new registration token goes to the server.
 */
class PushMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val entity = PushEntity().apply {
            pid = data["pid"] ?: ""
            mid = data["mid"] ?: ""
            link = data["link"] ?: ""
        }
        val channel = NotificationConst.mNotificationsChannel
        val nid = NotificationConst.nextNotificationId()
        val builder = NotificationHelper.notification(this, channel)
            .setContentTitle(data["title"])
            .setContentText(data["message"])
            .setAutoCancel(true)
            .pending2Broadcast(this, nid, entity, channel)
        NotificationHelper.popup(builder.build(), nid)
    }

    override fun onNewToken(token: String) {
        PushApi().updatePushToken(token).subscribe({}, { it.printStackTrace() })
    }
}
