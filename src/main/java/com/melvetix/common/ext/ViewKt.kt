package com.melvetix.common.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * Click listener that hands the clicked view to block with its own type.
 */
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Gone when isGone is true, visible otherwise.
 */
fun View.gone(isGone: Boolean) {
    if (isGone) gone() else visible()
}

@JvmName("goneView")
fun gone(view: View, isGone: Boolean) = view.gone(isGone)

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Visible when isVisible is true, gone otherwise.
 */
fun View.visible(isVisible: Boolean) {
    if (isVisible) visible() else gone()
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun View.string(@StringRes res: Int, vararg args: Any): String = context.string(res, *args)

fun View.color(@ColorRes res: Int): Int = context.color(res)
