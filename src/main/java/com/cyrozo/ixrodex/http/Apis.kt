package com.cyrozo.ixrodex.http

import android.content.Context

import com.ixrodex.notifications.push.PushMessagingService
import com.ixrodex.utils.GlobalHelper

/**
 * Account calls of the app.
 */
class Apis {

    object UserApi {

        /** Signs the user out on this device: the device's push token is removed and the saved user is dropped. */
        @JvmStatic
        fun logout(ctx: Context) {
            PushMessagingService.removeToken()
            GlobalHelper.user = null
        }
    }
}
