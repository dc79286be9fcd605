// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). The only version on
// Maven Central (18.4.3) needs firebase-common 20.3+ and its component registrars, while the app has
// firebase-common 19.3.0 (for firebase-analytics 17.4.0), so getInstance() could not start here.
// Only the members the app calls: the breadcrumb log goes to android.util.Log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
