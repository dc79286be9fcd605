/*
 * Shows the desks of one space for a chosen time range, lets the user pick a desk from either a
 * layout view or a list, and books it through the desks API. instance() stores the entity and the
 * start and end values in the arguments, and onViewCreated reads them back under the same keys.
 * Both pickers lead to bookingPopup, which shows the desk's state and, on booking, calls
 * insertEvent. A non-cancelable loading dialog is shown from subscription until the call finishes,
 * and success is handed to BookingSuccessConsumer. bookedAnim runs three value animators on a
 * popup view and calls onEnd when the icon animator finishes.
 */
package com.ixrodex.spaces.find.available.desks

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixrodex.R
import com.ixrodex.spaces.source.SpacesApi
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableEntity
import com.ixrodex.spaces.source.calendar.entity.SeatsAvailableItemEntity
import com.ixrodex.spaces2.booked.widget.DesksLayoutView
import com.ixrodex.widget.CButton
import com.ixrodex.widget.DividerItemDecoration
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toZonedDateTime
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.visible
import com.melvetix.common.ext.width
import com.melvetix.common.onOK
import com.melvetix.common.safeShow
import com.melvetix.widget.dsl.dimen
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.android.schedulers.AndroidSchedulers

import org.threeten.bp.format.DateTimeFormatter

class DeskFragment : BasicFragment() {

    companion object {
        private const val ENTITY = "ENTITY"
        private const val START = "START"
        private const val END = "END"

        /**
         * Use this instead of the constructor: onViewCreated shows an error and pops the fragment
         * when the arguments are absent.
         */
        fun instance(
            entity: SeatsAvailableEntity,
            start: Long,
            end: Long
        ) = DeskFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ENTITY, entity)
                putLong(START, start)
                putLong(END, end)
            }
        }
    }

    /**
     * Holds only the most recent loading dialog. A second showBookingLoading before
     * closeBookingLoading replaces the reference, so the earlier dialog can no longer be dismissed
     * through it.
     */
    private var mBookingLoading: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.spaces_find_desk_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val entity = getArguments()?.getParcelable<SeatsAvailableEntity>(ENTITY)
        // Bundle.getLong returns 0 for a missing key rather than null, so start and end are null
        // only when the whole arguments bundle is null.
        val start = getArguments()?.getLong(START)
        val end = getArguments()?.getLong(END)

        // In practice this catches missing arguments or a missing entity. A missing START or END
        // goes through as 0.
        if (null == entity || null == start || null == end) {
            // The OK action pops this fragment, and the return below skips all view wiring.
            AlertDialog.Builder(context!!)
                .setMessage("Oops! weird things are happening. Please check the other desks.")
                .onOK { pop() }
                .safeShow(this)
            return
        }

        // Upper-case the am/pm markers produced by the formatter
        view.findViewById<TextView>(R.id.spaces_find_desks_booking_timeframe).text =
            view.string(
                R.string.spaces_find_available_time,
                start.toZonedDateTime().format(DateTimeFormatter.ofPattern("MMMM dd, h:mm a")),
                end.toZonedDateTime().format(DateTimeFormatter.ofPattern("MMMM dd, h:mm a"))
            )
                .replace("am", "AM")
                .replace("pm", "PM")

        view.findViewById<TextView>(R.id.spaces_find_desks_booking_name).text = entity.name
        view.findViewById<TextView>(R.id.spaces_find_desks_booking_location).text = entity.location

        // Both counts fill the two placeholders of the info string: the total number of seats and
        // the number of seats whose assigned field is the string "false".
        val allSeatsNum = entity.seats.size

        val unavailableSeats = entity.seats.filter { it.assigned == "false" }

        view.findViewById<TextView>(R.id.spaces_find_desks_booking_state).text = view.string(
            R.string.spaces_find_desks_available_info,
            allSeatsNum.toString(),
            unavailableSeats.size.toString()
        )

        // A click key is matched against seat_id and the first matching seat opens the popup. If
        // no seat matches, the click does nothing.
        view.findViewById<DesksLayoutView>(R.id.spaces_find_desks_booking_desks_layout)
            .onItemClick { key, _ ->
                entity.seats.firstOrNull { it.seat_id == key }?.let {
                    bookingPopup(entity, it, start, end)
                }
            }
        // The layout gets one entry per seat: -1 when assigned is "true", otherwise 0. For
        // example, seats (A, "true") and (B, "false") become (A, -1) and (B, 0).
        view.findViewById<DesksLayoutView>(R.id.spaces_find_desks_booking_desks_layout).notifyDataChanged(
            entity.seats.map { DesksLayoutView.Data(it.seat_id, if (it.assigned == "true") -1 else 0) }
        )

        // The list shows the same seats as the layout view, and a row click opens the same popup.
        val adapter = DeskAdapter()
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        view.findViewById<RecyclerView>(R.id.spaces_find_desks_booking_desks_list)
            .also {
                it.layoutManager = layoutManager
                it.adapter = adapter
                it.addItemDecoration(DividerItemDecoration(context))
            }

        // The handler is set before setData, so it is already in place when rows first bind.
        adapter.onItemClick = {
            bookingPopup(entity, it, start, end)
        }

        adapter.setData(entity.seats)
    }

    private fun bookingPopup(
        entity: SeatsAvailableEntity,
        itemEntity: SeatsAvailableItemEntity,
        start: Long,
        end: Long
    ) {
        // The dialog is shown empty first so the window extensions act on a live dialog. Its real
        // content is attached only at the end by setContentView.
        val dialog = AlertDialog.Builder(context!!)
            .show()
            .transparentBackground()
            .width(0.8F)
            .setDimAmount(0.256F)

        val view = context!!.inflate(R.layout.spaces_find_desks_popup, null, false)

        view.findViewById<LinearLayout>(R.id.spaces_find_desks_popup_header)
            .also {
                // The header uses the normal color only when assigned is exactly "false". Every
                // other value, including "true", gets the unavailable color.
                it.setBackgroundColor(
                    if (itemEntity.assigned == "false") view.context.color(R.color.spaces_find_desks_popup_header) else view.context.color(
                        R.color.spaces_find_desks_popup_header_unavailable
                    )
                )
            }

        // Both blocks take their flag from the same comparison with "true" but with opposite
        // signs, so they always toggle as a pair.
        view.findViewById<LinearLayout>(R.id.spaces_desks_popup_available_block)
            .gone(itemEntity.assigned == "true")
        view.findViewById<LinearLayout>(R.id.spaces_desks_popup_unavailable_desc)
            .gone(itemEntity.assigned != "true")

        view.findViewById<TextView>(R.id.spaces_bookings_desk_name).text = itemEntity.name
        view.findViewById<TextView>(R.id.spaces_find_desks_popup_timeframe).text =
            view.context.string(
                R.string.spaces_find_available_time,
                start.toZonedDateTime().format(DateTimeFormatter.ofPattern("MMMM dd, h:mm a")),
                end.toZonedDateTime().format(DateTimeFormatter.ofPattern("MMMM dd, h:mm a"))
            )
                .replace("am", "AM")
                .replace("pm", "PM")
        view.findViewById<TextView>(R.id.spaces_desks_popup_location).text = entity.location

        // Only the selected desk shows its own state; all others are marked -2
        view.findViewById<DesksLayoutView>(R.id.spaces_desks_popup_desk_layout).notifyDataChanged(
            entity.seats.map {
                val unavailable = it.assigned == "true"
                // The selected seat is matched with == on the whole item rather than by seat_id.
                val isSelectedItem = it == itemEntity

                // For example, seats A ("true") and B ("false") with B selected become (A, -2) and
                // (B, 0). With A selected they become (A, -1) and (B, -2).
                DesksLayoutView.Data(it.seat_id, if (isSelectedItem) {
                    if (unavailable) {
                        -1
                    } else {
                        0
                    }
                } else {
                    -2
                })
            }
        )

        // Dismisses without booking, in the same way as the close button below.
        view.findViewById<CButton>(R.id.spaces_desks_popup_no)
            .onClick {
                dialog.dismiss()
            }

        view.findViewById<CButton>(R.id.spaces_desks_popup_book)
            .onClick {
                // The loading dialog appears on subscription and doFinally closes it on success,
                // error or disposal. AutoDispose ends the request with the fragment's lifecycle.
                // On failure the popup stays open and an alert is shown on top.
                SpacesApi.desks.insertEvent(itemEntity.seat_id, start, end)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { showBookingLoading() }
                    .doFinally { closeBookingLoading() }
                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@DeskFragment)))
                    .subscribe(
                        BookingSuccessConsumer(
                            this@DeskFragment,
                            dialog
                        ), {
                            AlertDialog.Builder(view.context!!)
                                .setMessage("Book it failed!")
                                .onOK()
                                .safeShow(this@DeskFragment)
                            it.printStackTrace()
                        })
            }

        view.findViewById<CButton>(R.id.spaces_desks_popup_close)
            .onClick {
                dialog.dismiss()
            }

        dialog.setContentView(view)
    }

    /**
     * Sizes the success label from the text's paint width instead of from layout, so it works
     * before the block has been measured. The available block's current width and height are read
     * here and passed to the block listener. Each of the three animators runs from 0 to 100.
     */
    fun bookedAnim(view: View, itemEntity: SeatsAvailableItemEntity, onEnd: () -> Unit) {
        val deskName = view.string(R.string.spaces_find_desks_succeeded_reserve, itemEntity.name)

        view.findViewById<TextView>(R.id.spaces_desks_popup_succeeded_desc)
            .let {
                // For example, a 200 px text plus a 105 px dp_35 gives a width of 305, so
                // marginLeft becomes 152.
                val width =
                    it.paint.measureText(deskName) + view.context.dimen(R.dimen.dp_35)

                // The text view's own params are resized by the block listener, using the width
                // computed above.
                val params = it.layoutParams

                it.text = deskName

                view.findViewById<FrameLayout>(R.id.spaces_desks_popup_succeeded_block).visible()

                val bgParams = view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_bg).layoutParams

                val marginLeft = (width / 2).toInt()
                view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).also {
                    it.layoutParams = (it.layoutParams as FrameLayout.LayoutParams).also { p ->
                        p.marginStart = marginLeft
                    }
                }

                val availableBlock = view.findViewById<LinearLayout>(R.id.spaces_desks_popup_available_block)

                // These are the block's laid-out size at call time. They are 0 if the popup has
                // not been laid out yet.
                val h = availableBlock.height
                val w = availableBlock.width

                // Block animation: 500 ms, accelerate-decelerate.
                val valueAnimator1 = ValueAnimator.ofFloat(0F, 100F)
                    .apply {
                        duration = 500L
                        interpolator = AccelerateDecelerateInterpolator()
                    }

                // Icon animation: 560 ms, linear. This is the only animator with an end listener.
                val valueAnimator2 = ValueAnimator.ofFloat(0F, 100F)
                    .apply {
                        duration = 560L
                        interpolator = LinearInterpolator()
                    }

                // Background animation: 560 ms, accelerating. It has the same length as the icon
                // animator, and onEnd is tied only to the icon animator.
                val valueAnimator3 = ValueAnimator.ofFloat(0F, 100F)
                    .apply {
                        duration = 560L
                        interpolator = AccelerateInterpolator()
                    }

                valueAnimator1.addUpdateListener(
                    BookedBlockUpdateListener(
                        params,
                        width,
                        view,
                        bgParams,
                        w,
                        h
                    )
                )

                valueAnimator2.addUpdateListener(
                    BookedIconUpdateListener(
                        view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).layoutParams as FrameLayout.LayoutParams,
                        marginLeft,
                        view
                    )
                )

                valueAnimator3.addUpdateListener(
                    BookedBgUpdateListener(
                        view
                    )
                )

                // onEnd runs when the icon animator ends, about 560 ms after start, which is after
                // the 500 ms block animation.
                valueAnimator2.addListener(
                    BookedAnimEndListener(
                        view,
                        onEnd
                    )
                )

                // All three start in the same frame, so their call order has no visible effect on
                // timing.
                valueAnimator1.start()
                valueAnimator3.start()
                valueAnimator2.start()
            }



    }

    fun showBookingLoading() {
        // The loading view is placed over a transparent background. setCancelable(false) keeps
        // back presses and outside taps from closing it while the request runs.
        mBookingLoading = AlertDialog.Builder(context!!)
            .safeShow(this)
            .transparentBackground()

        mBookingLoading?.setCancelable(false)
        mBookingLoading?.setContentView(context!!.inflate(R.layout.inf_common_view_loading, null, false))
    }

    fun closeBookingLoading() {
        // Does not clear the reference. Dismissing an already dismissed dialog has no effect.
        mBookingLoading?.dismiss()
    }
}
