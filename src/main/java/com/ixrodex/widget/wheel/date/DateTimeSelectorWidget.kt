/*
 * Builds and wires a four-wheel date-and-time picker (day, hour, minute, AM/PM) inside an already
 * inflated view, keeping the chosen instant between a start and an end bound. Chained setters
 * store the bounds, the initial selection, header visibility and two callbacks. build then creates
 * a DateEntity from them, fills each wheel from it and routes wheel selections back into the
 * entity's per-field values. Observers on those values recompute the combined time and either
 * scroll wheels forward or back until it is in range, or report it through the selection callback.
 * The done button reports the entity's current time.
 */
package com.ixrodex.widget.wheel.date

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrodex.R
import com.ixrodex.widget.wheel.WheelView
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Setters must run before build for the bounds and selection to reach the DateEntity; the
 * observers read mStartTime and mEndTime only when they fire, so a later start or end call changes
 * the range checks but not the wheel contents.
 */
class DateTimeSelectorWidget {
    /**
     * Defaults come from the clock when the widget is constructed: a window from now to five days
     * later, with the selection fifteen minutes ahead.
     */
    private var mStartTime: ZonedDateTime = ZonedDateTime.now()
    private var mEndTime: ZonedDateTime = ZonedDateTime.now().plusDays(5)
    private var mSelectedTime: ZonedDateTime = ZonedDateTime.now().plusMinutes(15)
    /**
     * Both callbacks default to no-ops, so build works without onDone or onSelected.
     */
    private var mDoneListener: (ZonedDateTime) -> Unit = {}
    private var mSelectedListener: (ZonedDateTime) -> Unit = {}
    private var mHasHeader: Boolean = true


    /**
     * Each setter only stores its argument and returns this for chaining; none checks that start
     * precedes end or that the selection lies between them.
     */
    fun start(startTime: ZonedDateTime): DateTimeSelectorWidget {
        this.mStartTime = startTime
        return this
    }

    fun end(endTime: ZonedDateTime): DateTimeSelectorWidget {
        this.mEndTime = endTime
        return this
    }

    fun selected(selectedTime: ZonedDateTime): DateTimeSelectorWidget {
        this.mSelectedTime = selectedTime
        return this
    }

    fun onDone(onDone: (ZonedDateTime) -> Unit): DateTimeSelectorWidget {
        this.mDoneListener = onDone
        return this
    }

    fun onSelected(onSelected: (ZonedDateTime) -> Unit): DateTimeSelectorWidget {
        this.mSelectedListener = onSelected
        return this
    }

    fun hasHeader(hasHeader: Boolean): DateTimeSelectorWidget {
        this.mHasHeader = hasHeader
        return this
    }


    /**
     * The view must contain the header, the four wheels and the done TextView under the ids used
     * below; findViewById results are used without null checks.
     */
    fun build(view: View) {
        val entity = DateEntity(mStartTime, mEndTime, mSelectedTime)
        val header = view.findViewById<ConstraintLayout>(R.id.wheel_date_picker_header)
        header.visible(mHasHeader)

        val dayPicker = view.findViewById<WheelView<ZonedDateTime>>(R.id.wheel_date_picker_day)
        dayPicker.setPlayVolume(0.3f)
        dayPicker.setSoundEffect(true)
        dayPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        // The entity hands the day list to this callback, which replaces the wheel's data; the
        // other three wheels are filled the same way.
        entity.getDays { dayPicker.data = it }
        dayPicker.setOnItemSelectedListener(object : WheelView.OnItemSelectedListener<ZonedDateTime> {
            override fun onItemSelected(view: WheelView<ZonedDateTime>, time: ZonedDateTime, i: Int) {
                entity.withDay(time)
            }
        })
        // Shows abbreviated weekday, abbreviated month and unpadded day of month.
        dayPicker.setWheelData2Text { it.format(DateTimeFormatter.ofPattern("EEE MMM d")) }

        val hourPicker = view.findViewById<WheelView<Long>>(R.id.wheel_date_picker_hours)
        hourPicker.setPlayVolume(0.3f)
        hourPicker.setSoundEffect(true)
        hourPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getHours { hourPicker.data = it }
        // Wheel values are Long, while the entity stores hour and minute as Int.
        hourPicker.setOnItemSelectedListener { _, data, _ -> entity.mSelectedHour.set(data.toInt()) }

        val minutePicker = view.findViewById<WheelView<Long>>(R.id.wheel_date_picker_minutes)
        minutePicker.setPlayVolume(0.3f)
        minutePicker.setSoundEffect(true)
        minutePicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getMinutes { minutePicker.data = it }
        // Pads single-digit minutes, so 5 displays as 05.
        minutePicker.setWheelData2Text { String.format("%02d", it) }
        minutePicker.setOnItemSelectedListener { _, data, _ -> entity.mSelectedMinute.set(data.toInt()) }

        val amOrPmPicker = view.findViewById<WheelView<AmOrPm>>(R.id.wheel_date_picker_am_pm)
        amOrPmPicker.setPlayVolume(0.3f)
        amOrPmPicker.setSoundEffect(true)
        amOrPmPicker.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getAmOrPm { amOrPmPicker.data = it }
        amOrPmPicker.setOnItemSelectedListener { _, data, _ -> entity.mSelectedAmOrPm.set(data) }

        // Positions the wheels on the entity's initial values before the observers below are
        // attached.
        resetPicker(entity, dayPicker, hourPicker, minutePicker, amOrPmPicker)

        // Each observer scrolls its picker back until the combined time lies within [mStartTime, mEndTime]
        entity.mSelectedDay.observeForever {
            val newTime = entity.toZonedDateTime()
            if (newTime.isBefore(mStartTime)) {
                // Counts whole days forward until the time is no longer before mStartTime and
                // moves the day wheel that many positions; a time two and a half days early stays
                // early at i = 1 and 2, so i ends at 3 and the index rises by 3.
                var newIndex = dayPicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex++
                    val next = newTime.plusDays(i.toLong())
                } while (next.isBefore(mStartTime))
                dayPicker.setSelectedItemPosition(newIndex, true)
            } else if (newTime.isAfter(mEndTime)) {
                // The mirror case steps back one day at a time until the time is no later than
                // mEndTime.
                var newIndex = dayPicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex--
                    val next = newTime.minusDays(i.toLong())
                } while (next.isAfter(mEndTime))
                dayPicker.setSelectedItemPosition(newIndex, true)
            } else {
                // Only an in-range combined time reaches the selection callback.
                mSelectedListener.invoke(newTime)
            }
        }

        entity.mSelectedHour.observeForever {
            val newTime = entity.toZonedDateTime()
            if (newTime.isBefore(mStartTime)) {
                var newIndex = hourPicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex++
                    val next = newTime.plusHours(i.toLong())
                } while (next.isBefore(mStartTime))
                // AM/PM turns where the wheel passes 11 to 12 (12 is hour 0), not where its index wraps
                val halfDays = (entity.mSelectedHour.get() % 12 + i) / 12
                // For example, hour 10 moved 3 steps forward gives (10 + 3) / 12 = 1, so AM/PM
                // advances one position, while hour 0 moved 5 steps gives 0 and it stays.
                if (halfDays > 0) {
                    amOrPmPicker.setSelectedItemPosition(amOrPmPicker.selectedItemPosition + halfDays, true)
                }
                hourPicker.setSelectedItemPosition(newIndex, true)
            } else if (newTime.isAfter(mEndTime)) {
                // Stepping back here adjusts only the hour wheel, not AM/PM or day.
                var newIndex = hourPicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex--
                    val next = newTime.minusHours(i.toLong())
                } while (next.isAfter(mEndTime))
                hourPicker.setSelectedItemPosition(newIndex, true)
            } else {
                mSelectedListener.invoke(newTime)
            }
        }

        entity.mSelectedMinute.observeForever {
            val newTime = entity.toZonedDateTime()
            if (newTime.isBefore(mStartTime)) {
                var newIndex = minutePicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex++
                    val next = newTime.plusMinutes(i.toLong())
                } while (next.isBefore(mStartTime))
                // When the forward count runs past the minute list, the hour wheel moves by whole
                // list lengths; with 60 entries and a target index of 62, the hour advances 62 /
                // 60 = 1.
                if (newIndex >= minutePicker.data.size) {
                    hourPicker.setSelectedItemPosition(hourPicker.selectedItemPosition + newIndex / minutePicker.data.size, true)
                }
                minutePicker.setSelectedItemPosition(newIndex, true)
            } else if (newTime.isAfter(mEndTime)) {
                // Backward minute steps adjust only the minute wheel.
                var newIndex = minutePicker.selectedItemPosition
                var i = 0
                do {
                    i++
                    newIndex--
                    val next = newTime.minusMinutes(i.toLong())
                } while (next.isAfter(mEndTime))
                minutePicker.setSelectedItemPosition(newIndex, true)
            } else {
                mSelectedListener.invoke(newTime)
            }
        }

        entity.mSelectedAmOrPm.observeForever {
            val newTime = entity.toZonedDateTime()
            if (newTime.isBefore(mStartTime)) {
                var newIndex = amOrPmPicker.selectedItemPosition
                while (true) {
                    // The multiplier counts half-days tried: on the first pass newIndex equals the
                    // current position, so it tests +12 hours, then +24, and newIndex ends one
                    // past the current position for each half-day needed.
                    val next = newTime.plusHours(12L * (newIndex + 1 - amOrPmPicker.selectedItemPosition))
                    newIndex++
                    if (!next.isBefore(mStartTime)) {
                        break
                    }
                }
                // With two AM/PM entries, moving one half-day from index 1 gives newIndex 2, so
                // the day wheel advances 2 / 2 = 1.
                if (newIndex >= amOrPmPicker.data.size) {
                    dayPicker.setSelectedItemPosition(dayPicker.selectedItemPosition + newIndex / amOrPmPicker.data.size, true)
                }
                amOrPmPicker.setSelectedItemPosition(newIndex, true)
            } else if (newTime.isAfter(mEndTime)) {
                var newIndex = amOrPmPicker.selectedItemPosition
                while (true) {
                    // Tests 12, 24 and more hours earlier the same way, lowering newIndex once per
                    // half-day.
                    val next = newTime.minusHours(12L * (amOrPmPicker.selectedItemPosition - newIndex + 1))
                    newIndex--
                    if (!next.isAfter(mEndTime)) {
                        break
                    }
                }
                amOrPmPicker.setSelectedItemPosition(newIndex, true)

            } else {
                mSelectedListener.invoke(newTime)
            }
        }

        val done = view.findViewById<TextView>(R.id.wheel_date_picker_done)
        done.onClick {
            // The time is read at click time and is not checked against the bounds here.
            mDoneListener.invoke(entity.toZonedDateTime())
        }


    }

    /**
     * Aligns each wheel to the entity's values, falling back to index 0 when a value is not found
     * in a wheel's data.
     */
    private fun resetPicker(entity: DateEntity, dayPicker: WheelView<ZonedDateTime>, hourPicker: WheelView<Long>, minutePicker: WheelView<Long>, amOrPmPicker: WheelView<AmOrPm>) {
        var dayIndex1 = -1
        for ((index, dayItem) in dayPicker.data.withIndex()) {
            // isEqual compares instants, so an entry matches even if its zone differs from the
            // entity's value.
            if (dayItem.isEqual(entity.mSelectedDay.get())) {
                dayIndex1 = index
                break
            }
        }

        if (dayIndex1 == -1) {
            dayIndex1 = 0
        }
        if (dayIndex1 != dayPicker.selectedItemPosition) {
            dayPicker.setSelectedItemPosition(dayIndex1)
        }

        var hourIndex = -1
        for ((index, hourItem) in hourPicker.data.withIndex()) {
            // Hours match modulo 12, so entity hour 12 matches wheel value 0 and 13 matches 1.
            if (hourItem % 12 == entity.mSelectedHour.get().toLong() % 12) {
                hourIndex = index
                break
            }
        }

        if (hourIndex == -1) {
            hourIndex = 0
        }
        if (hourIndex != hourPicker.selectedItemPosition) {
            hourPicker.setSelectedItemPosition(hourIndex)
        } else {
            // When the wheel already sits on the matching index, its position is left alone and
            // the entity takes the wheel's value instead, so an entity hour of 13 on a wheel
            // showing 1 becomes 1, leaving the half of day to the AM/PM wheel.
            if (hourPicker.selectedItemData.toInt() != entity.mSelectedHour.get()) {
                entity.mSelectedHour.set(hourPicker.selectedItemData.toInt())

            }
        }

        var minuteIndex = -1
        for ((index, minuteItem) in minutePicker.data.withIndex()) {
            // Minutes need an exact match; a minute missing from the list falls back to index 0,
            // and if that is already selected the entity takes index 0's value.
            if (minuteItem == entity.mSelectedMinute.get().toLong()) {
                minuteIndex = index
                break
            }
        }

        if (minuteIndex == -1) {
            minuteIndex = 0
        }
        if (minuteIndex != minutePicker.selectedItemPosition) {
            minutePicker.setSelectedItemPosition(minuteIndex)
        } else {
            if (minutePicker.selectedItemData.toInt() != entity.mSelectedMinute.get()) {
                entity.mSelectedMinute.set(minutePicker.selectedItemData.toInt())
            }
        }

        // AM/PM is positioned by fixed index, PM at 1 and anything else at 0, without searching
        // the wheel data.
        if (entity.mSelectedAmOrPm.get() == AmOrPm.PM) {
            amOrPmPicker.setSelectedItemPosition(1)
        } else {
            amOrPmPicker.setSelectedItemPosition(0)
        }
    }
}
