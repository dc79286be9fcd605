package com.melvetix.common.ext

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

fun <T : Dialog> T.transparentBackground(): T = apply {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/**
 * Sets the dialog's width to this share of the screen width.
 */
fun <T : Dialog> T.width(percent: Float): T = apply {
    window?.setLayout((context.resources.displayMetrics.widthPixels * percent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun <T : Dialog> T.setDimAmount(amount: Float): T = apply {
    window?.setDimAmount(amount)
}

/** Sets the dialog's height to this share of the screen height (the width stays as it is). */
fun <T : Dialog> T.height(percent: Float): T = apply {
    window?.let { it.setLayout(it.attributes.width, (context.resources.displayMetrics.heightPixels * percent).toInt()) }
}

/** Where the dialog's window sits on the screen (Gravity flags). */
fun <T : Dialog> T.gravity(gravity: Int): T = apply {
    window?.setGravity(gravity)
}

/** The share of the screen that makes a dialog span it: pass it to width or height. */
val Dialog.full: Float
    get() = 1f
