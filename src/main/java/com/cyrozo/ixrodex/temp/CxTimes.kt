package com.cyrozo.ixrodex.temp

import cococ.widget.utils.CAppTime
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Date texts of the v6 API (UTC, "yyyy-MM-dd'T'HH:mm:ss" unless told) shown in a time zone.
 */
object CxTimes {

    const val SOURCE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    /**
     * datetime read with sourceFormat as a UTC time, written with format in TargetTimeZone;
     * "" for no text, the text itself when it can't be read.
     */
    @JvmStatic
    @JvmOverloads
    fun covertCustom(
        datetime: String?,
        format: String,
        sourceFormat: String = SOURCE_FORMAT,
        TargetTimeZone: TimeZone = CAppTime.Config.TimeZone
    ): String {
        if (datetime.isNullOrEmpty()) return ""
        val date = parse(datetime, sourceFormat) ?: return datetime
        return SimpleDateFormat(format, Locale.US).apply { timeZone = TargetTimeZone }.format(date)
    }

    /** Whether the day of date ("yyyy-MM-dd", time after it ignored) is today in timeZone. */
    @JvmStatic
    fun isToday(date: String, timeZone: TimeZone): Boolean {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timeZone }.format(Date())
        return date.take(10) == today
    }

    private fun parse(datetime: String, sourceFormat: String): Date? = try {
        SimpleDateFormat(sourceFormat, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(datetime)
    } catch (e: ParseException) {
        null
    }
}
