// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2;

import java.util.Collections;
import java.util.List;

/** The windows of the prepared media; each window carries the tag of its media source. */
public class Timeline {
    public static final Timeline EMPTY = new Timeline(Collections.emptyList());

    /** One playable item. */
    public static final class Window {
        public Object tag;
        public long durationMs = C.TIME_UNSET;
    }

    private final List<Object> tags;

    public Timeline(List<Object> tags) {
        this.tags = tags;
    }

    public int getWindowCount() {
        return tags.size();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public Window getWindow(int windowIndex, Window window, boolean setTag) {
        window.tag = setTag ? tags.get(windowIndex) : null;
        window.durationMs = C.TIME_UNSET;
        return window;
    }

    public Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, false);
    }
}
