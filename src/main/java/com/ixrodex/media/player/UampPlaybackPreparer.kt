package com.ixrodex.media.player

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Prepares the player for an episode given by its url (as uri or media id). The extras give the
 * title, subtitle and artwork; they travel with the item, so the session metadata carries them
 * (for example the news id under "METADATA_NEW_ID_KEY").
 */
class UampPlaybackPreparer(
    private val exoPlayer: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory
) : MediaSessionConnector.PlaybackPreparer {

    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
                PlaybackStateCompat.ACTION_PLAY_FROM_URI

    /** There is no catalogue to prepare from without an item. */
    override fun onPrepare() = Unit

    override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
        onPrepareFromUri(Uri.parse(mediaId), extras)
    }

    override fun onPrepareFromSearch(query: String?, extras: Bundle?) = Unit

    override fun onPrepareFromUri(uri: Uri, extras: Bundle?) {
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(uri.toString())
            .setMediaUri(uri)
            .setTitle(extras?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
            .setSubtitle(extras?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            .setIconUri(extras?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.let { Uri.parse(it) })
            .setExtras(extras)
            .build()
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory)
            .setTag(description)
            .createMediaSource(uri)
        exoPlayer.prepare(mediaSource)
    }
}
