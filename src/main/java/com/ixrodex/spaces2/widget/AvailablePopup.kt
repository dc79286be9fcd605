/*
 * Shows a popup for one bookable space and starts its booking from there. popup fills the layout
 * from a ResourceFreeBusyDecorator. It uses the busy, error and desk flags, plus the current time
 * against after, to choose which buttons, status text, colours and header icon appear. Each
 * fixed-length button first asks for the health confirmation, then closes the popup and opens a
 * BookFragment. The desk's whole-day button runs getDeskAvailable, then reserveSeat, then
 * bookedAnim, and only after that calls onResult and closes. Both network calls share the one
 * mBookingLoading dialog, so a new spinner always replaces the previous one.
 */
package com.ixrodex.spaces2.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle

import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.api.entity.observeMain
import com.ixrodex.api.entity.showError
import com.ixrodex.api.entity.subscribeIO
import com.ixrodex.api.entity.toApiEntity
import com.ixrodex.spaces2.SpacesBus
import com.ixrodex.spaces2.book.BookFragment
import com.ixrodex.spaces2.entities.ResourceBookDecorator
import com.ixrodex.spaces2.entities.ResourceFreeBusyDecorator
import com.ixrodex.utils.AppTime
import com.ixrodex.utils.ext.updateCase
import com.ixrodex.widget.CButton
import com.melvetix.common.bindImage
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.isSameDay
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.truncate2Day
import com.melvetix.common.ext.truncate2Min
import com.melvetix.common.ext.visible
import com.melvetix.common.ext.width
import com.melvetix.common.safeShow
import com.melvetix.widget.dialog.CXDialog
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object AvailablePopup {

    /**
     * Builds and shows the popup for decorator, with bookings starting at after. onResult runs
     * once a booking made from this popup succeeds: through BookFragment's onBookedResult for the
     * timed buttons, or after the success animation for the whole-day button.
     */
    fun popup(
        activity: BasicActivity,
        decorator: ResourceFreeBusyDecorator,
        after: ZonedDateTime,
        onResult: (ResourceFreeBusyDecorator) -> Unit = {}
    ) {
        // Builder.show() creates and displays the dialog at once; the inflated content is only
        // attached at the end of popup, after every view in it has been bound and wired.
        val dialog = AlertDialog.Builder(activity).show()
            .transparentBackground()
            .width(0.8f)
            .setDimAmount(0.256f)
        val view = activity.inflate(R.layout.spaces_map_book_popup, null, false)

        val title = view.findViewById<TextView>(R.id.spaces_map_popup_title)
        title.text = decorator.name
        view.findViewById<ImageView>(R.id.spaces_map_popup_close).onClick { dialog.dismiss() }

        val image: ImageView = view.findViewById(R.id.spaces_map_popup_image)
        // The image view is hidden when there is no image, and bindImage runs only when there is
        // one.
        image.gone(decorator.image.isNullOrEmpty())
        if (!decorator.image.isNullOrEmpty()) {
            image.bindImage(decorator.image)
        }

        val campus = view.findViewById<TextView>(R.id.spaces_map_popup_campus)
        campus.text = view.context.string(R.string.spaces_Campus, decorator.campusName ?: "")

        val floor = view.findViewById<TextView>(R.id.spaces_map_popup_location)
        floor.text =
            view.context.getString(R.string.spaces_building_floor, decorator.buildingName, decorator.floorName)

        val capacity = view.findViewById<TextView>(R.id.spaces_map_popup_capacity)
        capacity.text = view.context.getString(R.string.spaces_Capacity, decorator.capacity)

        val amenities = view.findViewById<TextView>(R.id.spaces_map_popup_amenities)
        // Features are shown one per line, for example two features give two lines; a null list
        // shows "-", while an empty list joins to "" and hides the whole amenities row below.
        amenities.text = decorator.featureInstances?.joinToString("\n") ?: "-"
        view.findViewById<LinearLayout>(R.id.spaces_map_popup_amenities_layout)
            .gone(view.findViewById<TextView>(R.id.spaces_map_popup_amenities).text.isEmpty())

        val extra: LinearLayout = view.findViewById(R.id.spaces_map_book_popup_extra)
        val tempLine = view.findViewById<View>(R.id.spaces_map_book_popup_temp_line)

        // The extra section and tempLine are shown only for rooms whose extra list is non-empty;
        // every other case hides both.
        if (decorator.isRoom && decorator.extra?.isNotEmpty() == true) {
            AvailablePopupExtraAdapter(extra, decorator.extra!!)
            extra.visible()
            tempLine.visible()
        } else {
            extra.gone()
            tempLine.gone()
        }

        // booking starts in the current half-hour slot and the minute falls in 15..30 or 45..60
        val now = ZonedDateTime.now()
        // Steps now back to the start of its half hour. For example, at 10:20 the remainder is 20,
        // so minus falls at 10:00; take30 then needs that value, passed through truncate2Min, to
        // equal after and the minute 20 to lie in 15..30.
        val minus = now.minusMinutes(now.minute % 30L)
        val take30 =
            minus.truncate2Min().isEqual(after) &&
            ((now.minute in 15..30)
             || (now.minute in 45..60))

        // The book-30 button, the book-now label and the now-time row share one hide condition:
        // busy30, error, or busy60 in a take30 slot. Desks also hide the now-time row.
        view.findViewById<CButton>(R.id.spaces_map_book_30).gone(
            decorator.busy30 || decorator.error ||
            decorator.busy60 && take30
        )
        view.findViewById<TextView>(R.id.spaces_map_book_now).gone(
            decorator.busy30 || decorator.error ||
            decorator.busy60 && take30
        )
        view.findViewById<LinearLayout>(R.id.spaces_map_book_now_time).gone(
            decorator.busy30 || decorator.error ||
            decorator.busy60 && take30 || decorator.isDesk
        )
        // The whole-day button appears only for desks that are neither busy nor in error.
        view.findViewById<CButton>(R.id.spaces_map_book_today).gone(
            decorator.busy || decorator.error || !decorator.isDesk
        )
        // By De Morgan this text is shown exactly when the book-30 button is hidden, or when a
        // desk is busy. The colour and text chosen below always have a case ready for it.
        view.findViewById<TextView>(R.id.spaces_map_book_not_available).gone(
            !decorator.busy30 && !decorator.error &&
            (!decorator.busy60 || !take30) && (!decorator.isDesk || !decorator.busy)
        )

        // Status colour, checked in a fixed order: a busy desk, then error, then busy30, then
        // busy60. busy60 gives the warn colour only in a take30 slot and the available colour
        // otherwise. For example, a room with busy60 at 10:20 with after at 10:00 shows warn.
        val color30 = if (decorator.isDesk && decorator.busy) {
            view.context.color(R.color.spaces_unavailable_color)
        } else {
            if (decorator.error) {
                view.context.color(R.color.spaces_disable)
            } else if (decorator.busy30) {
                view.context.color(R.color.spaces_unavailable_color)
            } else if (decorator.busy60) {
                if (!take30) {
                    view.context.color(R.color.spaces_available_color)
                } else {
                    view.context.color(R.color.spaces_warn)
                }
            } else {
                view.context.color(R.color.spaces_available_color)
            }
        }
        view.findViewById<TextView>(R.id.spaces_map_book_not_available).setTextColor(color30)

        // Status text follows the same order as color30. Error picks a room or desk message by
        // isRoom. busy30 inserts after's time as "hh:mm a" with am/pm upper-cased. busy60 gives
        // the warn text only when take30 holds, and every other case is empty.
        val occupied30 = if (decorator.isDesk && decorator.busy) {
            view.context.string(R.string.spaces_map_book_desk_unavailable)
        } else {
            if (decorator.error) {
                if (decorator.isRoom) {
                    view.context.string(R.string.spaces_map_book_unavailable)
                } else {
                    view.context.string(R.string.spaces_map_book_desk_unavailable)
                }
            } else if (decorator.busy30) {
                view.context.string(
                    R.string.spaces_room_unavailable,
                    AppTime.format(after.toEpochMilli(), "hh:mm a")
                        .replace("am", "AM").replace("pm", "PM")
                )
            } else if (decorator.busy60) {
                if (!take30) {
                    ""
                } else {
                    view.context.string(R.string.spaces_map_book_warn)
                }
            } else {
                ""
            }
        }
        view.findViewById<TextView>(R.id.spaces_map_book_not_available).text = occupied30

        // The header colour uses the same chain as color30 without the busy-desk case, so a busy
        // desk that is not in error keeps the availability colour in its header.
        val bgColor = if (decorator.error) {
            view.context.color(R.color.spaces_disable)
        } else {
            if (decorator.busy30) {
                view.context.color(R.color.spaces_unavailable_color)
            } else if (decorator.busy60) {
                if (!take30) {
                    view.context.color(R.color.spaces_available_color)
                } else {
                    view.context.color(R.color.spaces_warn)
                }
            } else {
                view.context.color(R.color.spaces_available_color)
            }
        }
        view.findViewById<LinearLayout>(R.id.spaces_map_popup_header).setBackgroundColor(bgColor)
        // Desks always get the desk icon, whatever their busy state; rooms switch between the
        // unavailable and available icons on busy.
        view.findViewById<ImageView>(R.id.spaces_map_popup_header_ic).setImageDrawable(
            if (decorator.isDesk) {
                view.context.getDrawable(R.drawable.spaces_book_desk_available)
            } else if (decorator.busy) {
                view.context.getDrawable(R.drawable.spaces_book_room_unavailable)
            } else {
                view.context.getDrawable(R.drawable.spaces_book_room_available)
            }
        )

        // Each duration button follows the same pattern. After the confirmation it closes the
        // popup and books from after to after plus N minutes in epoch millis; for example, after
        // 14:00 with the 30 button gives a booking ending at 14:30.
        view.findViewById<CButton>(R.id.spaces_map_book_30).onClick {
            popupHealthConfirm(activity) {
                dialog.dismiss()
                val end = after.plusMinutes(30).toEpochMilli()
                val fragment = BookFragment.instance(
                    false,
                    ResourceBookDecorator(
                        after = after.toEpochMilli(),
                        before = end,
                        decorator = decorator
                    )
                )
                // The BookFragment result is forwarded to the caller, so onResult fires only after
                // the booking screen reports success, not when the fragment opens.
                fragment.onBookedResult {
                    onResult(decorator)
                }
                activity.start(fragment)
            }
        }

        // The 60, 90 and 120 buttons are each hidden by their own busy flag alone, unlike the
        // book-30 button, which also depends on take30 and error.
        view.findViewById<CButton>(R.id.spaces_map_book_60).gone(decorator.busy60)
        view.findViewById<CButton>(R.id.spaces_map_book_60).onClick {
            popupHealthConfirm(activity) {
                dialog.dismiss()
                // For the 60 button, after 14:00 gives a booking that ends at 15:00.
                val end = after.plusMinutes(60).toEpochMilli()
                val fragment = BookFragment.instance(
                    false,
                    ResourceBookDecorator(
                        after = after.toEpochMilli(),
                        before = end,
                        decorator = decorator
                    )
                )
                fragment.onBookedResult {
                    onResult(decorator)
                }
                activity.start(fragment)
            }
        }

        view.findViewById<CButton>(R.id.spaces_map_book_90).gone(decorator.busy90)
        view.findViewById<CButton>(R.id.spaces_map_book_90).onClick {
            popupHealthConfirm(activity) {
                dialog.dismiss()
                // For the 90 button, after 14:00 gives a booking that ends at 15:30.
                val end = after.plusMinutes(90).toEpochMilli()
                val fragment = BookFragment.instance(
                    false,
                    ResourceBookDecorator(
                        after = after.toEpochMilli(),
                        before = end,
                        decorator = decorator
                    )
                )
                fragment.onBookedResult {
                    onResult(decorator)
                }
                activity.start(fragment)
            }
        }

        view.findViewById<CButton>(R.id.spaces_map_book_120).gone(decorator.busy120)
        view.findViewById<CButton>(R.id.spaces_map_book_120).onClick {
            popupHealthConfirm(activity) {
                dialog.dismiss()
                // For the 120 button, after 14:00 gives a booking that ends at 16:00.
                val end = after.plusMinutes(120).toEpochMilli()
                val fragment = BookFragment.instance(
                    false,
                    ResourceBookDecorator(
                        after = after.toEpochMilli(),
                        before = end,
                        decorator = decorator
                    )
                )
                fragment.onBookedResult {
                    onResult(decorator)
                }
                activity.start(fragment)
            }
        }

        view.findViewById<CButton>(R.id.spaces_map_book_today).updateCase(AppConfig.BUTTON_CASE)
        val today = ZonedDateTime.now()
        // When after is not today, the button label is replaced by the full weekday name, a comma,
        // then the short month and two-digit day. Otherwise it keeps its layout text, with the
        // case set by updateCase.
        if (!after.isSameDay(today)) {
            val dayOfTheWeek = after.format(DateTimeFormatter.ofPattern("EEEE"))
            val monthAndDay = after.format(DateTimeFormatter.ofPattern("MMM dd"))
            view.findViewById<CButton>(R.id.spaces_map_book_today).text = "$dayOfTheWeek, $monthAndDay"
        }
        view.findViewById<CButton>(R.id.spaces_map_book_today).onClick {
            popupHealthConfirm(activity) {
                val startMillis = after.toEpochMilli()
                // The reservation runs from after to 23 h 59 min 59 s past the value truncate2Day
                // returns for after, covering the rest of that day.
                val endMillis = after.truncate2Day().plusHours(23).plusMinutes(59).plusSeconds(59).toEpochMilli()
                // The popup stays open through the check and the reservation, because bookedAnim
                // draws inside this view; it is dismissed only in the final callback, after
                // onResult.
                getDeskAvailable(activity, decorator, startMillis, endMillis) {
                    reserveSeat(activity, view, decorator, startMillis, endMillis) {
                        onResult(decorator)
                        dialog.dismiss()
                    }
                }
            }
        }

        dialog.setContentView(view)
    }

    /**
     * Shows the health confirmation and runs method only when OK is pressed. method runs before
     * dismiss() is called, and cancelling runs nothing.
     */
    private fun popupHealthConfirm(activity: BasicActivity, method: () -> Unit) {
        CXDialog(activity)
            .message(message = "By selecting OK, you are confirming that you do not have any COVID-19 related symptoms, have not been in close contact with any individual with a confirmed case of COVID-10, or have not recently returned from a destination that requires you to self-isolate.")
            .onOK {
                method()
                dismiss()
            }
            .show()
    }

    /**
     * Asks the seats service whether resource is free between start and end, and calls next only
     * when it is.
     */
    private fun getDeskAvailable(
        activity: BasicActivity,
        resource: ResourceFreeBusyDecorator,
        start: Long,
        end: Long,
        next: () -> Unit
    ) {
        // Times go out in whole seconds, and integer division drops the remainder; for example,
        // 90_500 ms becomes 90 s.
        SpacesBus.seats().getSeatAvailable(
            mapId = resource.floorId ?: "",
            resourceId = resource.resourceId ?: "",
            after = start / 1000,
            before = end / 1000,
        )
            .subscribeIO()
            .observeMain()
            .showError(activity) {  }
            .doOnSubscribe { showBookingLoading(activity) }
            .doFinally { closeBookingLoading() }
            .toApiEntity()
            .doOnSuccess {
                // A null result or a busy one is treated as unavailable, and a dialog names start
                // as "hh:mm a" with AM/PM upper-cased; next is skipped.
                if (it != null && !it.busy) { next() } else {
                    CXDialog(activity)
                        .message(
                            message = activity.string(R.string.spaces_map_book_desk_unavailable,
                                AppTime.format(start, "hh:mm a").replace("am", "AM").replace("pm", "PM"))
                        )
                        .onOK()
                        .show()
                }
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ }, { })
    }

    /**
     * Reserves resource for start to end, converted to seconds, and plays the success animation on
     * view before calling onResult.
     */
    private fun reserveSeat(
        activity: BasicActivity,
        view: View,
        resource: ResourceFreeBusyDecorator,
        start: Long,
        end: Long,
        onResult: () -> Unit
    ) {
        SpacesBus.seats().reserveSeat(resource.resourceId ?: "", start / 1000, end / 1000)
            .subscribeIO()
            .observeMain()
            .showError(activity) {  }
            .doOnSubscribe { showBookingLoading(view.context as BasicActivity) }
            .doFinally { closeBookingLoading() }
            .doOnSuccess {
                // resource.name is asserted non-null here, because bookedAnim needs the name for
                // its message.
                bookedAnim(view, resource.name!!) {
                    onResult()
                }
            }
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
            .subscribe({ }, { })
    }

    /**
     * Dismisses any loading dialog still referenced before creating a new one, so only one spinner
     * is kept at a time. It cannot be cancelled by the user and is closed by closeBookingLoading.
     */
    private fun showBookingLoading(activity: BasicActivity) {
        mBookingLoading?.dismiss()
        mBookingLoading = AlertDialog.Builder(activity).safeShow(activity)
            .transparentBackground()
        mBookingLoading?.setCancelable(false)
        val view = activity.inflate(R.layout.inf_common_view_loading, null, false)
        mBookingLoading?.setContentView(view)
    }

    /**
     * Shared by getDeskAvailable and reserveSeat through the show and close helpers.
     * closeBookingLoading dismisses it but keeps the reference, so a later dismiss also reaches
     * the same dialog.
     */
    private var mBookingLoading: Dialog? = null

    private fun closeBookingLoading() {
        mBookingLoading?.dismiss()
    }

    /**
     * Plays the success animation inside the popup, then calls onEnd. The text and the icon's
     * starting offset are measured and set first, because the update listeners compute every frame
     * from descWidth and iconMove.
     */
    private fun bookedAnim(view: View, name: String, onEnd: () -> Unit) {
        val str = view.string(R.string.spaces_find_desks_succeeded_reserve, name)
        val descTv = view.findViewById<TextView>(R.id.spaces_desks_popup_succeeded_desc)
        val descWidth = descTv.paint.measureText(str)
        val descLp = descTv.layoutParams
        descTv.text = str

        val block = view.findViewById<FrameLayout>(R.id.spaces_desks_popup_succeeded_block)
        block.visible()

        val bg = view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_bg)
        val bgLp = bg.layoutParams

        // The icon starts half the text width to the right; for example, 200 px of text gives a
        // 100 px start margin.
        val iconMove = (descWidth / 2).toInt()
        val icon = view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon)
        val iconLp = icon.layoutParams as FrameLayout.LayoutParams
        iconLp.marginStart = iconMove
        icon.layoutParams = iconLp

        val availableBlock = view.findViewById<LinearLayout>(R.id.spaces_map_book_available_block)
        // The available block's current size is the size the background grows to; it is read once,
        // before any animation starts.
        val height = availableBlock.height
        val width = availableBlock.width

        // All three animators run from 0 to 100, and their listeners divide by 100 to get a 0..1
        // fraction.
        val animator = ValueAnimator.ofFloat(0f, 100f)
        animator.duration = 500
        animator.interpolator = AccelerateDecelerateInterpolator()

        val iconAnimator = ValueAnimator.ofFloat(0f, 100f)
        // The icon's move and fade run 60 ms longer than the text and background growth, ending at
        // 560 ms.
        iconAnimator.duration = 500 + 60
        iconAnimator.interpolator = LinearInterpolator()

        val iconAlph = ValueAnimator.ofFloat(0f, 100f)
        iconAlph.duration = 500 + 60
        iconAlph.interpolator = AccelerateInterpolator()

        animator.addUpdateListener {
            val value = (it.animatedValue as Float).div(100f)
            // The text width grows from half to the full measured width; 200 px of text goes from
            // 100 px to 200 px.
            descLp.width = (descWidth / 2 + (descWidth / 2 * value)).toInt()
            view.findViewById<TextView>(R.id.spaces_desks_popup_succeeded_desc).layoutParams = descLp

            // The background's width and height scale from 0 to the block's size while its alpha
            // rises from 0 to 1.
            bgLp.width = (width * value).toInt()
            bgLp.height = (height * value).toInt()
            view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_bg).alpha = value
        }

        iconAnimator.addUpdateListener {
            val value = (it.animatedValue as Float).div(100f)
            // The icon's margin shrinks from iconMove to 0, so the icon slides left as the text
            // widens.
            iconLp.marginStart = (iconMove * (1 - value)).toInt()
            view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).layoutParams = iconLp
        }

        iconAlph.addUpdateListener {
            val value = (it.animatedValue as Float).div(100f)
            view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).alpha = value
        }

        iconAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {  }
            // onEnd is posted 998 ms after the icon animation ends, about 1.56 s after start; this
            // leaves the finished state visible before the caller closes the popup.
            override fun onAnimationEnd(animator: Animator) { view.postDelayed({ onEnd() }, 998) }
            override fun onAnimationCancel(animator: Animator) {  }
            override fun onAnimationStart(animator: Animator) {  }
        })

        // All three animators start in the same frame, so their progress lines up from time zero.
        animator.start()
        iconAlph.start()
        iconAnimator.start()
    }

}
