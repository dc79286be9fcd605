package com.cyrozo.ixrodex.http

import android.content.Context

import com.ixrodex.utils.GlobalHelper

/**
 * Account calls of the app.
 */
class Apis {

    object UserApi {

        /** Signs the user out on this device: the saved user is dropped. */
        @JvmStatic
        fun logout(ctx: Context) {
            GlobalHelper.user = null
        }
    }
}
