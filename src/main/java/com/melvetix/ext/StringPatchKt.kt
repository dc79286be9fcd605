/*
 * String helpers for matching substrings against several candidates, building a plain-text
 * multipart part, and falling back from empty values.
 */
package com.melvetix.ext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Returns true at the first contained candidate; a null receiver or empty array gives false.
 */
fun String?.containsAny(other: Array<CharSequence>, ignoreCase: Boolean = false): Boolean {
    for (obj in other) {
        if (this?.contains(obj, ignoreCase) == true) {
            return true
        }
    }
    return false
}

/**
 * Returns false at the first contained candidate; a null receiver or empty array gives true.
 */
fun String?.containsNothing(other: Array<CharSequence>, ignoreCase: Boolean = false): Boolean {
    for (obj in other) {
        if (this?.contains(obj, ignoreCase) == true) {
            return false
        }
    }
    return true
}

/**
 * Creates a form-data part under the given name with no filename.
 */
fun String.toPart(name: String): MultipartBody.Part {
    return MultipartBody.Part.createFormData(
        name, null,
        RequestBody.create("text/plain".toMediaTypeOrNull(), this)
    )
}

/**
 * @param string 自身为null或空串时返回它
 */
fun String?.emptyElse(string: String) =
    if (isNullOrEmpty()) string else this
