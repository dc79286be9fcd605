package com.melvetix.common.ext

import android.app.Dialog

/** Same as the full property: the share of the screen that makes a dialog span it. */
fun Dialog.getFull(): Float = full
