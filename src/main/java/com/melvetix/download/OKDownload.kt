package com.melvetix.download

import com.liulishuo.okdownload.DownloadTask
import com.melvetix.common.ext.getMD5

/**
 * Describes a download (url, folder, options) and creates its task. The file is named after the
 * MD5 of the url unless a file name is set.
 */
class OKDownload {
    var url: String = ""
        private set
    var parentPath: String = ""
        private set
    private var filename: String? = null
    private var passIfAlreadyCompleted = false

    fun setUrl(url: String): OKDownload = apply { this.url = url }

    fun setParentPath(parentPath: String): OKDownload = apply { this.parentPath = parentPath }

    fun setFilename(filename: String): OKDownload = apply { this.filename = filename }

    /** With true, starting a task whose file is already complete ends at once as COMPLETED. */
    fun setPassIfAlreadyCompleted(pass: Boolean): OKDownload = apply { passIfAlreadyCompleted = pass }

    fun create(): OKDownloadTask = OKDownloadTask(
        this,
        DownloadTask.Builder(url, parentPath, filename ?: url.getMD5())
            .setPassIfAlreadyCompleted(passIfAlreadyCompleted)
            .build()
    )
}
