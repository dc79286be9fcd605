// Stand-in for ExoPlayer 2 ext-mediasession (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.ext.mediasession;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.util.List;

/**
 * Connects a media session to a player: the session's transport controls drive the player through
 * the playback controller, preparer and queue navigator, and the player's state is published as the
 * session's playback state, queue and metadata.
 */
public final class MediaSessionConnector {

    /** Play, pause, seek, rewind, fast forward and stop. */
    public interface PlaybackController {
        long getSupportedPlaybackActions(Player player);

        void onPlay(Player player);

        void onPause(Player player);

        void onSeekTo(Player player, long position);

        void onFastForward(Player player);

        void onRewind(Player player);

        void onStop(Player player);
    }

    /** Prepares the player for the session's prepare and play-from requests. */
    public interface PlaybackPreparer {
        long getSupportedPrepareActions();

        void onPrepare();

        void onPrepareFromMediaId(String mediaId, Bundle extras);

        void onPrepareFromSearch(String query, Bundle extras);

        void onPrepareFromUri(Uri uri, Bundle extras);
    }

    /** Queue publishing and skipping. */
    public interface QueueNavigator {
        long getSupportedQueueNavigatorActions(Player player);

        void onTimelineChanged(Player player);

        void onCurrentWindowIndexChanged(Player player);

        long getActiveQueueItemId(Player player);

        void onSkipToPrevious(Player player);

        void onSkipToQueueItem(Player player, long id);

        void onSkipToNext(Player player);
    }

    public final MediaSessionCompat mediaSession;
    private final PlaybackController playbackController;
    private final Handler handler;
    private final PlayerListener playerListener = new PlayerListener();
    private Player player;
    private PlaybackPreparer playbackPreparer;
    private QueueNavigator queueNavigator;
    private int currentWindowIndex;

    public MediaSessionConnector(MediaSessionCompat mediaSession, PlaybackController playbackController) {
        this.mediaSession = mediaSession;
        this.playbackController = playbackController;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    public void setPlayer(Player player, PlaybackPreparer playbackPreparer) {
        if (this.player != null) {
            this.player.removeListener(playerListener);
            mediaSession.setCallback(null);
        }
        this.player = player;
        this.playbackPreparer = playbackPreparer;
        if (player != null) {
            mediaSession.setCallback(new SessionCallback(), handler);
            player.addListener(playerListener);
            currentWindowIndex = player.getCurrentWindowIndex();
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    public void setQueueNavigator(QueueNavigator queueNavigator) {
        this.queueNavigator = queueNavigator;
        if (player != null && queueNavigator != null) {
            queueNavigator.onTimelineChanged(player);
        }
        invalidateMediaSessionPlaybackState();
        invalidateMediaSessionMetadata();
    }

    /** Publishes the player's state, position, speed and allowed actions as the session's playback state. */
    public void invalidateMediaSessionPlaybackState() {
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder();
        if (player == null) {
            builder.setActions(0).setState(PlaybackStateCompat.STATE_NONE, 0, 0, 0);
            mediaSession.setPlaybackState(builder.build());
            return;
        }
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
                break;
        }
        long actions = playbackController.getSupportedPlaybackActions(player);
        if (playbackPreparer != null) actions |= playbackPreparer.getSupportedPrepareActions();
        if (queueNavigator != null) {
            actions |= queueNavigator.getSupportedQueueNavigatorActions(player);
            builder.setActiveQueueItemId(queueNavigator.getActiveQueueItemId(player));
        }
        PlaybackParameters parameters = player.getPlaybackParameters();
        float speed = state == PlaybackStateCompat.STATE_PLAYING ? parameters.speed : 0f;
        builder.setActions(actions)
                .setBufferedPosition(player.getBufferedPosition())
                .setState(state, player.getCurrentPosition(), speed, android.os.SystemClock.elapsedRealtime());
        mediaSession.setPlaybackState(builder.build());
    }

    /** Publishes the active queue item's description (and its extras) as the session's metadata. */
    public void invalidateMediaSessionMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        if (player == null || player.getCurrentTimeline().isEmpty() || queueNavigator == null) {
            mediaSession.setMetadata(builder.build());
            return;
        }
        if (player.getDuration() != C.TIME_UNSET) {
            builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.getDuration());
        }
        long activeId = queueNavigator.getActiveQueueItemId(player);
        List<MediaSessionCompat.QueueItem> queue = mediaSession.getController().getQueue();
        if (queue != null) {
            for (MediaSessionCompat.QueueItem item : queue) {
                if (item.getQueueId() != activeId) continue;
                MediaDescriptionCompat description = item.getDescription();
                Bundle extras = description.getExtras();
                if (extras != null) {
                    // Only String, CharSequence, Long and Integer extras are copied into the
                    // metadata, so Bitmap and RatingCompat extras are dropped here; the library
                    // also copies those two with putBitmap and putRating.
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        if (value instanceof String) {
                            builder.putString(key, (String) value);
                        } else if (value instanceof CharSequence) {
                            builder.putText(key, (CharSequence) value);
                        } else if (value instanceof Long) {
                            builder.putLong(key, (Long) value);
                        } else if (value instanceof Integer) {
                            builder.putLong(key, (Integer) value);
                        }
                    }
                }
                if (description.getTitle() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, String.valueOf(description.getTitle()));
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, String.valueOf(description.getTitle()));
                }
                if (description.getSubtitle() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, String.valueOf(description.getSubtitle()));
                }
                if (description.getDescription() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, String.valueOf(description.getDescription()));
                }
                if (description.getIconBitmap() != null) {
                    builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, description.getIconBitmap());
                }
                if (description.getIconUri() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, description.getIconUri().toString());
                }
                if (description.getMediaId() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, description.getMediaId());
                }
                if (description.getMediaUri() != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, description.getMediaUri().toString());
                }
                break;
            }
        }
        mediaSession.setMetadata(builder.build());
    }

    private boolean canDispatch(long action) {
        return player != null && (playbackController.getSupportedPlaybackActions(player) & action) != 0;
    }

    private final class PlayerListener implements Player.EventListener {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            if (queueNavigator != null) queueNavigator.onTimelineChanged(player);
            currentWindowIndex = player.getCurrentWindowIndex();
            invalidateMediaSessionMetadata();
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            if (currentWindowIndex != player.getCurrentWindowIndex()) {
                if (queueNavigator != null) queueNavigator.onCurrentWindowIndexChanged(player);
                currentWindowIndex = player.getCurrentWindowIndex();
                invalidateMediaSessionMetadata();
            }
            invalidateMediaSessionPlaybackState();
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            invalidateMediaSessionPlaybackState();
        }
    }

    private final class SessionCallback extends MediaSessionCompat.Callback {
        /**
         * Play, pause and stop reach the controller with no check that a player is set or that the
         * action is supported, unlike seek, fast forward and rewind here; the library first checks
         * ACTION_PLAY, ACTION_PAUSE or ACTION_STOP against getSupportedPlaybackActions, as
         * canDispatch does.
         */
        @Override
        public void onPlay() {
            if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (playbackPreparer != null) playbackPreparer.onPrepare();
            } else if (player.getPlaybackState() == Player.STATE_ENDED) {
                playbackController.onSeekTo(player, 0);
            }
            playbackController.onPlay(player);
        }

        @Override
        public void onPause() {
            playbackController.onPause(player);
        }

        @Override
        public void onSeekTo(long position) {
            if (canDispatch(PlaybackStateCompat.ACTION_SEEK_TO)) playbackController.onSeekTo(player, position);
        }

        @Override
        public void onFastForward() {
            if (canDispatch(PlaybackStateCompat.ACTION_FAST_FORWARD)) playbackController.onFastForward(player);
        }

        @Override
        public void onRewind() {
            if (canDispatch(PlaybackStateCompat.ACTION_REWIND)) playbackController.onRewind(player);
        }

        @Override
        public void onStop() {
            playbackController.onStop(player);
        }

        /**
         * The three skip calls need only a non-null navigator here; the library also requires the
         * matching skip action among getSupportedQueueNavigatorActions before it dispatches.
         */
        @Override
        public void onSkipToNext() {
            if (queueNavigator != null) queueNavigator.onSkipToNext(player);
        }

        @Override
        public void onSkipToPrevious() {
            if (queueNavigator != null) queueNavigator.onSkipToPrevious(player);
        }

        @Override
        public void onSkipToQueueItem(long id) {
            if (queueNavigator != null) queueNavigator.onSkipToQueueItem(player, id);
        }

        @Override
        public void onPrepare() {
            // Only a non-null preparer is checked in these prepare and play-from handlers; the
            // library also requires the matching prepare action, such as ACTION_PREPARE or
            // ACTION_PLAY_FROM_URI, among getSupportedPrepareActions before it stops the player
            // and prepares.
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepare();
            }
        }

        @Override
        public void onPrepareFromMediaId(String mediaId, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepareFromSearch(query, extras);
            }
        }

        @Override
        public void onPrepareFromUri(Uri uri, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(false);
                playbackPreparer.onPrepareFromUri(uri, extras);
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromMediaId(mediaId, extras);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromSearch(query, extras);
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            if (playbackPreparer != null) {
                player.stop(true);
                player.setPlayWhenReady(true);
                playbackPreparer.onPrepareFromUri(uri, extras);
            }
        }
    }
}
