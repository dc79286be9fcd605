package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

/** Stand-in for the LinkedIn SDK's sign-in callback. */
public interface AuthListener {
    void onAuthSuccess();

    void onAuthError(LIApiError error);
}
