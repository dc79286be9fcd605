package com.melvetix.common.logger

import android.util.Log

private const val TAG = "melvetix"

/**
 * Writes the message to logcat at debug level.
 */
fun printDebug(message: Any?) {
    Log.d(TAG, message.toString())
}

/**
 * Writes the message to logcat at debug level under the tag's name.
 */
fun printDebug(tag: Any?, message: Any?) {
    Log.d(tag.toString(), message.toString())
}

/**
 * Writes the receiver to logcat at info level.
 */
fun Any?.printInfo() {
    Log.i(TAG, toString())
}
