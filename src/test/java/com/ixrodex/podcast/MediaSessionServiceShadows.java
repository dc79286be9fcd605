/*
 * Stands in for the system's media session service inside Robolectric through three static
 * registries that the shadows share: each session's last metadata, each session's queue, and every
 * controller built so far. A session's setMetadata records the value and pushes it to each
 * controller holding the same token, firing their metadata callbacks; a controller built later
 * picks up the stored metadata in its constructor. A controller's queue reads and transport
 * controls find the session by token and call it directly. Because the registries are static,
 * reset must run before each test.
 */
package com.ixrodex.podcast;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.ISessionCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The system's media session service, which Robolectric lacks (the host's part, for @Config(shadows)):
 * on a device a controller reaches its session through that service, so here a controller's transport
 * controls are handed to the session callback of its token, and a session's metadata and queue reach
 * the controllers of its token.
 */
public final class MediaSessionServiceShadows {
    /**
     * Weak keys let a session that nothing holds drop out; the key set is also the list of known
     * sessions that session() searches.
     */
    private static final Map<MediaSession, MediaMetadata> sessions = new WeakHashMap<>();
    private static final Map<MediaSession, List<MediaSession.QueueItem>> queues = new WeakHashMap<>();
    /**
     * Copy-on-write, so the loop in setMetadata walks a snapshot even if a controller is added
     * meanwhile.
     */
    private static final List<MediaController> controllers = new CopyOnWriteArrayList<>();

    private MediaSessionServiceShadows() {}

    /** Forgets the sessions and controllers of earlier tests. */
    public static void reset() {
        sessions.clear();
        queues.clear();
        controllers.clear();
    }

    private static MediaSession session(MediaSession.Token token) {
        // Tokens are compared by reference, so a controller finds its session only when it holds
        // the very token object the session handed out; with no match the result is null.
        for (MediaSession s : sessions.keySet()) if (s.getSessionToken() == token) return s;
        return null;
    }

    @Implements(MediaSession.class)
    public static class Session extends org.robolectric.shadows.ShadowMediaSession {
        @RealObject private MediaSession real;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            sessions.put(real, metadata);
            for (MediaController c : controllers) {
                // Skips controllers bound to other sessions.
                if (c.getSessionToken() != real.getSessionToken()) continue;
                ShadowMediaController shadow = Shadow.extract(c);
                shadow.setMetadata(metadata);
                // The value is stored before the callback fires, so a listener that reads
                // getMetadata inside onMetadataChanged sees the new value.
                shadow.executeOnMetadataChanged(metadata);
            }
        }

        @Implementation
        protected void setQueue(List<MediaSession.QueueItem> queue) {
            // Registers the session without overwriting metadata it already has, so session() can
            // find it for getQueue and the transport controls even before any metadata is set.
            sessions.putIfAbsent(real, null);
            queues.put(real, queue);
        }
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject private MediaController real;

        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            controllers.add(real);
            MediaSession s = session(token);
            // A controller created after the session published metadata starts with that metadata
            // instead of none.
            if (s != null && sessions.get(s) != null) setMetadata(sessions.get(s));
        }

        @Implementation
        protected List<MediaSession.QueueItem> getQueue() {
            MediaSession s = session(real.getSessionToken());
            // Null when the token matches no session or the session never set a queue.
            return s == null ? null : queues.get(s);
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Controls {
        @RealObject private MediaController.TransportControls real;

        private interface Call {
            void on(ISessionCallback callback, String pkg, int pid, int uid) throws RemoteException;
        }

        private void send(Call call) {
            // Reads the enclosing MediaController that the inner TransportControls instance holds.
            MediaController controller = ReflectionHelpers.getField(real, "this$0");
            MediaSession s = session(controller.getSessionToken());
            // With no session for the token, the command is dropped silently.
            if (s == null) return;
            try {
                // Calls the session's callback stub directly, passing this app's package name,
                // process id and user id as the caller.
                call.on(ReflectionHelpers.getField(s, "mCbStub"), RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid());
            } catch (RemoteException e) {
                // RemoteException is checked, so it is rethrown unchecked to fit the void control
                // methods.
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected void play() {
            send(ISessionCallback::onPlay);
        }

        @Implementation
        protected void pause() {
            send(ISessionCallback::onPause);
        }

        @Implementation
        protected void stop() {
            send(ISessionCallback::onStop);
        }

        @Implementation
        protected void playFromUri(Uri uri, Bundle extras) {
            send((c, pkg, pid, uid) -> c.onPlayFromUri(pkg, pid, uid, uri, extras));
        }
    }
}
