/*
 * Sets the dialog window's gravity, and does nothing when there is no window.
 */
package com.melvetix.ext

import android.app.Dialog

fun Dialog.setGravity(gravity: Int) {
    window?.setGravity(gravity)
}
