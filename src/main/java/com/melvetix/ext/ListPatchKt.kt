/*
 * Adds an element only when it is non-null; the string and list overloads also skip empty values.
 */
package com.melvetix.ext

fun <T : Any> MutableCollection<T>.addIfNotNull(t: T?) {
    if (t != null) {
        add(t)
    }
}

fun MutableCollection<String>.addIfNotNullOrEmpty(t: String?) {
    if (!t.isNullOrEmpty()) {
        add(t)
    }
}

fun MutableCollection<List<*>>.addIfNotNullOrEmpty(t: List<*>?) {
    if (!t.isNullOrEmpty()) {
        add(t)
    }
}
