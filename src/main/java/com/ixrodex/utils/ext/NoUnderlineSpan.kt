package com.ixrodex.utils.ext

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * A span that removes the underline from the text it covers (e.g. links).
 */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
