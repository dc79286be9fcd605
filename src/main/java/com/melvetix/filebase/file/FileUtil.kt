package com.melvetix.filebase.file

import java.io.File

object FileUtil {
    /**
     * The directory name under parent, created when missing; null when it cannot be created.
     */
    fun createDir(parent: File, name: String): File? {
        val dir = File(parent, name)
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }
}
