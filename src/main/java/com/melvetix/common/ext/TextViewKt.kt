@file:JvmName("TextViewKt")
package com.melvetix.common.ext

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * Lets the text shrink to fit its view, from maxSize (default: the current size) down to minSize,
 * both in pixels.
 */
@JvmOverloads
fun TextView.autoTextSize(
    minSize: Int = (8 * resources.displayMetrics.scaledDensity).toInt(),
    maxSize: Int = textSize.toInt()
) {
    if (maxSize <= minSize) return
    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minSize, maxSize, 1, TypedValue.COMPLEX_UNIT_PX)
}
