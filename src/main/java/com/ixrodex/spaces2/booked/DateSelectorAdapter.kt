/*
 * Tab adapter for a row of dates, where each ZonedDateTime becomes a tab with an upper-case
 * weekday label and a month-and-day label. Selecting a tab bolds both labels, grows a dot's height
 * from zero to the dp_4 dimension and passes the date to onSelectedListener. Unselecting sets both
 * labels back to normal weight and shrinks the dot. One animator is kept for each direction.
 */
package com.ixrodex.spaces2.booked

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.widget.TabLayoutAdapter
import com.google.android.material.tabs.TabLayout
import com.melvetix.common.ext.autoTextSize
import com.melvetix.common.ext.dimen
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.shortName

import org.threeten.bp.ZonedDateTime

class DateSelectorAdapter(
    val layout: TabLayout, source: ArrayList<ZonedDateTime>
) : TabLayoutAdapter<ZonedDateTime>(layout, source) {

    /**
     * Receives the selected date. It defaults to a no-op lambda, and if set to null the safe call
     * skips it.
     */
    var onSelectedListener: ((ZonedDateTime) -> Unit)? = { }

    override fun onCreateItemView(position: Int, data: ZonedDateTime, parent: TabLayout): View? {
        layout.clearOnTabSelectedListeners()
        layout.removeAllTabs()
        val view = parent.inflate(R.layout.spaces_bookings_date_selector_item)
        view.findViewById<TextView>(R.id.spaces_bookings_date_selector_weekday).apply {
            text = data.dayOfWeek.shortName().toUpperCase()
        }
        view.findViewById<TextView>(R.id.spaces_bookings_date_selector_day).apply {
            // The day is zero-padded to two digits, so day 5 shows as 05 after the short month
            // name. autoTextSize then runs on the result.
            text = "${data.month.shortName()} ${String.format("%02d", data.dayOfMonth)}".toUpperCase()
            autoTextSize()
        }
        return view
    }

    private var mSelectedAnimator: ValueAnimator? = null
    private var mUnSelectedAnimator: ValueAnimator? = null

    override fun onSelectedListener(tab: TabLayout.Tab, data: ZonedDateTime) {
        // end() jumps an animator that is still running to its final value before it is replaced,
        // so the old one stops driving the dot.
        mSelectedAnimator?.end()
        // Grows over 400 ms. With no custom view the target falls back to 0, so the animation runs
        // from 0 to 0.
        mSelectedAnimator = ValueAnimator.ofInt(0, tab.customView?.context?.dimen(R.dimen.dp_4) ?: 0)
            .setDuration(400)
        mSelectedAnimator?.addUpdateListener {
            tab.customView?.findViewById<View>(R.id.spaces_bookings_date_selected_dot)?.apply {
                val params: ViewGroup.LayoutParams = layoutParams
                // Each frame writes the animated int into the dot's layout params. Assigning
                // layoutParams back makes the view lay out again at the new height.
                params.height = it.animatedValue as Int
                layoutParams = params
            }
        }
        mSelectedAnimator?.startDelay = 300
        mSelectedAnimator?.start()
        tab.customView?.findViewById<TextView>(R.id.spaces_bookings_date_selector_weekday)?.typeface =
            Typeface.defaultFromStyle(Typeface.BOLD)
        tab.customView?.findViewById<TextView>(R.id.spaces_bookings_date_selector_day)?.typeface =
            Typeface.defaultFromStyle(Typeface.BOLD)
        onSelectedListener?.invoke(data)
    }

    override fun onUnSelectedListener(tab: TabLayout.Tab, data: ZonedDateTime) {
        mUnSelectedAnimator?.end()
        // Shrinks from dp_4 to 0 over 300 ms, after the same 300 ms start delay that the grow
        // animation uses.
        mUnSelectedAnimator =
            ValueAnimator.ofInt(tab.customView?.context?.dimen(R.dimen.dp_4) ?: 0, 0).setDuration(
                300
            )
        mUnSelectedAnimator?.addUpdateListener {
            tab.customView?.findViewById<View>(R.id.spaces_bookings_date_selected_dot)?.apply {
                val params = layoutParams
                params.height = it.animatedValue as Int
                layoutParams = params
            }
        }
        mUnSelectedAnimator?.startDelay = 300
        mUnSelectedAnimator?.start()
        tab.customView?.findViewById<TextView>(R.id.spaces_bookings_date_selector_weekday)?.typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
        tab.customView?.findViewById<TextView>(R.id.spaces_bookings_date_selector_day)?.typeface =
            Typeface.defaultFromStyle(Typeface.NORMAL)
    }
}
