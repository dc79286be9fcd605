package com.ixrodex.mec.mainList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The chooser's first row: today's date, e.g. "MONDAY, DECEMBER 7".
 */
class DateBean {
    val date: String = SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(Date()).toUpperCase(Locale.getDefault())
}
