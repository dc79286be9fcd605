package com.melvetix.ext

import okhttp3.MultipartBody

/**
 * A text form field named name holding value.
 */
fun toPart(value: String, name: String): MultipartBody.Part = value.toPart(name)
