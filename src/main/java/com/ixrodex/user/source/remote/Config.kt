package com.ixrodex.user.source.remote

import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper

/**
 * Session values the user APIs set: the token of the latest log in.
 */
object Config {
    var API_TOKEN = ""
}

/**
 * The signed-in user as the user APIs store it (kept by GlobalHelper).
 */
var user: UserEntity?
    get() = GlobalHelper.user
    set(value) {
        GlobalHelper.user = value
    }
