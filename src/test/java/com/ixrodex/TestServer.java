package com.ixrodex;

import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import com.ixrodex.main.source.meetings.entities.Meeting;
import com.ixrodex.main.source.meetings.source.MeetingsApi;
import com.ixrodex.user.source.entities.UserEntity;
import com.ixrodex.user.source.remote.UserApi;
import com.ixrodex.utils.GlobalHelper;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once for the test run and points AppConfig at it. */
public final class TestServer {
    private TestServer() {}

    /** The running stand-in (its state can be read through backend.Records). */
    public static Backend backend;

    public static synchronized void start() {
        if (System.getProperty("ixrodex.server") != null) return;
        try {
            Backend backend = new Backend(0).start();
            System.setProperty("ixrodex.server", "http://127.0.0.1:" + backend.port());
            // metrics and crash reports, which the app posts to absolute addresses, go to the stand-in too
            System.setProperty("ixrodex.metrics", "http://127.0.0.1:" + backend.port() + "/m/metrics");
            System.setProperty("ixrodex.crashLog", "http://127.0.0.1:" + backend.port() + "/m/crashLog");
            System.setProperty("ixrodex.linkedin", "http://127.0.0.1:" + backend.port());
            System.setProperty("ixrodex.linkedinClientId", Backend.LINKEDIN_CLIENT_ID);
            // Meridian's tag tracking service (gRPC, plain text) too
            System.setProperty("ixrodex.tags", "http://127.0.0.1:" + backend.trackingPort());
            TestServer.backend = backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the account of the stand-in's data file in through the app's UserApi, as the log-in page does. */
    public static UserEntity login(String email, String password) {
        start();
        UserEntity[] user = new UserEntity[1];
        new UserApi().login(email, password, true).subscribe(u -> user[0] = u, Throwable::printStackTrace);
        await(() -> user[0] != null);
        return user[0];
    }

    /** Runs the main looper until the condition holds (network answers arrive on the main thread). */
    /** Logs the account in and makes the meeting with this id the current one, as the chooser does; returns it. */
    public static Meeting enter(String email, String password, String meetingId) {
        login(email, password);
        List<Meeting>[] meetings = new List[1];
        new MeetingsApi().meetings(false).subscribe(m -> meetings[0] = m, Throwable::printStackTrace);
        await(() -> meetings[0] != null);
        for (Meeting m : meetings[0]) if (m.getId().equals(meetingId)) GlobalHelper.INSTANCE.setMeeting(m);
        return GlobalHelper.INSTANCE.getMeeting();
    }

    public static void await(BooleanSupplier condition) {
        if (!await(condition, 30_000)) throw new AssertionError("timed out");
    }

    /** Like await(condition), but gives up after the time given; tells whether the condition holds. */
    public static boolean await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
