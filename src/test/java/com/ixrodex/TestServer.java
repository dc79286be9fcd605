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
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
