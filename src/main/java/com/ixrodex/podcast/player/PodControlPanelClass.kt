package com.ixrodex.podcast.player

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.ixrodex.R
import com.ixrodex.media.MusicService
import com.ixrodex.news.source.entities.NewsEntity
import com.ixrodex.podcast.data.PodcastApi
import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.podcast.download.getLocalPath
import com.ixrodex.utils.AppTime
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicActivity

/**
 * Player controls of one podcast episode (layout pod_control_panel inside rootView): play/pause,
 * speed, add to playlist, subscribe to the series and download. It binds MusicService; once
 * connected a ViewBinder wires the views to the session.
 */
class PodControlPanel(
    val ctx: BasicActivity,
    val newsEntity: NewsEntity,
    val rootView: View,
    val onConnected: (ViewBinder) -> Unit = OnConnectedCallback
) : ServiceConnectionOwner {

    val TAG = "PodControlPanel"
    val podApi = PodcastApi()
    var exoPlayer: SimpleExoPlayer? = null
    var transportControls: MediaControllerCompat.TransportControls? = null
    var currentViewBinder: ViewBinder? = null
    private var mediaController: MediaControllerCompat? = null
    private val connection = PodServiceConnection(this)

    override val panel: PodControlPanel
        get() = this

    fun connect() {
        MusicService.openConnection(ctx, connection)
    }

    fun disconnect() {
        currentViewBinder?.release()
        try {
            ctx.unbindService(connection)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes a controller for the session, sets it as the activity's controller and returns its
     * transport controls.
     */
    fun saveAndGetTransportControls(token: MediaSessionCompat.Token): MediaControllerCompat.TransportControls {
        val controller = MediaControllerCompat(ctx, token)
        MediaControllerCompat.setMediaController(ctx, controller)
        mediaController = controller
        return controller.transportControls
    }

    /**
     * Whether the session's current item is this episode.
     */
    private fun isCurrentEpisode(): Boolean =
        mediaController?.metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == episodeUri().toString()

    /**
     * The downloaded file when there is one, otherwise the episode's url.
     */
    private fun episodeUri(): Uri = getLocalPath(newsEntity.source_url) ?: Uri.parse(newsEntity.source_url)

    inner class ViewBinder {
        val panel = this@PodControlPanel
        private val mediaCallback = MediaCallback(this)
        private val playBtn = rootView.findViewById<ImageView>(R.id.pod_panel_play)
        private val speedBtn = rootView.findViewById<TextView>(R.id.pod_panel_speed)
        private val titleView = rootView.findViewById<TextView>(R.id.pod_panel_title)
        private val durationView = rootView.findViewById<TextView>(R.id.pod_panel_duration)
        private val addPlayListBtn = rootView.findViewById<ImageView>(R.id.pod_panel_add_playlist)
        private val subscribeBtn = rootView.findViewById<CButton>(R.id.pod_panel_subscribe)
        private val downloadBtn = rootView.findViewById<DownloaderButton>(R.id.pod_panel_download)

        init {
            titleView.text = newsEntity.title
            durationView.text = AppTime.getMediaTimeformatDuration((newsEntity.duration ?: 0f).toLong())
            playBtn.setOnClickListener { onClickPlay() }
            speedBtn.setOnClickListener { onClickSpeed() }
            addPlayListBtn.setOnClickListener { AddToPlaylistClick(this).invoke(addPlayListBtn) }
            subscribeBtn.setOnClickListener { SubscribeClick(this).invoke(subscribeBtn) }
            downloadBtn.setUrl(newsEntity.source_url)
            downloadBtn.setOnClickListener { DownloadButtonHandler(this, downloadBtn).invoke(downloadBtn) }
            updateAddPlayListBtn()
            updateSubscribeBtn(newsEntity.is_subscribe)
            updateSpeed()
            mediaController?.let { controller ->
                controller.registerCallback(mediaCallback)
                controller.playbackState?.let { updatePlaybackState(it) }
                if (isCurrentEpisode()) controller.metadata?.let { mediaCallback.onMetadataChanged(it) }
            }
        }

        fun release() {
            mediaController?.unregisterCallback(mediaCallback)
        }

        private fun onClickPlay() {
            val controls = transportControls ?: return
            if (!isCurrentEpisode()) {
                val extras = Bundle().apply {
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, newsEntity.title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, newsEntity.series.title)
                    putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, newsEntity.thumbnailImage)
                    putString("METADATA_NEW_ID_KEY", newsEntity.id)
                }
                controls.playFromUri(episodeUri(), extras)
                podApi.playedPodcastEpisode(newsEntity.id).subscribe({}, { it.printStackTrace() })
            } else if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                controls.pause()
            } else {
                controls.play()
            }
        }

        private fun onClickSpeed() {
            val player = exoPlayer ?: return
            val speeds = floatArrayOf(1f, 1.25f, 1.5f, 2f)
            val next = speeds.firstOrNull { it > player.playbackSpeed } ?: speeds[0]
            player.playbackSpeed = next
            updateSpeed()
        }

        private fun updateSpeed() {
            speedBtn.text = "${getNoMoreThan1Digits((exoPlayer?.playbackSpeed ?: 1f).toDouble())}x"
        }

        fun updateAddPlayListBtn() {
            addPlayListBtn.setImageResource(
                if (newsEntity.isPlayList) R.drawable.pod_btn_playlist_added else R.drawable.pod_btn_playlist_add
            )
            addPlayListBtn.contentDescription = if (newsEntity.isPlayList) "Remove from playlist" else "Add to playlist"
        }

        fun updateSubscribeBtn(isSubscribe: Boolean) {
            subscribeBtn.isReversal = isSubscribe
            subscribeBtn.text = if (isSubscribe) "Unsubscribe" else "Subscribe"
        }

        fun updatePlaybackState(state: PlaybackStateCompat) {
            val playing = isCurrentEpisode() && (state.state == PlaybackStateCompat.STATE_PLAYING ||
                    state.state == PlaybackStateCompat.STATE_BUFFERING)
            playBtn.setImageResource(if (playing) R.drawable.media_float_pause else R.drawable.media_float_play)
            playBtn.contentDescription = if (playing) "Pause" else "Play"
        }

        fun updateMediaDescription(description: MediaDescriptionCompat) {
            if (isCurrentEpisode()) {
                titleView.text = description.title ?: newsEntity.title
            }
        }

        fun updateDuration(metadata: MediaMetadataCompat) {
            val durationMs = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            if (isCurrentEpisode() && durationMs > 0) {
                durationView.text = AppTime.getMediaTimeformatDuration(durationMs / 1000)
            }
        }
    }
}
