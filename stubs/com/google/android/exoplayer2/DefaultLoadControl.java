// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2;

/** The default load control; the stand-in loads nothing. */
public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
