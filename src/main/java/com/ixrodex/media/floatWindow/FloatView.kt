/*
 * A view that inflates media_float_view, pins itself to the bottom of its parent at full width and
 * drives a media session through a MediaControllerCompat. The controller exists only while the
 * view is attached: on attach it is built from the token cached under key in shareParamsCache and
 * fills the title and play/pause icon at once, then follows session callbacks; on detach it is
 * dropped. Closing stops playback, marks the key as closed in the cache and removes the view.
 */
package com.ixrodex.media.floatWindow

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixrodex.R
import com.melvetix.common.base.BasicActivity

/**
 * The mini player laid over the bottom of an activity: the playing title, play/pause and close.
 * It controls the session whose token is in its cached params.
 */
class FloatView(val key: String, val activity: BasicActivity) : FrameLayout(activity) {

    /**
     * Null until set; every listener call is skipped then.
     */
    private var floatViewListener: FloatViewListener? = null
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow, and only if the cache
     * held a token; taps do nothing while it is null.
     */
    private var controller: MediaControllerCompat? = null
    private val contentWrap: RelativeLayout
    private val titleView: TextView
    private val playPauseView: ImageView

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            updatePlaybackState(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            updateMetadata(metadata)
        }
    }

    init {
        LayoutInflater.from(activity).inflate(R.layout.media_float_view, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        contentWrap = findViewById(R.id.content_wrap)
        titleView = findViewById(R.id.float_view_title)
        playPauseView = findViewById(R.id.float_view_play_pause)
        contentWrap.setOnClickListener {
            floatViewListener?.onClick()
            // Opens the session's own activity, if it set one, after telling the listener.
            controller?.sessionActivity?.send()
        }
        playPauseView.setOnClickListener {
            controller?.let {
                // Only STATE_PLAYING leads to pause; any other state, buffering included, leads to
                // play.
                if (it.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                    it.transportControls.pause()
                } else {
                    it.transportControls.play()
                }
            }
        }
        findViewById<View>(R.id.float_view_close).setOnClickListener {
            controller?.transportControls?.stop()
            // Done before dismissFloatWindow, so a listener's onClose already finds this key
            // closed.
            shareParamsCache[key] = null
            dismissFloatWindow()
        }
    }

    fun setFloatViewListener(listener: FloatViewListener?) {
        floatViewListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a cached token no controller is made and the view stays inert.
        shareParamsCache[key]?.token?.let { token ->
            controller = MediaControllerCompat(activity, token).also {
                it.registerCallback(controllerCallback)
                // Reads the current metadata and state right away, since the callbacks only report
                // later changes.
                updateMetadata(it.metadata)
                updatePlaybackState(it.playbackState)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The callback is unregistered on detach; the next attach builds a new controller and
        // registers again.
        controller?.unregisterCallback(controllerCallback)
        controller = null
        super.onDetachedFromWindow()
    }

    /**
     * Hides the body, keeping the view (and its place) in the layout.
     */
    fun hideContentBody() {
        contentWrap.visibility = View.INVISIBLE
    }

    /**
     * Removes this window from its activity and tells the listener.
     */
    fun dismissFloatWindow() {
        (parent as? android.view.ViewGroup)?.removeView(this)
        // Called even when the view had no parent, so onClose can fire for a window already
        // removed.
        floatViewListener?.onClose()
    }

    private fun updateMetadata(metadata: MediaMetadataCompat?) {
        titleView.text = metadata?.description?.title ?: ""
    }

    private fun updatePlaybackState(state: PlaybackStateCompat?) {
        // Buffering counts as playing for the icon, so pause shows while loading; a null state
        // shows play.
        val playing = state?.state == PlaybackStateCompat.STATE_PLAYING ||
                state?.state == PlaybackStateCompat.STATE_BUFFERING
        playPauseView.setImageResource(if (playing) R.drawable.media_float_pause else R.drawable.media_float_play)
        playPauseView.contentDescription = if (playing) "Pause" else "Play"
    }

    /**
     * Shared by all FloatView instances for the life of the process; onAttachedToWindow reads its
     * entry by key.
     */
    companion object {
        /**
         * Params per window key; a null value means the window was closed.
         */
        val shareParamsCache: MutableMap<String, FloatViewParams?> = mutableMapOf()
    }
}
