/*
 * Handles touch for notification rows: only holders that implement Extension can be swiped, only
 * toward START, and rows can't be dragged. The swipe never removes a row; onChildDraw only slides
 * the content view, clamped to the holder's action width.
 */
package com.ixrodex.notifications.ui.list

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixrodex.R
import com.ixrodex.widget.itemtouch.Extension
import com.ixrodex.widget.itemtouch.ItemTouchHelperExtension

/**
 * Swiping a notification to the left slides its content over to show the delete button.
 */
class NotificationTouchHolder : ItemTouchHelperExtension.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, if (viewHolder is Extension) ItemTouchHelper.START else 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                             dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        // A holder that isn't an Extension gets width 0, so the clamp keeps its content still.
        val actionWidth = (viewHolder as? Extension)?.getActionWidth() ?: 0f
        val content = viewHolder.itemView.findViewById<View>(R.id.notification_item_content) ?: return
        // Released past half the action width, the row stays open on the delete button.
        if (isCurrentlyActive || content.translationX > -actionWidth / 2) {
            // With width 200, a drag of -300 is clamped to -200; once released, a row at -80
            // follows dX back toward 0.
            content.translationX = dX.coerceIn(-actionWidth, 0f)
        } else {
            // A row released at -120, past half of 200, is held fully open at -200.
            content.translationX = -actionWidth
        }
    }
}
