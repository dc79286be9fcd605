package com.ixrodex.widget.itemtouch

import androidx.recyclerview.widget.ItemTouchHelper

/**
 * An ItemTouchHelper whose swipe opens a row only as far as the row's action width (see Extension),
 * leaving its action buttons visible, instead of swiping the row away.
 */
class ItemTouchHelperExtension(callback: Callback) : ItemTouchHelper(callback) {

    /**
     * Callback for rows that implement Extension: the swipe never completes, it only reveals the actions.
     */
    abstract class Callback : ItemTouchHelper.Callback() {
        override fun getSwipeThreshold(viewHolder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Float = Float.MAX_VALUE

        override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE
    }
}
