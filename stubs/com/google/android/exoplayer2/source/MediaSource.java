// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.source;

import java.util.List;

/** Media to play: the stand-in lists the tags of its windows. */
public interface MediaSource {
    void addWindowTags(List<Object> tags);
}
