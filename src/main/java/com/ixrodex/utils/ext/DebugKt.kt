package com.ixrodex.utils.ext

import android.util.Log
import com.ixrodex.BuildConfig

/** A logic error: thrown in debug builds, logged in release builds. */
fun throwWhenDebug(message: String) {
    if (BuildConfig.DEBUG) throw IllegalStateException(message)
    Log.e("throwWhenDebug", message)
}
