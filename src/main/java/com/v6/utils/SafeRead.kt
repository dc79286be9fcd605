package com.v6.utils

import io.paperdb.Book

/**
 * Reads a key from the book; a missing key or a value that can no longer be read gives null.
 */
fun <T> Book.safeRead(key: String): T? {
    return try {
        read<T>(key)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
