package com.ixrodex.widget.itemtouch

/**
 * A row with actions behind it: how far (px) a swipe may open the row.
 */
interface Extension {
    fun getActionWidth(): Float
}
