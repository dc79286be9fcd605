/*
 * Converts server-style time strings to epoch milliseconds and then to display strings with
 * threetenbp, compares calendar days, and renders relative ages and media lengths. The string form
 * of format parses through timestamp in UTC, then formats the instant in the system zone. Parse
 * failures become 0L, which then formats as the epoch instant in the output zone.
 */
package com.ixrodex.utils

import android.text.format.DateUtils
import com.melvetix.common.ext.toZonedDateTime
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit

object AppTime {

    val DEFAULT_INPUT_ZONE: ZoneId = ZoneId.of("UTC")
    val DEFAULT_OUTPUT_ZONE: ZoneId = ZoneId.systemDefault()

    const val DEFAULT_INPUT_FORMAT = "yyyy-MM-dd HH:mm:ss"

    const val MMMM_d_yyyy = "MMMM d, yyyy"

    /**
     * Expands to "MMMM d, yyyy HH:mm".
     */
    const val DEFAULT_OUTPUT_FORMAT = "$MMMM_d_yyyy HH:mm"

    /**
     * parse a local date time (without zone)
     * with input format and timezone to timestamp
     * */
    fun timestamp(
        inputTime: String,
        inputFormat: String = DEFAULT_INPUT_FORMAT,
        zoneId: ZoneId = DEFAULT_INPUT_ZONE
    ): Long {
        // Only DateTimeParseException is caught; an invalid pattern makes ofPattern throw
        // IllegalArgumentException, which propagates to the caller.
        return try {

            DateTimeFormatter.ofPattern(inputFormat)?.let {
                val date = LocalDateTime.parse(inputTime, it)
                // This return exits timestamp directly. The zone-less text is read as wall time in
                // zoneId.
                return date.atZone(zoneId).toInstant().toEpochMilli()
            } ?: 0L
        } catch (e: DateTimeParseException) {
            e.printStackTrace()
            0L

        }
    }

    fun format(
        inputTime: String,
        inputFormat: String = DEFAULT_INPUT_FORMAT,
        inputTimeZone: ZoneId = ZoneId.of("UTC"),
        outputFormat: String = DEFAULT_OUTPUT_FORMAT,
        outputTimeZone: ZoneId = DEFAULT_OUTPUT_ZONE,
    ): String {
        // Empty input gives "" instead of going through timestamp, which would return 0L and print
        // the epoch.
        if (inputTime.isEmpty()) return ""
        return this.format(timestamp(inputTime, inputFormat, inputTimeZone),
            outputFormat,
            outputTimeZone)
    }

    /**
     * format timestamp to a string
     * with output format and output timezone
     * */
    fun format(
        inputTime: Long,
        outputFormat: String = DEFAULT_OUTPUT_FORMAT,
        outputTimeZone: ZoneId = DEFAULT_OUTPUT_ZONE
    ): String = Instant.ofEpochMilli(inputTime)
        .atZone(outputTimeZone)
        .format(DateTimeFormatter.ofPattern(outputFormat))

    /**
     * the same date
     * */
    fun isSameDate(time1: Long, time2: Long): Boolean {
        // Both values are compared as calendar days in the default time zone of Calendar.
        return isSameDate(Date(time1), Date(time2))
    }

    fun isSameDate(date1: Date, date2: Date): Boolean {
        // Year, month and day-of-month must all match, so the same day in different years counts
        // as different.
        return Calendar.getInstance()
            .apply {
                time = date1
            }
            .let { cal1 ->
                date2
                    .let { Calendar.getInstance().apply { time = it } }
                    .let { cal2 ->
                        cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                                &&
                                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                                &&
                                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
                    }

            }

    }

    /**

     * 获取两个日期之间的时间间隔

     * @param start 开始时间
     *
     * @param end 结束时间
     */
    fun toDuration(
        start: Long,
        end: Long = System.currentTimeMillis()
    ): String {

        val sTime = start.toZonedDateTime()

        val eTime = end.toZonedDateTime()

        with(ChronoUnit.MINUTES) {

            // Because of abs the argument order does not matter, and between truncates, so 59.9
            // minutes counts as 59.
            val minutes: Long = abs(between(sTime, eTime))

            return when {

                // Zero means less than one whole minute apart.
                minutes <= 0 -> "now"

                // Reached for 60 minutes or more; 1 to 59 minutes falls to else, for example 45
                // gives "45m".
                minutes < 1 || minutes > 59 -> {

                    val h = abs(ChronoUnit.HOURS.between(sTime, eTime))

                    // Spans of 1 to 24 hours print as hours, so 90 minutes gives "1h" and exactly
                    // 24 hours gives "24h". Longer spans move on to months, days or years.
                    if (h < 1 || h > 24) {
                        val months = abs(ChronoUnit.MONTHS.between(sTime, eTime))
                        // 30 hours gives months 0 and days 1, so the result is "1d"; 40 days gives
                        // months 1, so "1mo"; 400 days gives months 13, so years 1 and "1y".
                        if (months == 0L) {
                            val days = abs(ChronoUnit.DAYS.between(sTime, eTime))
                            if (days in 1..31) {
                                "${days}d"
                            } else if (months in 1..11) {
                                "${months}mo"
                            } else {
                                "${abs(ChronoUnit.YEARS.between(sTime, eTime))}y"
                            }
                        } else if (months in 1..11) {
                            "${months}mo"
                        } else {
                            "${abs(ChronoUnit.YEARS.between(sTime, eTime))}y"
                        }

                    } else {
                        "${h}h"
                    }

                }

                else -> "${minutes}m"

            }
        }
    }

    /**
     * Formats elapsed seconds as readable text, e.g. "1 hr 2 min 3 sec".
     *
     * @param duration Elapsed time in seconds
     */
    fun getMediaTimeformatDuration(duration: Long): String {

        // formatElapsedTime gives "MM:SS" below an hour and "H:MM:SS" otherwise. For example, 3723
        // gives "1:02:03", which becomes "1 hr 2 min 3 sec", and 65 gives "01:05", which becomes
        // "1 min 5 sec".
        val result = DateUtils.formatElapsedTime(duration)
        val split = result.split(":")
        val index = { i: Int -> split[i].toInt() }
        // Zero parts are skipped, so 0 gives "" and 120 gives "2 min " with a trailing space.
        val indexAdd = { i: Int -> index(i) > 0 }

        val durations: String
        // Three parts mean the hours field is present.
        if (split.size != 2) {
            val durationBuffer = StringBuilder()
            if (indexAdd(0)) {
                durationBuffer.append(index(0)).append(" hr ")
            }
            if (indexAdd(1)) {
                durationBuffer.append(index(1)).append(" min ")
            }
            if (indexAdd(2)) {
                durationBuffer.append(index(2)).append(" sec")
            }
            durations = durationBuffer.toString()
        } else {
            val durationBuffer = StringBuilder()
            if (indexAdd(0)) {
                durationBuffer.append(index(0)).append(" min ")
            }
            if (indexAdd(1)) {
                durationBuffer.append(index(1)).append(" sec")
            }
            durations = durationBuffer.toString()
        }
        return durations
    }

}
