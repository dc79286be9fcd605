package com.linkedin.platform.errors;

/** Stand-in for the LinkedIn SDK's error. */
public class LIApiError extends Exception {
    public LIApiError(String message) {
        super(message);
    }
}
