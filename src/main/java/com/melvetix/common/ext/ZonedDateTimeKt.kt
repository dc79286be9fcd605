package com.melvetix.common.ext

import org.threeten.bp.DayOfWeek
import org.threeten.bp.Month
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale

/** The device's zone. */
val DEFAULT: ZoneId
    get() = ZoneId.systemDefault()

/** The same time with seconds and nanos dropped. */
fun ZonedDateTime.truncate2Min(): ZonedDateTime = truncatedTo(ChronoUnit.MINUTES)

@JvmName("truncate2MinOf")
fun truncate2Min(time: ZonedDateTime): ZonedDateTime = time.truncate2Min()

/** Midnight at the start of the same day. */
fun ZonedDateTime.truncate2Day(): ZonedDateTime = truncatedTo(ChronoUnit.DAYS)

/** The first instant of the day (00:00:00.000). */
fun ZonedDateTime.min(): ZonedDateTime = truncate2Day()

@JvmName("minOf")
fun min(time: ZonedDateTime): ZonedDateTime = time.min()

/** The last instant of the day (23:59:59.999999999). */
fun ZonedDateTime.max(): ZonedDateTime = truncate2Day().plusDays(1).minusNanos(1)

@JvmName("maxOf")
fun max(time: ZonedDateTime): ZonedDateTime = time.max()

/** Whether both fall on the same calendar date (each in its own zone). */
fun ZonedDateTime.isSameDay(other: ZonedDateTime): Boolean = toLocalDate() == other.toLocalDate()

@JvmName("isSameDayOf")
fun isSameDay(a: ZonedDateTime, b: ZonedDateTime): Boolean = a.isSameDay(b)

fun ZonedDateTime.plusYears(years: Int): ZonedDateTime = plusYears(years.toLong())
fun ZonedDateTime.minusYears(years: Int): ZonedDateTime = minusYears(years.toLong())
fun ZonedDateTime.plusMonths(months: Int): ZonedDateTime = plusMonths(months.toLong())
fun ZonedDateTime.minusMonths(months: Int): ZonedDateTime = minusMonths(months.toLong())
fun ZonedDateTime.plusDays(days: Int): ZonedDateTime = plusDays(days.toLong())
fun ZonedDateTime.minusDays(days: Int): ZonedDateTime = minusDays(days.toLong())
fun ZonedDateTime.plusHours(hours: Int): ZonedDateTime = plusHours(hours.toLong())
fun ZonedDateTime.plusMinutes(minutes: Int): ZonedDateTime = plusMinutes(minutes.toLong())

/** The short name in the device's language, e.g. "Mon". */
fun DayOfWeek.shortName(): String = getDisplayName(TextStyle.SHORT, Locale.getDefault())

/** The short name in the device's language, e.g. "Jan". */
fun Month.shortName(): String = getDisplayName(TextStyle.SHORT, Locale.getDefault())
