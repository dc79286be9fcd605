/*
 * Delegates the whole ExoPlayer interface to the wrapped SimpleExoPlayer but overrides
 * setPlayWhenReady, getPlayWhenReady and both stop methods to tie playback to one AUDIOFOCUS_GAIN
 * request. The focus listener and these overrides share shouldPlayWhenReady, which remembers a
 * wish to play that a transient focus loss interrupted.
 */
package com.ixrodex.media.player

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Wraps the player so that it plays only while holding audio focus: play requests focus, pause and
 * stop abandon it, a transient loss pauses until focus returns and a full loss pauses.
 */
class AudioFocusExoPlayerDecorator(
    private val audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    val player: SimpleExoPlayer
) : ExoPlayer by player {

    /**
     * True only from a transient loss that paused active playback until the next gain, play
     * request, pause or stop.
     */
    private var shouldPlayWhenReady = false

    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (shouldPlayWhenReady) {
                    player.playWhenReady = true
                }
                // Cleared on every gain, so a gain after a deliberate pause does not start
                // playback.
                shouldPlayWhenReady = false
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // There is no ducking; a can-duck loss pauses like any other transient loss.
                if (player.playWhenReady) {
                    shouldPlayWhenReady = true
                    player.playWhenReady = false
                }
            }
            // Goes through the override, so the flag is cleared and focus is abandoned, and
            // playback does not resume on its own.
            AudioManager.AUDIOFOCUS_LOSS -> setPlayWhenReady(false)
        }
    }

    private val audioFocusRequest =
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes)
            .setOnAudioFocusChangeListener(audioFocusListener)
            .build()

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            // If focus is denied the call does nothing and the player stays as it was.
            if (AudioManagerCompat.requestAudioFocus(audioManager, audioFocusRequest) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            ) {
                shouldPlayWhenReady = false
                player.playWhenReady = true
            }
        } else {
            shouldPlayWhenReady = false
            player.playWhenReady = false
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
        }
    }

    /**
     * Reports true while paused by a transient loss, so callers see the wish to play rather than
     * the paused player.
     */
    override fun getPlayWhenReady(): Boolean = player.playWhenReady || shouldPlayWhenReady

    override fun stop() {
        stop(false)
    }

    /**
     * Clears the remembered wish to play before stopping, so a later focus gain cannot restart the
     * stopped player.
     */
    override fun stop(reset: Boolean) {
        shouldPlayWhenReady = false
        player.stop(reset)
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, audioFocusRequest)
    }
}
