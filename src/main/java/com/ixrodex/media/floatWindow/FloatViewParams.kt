package com.ixrodex.media.floatWindow

import android.support.v4.media.session.MediaSessionCompat

/**
 * Shared geometry of one float window (pixels) and the session it controls; cached per key in
 * FloatView.shareParamsCache so every activity shows the same window.
 */
class FloatViewParams(
    var marginBottom: Int = 0,
    var screenHeight: Int = 0,
    var statusBarHeight: Int = 0,
    var height: Int = 0,
    var token: MediaSessionCompat.Token? = null
)
