/*
 * Forwards media controller events to the panel's view binder. Each playback state change is
 * logged by name and then handed to the binder, and each non-null metadata change updates the
 * shown description and duration.
 */
package com.ixrodex.podcast.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

class MediaCallback(private val binder: PodControlPanel.ViewBinder) :
    MediaControllerCompat.Callback() {

    override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
        // State codes outside the listed constants are logged as UNKNOWN_STATE, but the binder
        // still receives the state.
        Log.d(binder.panel.TAG,
            "onPlay backstate changed" +
                when (state.state) {
                    PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                    PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                    PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                    PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                    PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                    PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                    PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                    PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                    else -> "UNKNOWN_STATE"
                }
        )
        binder.updatePlaybackState(state)
    }

    override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
        // A null metadata update is ignored, so the previous description and duration stay on
        // screen.
        metadata?.let {
            binder.updateMediaDescription(it.description)
            binder.updateDuration(it)
        }
    }
}
