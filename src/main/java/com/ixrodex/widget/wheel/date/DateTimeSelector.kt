/*
 * Builds a bottom dialog with four linked wheels (day, hour, minute and AM/PM) for picking a
 * date-time between a start and an end bound. The chained setters store the bounds, the initial
 * selection and a done callback, and build() turns them into a DateEntity. build() fills each
 * wheel from that entity and writes each wheel's pick back into it. Observers on the entity's
 * selected fields check the combined time against the bounds. When the time falls outside them,
 * the observers scroll a wheel until it is back inside, carrying into the next larger wheel when
 * an index runs past the end of its data.
 */
package com.ixrodex.widget.wheel.date

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.widget.wheel.WheelView
import com.melvetix.common.ext.full
import com.melvetix.common.ext.gravity
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.width
import org.threeten.bp.ZonedDateTime

class DateTimeSelector {

    /**
     * The defaults are computed when the selector is constructed: start is now, end is five days
     * later, and the selection is fifteen minutes after now.
     */
    private var mStartTime: ZonedDateTime = ZonedDateTime.now()
    private var mEndTime: ZonedDateTime = ZonedDateTime.now().plusDays(5)
    private var mSelectedTime: ZonedDateTime = ZonedDateTime.now().plusMinutes(15)
    /**
     * Defaults to a no-op, so pressing done without calling onDone only dismisses the dialog.
     */
    private var mDoneListener: (ZonedDateTime) -> Unit = {}

    /**
     * Each setter returns this so calls can be chained; the value takes effect only in a later
     * build(), except the bounds, which the observers read again on every change.
     */
    fun start(startTime: ZonedDateTime): DateTimeSelector {
        this.mStartTime = startTime
        return this
    }

    fun end(endTime: ZonedDateTime): DateTimeSelector {
        this.mEndTime = endTime
        return this
    }

    fun selected(selectedTime: ZonedDateTime): DateTimeSelector {
        this.mSelectedTime = selectedTime
        return this
    }

    fun onDone(onDone: ((ZonedDateTime) -> Unit)): DateTimeSelector {
        this.mDoneListener = onDone
        return this
    }

    /**
     * The wheels are filled from the entity before resetPicker aligns their positions, and the
     * range observers are attached only after that alignment.
     */
    fun build(mContext: Context): Dialog {
        val entity = DateEntity(mStartTime, mEndTime, mSelectedTime)
        val dialogView = mContext.inflate(R.layout.common_date_time_selector, null, false)
        val bottomDialog = Dialog(mContext, R.style.inf_dialog_bottom)
        //选择天
        val wheelDays = dialogView.findViewById<View>(R.id.wheel_date_picker_day) as WheelView<ZonedDateTime>
        // All four wheels get the same volume, click sound and a selection listener that writes
        // the picked value into the entity.
        wheelDays.setPlayVolume(0.3f)
        wheelDays.soundEffect = true
        wheelDays.setSoundEffectResource(R.raw.wheel_common_chosed)
        // The day list arrives through a callback and is handed straight to the wheel.
        entity.getDays { wheelDays.setWheelData(it) }
        wheelDays.setOnItemSelectedListener { _, data, _ ->
            entity.withDay(data)
        }
        // Each day shows only its local date, without time or zone.
        wheelDays.setWheelData2Text { data -> data.toLocalDate().toString() }

        //选择小时
        val wheelHours = dialogView.findViewById<View>(R.id.wheel_date_picker_hours) as WheelView<Long>
        wheelHours.setPlayVolume(0.3f)
        wheelHours.soundEffect = true
        wheelHours.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getHours { wheelHours.setWheelData(it) }
        wheelHours.setOnItemSelectedListener { _, data, _ ->
            entity.withHour(data.toInt())
        }

        //选择分钟
        val wheelMinutes = dialogView.findViewById<View>(R.id.wheel_date_picker_minutes) as WheelView<Long>
        wheelMinutes.setPlayVolume(0.3f)
        wheelMinutes.soundEffect = true
        wheelMinutes.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getMinutes { wheelMinutes.setWheelData(it) }
        // Minutes are zero-padded to two digits, so 5 shows as "05".
        wheelMinutes.setWheelData2Text { data -> String.format("%02d", data) }
        wheelMinutes.setOnItemSelectedListener { _, data, _ ->
            entity.withMinute(data.toInt())
        }

        //选择上下午
        val wheelAmOrPm = dialogView.findViewById<View>(R.id.wheel_date_picker_am_pm) as WheelView<AmOrPm>
        wheelAmOrPm.setPlayVolume(0.3f)
        wheelAmOrPm.soundEffect = true
        wheelAmOrPm.setSoundEffectResource(R.raw.wheel_common_chosed)
        entity.getAmOrPm { wheelAmOrPm.setWheelData(it) }
        wheelAmOrPm.setOnItemSelectedListener { _, data, _ ->
            entity.withAmOrPm(data)
        }

        // Puts each wheel on the item that matches the entity's current selection.
        resetPicker(entity, wheelDays, wheelHours, wheelMinutes, wheelAmOrPm)
        entity.mSelectedDay.observeForever {
            val selectedDateTime = entity.toZonedDateTime()
            var offset = 0
            // For example, a time exactly two days before start steps offset 1 (still before) and
            // then offset 2 (equal, so not before), which moves the day index forward by two. The
            // do-while takes at least one step because this branch runs only when the time is out
            // of range.
            if (selectedDateTime.isBefore(mStartTime)) {
                //取得下一个循环的位置
                var dayIndex = wheelDays.selectedItemPosition
                do {
                    offset++
                    dayIndex++
                } while (selectedDateTime.plusDays(offset.toLong()).isBefore(mStartTime))
                wheelDays.setSelectedItemPosition(dayIndex, true)
            } else if (selectedDateTime.isAfter(mEndTime)) {
                //取得上一个循环的位置
                var dayIndex = wheelDays.selectedItemPosition
                do {
                    offset++
                    dayIndex--
                } while (selectedDateTime.minusDays(offset.toLong()).isAfter(mEndTime))
                wheelDays.setSelectedItemPosition(dayIndex, true)
            }
        }
        entity.mSelectedHour.observeForever {
            val selectedDateTime = entity.toZonedDateTime()
            var offset = 0
            // For example, with hour 10 and three steps forward, (10 % 12 + 3) / 12 = 1, so the
            // AM/PM wheel advances one position.
            if (selectedDateTime.isBefore(mStartTime)) {
                //取得下一个循环的位置
                var hourIndex = wheelHours.selectedItemPosition
                do {
                    offset++
                    hourIndex++
                } while (selectedDateTime.plusHours(offset.toLong()).isBefore(mStartTime))
                // AM/PM turns where the wheel passes 11 to 12 (12 is hour 0), not where its index wraps
                val halfDays = (entity.mSelectedHour.get() % 12 + offset) / 12
                if (halfDays > 0) {
                    wheelAmOrPm.setSelectedItemPosition(wheelAmOrPm.selectedItemPosition + halfDays, true)
                }
                wheelHours.setSelectedItemPosition(hourIndex, true)
            } else if (selectedDateTime.isAfter(mEndTime)) {
                //取得上一个循环的位置
                var hourIndex = wheelHours.selectedItemPosition
                // Walks backwards one hour at a time until the time minus offset hours is no
                // longer after the end; the AM/PM wheel is not touched on this path.
                do {
                    offset++
                    hourIndex--
                } while (selectedDateTime.minusHours(offset.toLong()).isAfter(mEndTime))
                wheelHours.setSelectedItemPosition(hourIndex, true)
            }

        }

        entity.mSelectedMinute.observeForever {
            val selectedDateTime = entity.toZonedDateTime()
            var offset = 0
            if (selectedDateTime.isBefore(mStartTime)) {
                //取得下一个循环的位置
                var minuteIndex = wheelMinutes.selectedItemPosition
                do {
                    offset++
                    minuteIndex++
                } while (selectedDateTime.plusMinutes(offset.toLong()).isBefore(mStartTime))
                // The carry goes to the hour wheel; for example, with 60 minute entries, index 58
                // plus five steps gives 63, and 63 / 60 moves the hours forward by one.
                if (minuteIndex >= wheelMinutes.data.size) {
                    wheelHours.setSelectedItemPosition(wheelHours.selectedItemPosition + minuteIndex / wheelMinutes.data.size, true)
                }
                wheelMinutes.setSelectedItemPosition(minuteIndex, true)
            } else if (selectedDateTime.isAfter(mEndTime)) {
                //取得上一个循环的位置
                var minuteIndex = wheelMinutes.selectedItemPosition
                do {
                    offset++
                    minuteIndex--
                } while (selectedDateTime.minusMinutes(offset.toLong()).isAfter(mEndTime))
                wheelMinutes.setSelectedItemPosition(minuteIndex, true)
            }

        }



        // Steps are 12 hours each, counted from the current position. For example, at index 0 with
        // the time 20 hours before start, index 1 (+12h) is still before and index 2 (+24h) is
        // not. Since 2 is at least the size of a two-item list, the day wheel then advances by 2 /
        // 2 = 1.
        entity.mSelectedAmOrPm.observeForever {
            val selectedDateTime = entity.toZonedDateTime()
            if (selectedDateTime.isBefore(mStartTime)) {
                //取得下一个循环的位置
                var amOrPmIndex = wheelAmOrPm.selectedItemPosition + 1
                while (selectedDateTime.plusHours(12L * (amOrPmIndex - wheelAmOrPm.selectedItemPosition)).isBefore(mStartTime)) {
                    amOrPmIndex++
                }
                if (amOrPmIndex >= wheelAmOrPm.data.size) {
                    wheelDays.setSelectedItemPosition(wheelDays.selectedItemPosition + amOrPmIndex / wheelAmOrPm.data.size, true)
                }
                wheelAmOrPm.setSelectedItemPosition(amOrPmIndex, true)
            } else if (selectedDateTime.isAfter(mEndTime)) {
                //取得上一个循环的位置
                var amOrPmIndex = wheelAmOrPm.selectedItemPosition - 1
                // Mirrors the forward case, starting one position back and subtracting 12 hours
                // per step, with no carry into the day wheel.
                while (selectedDateTime.minusHours(12L * (wheelAmOrPm.selectedItemPosition - amOrPmIndex)).isAfter(mEndTime)) {
                    amOrPmIndex--
                }
                wheelAmOrPm.setSelectedItemPosition(amOrPmIndex, true)
            }

        }

        //点击完成
        dialogView.findViewById<TextView>(R.id.wheel_date_picker_done).onClick {
            // The callback receives the entity's combined time before the dialog closes.
            mDoneListener.invoke(entity.toZonedDateTime())
            bottomDialog.dismiss()
        }
        // Full width, anchored to the bottom, transparent window background and 0.42 dim; the
        // content view is set last.
        bottomDialog.width(bottomDialog.full)
            .gravity(Gravity.BOTTOM)
            .transparentBackground()
            .setDimAmount(0.42f)
            .setContentView(dialogView)
        return bottomDialog
    }

    private fun resetPicker(
        entity: DateEntity,
        wheelDays: WheelView<ZonedDateTime>,
        wheelHours: WheelView<Long>,
        wheelMinutes: WheelView<Long>,
        wheelAmOrPm: WheelView<AmOrPm>
    ) {
        val dayData = wheelDays.data
        // isEqual compares instants, so a day matches even if its zone differs from the
        // selection's; no match falls back to the first item.
        var dayIndex = dayData.indexOfFirst {
            it.isEqual(entity.mSelectedDay.get())
        }
        if (dayIndex == -1) {
            dayIndex = 0
        }
        //日数据有变化
        if (dayIndex != wheelDays.selectedItemPosition) {
            wheelDays.setSelectedItemPosition(dayIndex)
        }


        val hoursData = wheelHours.data
        var hourIndex = hoursData.indexOfFirst {
            // Hours are matched modulo 12, so an entity hour of 15 selects the first item whose
            // value modulo 12 is 3.
            val currentIndex = entity.mSelectedHour.get().toLong() % 12L
            it % 12L == currentIndex
        }
        if (hourIndex == -1) {
            hourIndex = 0
        }

        //小时数据有变化
        if (hourIndex == wheelHours.selectedItemPosition && wheelHours.selectedItemData.toInt() != entity.mSelectedHour.get()) {
            entity.mSelectedHour.set(wheelHours.selectedItemData.toInt())
        } else if (hourIndex != wheelHours.selectedItemPosition) {
            wheelHours.setSelectedItemPosition(hourIndex)
        }



        val minuteData = wheelMinutes.data
        var minuteIndex = minuteData.indexOfFirst {
            val currentIndex = entity.mSelectedMinute.get()
            currentIndex.toLong() == it
        }
        if (minuteIndex == -1) {
            minuteIndex = 0
        }

        //分钟数据有变化
        if (minuteIndex == wheelMinutes.selectedItemPosition && wheelMinutes.selectedItemData.toInt() != entity.mSelectedMinute.get()) {
            entity.mSelectedMinute.set(wheelMinutes.selectedItemData.toInt())
        } else if (minuteIndex != wheelMinutes.selectedItemPosition) {
            wheelMinutes.setSelectedItemPosition(minuteIndex)
        }



        // Only PM selects position 1; any other value, including null, selects position 0.
        if (AmOrPm.PM === entity.mSelectedAmOrPm.get() as AmOrPm?) {
            wheelAmOrPm.setSelectedItemPosition(1)
        } else {
            wheelAmOrPm.setSelectedItemPosition(0)
        }
    }

}
