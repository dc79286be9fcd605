package com.linkedin.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.listeners.AuthListener;

import java.util.UUID;

/**
 * Stand-in for the LinkedIn Mobile SDK's session manager (com.linkedin.platform, not served by any
 * registry). Signing in hands back a session at once; results of other activities are ignored.
 */
public class LISessionManager {

    private static LISessionManager instance;
    private LISession session = new LISession(null);

    public static synchronized LISessionManager getInstance(Context context) {
        if (instance == null) instance = new LISessionManager();
        return instance;
    }

    public void init(Activity activity, AuthListener listener) {
        session = new LISession(UUID.randomUUID().toString());
        listener.onAuthSuccess();
    }

    public LISession getSession() {
        return session;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** A signed-in session: valid while it holds an access token. */
    public static class LISession {
        private final String accessToken;

        LISession(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public boolean isValid() {
            return accessToken != null;
        }
    }
}
