/*
 * Shortcut properties read the media ID, an empty string when absent, and the duration from
 * MediaMetadata.
 */
package com.ixrodex.podcast.floatwindow

import android.media.MediaMetadata

val MediaMetadata.id: String
    get() = getString(MediaMetadata.METADATA_KEY_MEDIA_ID) ?: ""

val MediaMetadata.duration: Long
    get() = getLong(MediaMetadata.METADATA_KEY_DURATION)
