// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2;

/** Constants used by the stand-in player. */
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int INDEX_UNSET = -1;

    private C() {
    }
}
