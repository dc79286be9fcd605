/*
 * Tints a drawable through a DrawableCompat wrapper, taking the color from either a color resource
 * or a color string.
 */
package com.ixrodex.utils.ext

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.graphics.drawable.DrawableCompat
import com.ixrodex.basic.BusinessApp

fun Drawable.changeColor(@ColorRes newColor: Int) {
    DrawableCompat.setTint(DrawableCompat.wrap(this), BusinessApp.instance().getColor(newColor))
}

fun Drawable.changeColor(newColor: String) {
    // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
    DrawableCompat.setTint(DrawableCompat.wrap(this), Color.parseColor(newColor))
}
