// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2;

/** Builds renderers; the stand-in renders nothing. */
public interface RenderersFactory {
}
