// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
// It decodes and plays no audio; it keeps the player's state (prepared items, position, play/pause,
// speed) and tells its listeners, so the service and the media session work on it.
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A player that keeps its state without rendering. */
public class SimpleExoPlayer implements ExoPlayer {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private Timeline timeline = Timeline.EMPTY;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private long positionSetAt = SystemClock.elapsedRealtime();
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * This stub moves to buffering and then to ready (or to ended when the source has no items)
     * before prepare returns, unlike ExoPlayer, which reaches ready only later, once the media has
     * loaded.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        List<Object> tags = new ArrayList<>();
        mediaSource.addWindowTags(tags);
        timeline = new Timeline(tags);
        if (resetPosition || windowIndex >= tags.size()) {
            windowIndex = 0;
            setPosition(0);
        }
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
        }
        changeState(STATE_BUFFERING);
        changeState(tags.isEmpty() ? STATE_ENDED : STATE_READY);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    /**
     * A window index outside a non-empty timeline is silently ignored in this stub, unlike
     * ExoPlayer, which throws IllegalSeekPositionException.
     */
    @Override
    public void seekTo(int windowIndex, long positionMs) {
        if (!timeline.isEmpty() && (windowIndex < 0 || windowIndex >= timeline.getWindowCount())) return;
        this.windowIndex = windowIndex;
        setPosition(Math.max(0, positionMs));
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        setPosition(getCurrentPosition());
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(this.playbackParameters);
        }
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        setPosition(getCurrentPosition());
        if (reset) {
            timeline = Timeline.EMPTY;
            windowIndex = 0;
            setPosition(0);
            for (EventListener listener : listeners) {
                listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
            }
        }
        changeState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop(false);
        listeners.clear();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return timeline;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public int getNextWindowIndex() {
        return windowIndex + 1 < timeline.getWindowCount() ? windowIndex + 1 : C.INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex() {
        return windowIndex > 0 ? windowIndex - 1 : C.INDEX_UNSET;
    }

    /**
     * Always TIME_UNSET in this stub, unlike ExoPlayer, which gives the current window's duration
     * once it is known.
     */
    @Override
    public long getDuration() {
        return C.TIME_UNSET;
    }

    /** The position advances with the clock, at the playback speed, while ready and playing. */
    @Override
    public long getCurrentPosition() {
        if (playWhenReady && playbackState == STATE_READY) {
            long elapsed = SystemClock.elapsedRealtime() - positionSetAt;
            return positionMs + (long) (elapsed * playbackParameters.speed);
        }
        return positionMs;
    }

    /**
     * Nothing is buffered ahead in this stub, unlike ExoPlayer, which reports how far the media
     * has loaded.
     */
    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    /**
     * Fixed at off in this stub, which has no setter, unlike ExoPlayer, where setRepeatMode
     * changes it.
     */
    @Override
    public int getRepeatMode() {
        return REPEAT_MODE_OFF;
    }

    private void setPosition(long positionMs) {
        this.positionMs = positionMs;
        this.positionSetAt = SystemClock.elapsedRealtime();
    }

    private void changeState(int state) {
        if (playbackState == state) return;
        setPosition(getCurrentPosition());
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
