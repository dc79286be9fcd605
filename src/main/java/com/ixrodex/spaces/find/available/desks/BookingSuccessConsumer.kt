package com.ixrodex.spaces.find.available.desks

import android.app.Dialog
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableItemEntity
import io.reactivex.functions.Consumer

/**
 * After a desk is reserved: plays the success animation in the booking popup, then leaves for the
 * Spaces hub (PopToSpacesAction).
 */
internal class BookingSuccessConsumer(
    val fragment: DeskFragment,
    val dialog: Dialog
) : Consumer<SeatsAvailableItemEntity> {

    override fun accept(item: SeatsAvailableItemEntity) {
        val view = dialog.window?.decorView
        if (view == null || !dialog.isShowing) {
            PopToSpacesAction(this).invoke()
        } else {
            fragment.bookedAnim(view, item, PopToSpacesAction(this))
        }
    }
}
