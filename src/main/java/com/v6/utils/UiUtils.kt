package com.v6.utils

import com.ixrodex.AppConfig

import java.util.Locale

/**
 * Text helpers for the v6 screens.
 */
object UiUtils {

    /** Upper-cases a title when the app shows capital titles. */
    @JvmStatic
    fun shouldCapitalTitle(title: String): String {
        return if (AppConfig.IS_CAPITAL_TITLE) title.toUpperCase(Locale.getDefault()) else title
    }
}
