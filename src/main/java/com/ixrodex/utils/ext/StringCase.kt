package com.ixrodex.utils.ext

import com.melvetix.common.ext.TextCase
import java.util.Locale

/**
 * The text in the given case; Customcase (and no case) keeps it as written, Firstcase capitalises
 * the first letter of each word.
 */
fun String.updateCase(case: TextCase): String = when (case) {
    TextCase.Uppercase -> uppercase(Locale.getDefault())
    TextCase.Lowercase -> lowercase(Locale.getDefault())
    TextCase.Firstcase -> split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }
    else -> this
}

@JvmName("updateCaseOf")
fun updateCase(text: String, case: TextCase?): String = if (case == null) text else text.updateCase(case)
