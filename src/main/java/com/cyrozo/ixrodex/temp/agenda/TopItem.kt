/*
 * Holds one day's group of agenda items and derives the day, weekday and month labels shown for
 * that group.
 */
package com.cyrozo.ixrodex.temp.agenda

import cococ.widget.utils.CAppTime
import com.cyrozo.ixrodex.temp.CxTimes

data class TopItem(
    val key: String,
    val dateTime: String,
    val list: MutableList<AgendaVo>
) {
    /** ui的key展示用的 */
    val day get() = CxTimes.covertCustom(format = "dd", datetime = dateTime,TargetTimeZone = agendaDateTimeZone())
    val shortWeek get() = CxTimes.covertCustom(format = "EEE", datetime = dateTime,TargetTimeZone = agendaDateTimeZone())
    val shortMonth get() = CxTimes.covertCustom(format = "MMM", datetime = dateTime,TargetTimeZone = agendaDateTimeZone())
    /**
     * Checks key rather than dateTime, and always in the app's configured zone, so multi-venue
     * mode does not change it.
     */
    fun isToday() = CxTimes.isToday(key, CAppTime.Config.TimeZone)
}
