package com.melvetix.common.ext

import android.util.Patterns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

fun String.isEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.isUrl(): Boolean = Patterns.WEB_URL.matcher(this).matches()

/**
 * The number the text holds, 0 when it is null or not an integer.
 */
fun String?.toNumber(): Int = this?.trim()?.toIntOrNull() ?: 0

/**
 * A JSON request body holding the object.
 */
fun requestBody(json: JSONObject): RequestBody =
    json.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
