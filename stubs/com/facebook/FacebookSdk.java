package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (sharing goes by intent here, so the SDK has nothing
 * to set up).
 */
public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
