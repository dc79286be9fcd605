/*
 * Wraps one okdownload DownloadTask with a list of listeners and a single dispatcher. start
 * enqueues the task with the dispatcher, which passes every event to the listeners in the order
 * they were added. On a COMPLETED end, the dispatcher first stores the url, file path and time in
 * InfDatabase's oKDownloadsDao, then tells the listeners, so they can already find the record.
 * Pause only cancels the task; delete also clears the resume data, the file and the record.
 */
package com.melvetix.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.melvetix.db.InfDatabase
import com.melvetix.db.OKDownloadEntity
import java.util.Date

/**
 * One download of an [OKDownload]: start (or resume), pause, delete. Every added listener hears
 * each run; a completed file is recorded in InfDatabase's oKDownloadsDao.
 */
class OKDownloadTask(val download: OKDownload, val task: DownloadTask) {

    /**
     * The list is read at each event, so a listener added during a run hears the rest of that run;
     * listeners are never removed.
     */
    private val listeners = mutableListOf<DownloadListener>()

    fun addDownloadListener(listener: DownloadListener): OKDownloadTask = apply { listeners.add(listener) }

    fun status(): StatusUtil.Status = StatusUtil.getStatus(task)

    fun start() {
        task.enqueue(dispatcher)
    }

    fun pause() {
        // Cancel leaves the resume data in place, so a later start can continue from the bytes
        // already downloaded.
        task.cancel()
    }

    /** Stops the download and removes the file, its resume data and its record. */
    fun delete() {
        task.cancel()
        // Removing the resume data makes a later start of the same url begin anew; a failure is
        // only logged, so the file and record are still deleted.
        try {
            OkDownload.with().breakpointStore().remove(task.id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        task.file?.delete()
        InfDatabase.getInstance().oKDownloadsDao.deleteByUrl(task.url)
    }

    private val dispatcher = object : DownloadListener {
        override fun taskStart(task: DownloadTask) = listeners.forEach { it.taskStart(task) }

        override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) =
            listeners.forEach { it.connectTrialStart(task, requestHeaderFields) }

        override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) =
            listeners.forEach { it.connectTrialEnd(task, responseCode, responseHeaderFields) }

        override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) =
            listeners.forEach { it.downloadFromBeginning(task, info, cause) }

        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) =
            listeners.forEach { it.downloadFromBreakpoint(task, info) }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) =
            listeners.forEach { it.connectStart(task, blockIndex, requestHeaderFields) }

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) =
            listeners.forEach { it.connectEnd(task, blockIndex, responseCode, responseHeaderFields) }

        override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) =
            listeners.forEach { it.fetchStart(task, blockIndex, contentLength) }

        override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) =
            listeners.forEach { it.fetchProgress(task, blockIndex, increaseBytes) }

        override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) =
            listeners.forEach { it.fetchEnd(task, blockIndex, contentLength) }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            // Only COMPLETED writes a record; a paused or failed run leaves any earlier record as
            // it was, and a task with no file writes nothing.
            if (cause == EndCause.COMPLETED) {
                task.file?.let {
                    InfDatabase.getInstance().oKDownloadsDao.insertOrUpdate(OKDownloadEntity(task.url, it.absolutePath, Date()))
                }
            }
            listeners.forEach { it.taskEnd(task, cause, realCause) }
        }
    }
}
