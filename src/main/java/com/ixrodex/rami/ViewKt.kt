package com.ixrodex.rami

import android.view.View

/**
 * Click listener that hands the clicked view to block with its own type.
 */
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}
