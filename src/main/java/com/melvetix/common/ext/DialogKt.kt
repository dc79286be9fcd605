package com.melvetix.common.ext

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

fun Dialog.transparentBackground() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/**
 * Sets the dialog's width to this share of the screen width.
 */
fun Dialog.width(percent: Float) {
    window?.setLayout((context.resources.displayMetrics.widthPixels * percent).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}

fun Dialog.setDimAmount(amount: Float) {
    window?.setDimAmount(amount)
}
