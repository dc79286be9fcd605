package com.v6.ui.notification.notification.source

import com.ixrodex.notifications.source.remote.NotificationsApi
import io.reactivex.Single

/**
 * The v6 name of the notifications API: marks a notification read on the server.
 */
class NotificationApi {
    fun readNotification(id: String): Single<Boolean> = NotificationsApi().readNotification(id)
}
