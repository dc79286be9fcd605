package com.ixrodex;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once for the test run and points AppConfig at it. */
public final class TestServer {
    private TestServer() {}

    public static synchronized void start() {
        if (System.getProperty("ixrodex.server") != null) return;
        try {
            Backend backend = new Backend(0).start();
            System.setProperty("ixrodex.server", "http://127.0.0.1:" + backend.port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on the main thread). */
    public static void await(BooleanSupplier condition) {
        if (!await(condition, 10_000)) throw new AssertionError("timed out");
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
