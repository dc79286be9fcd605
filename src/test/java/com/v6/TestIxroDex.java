package com.v6;

import android.provider.Settings;

import com.ixrodex.TestServer;

/**
 * The application as Robolectric hosts it (Robolectric picks Test + the manifest's class name): a device
 * gives every app a native library folder, which Fresco's loader reads, a device id (ANDROID_ID) and
 * a default handler for uncaught exceptions, which the crash reporter hands on to; the plain JVM gives
 * none of them.
 */
public class TestIxroDex extends IxroDex {
    @Override
    public void onCreate() {
        // the tests' server: the backend stand-in, which AppConfig reads once at the start
        TestServer.start();
        getApplicationInfo().nativeLibraryDir = getCacheDir().getPath();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0a1b2c3d4e5f6789");
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
        super.onCreate();
    }
}
