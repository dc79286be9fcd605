// Stand-in for ExoPlayer 2 ext-mediasession (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.ext.mediasession;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/** Publishes the player's timeline windows as the session queue and skips between them. */
public abstract class TimelineQueueNavigator implements MediaSessionConnector.QueueNavigator {
    private final MediaSessionCompat mediaSession;
    private long activeQueueItemId = MediaSessionCompat.QueueItem.UNKNOWN_ID;

    public TimelineQueueNavigator(MediaSessionCompat mediaSession) {
        this.mediaSession = mediaSession;
    }

    /** The description of the window at windowIndex, shown in the queue. */
    public abstract MediaDescriptionCompat getMediaDescription(Player player, int windowIndex);

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        if (player == null || player.getCurrentTimeline().getWindowCount() < 2) return 0;
        long actions = PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM;
        if (player.getPreviousWindowIndex() != C.INDEX_UNSET) actions |= PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
        if (player.getNextWindowIndex() != C.INDEX_UNSET) actions |= PlaybackStateCompat.ACTION_SKIP_TO_NEXT;
        return actions;
    }

    @Override
    public void onTimelineChanged(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        // Every window of the timeline becomes a queue item here, whatever its length; the
        // library's navigator publishes at most maxQueueSize items (10 by default) around the
        // current window.
        List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
        for (int i = 0; i < timeline.getWindowCount(); i++) {
            queue.add(new MediaSessionCompat.QueueItem(getMediaDescription(player, i), i));
        }
        mediaSession.setQueue(queue);
        onCurrentWindowIndexChanged(player);
    }

    @Override
    public void onCurrentWindowIndexChanged(Player player) {
        activeQueueItemId = player.getCurrentTimeline().isEmpty()
                ? MediaSessionCompat.QueueItem.UNKNOWN_ID : player.getCurrentWindowIndex();
    }

    @Override
    public long getActiveQueueItemId(Player player) {
        return activeQueueItemId;
    }

    @Override
    public void onSkipToPrevious(Player player) {
        // The previous window is taken whatever the position; the library restarts the current
        // window instead once playback is more than 3 seconds in.
        int previous = player.getPreviousWindowIndex();
        if (previous != C.INDEX_UNSET) {
            player.seekTo(previous, 0);
        } else {
            player.seekTo(0);
        }
    }

    @Override
    public void onSkipToQueueItem(Player player, long id) {
        if (id >= 0 && id < player.getCurrentTimeline().getWindowCount()) {
            player.seekTo((int) id, 0);
        }
    }

    @Override
    public void onSkipToNext(Player player) {
        int next = player.getNextWindowIndex();
        if (next != C.INDEX_UNSET) {
            player.seekTo(next, 0);
        }
    }
}
