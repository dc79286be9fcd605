package com.v6.data.source

import android.util.Log

/**
 * Developer log: a tag and the messages, joined on one line.
 */
object DevApi {

    @JvmStatic
    fun log(tag: String, vararg messages: String?) {
        Log.d(tag, messages.joinToString(" | "))
    }

    @JvmStatic
    fun stackTraceString(throwable: Throwable?): String = Log.getStackTraceString(throwable)
}
