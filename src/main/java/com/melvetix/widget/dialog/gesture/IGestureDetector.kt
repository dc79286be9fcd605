package com.melvetix.widget.dialog.gesture

import android.view.MotionEvent

/**
 * Touch handling plugged into a dialog. Each method gets the dialog's default handling, which it may
 * call or skip, and returns whether the event was consumed.
 */
interface IGestureDetector {
    fun onTouchEvent(event: MotionEvent, default: () -> Boolean): Boolean

    fun dispatchTouchEvent(event: MotionEvent, default: () -> Boolean): Boolean
}
