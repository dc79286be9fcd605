package com.melvetix.common.ext

import java.util.Locale

/**
 * How a text's letters are cased: as written, all upper, all lower, or first letter upper.
 */
enum class TextCase {
    Customcase, Uppercase, Lowercase, Firstcase;

    fun convert(text: String): String = when (this) {
        Customcase -> text
        Uppercase -> text.uppercase(Locale.getDefault())
        Lowercase -> text.lowercase(Locale.getDefault())
        Firstcase -> text.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
}
