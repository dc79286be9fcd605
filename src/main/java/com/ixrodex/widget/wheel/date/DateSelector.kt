/*
 * Builds a bottom dialog with year, month and day wheels whose combined date is kept inside a
 * start–end window. The builder calls share state, so their order matters: start() overwrites the
 * end bound, so end() must come after it, and selected() clamps against whatever bounds exist at
 * that moment, so it should come last. build() wires each wheel to one of the three observers.
 * Each wheel listener rebuilds the date through selectedTime() and scrolls a wheel back when the
 * result leaves the window. The done button passes selectedTime() to the onDone callback and
 * closes the dialog.
 */
package com.ixrodex.widget.wheel.date

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.widget.wheel.WheelView
import com.melvetix.common.ext.DEFAULT
import com.melvetix.common.ext.Observer
import com.melvetix.common.ext.gravity
import com.melvetix.common.ext.full
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.max
import com.melvetix.common.ext.min
import com.melvetix.common.ext.minusDays
import com.melvetix.common.ext.minusMonths
import com.melvetix.common.ext.minusYears
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.plusDays
import com.melvetix.common.ext.plusMonths
import com.melvetix.common.ext.plusYears
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.width
import com.melvetix.ext.isAfterOrSame
import com.melvetix.ext.isBeforeOrSame
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

class DateSelector {

    /**
     * A year's wheel position equals the year minus 1997, and a year outside this list gives an
     * indexOf of -1.
     */
    private val mYears = (1997..2100).toList()
    private val mMonths = (1..12).toList()

    /**
     * Until start() and end() are called, the window runs from construction time to five days
     * later.
     */
    private var mStartTime = ZonedDateTime.now()
    private var mEndTime = mStartTime.plusDays(5)

    /**
     * These are seeded from the start time at construction; start() does not reseed them, only
     * selected() does.
     */
    private var mSelectedDayOfMonth = Observer(mStartTime.dayOfMonth)
    private var mSelectedMonthOfYear = Observer(mStartTime.monthValue)
    private var mSelectedYear = Observer(mStartTime.year)

    /**
     * Defaults to a no-op, so pressing done without onDone() just closes the dialog.
     */
    private var mDoneListener: (ZonedDateTime) -> Unit = {}

    fun start(startTime: ZonedDateTime): DateSelector {
        this.mStartTime = min(startTime)
        // The end keeps the start's time of day but lands on the calendar date 29 days from today.
        // Starting today gives i = 29 and starting ten days from now gives i = 19, so both windows
        // end on the same date.
        val time = ZonedDateTime.now().plusDays(29)
        val i = ChronoUnit.DAYS.between(mStartTime.toLocalDate(), time.toLocalDate()).toInt()
        this.mEndTime = max(mStartTime.plusDays(i))
        return this
    }

    fun end(endTime: ZonedDateTime): DateSelector {
        this.mEndTime = max(endTime)
        return this
    }

    fun selected(selectedTime: ZonedDateTime): DateSelector {
        // The end bound is applied before the start bound, so if the window is inverted the start
        // wins.
        val time = min(selectedTime).let {
            var result = it
            if (result.isAfter(mEndTime)) result = mEndTime
            if (result.isBefore(mStartTime)) result = mStartTime
            result
        }
        mSelectedYear.set(time.year)
        mSelectedMonthOfYear.set(time.monthValue)
        mSelectedDayOfMonth.set(time.dayOfMonth)
        return this
    }

    fun selectedTime(): ZonedDateTime {
        return try {
            // The date is built at midnight in DEFAULT, so a selected date equal to the start date
            // still counts as before a start time later that same day.
            ZonedDateTime.of(mSelectedYear.get(), mSelectedMonthOfYear.get(), mSelectedDayOfMonth.get(), 0, 0, 0, 0, DEFAULT)
        } catch (e: Exception) {
            // The selected day does not exist in this month; fall back to its last day
            val days = ZonedDateTime.of(mSelectedYear.get(), mSelectedMonthOfYear.get(), 1, 0, 0, 0, 0, DEFAULT).toLocalDate().lengthOfMonth()
            // Writes the clamped day back into the observer so later reads see it too; for
            // example, 30 February 2023 becomes 28.
            mSelectedDayOfMonth.set(days)
            ZonedDateTime.of(mSelectedYear.get(), mSelectedMonthOfYear.get(), mSelectedDayOfMonth.get(), 0, 0, 0, 0, DEFAULT)
        }
    }

    fun onDone(onDone: (ZonedDateTime) -> Unit): DateSelector {
        this.mDoneListener = onDone
        return this
    }

    fun build(mContext: Context): Dialog {
        // Inflated without a parent because the dialog becomes its container through
        // setContentView below.
        val view = mContext.inflate(R.layout.common_date_selector, null, false)
        val dialog = Dialog(mContext, R.style.inf_dialog_bottom)

        val yearsPicker = view.findViewById<WheelView<Int>>(R.id.wheel_date_picker_years)
        yearsPicker.setPlayVolume(0.3f)
        yearsPicker.setSoundEffect(true)
        yearsPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        yearsPicker.setData(mYears)
        yearsPicker.setSelectedItemPosition(mYears.indexOf(mSelectedYear.get()))
        yearsPicker.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener<Int> {
            override fun onItemSelected(wheel: WheelView<Int>, data: Int, position: Int) {
                mSelectedYear.set(data)
                val selected = selectedTime()
                // Scroll the wheel back into the allowed range
                if (selected.isBefore(mStartTime)) {
                    // The position advances one slot per year in step with i, since adjacent
                    // entries are one year apart. With a start of 15 March 2024 10:00 and 15 March
                    // 2022 picked, both 2023 and 2024-03-15 at midnight are still before the
                    // start, so the wheel moves three slots to 2025.
                    var selectedItemPosition = yearsPicker.getSelectedItemPosition()
                    var i = 0
                    while (true) {
                        i += 1
                        selectedItemPosition += 1
                        if (!selected.plusYears(i).isBefore(mStartTime)) {
                            break
                        }
                    }
                    yearsPicker.setSelectedItemPosition(selectedItemPosition, true)
                } else if (selected.isAfter(mEndTime)) {
                    // Mirrors the branch above, stepping back one year per slot until the date is
                    // no longer after the end.
                    var selectedItemPosition = yearsPicker.getSelectedItemPosition()
                    var i = 0
                    while (true) {
                        i += 1
                        selectedItemPosition -= 1
                        if (!selected.minusYears(i).isAfter(mEndTime)) {
                            break
                        }
                    }
                    yearsPicker.setSelectedItemPosition(selectedItemPosition, true)
                }
            }
        })
        yearsPicker.setWheelData2Text { it.toString() + "年" }

        val monthsPicker = view.findViewById<WheelView<Int>>(R.id.wheel_date_picker_months)
        monthsPicker.setPlayVolume(0.3f)
        monthsPicker.setSoundEffect(true)
        monthsPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        monthsPicker.setData(mMonths)
        // The month value is its position plus one, so each loop step below moves one slot per
        // month.
        monthsPicker.setSelectedItemPosition(mMonths.indexOf(mSelectedMonthOfYear.get()))
        monthsPicker.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener<Int> {
            override fun onItemSelected(wheel: WheelView<Int>, data: Int, position: Int) {
                mSelectedMonthOfYear.set(data)
                val selected = selectedTime()
                if (selected.isBefore(mStartTime)) {
                    var selectedItemPosition = monthsPicker.getSelectedItemPosition()
                    var i = 0
                    while (true) {
                        i += 1
                        selectedItemPosition += 1
                        if (!selected.plusMonths(i).isBefore(mStartTime)) {
                            break
                        }
                    }
                    monthsPicker.setSelectedItemPosition(selectedItemPosition, true)
                } else if (selected.isAfter(mEndTime)) {
                    // Steps back one month per slot until the date is no longer after the end.
                    var selectedItemPosition = monthsPicker.getSelectedItemPosition()
                    var i = 0
                    while (true) {
                        i += 1
                        selectedItemPosition -= 1
                        if (!selected.minusMonths(i).isAfter(mEndTime)) {
                            break
                        }
                    }
                    monthsPicker.setSelectedItemPosition(selectedItemPosition, true)
                }
            }
        })
        // Captured once per build; the suffix marks the entry matching the current month number in
        // every year shown.
        val current = ZonedDateTime.now()
        monthsPicker.setWheelData2Text {
            if (current.monthValue == it) {
                it.toString() + "月（本月）"
            } else {
                it.toString() + "月"
            }
        }

        val daysPicker = view.findViewById<WheelView<Int>>(R.id.wheel_date_picker_days)
        daysPicker.setPlayVolume(0.3f)
        daysPicker.setSoundEffect(true)
        daysPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        // Rebuild the day list whenever the month changes
        mSelectedMonthOfYear.observeForever {
            // Month.maxLength() ignores the year, so February always lists 29 days. Calling
            // selectedTime() first clamps the stored day to the real month length; for example,
            // day 31 in a 30-day month becomes 30.
            val month = selectedTime().month.maxLength()
            val days = (1..month).toList()
            daysPicker.setData(days)
            var day = mSelectedDayOfMonth.get()
            // In the list 1..n, day d sits at index d − 1, and the clamp keeps that index in
            // range.
            if (day > days.get(days.size - 1)) day = days.get(days.size - 1)
            daysPicker.setSelectedItemPosition(days.indexOf(day))
        }
        daysPicker.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener<Int> {
            override fun onItemSelected(wheel: WheelView<Int>, data: Int, position: Int) {
                mSelectedDayOfMonth.set(data)
                val selected = selectedTime()
                if (selected.isBefore(mStartTime)) {
                    // When the same day one month later falls inside the window, the month wheel
                    // moves forward instead of the day wheel. For example, with a window of 15
                    // March to 13 April, picking 20 February gives 20 March, which is inside, so
                    // the month wheel moves to March.
                    if (selected.plusMonths(1).isAfterOrSame(mStartTime) &&
                            selected.plusMonths(1).isBeforeOrSame(mEndTime)) {
                        monthsPicker.setSelectedItemPosition(monthsPicker.getSelectedItemPosition() + 1, true)
                    } else {
                        var selectedItemPosition = daysPicker.getSelectedItemPosition()
                        var i = 0
                        while (true) {
                            i += 1
                            selectedItemPosition += 1
                            // Stops on the first day not before mStartTime. With a start of 15
                            // March 10:00 and 12 March picked, this lands on the 16th.
                            if (!selected.plusDays(i).isBefore(mStartTime)) {
                                break
                            }
                        }
                        daysPicker.setSelectedItemPosition(selectedItemPosition, true)
                    }
                } else if (selected.isAfter(mEndTime)) {
                    // Applies the same shortcut toward the previous month when the picked day lies
                    // after the end.
                    if (selected.plusMonths(-1).isAfterOrSame(mStartTime) &&
                            selected.plusMonths(-1).isBeforeOrSame(mEndTime)) {
                        monthsPicker.setSelectedItemPosition(monthsPicker.getSelectedItemPosition() - 1, true)
                    } else {
                        var selectedItemPosition = daysPicker.getSelectedItemPosition()
                        var i = 0
                        while (true) {
                            i += 1
                            selectedItemPosition -= 1
                            // Steps back one day per slot until the date is no longer after the
                            // end bound.
                            if (!selected.minusDays(i).isAfter(mEndTime)) {
                                break
                            }
                        }
                        daysPicker.setSelectedItemPosition(selectedItemPosition, true)
                    }
                }
            }
        })
        daysPicker.setWheelData2Text { it.toString() + "日" }

        view.findViewById<TextView>(R.id.wheel_date_picker_done).onClick {
            // The date passed here may first have its stored day clamped to the month's length by
            // selectedTime().
            mDoneListener.invoke(selectedTime())
            dialog.dismiss()
        }

        dialog.setContentView(view)
        // Makes the dialog full width, anchors it at the bottom, clears its background and dims
        // the screen behind it by 0.42.
        dialog.width(dialog.full).gravity(Gravity.BOTTOM).transparentBackground().setDimAmount(0.42f)
        return dialog
    }

}
