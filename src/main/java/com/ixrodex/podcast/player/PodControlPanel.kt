/*
 * Helpers for reading and setting ExoPlayer playback speed and for formatting a number to one
 * decimal.
 */
package com.ixrodex.podcast.player

import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import java.math.RoundingMode
import java.text.DecimalFormat

var SimpleExoPlayer.playbackSpeed: Float
    get() = playbackParameters?.speed ?: 1F
    set(value) {
        // Keeps the current pitch when changing speed, and uses pitch 1 only when no parameters
        // exist.
        playbackParameters =
            playbackParameters?.let {
                PlaybackParameters(value, it.pitch)
            } ?: PlaybackParameters(value, 1F)
    }

fun getNoMoreThan1Digits(number: Double): String {
    val df = DecimalFormat("0.0")
    // FLOOR truncates instead of rounding, so 1.99 formats as 1.9.
    df.roundingMode = RoundingMode.FLOOR
    return df.format(number)
}
