/*
 * Each available-time option carries its short label in time, such as "1hr" for AnHour.
 */
package com.ixrodex.spaces.find.home

enum class AvailableTimes(
    val time:String
) {
    FifteenMinute("15m"),
    ThirtyMinute("30m"),
    AnHour("1hr"),
    TwoHours("2hr"),
    Custom("Custom")
}
