/*
 * Helpers for View that toggle visibility, draw the view into a bitmap, and register
 * ViewTreeObserver listeners through lambdas. Each lambda runs with the observer as its receiver
 * and takes the listener as its argument, so it can remove itself.
 */
package com.ixrodex.utils.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewTreeObserver
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible

fun View.visible(isVisible: Boolean) {
    if (isVisible) this.visible() else gone()
}

/**
 * 获取此View的bitmap.
 */
fun View.getCacheBitmapFromView(): Bitmap {
    val view = this
    //获取bitmap
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

fun View.addOnWindowAttachListener(
        onAttached: ViewTreeObserver.(ViewTreeObserver.OnWindowAttachListener) -> Unit = {},
        onDetached: ViewTreeObserver.(ViewTreeObserver.OnWindowAttachListener) -> Unit = {}) {
    this.viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
        override fun onWindowAttached() {
            // viewTreeObserver is read again each time the callback runs, not captured when the
            // listener is registered.
            onAttached(viewTreeObserver, this)
        }

        override fun onWindowDetached() {
            onDetached(viewTreeObserver, this)
        }

    })
}

fun View.addOnPreDrawListener(
        onPre: ViewTreeObserver.(ViewTreeObserver.OnPreDrawListener) -> Boolean) {
    viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The lambda's Boolean goes straight back to the framework, where false cancels the
            // current draw pass.
            return onPre(viewTreeObserver, this)
        }

    })
}
