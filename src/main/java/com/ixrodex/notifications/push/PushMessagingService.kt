package com.ixrodex.notifications.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixrodex.notifications.push.NotificationHelper.pending2Broadcast
import com.ixrodex.notifications.source.entities.PushEntity
import com.ixrodex.notifications.source.remote.PushApi
import io.paperdb.Paper

/**
 * Receives the pushes: a message (pid, mid, link, title, message) pops up as a notification whose
 * tap opens its page through RouterActivity; a new registration token is kept and goes to the server
 * (again at each log in: GlobalHelper.user; removed at log out: Apis.UserApi.logout).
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
        Paper.book().write(KEY_TOKEN, token)
        PushApi().updatePushToken(token).subscribe({}, { it.printStackTrace() })
    }

    companion object {
        private const val KEY_TOKEN = "push_messaging_token"

        /** This device's registration token as onNewToken last got it (null before). */
        val token: String? get() = Paper.book().read<String>(KEY_TOKEN)

        /** Hands the token to the server for the signed-in user. */
        fun updateToken() = token?.let { PushApi().updatePushToken(it).subscribe({}, { e -> e.printStackTrace() }) }

        /** Takes the token off the signed-in user on the server. */
        fun removeToken() = token?.let { PushApi().removePushToken(it).subscribe({}, { e -> e.printStackTrace() }) }
    }
}
