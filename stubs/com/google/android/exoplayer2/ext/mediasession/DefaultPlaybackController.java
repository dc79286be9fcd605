// Stand-in for ExoPlayer 2 ext-mediasession (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;

/** Play, pause, seek, rewind and fast forward by fixed steps, and stop, on the player. */
public class DefaultPlaybackController implements MediaSessionConnector.PlaybackController {
    private static final long BASE_ACTIONS = PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_PLAY
            | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_STOP;

    protected final long rewindIncrementMs;
    protected final long fastForwardIncrementMs;
    protected final int repeatToggleModes;

    public DefaultPlaybackController(long rewindIncrementMs, long fastForwardIncrementMs, int repeatToggleModes) {
        this.rewindIncrementMs = rewindIncrementMs;
        this.fastForwardIncrementMs = fastForwardIncrementMs;
        this.repeatToggleModes = repeatToggleModes;
    }

    /**
     * Seek-to is offered whenever the timeline has items, unlike ExoPlayer's controller, which
     * offers it only for a seekable window; no repeat or shuffle action is offered here, and
     * repeatToggleModes is only stored.
     */
    @Override
    public long getSupportedPlaybackActions(Player player) {
        if (player == null || player.getCurrentTimeline().isEmpty()) return 0;
        long actions = BASE_ACTIONS;
        if (fastForwardIncrementMs > 0) actions |= PlaybackStateCompat.ACTION_FAST_FORWARD;
        if (rewindIncrementMs > 0) actions |= PlaybackStateCompat.ACTION_REWIND;
        return actions;
    }

    @Override
    public void onPlay(Player player) {
        player.setPlayWhenReady(true);
    }

    @Override
    public void onPause(Player player) {
        player.setPlayWhenReady(false);
    }

    @Override
    public void onSeekTo(Player player, long position) {
        long duration = player.getDuration();
        if (duration != C.TIME_UNSET) position = Math.min(position, duration);
        player.seekTo(player.getCurrentWindowIndex(), Math.max(position, 0));
    }

    @Override
    public void onFastForward(Player player) {
        if (fastForwardIncrementMs <= 0) return;
        onSeekTo(player, player.getCurrentPosition() + fastForwardIncrementMs);
    }

    @Override
    public void onRewind(Player player) {
        if (rewindIncrementMs <= 0) return;
        onSeekTo(player, player.getCurrentPosition() - rewindIncrementMs);
    }

    @Override
    public void onStop(Player player) {
        player.stop(true);
    }
}
