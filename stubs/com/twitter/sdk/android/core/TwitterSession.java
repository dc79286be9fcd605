package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's signed-in session. Posting goes by intent to the Twitter app or web
 * page, which signs the user in itself, so the session carries nothing.
 */
public class TwitterSession {
}
