package com.v6.utils.extFun

/** True when the whole string is a decimal Int, e.g. a resource id kept as text. */
fun String.isInteger(): Boolean = toIntOrNull() != null
