package com.melvetix.filebase.kv

import io.paperdb.Paper

/**
 * A small persistent key-value store (a Paper book): values survive restarts until deleted.
 */
object KV {
    private const val BOOK = "melvetix_kv"

    /** The value stored under key, null when there is none (or it is of another type). */
    fun <T> query(key: String): T? = try {
        Paper.book(BOOK).read<T>(key)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun <T : Any> insertOrUpdate(key: String, value: T) {
        Paper.book(BOOK).write(key, value)
    }

    fun delete(key: String) {
        Paper.book(BOOK).delete(key)
    }
}

/** Stores this value under key in KV, replacing what was there. */
fun <T : Any> T.insertOrUpdate2DB(key: String) = KV.insertOrUpdate(key, this)
