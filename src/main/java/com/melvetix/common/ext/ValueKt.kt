package com.melvetix.common.ext

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

fun isNullOrZone(value: Int?): Boolean = value == null || value == 0

/**
 * Epoch milliseconds as a date-time in the device's zone.
 */
fun Long.toZonedDateTime(): ZonedDateTime = Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault())
