/*
 * Helpers that find and remove podcast downloads in one directory: the external music directory,
 * else the internal one, else an empty path. Downloads are named by the MD5 of their url.
 */
package com.ixrodex.podcast.download

import android.net.Uri
import com.melvetix.common.ext.getMD5
import com.melvetix.filebase.storage.External
import com.melvetix.filebase.storage.Internal
import com.liulishuo.okdownload.StatusUtil
import java.io.File

/**
 * Description: 下载文件路径常量
 */
fun PODCAST_DOWNLOAD_PATH() = (External.Path().musicDir ?: Internal().musicDir)?.absolutePath ?: ""

/**
 * Is the local file completed?
 */
fun isDownloaded(url: String, filename: String) = StatusUtil.isCompleted(url, PODCAST_DOWNLOAD_PATH(), filename)

/**
 * Delete the local file by the url
 */
fun deleteLocalPodcastFile(url: String): Boolean {

    // Stays false if an exception is thrown, and a file that does not exist counts as deleted.
    var result = false
    try {
        val file = File(PODCAST_DOWNLOAD_PATH(), url.getMD5())
        result = if (file.exists()) {
            file.delete()
        } else true
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return result
}

/**
 * A kotlin version of deleting specified file.
 * Simply delete the folder recursively
 */
fun deleteTargetFile(filepath: String): Boolean {
    val file = File(filepath)
    if (!file.exists()) return false
    // Entries are deleted before the directory itself, and true is returned whenever the path
    // existed.
    if (file.isDirectory) {
        file.listFiles().forEach {
            deleteTargetFile(it.absolutePath)
        }
    }
    file.delete()
    return true
}

/**
 * A file Uri is returned only when the MD5-named file is reported complete, otherwise null.
 */
fun getLocalPath(url: String) = if (isDownloaded(url, url.getMD5())) {
    val file = File(PODCAST_DOWNLOAD_PATH(), url.getMD5())
    Uri.fromFile(file)
} else null
