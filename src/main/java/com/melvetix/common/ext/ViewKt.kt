/*
 * View helpers for visibility, inflation, resource lookup, clicks and text edits. The Boolean
 * forms of visible and gone mirror each other, and both use GONE to hide; only invisible() sets
 * INVISIBLE. The top-level forms carry JVM names because they would otherwise compile to the same
 * static signatures as the extensions.
 */
@file:JvmName("ViewKt")
package com.melvetix.common.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

/**
 * Click listener that hands the clicked view to block with its own type.
 */
fun <T : View> T.onClick(block: (T) -> Unit) {
    // Inside the listener, this is the receiver typed as T, so block gets it without a cast.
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

@JvmName("visibleView")
fun visible(view: View, isVisible: Boolean) = view.visible(isVisible)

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

/**
 * With the default false, the view takes its layout params from this parent but is not added to
 * it.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

@JvmName("inflateIn")
fun inflate(parent: ViewGroup, @LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    parent.inflate(layout, attachToRoot)

fun View.string(@StringRes res: Int, vararg args: Any): String = context.string(res, *args)

fun View.color(@ColorRes res: Int): Int = context.color(res)

/** Runs afterChanged with the new text after each edit. */
fun TextView.addTextChangedListener(afterChanged: (Editable?) -> Unit): TextWatcher =
    object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // The watcher is returned so the caller can later pass it to removeTextChangedListener.
        override fun afterTextChanged(s: Editable?) = afterChanged(s)
    }.also { addTextChangedListener(it) }
