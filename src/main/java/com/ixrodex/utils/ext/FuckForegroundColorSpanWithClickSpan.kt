/*
 * An underline span that also paints the text in textColor, set after the superclass has turned on
 * underlining.
 */
package com.ixrodex.utils.ext

import android.text.TextPaint
import android.text.style.UnderlineSpan

class FuckForegroundColorSpanWithClickSpan(val textColor: Int) : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textColor
    }
}
