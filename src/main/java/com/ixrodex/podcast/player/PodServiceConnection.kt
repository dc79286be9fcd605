/*
 * Service connection that runs once the music service binds. It copies the service's player and
 * the transport controls built from its session token into the owner's panel. It then creates a
 * new view binder and passes it to the panel's connect callback.
 */
package com.ixrodex.podcast.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.ixrodex.media.MusicService
import com.ixrodex.media.player.AudioFocusExoPlayerDecorator

/**
 * Connection to the music service.
 */
class PodServiceConnection(private val owner: ServiceConnectionOwner) : ServiceConnection {
    /**
     * Takes the player and transport controls from the connected service.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The cast throws if the binder is null or is not this local binder type.
        val mediaBinder = service as MusicService.LocalBinder
        val sessionToken = mediaBinder.getService().mediaSession.sessionToken
        owner.panel.exoPlayer = (mediaBinder.getService().exoPlayer as AudioFocusExoPlayerDecorator).player
        owner.panel.transportControls = owner.panel.saveAndGetTransportControls(sessionToken)
        owner.panel.currentViewBinder = owner.panel.ViewBinder()
        owner.panel.onConnected(owner.panel.currentViewBinder!!)
    }

    /**
     * Disconnection leaves the stored player, controls and binder in place.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        // do nothing
    }
}
