package com.linkedin.platform;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the LinkedIn Mobile SDK's DeepLinkHelper (com.linkedin.platform, not served by any
 * registry). No profile deep link is ever opened here, so there is no result to handle.
 */
public class DeepLinkHelper {

    private static DeepLinkHelper instance;

    public static synchronized DeepLinkHelper getInstance() {
        if (instance == null) instance = new DeepLinkHelper();
        return instance;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
