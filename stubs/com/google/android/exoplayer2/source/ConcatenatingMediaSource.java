// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2.source;

import java.util.List;

/** Several media sources played one after the other. */
public final class ConcatenatingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public ConcatenatingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public void addWindowTags(List<Object> tags) {
        for (MediaSource source : sources) {
            source.addWindowTags(tags);
        }
    }
}
