/*
 * Adapts okdownload's per-block DownloadListener events to the task-level Listener1 callbacks.
 * Each default method either does nothing or forwards to the Listener1Assist that the implementer
 * returns, dropping the block index on the way. The implementer supplies getListener1Assist and
 * the Listener1Callback methods. The assist, built with the implementer as its callback, keeps
 * progress for each task and calls those methods back.
 */
package com.melvetix.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * A download listener with okdownload's Listener1 callbacks (start, connected, progress, retry,
 * end): the implementer gives its Listener1Assist (with itself as callback), which turns the raw
 * download events into them.
 */
interface OKDownloadListener : DownloadListener, Listener1Assist.Listener1Callback {

    /**
     * The forwarded events build up state in the assist from taskStart to taskEnd, so this should
     * return one assist for the listener's whole life, not a new one per call.
     */
    fun getListener1Assist(): Listener1Assist

    override fun taskStart(task: DownloadTask) = getListener1Assist().taskStart(task)

    override fun connectTrialStart(task: DownloadTask, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) =
        getListener1Assist().downloadFromBeginning(task, info, cause)

    override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) =
        getListener1Assist().downloadFromBreakpoint(task, info)

    override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}

    override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) =
        getListener1Assist().connectEnd(task)

    override fun fetchStart(task: DownloadTask, blockIndex: Int, contentLength: Long) {}

    override fun fetchProgress(task: DownloadTask, blockIndex: Int, increaseBytes: Long) =
        getListener1Assist().fetchProgress(task, increaseBytes)

    override fun fetchEnd(task: DownloadTask, blockIndex: Int, contentLength: Long) {}

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) =
        getListener1Assist().taskEnd(task, cause, realCause)
}
