// Stand-in for ExoPlayer 2 (old 2.9 API, not served in a fitting version): only the members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** The default renderers factory; the stand-in renders nothing. */
public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
