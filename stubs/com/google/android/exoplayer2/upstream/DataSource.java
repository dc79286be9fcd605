// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.upstream;

/** A source of media data; the stand-in reads nothing. */
public interface DataSource {
    /** Creates data sources. */
    interface Factory {
        DataSource createDataSource();
    }
}
