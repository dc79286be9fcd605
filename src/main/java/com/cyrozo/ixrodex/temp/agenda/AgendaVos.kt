/*
 * Formats an agenda item's start and end clock times and picks the zone they are shown in, which
 * is the item's own zone only in multi-venue mode.
 */
package com.cyrozo.ixrodex.temp.agenda

import cococ.widget.utils.CAppTime
import com.cyrozo.ixrodex.temp.CxTimes
import java.util.TimeZone

fun AgendaVo.timeBetween() : String{
    val s = CxTimes.covertCustom(startDateTime,"h:mm a", TargetTimeZone = agendaDateTimeZone(timezone?:"GMT"))
    val e = CxTimes.covertCustom(endDateTime,"h:mm a", TargetTimeZone = agendaDateTimeZone(timezone?:"GMT"))
    // For example, 9:00 AM and 10:30 AM give three lines: "9:00 AM", " to ", "10:30 AM". Equal
    // times give a single string.
    if (s == e) return s
    return "$s\n to \n$e"
}

/**
 * @param agendaTimeZone 如果是多venue的话，就用这个，返回agenda item的时区。
 * 如果不是多venue，就是设置和其他的TimeZone。
 */
fun agendaDateTimeZone(agendaTimeZone: String = "GMT") : TimeZone{
    return if (useMultiVenue){
        CAppTime.getAPPTimeZone(agendaTimeZone)
    }else{
        CAppTime.Config.TimeZone
    }
}
