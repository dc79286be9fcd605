package com.melvetix.filebase.storage

import android.content.Context
import java.io.File

/**
 * The app's internal storage.
 */
class Internal(private val context: Context) {
    fun getCacheDir(): File = context.cacheDir
}
