package com.melvetix.ext

import org.threeten.bp.ZonedDateTime

/**
 * Inclusive instant checks. Equality uses equals, which also compares zone and offset.
 */
fun ZonedDateTime.isAfterOrSame(target: ZonedDateTime): Boolean = isAfter(target) || this == target

fun ZonedDateTime.isBeforeOrSame(target: ZonedDateTime): Boolean = isBefore(target) || this == target
