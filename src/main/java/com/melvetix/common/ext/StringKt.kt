package com.melvetix.common.ext

import android.util.Patterns
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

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

/** Puts the value under key and returns the object, so calls chain. */
fun JSONObject.param(key: String, value: Any?): JSONObject = put(key, value)

/** A JSON request body holding this object. */
@JvmName("toRequestBody")
fun JSONObject.requestBody(): RequestBody = requestBody(this)

/** Whether the text is a whole number (digits with an optional leading minus). */
fun String.isNumeric(): Boolean = matches(Regex("-?\\d+"))

@JvmName("isNumericText")
fun isNumeric(text: String): Boolean = text.isNumeric()

/** Epoch milliseconds of the text read with pattern (UTC when the text has no offset); 0 when it doesn't parse. */
fun String.toEpochMilli(pattern: String): Long = try {
    ZonedDateTime.parse(this, DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("UTC"))).toEpochMilli()
} catch (e: Exception) {
    0L
}

@JvmName("toNumberOf")
fun toNumber(text: String?): Int = text.toNumber()
