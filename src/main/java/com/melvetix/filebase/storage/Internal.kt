package com.melvetix.filebase.storage

import android.content.Context
import com.melvetix.Infrastructure
import java.io.File

/**
 * The app's internal storage.
 */
class Internal(private val context: Context = Infrastructure.application) {
    fun getCacheDir(): File = context.cacheDir

    /** The app's private music folder, created when missing; null when it cannot be created. */
    val musicDir: File?
        get() = File(context.filesDir, "Music").takeIf { it.isDirectory || it.mkdirs() }
}
