package com.ixrodex.media

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixrodex.media.floatWindow.ACTION_CLOSE_FLOAT_WINDOW

private const val UAMP_USER_AGENT = "ixrodex.podcast"

const val ACTION_NEXT_SONG = "ixrodex.podcast.next_song"

/**
 * Sends a local broadcast, so only receivers registered in this process receive it.
 */
fun Context.closeFloatWindow() {
    val intent = Intent(ACTION_CLOSE_FLOAT_WINDOW)
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}
