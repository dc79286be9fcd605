package com.ixrodex.widget.wheel.date

/** The half of the day on the 12-hour wheel. */
enum class AmOrPm { AM, PM }
