package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

/** Stand-in for the LinkedIn SDK's API-call callback. */
public interface ApiListener {
    void onApiSuccess(ApiResponse apiResponse);

    void onApiError(LIApiError liApiError);
}
