package com.melvetix.common.ext

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun isNullOrZone(value: Int?): Boolean = value == null || value == 0

/**
 * Epoch milliseconds as a date-time in the device's zone.
 */
fun Long.toZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault())

/** Epoch milliseconds of this date-time. */
fun ZonedDateTime.toEpochMilli(): Long = toInstant().toEpochMilli()

/** A new ArrayList holding the elements. */
fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

@JvmName("isNullOrZoneReceiver")
fun Int?.isNullOrZone(): Boolean = isNullOrZone(this)

/** Whether the value is missing or 0. */
fun Long?.isNullOrZone(): Boolean = this == null || this == 0L
