/*
 * A progress button that runs one download task and shows its lifecycle through its ButtonStatus.
 * setUrl builds a task for the url, saved under the shared podcast directory, attaches the
 * listener and sets the first status from the task's stored status. start, pause and delete then
 * act on that task, and do nothing until setUrl has run. Listener callbacks move the status
 * through LOADING, PROGRESSING, DONE or PAUSE and feed currentProgress. onDraw hides the
 * background while DONE and restores the last non-null one otherwise.
 */
package com.ixrodex.podcast.download

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ixrodex.podcast.download.weight.ProgressButton
import com.melvetix.common.logger.printDebug
import com.melvetix.download.OKDownload
import com.melvetix.download.OKDownloadListener
import com.melvetix.download.OKDownloadTask
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * Description: 带进度条的下载按钮
 */
class DownloaderButton : ProgressButton {

    /**
     * The url to download from
     */
    private var mUrl = ""
    /**
     * The download task
     */
    private var mDownloadTask: OKDownloadTask? = null
    /**
     * The path that use to the store the file
     */
    private val mParentPath = if (!isInEditMode) PODCAST_DOWNLOAD_PATH() else ""
    /**
     * Store the original background of view
     */
    private var mBackground: Drawable? = null

    /**
     * One listener instance is attached to every task that setUrl creates, so its state carries
     * across url changes until taskStart resets it.
     */
    private val mDownloadListener: OKDownloadListener = object : OKDownloadListener {
        // Set true once the task counts as finished (a COMPLETED end or the delayed DONE in
        // progress), cleared again in taskStart.
        private var hasGotEnd = false

        override fun getListener1Assist(): Listener1Assist = assist
        val assist = Listener1Assist()

        // This block must stay below assist, because initializers run in source order and assist
        // would still be null if setCallback ran earlier.
        init {
            assist.setCallback(this)
        }

        override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {
            printDebug(this, "====================== ${task.filename} Download task is start ======================")
            val parentFile = task.parentFile
            printDebug(this, "Download path: [${parentFile.absolutePath}]")
            printDebug(this, "File name: [${task.filename}], remote address: [${task.url}]")
            printDebug(this, "pending...")
            // LOADING lasts until connected or progress switches the button to PROGRESSING.
            status = ButtonStatus.LOADING
            hasGotEnd = false
        }

        // COMPLETED goes to DONE and CANCELED (what pause() produces) goes to PAUSE. Any other end
        // cause also goes to PAUSE, so the download can be started again by the user.
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: java.lang.Exception?, model: Listener1Assist.Listener1Model) {
            printDebug(this, "${task.url} ==> ${task.filename} ===> ${EndCause.COMPLETED.name}")
            printDebug(this, "====================== ${task.filename} Download task is end ======================")
            if (cause == EndCause.COMPLETED) {
                status = ButtonStatus.DONE
                hasGotEnd = true
            } else {
                status = ButtonStatus.PAUSE
            }
        }

        override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
            val remoteUrl = task.url
            val filename = task.filename
            // The offset is shown as a percentage, for example 512 of 2048 bytes gives 0.25 * 100
            // = 25f.
            val percent = currentOffset / totalLength.toFloat() * 100f
            printDebug(this, "$remoteUrl ==> $filename ===> Progressing: $percent %")
            // The status is only reassigned on a change, not on every progress tick.
            if (status != ButtonStatus.PROGRESSING) {
                status = ButtonStatus.PROGRESSING
            }
            currentProgress = percent
            // When the last byte arrives, DONE is set 1800 ms later through the view's message
            // queue, which can happen alongside the DONE from a COMPLETED taskEnd.
            if (currentOffset == totalLength) {
                // Mark the button as done a moment after the last byte arrives
                postDelayed({
                    status = ButtonStatus.DONE
                    hasGotEnd = true
                }, 1800L)
            }
        }

        override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
            printDebug(this, "${task.url} ==> ${task.filename} ===> connected")
            status = ButtonStatus.PROGRESSING
        }

        override fun retry(task: DownloadTask, cause: ResumeFailedCause) {
            printDebug(this, "${task.filename} ==> retrying...")
        }

    }

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set the download url and begin to download
     */
    fun setUrl(mUrl: String): DownloaderButton {
        this.mUrl = mUrl
        mDownloadTask = OKDownload().apply {
            setUrl(mUrl)
            setPassIfAlreadyCompleted(true)
            setParentPath(mParentPath)
        }.create().addDownloadListener(mDownloadListener)
        // Maps the library's stored state to a starting status, so an already completed file shows
        // DONE and a partly downloaded one shows PAUSE without anything starting.
        when (mDownloadTask!!.status()) {
            StatusUtil.Status.UNKNOWN -> status = ButtonStatus.NONE
            StatusUtil.Status.COMPLETED -> status = ButtonStatus.DONE
            StatusUtil.Status.IDLE -> status = ButtonStatus.PAUSE
            StatusUtil.Status.PENDING -> status = ButtonStatus.LOADING
            StatusUtil.Status.RUNNING -> status = ButtonStatus.PROGRESSING
        }
        // Returns this so that calls can be chained after setUrl.
        return this
    }

    /**
     * Pause
     */
    fun pause() {
        mDownloadTask?.pause()
        // PAUSE is set at once rather than waiting for the CANCELED taskEnd, which sets PAUSE
        // again.
        status = ButtonStatus.PAUSE
    }

    /**
     * Delete
     */
    fun delete() {
        mDownloadTask?.delete()
        status = ButtonStatus.NONE
    }

    /**
     * Start
     */
    fun start() {
        // Without a url, setUrl never ran and there is no task, so start leaves the status
        // unchanged.
        if (mUrl.isEmpty()) return
        mDownloadTask?.start()
        // WAITING holds until taskStart moves the button to LOADING.
        status = ButtonStatus.WAITING
    }


    override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
        // Only non-null backgrounds are stored, so the null that onDraw assigns for DONE does not
        // overwrite the one to restore.
        if (background != null) {
            mBackground = background
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // DONE clears the background, and every other status puts the stored one back if it is
        // missing.
        when (status) {
            ButtonStatus.DONE -> {
                background = null
            }
            else -> {
                if (background == null) {
                    background = mBackground
                }
            }
        }
    }

}
