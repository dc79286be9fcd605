/*
 * Keeps a date-time picker's selection as four Observers (day, 12-hour hour, minute, AM/PM),
 * seeded from a start time clamped into the start–end range. The get* methods hand fixed option
 * lists to a callback. The with* methods update one part, and toZonedDateTime joins the parts back
 * into one time.
 */
package com.ixrodex.widget.wheel.date

import com.melvetix.common.ext.Observer
import com.melvetix.common.ext.min
import com.melvetix.common.ext.plusDays
import com.melvetix.common.ext.plusHours
import com.melvetix.common.ext.plusMinutes
import com.melvetix.common.ext.truncate2Day
import org.threeten.bp.ZonedDateTime

class DateEntity (
    var mStartTime: ZonedDateTime,
    var mEndTime: ZonedDateTime,
    mSelectedTime: ZonedDateTime)
{
    init {
        // An end before the start becomes start plus 90 days. This init runs before the one below,
        // so clamping sees the corrected end.
        if (mEndTime.isBefore(mStartTime)) {
            this.mEndTime = this.mStartTime.plusDays(90)
        }
    }


    /**
     * 默认日期选项
     */
    fun getDays(method: (List<ZonedDateTime>) -> Unit) {
        // Gives 201 days, from 100 before to 100 after mStartTime.min(), without checking
        // mEndTime.
        val daysList = (-100..100).map { mStartTime.min().plusDays(it) }
        method.invoke(daysList)
    }

    /** 默认时间选项 */
    fun getHours(method: (List<Long>) -> Unit) = method.invoke((1L..12L).toList())

    /** 默认分钟选项 */
    fun getMinutes(method: (List<Long>) -> Unit) = method.invoke(0.until(60).map { it.toLong() })


    /** 默认时间-上下午 */
    fun getAmOrPm(method: (List<AmOrPm>) -> Unit) = method.invoke(listOf(AmOrPm.AM, AmOrPm.PM))

    val mSelectedDay: Observer<ZonedDateTime>
    val mSelectedHour: Observer<Int>
    val mSelectedMinute: Observer<Int>
    val mSelectedAmOrPm: Observer<AmOrPm>

    init {
        // Clamp the initial selection into [mStartTime, mEndTime]
        var selectedTime = if (mSelectedTime.isBefore(this.mStartTime)) this.mStartTime else mSelectedTime
        if (mSelectedTime.isAfter(this.mEndTime)) {
            selectedTime = this.mEndTime
        }
        mSelectedDay = Observer<ZonedDateTime>(selectedTime.truncate2Day())
        // Hours 0 and 12 both store 0; 15:40, for example, gives hour 3, minute 40 and PM.
        mSelectedHour = Observer<Int>(selectedTime.hour % 12)
        mSelectedMinute = Observer<Int>(selectedTime.minute)
        mSelectedAmOrPm = Observer<AmOrPm>(if (selectedTime.hour >= 12) AmOrPm.PM else AmOrPm.AM)
    }

    fun withDay(selected: ZonedDateTime) {
        // Shift the current day by the whole-day difference to the selected day
        val day = (selected.truncate2Day().toEpochSecond() - mSelectedDay.get().truncate2Day().toEpochSecond()) / 60 / 60 / 24
        mSelectedDay.set(mSelectedDay.get().plusDays(day))
    }
    fun withHour(hour: Int) = mSelectedHour.set(hour)
    fun withMinute(minute: Int) = mSelectedMinute.set(minute)
    fun withAmOrPm(amOrPm: AmOrPm) = mSelectedAmOrPm.set(amOrPm)


    fun toZonedDateTime(): ZonedDateTime{
        val dateTime = mSelectedDay.get().truncate2Day()
        // Hour 3 with PM gives 15. Hour 12, picked from getHours, gives 0 with AM or 12 with PM.
        val hourOfDay = mSelectedHour.get() % 12 + if(mSelectedAmOrPm.get() == AmOrPm.PM) 12 else 0
        val minute = mSelectedMinute.get()
        return dateTime.plusHours(hourOfDay).plusMinutes(minute)
    }

}
