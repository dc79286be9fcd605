/*
 * Maps each distinct query parameter name to its first value, or to an empty string when
 * getQueryParameter returns null.
 */
package com.melvetix.ext

import android.net.Uri

fun Uri.queries(): HashMap<String, String> {
    val map = HashMap<String, String>()
    with(this) {
        queryParameterNames.forEach {
            map[it] = getQueryParameter(it) ?: ""
        }
    }
    return map
}
