package com.v6.utils

import android.app.Activity
import java.io.File

/**
 * Files the app leaves behind while picking and uploading photos.
 */
object FileUtils {

    /**
     * Deletes what is inside [dir] and the ".tmp" downloads in the activity's files folder.
     */
    fun clearTempFilesDir(activity: Activity, dir: String) {
        File(dir).listFiles()?.forEach { it.deleteRecursively() }
        activity.filesDir.listFiles { file -> file.name.endsWith(".tmp") }?.forEach { it.delete() }
    }
}
