/*
 * Binding only works in-process: the IBinder is cast to MusicService.LocalBinder, so a binder of
 * another type throws ClassCastException. Disconnection leaves the activity's session untouched.
 */
package com.v6.ui.podcast.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.ixrodex.media.MusicService

/**
 * Hands the music service's session to the podcast activity once bound.
 */
class PodcastConnection(private val activity: PodcastActivity) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The local binder gives direct access to the running service object, and through it to
        // its media session.
        val binder = service as MusicService.LocalBinder
        activity.connectToSession(binder.getService().mediaSession.sessionToken)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
