package com.melvetix.svgmap.fragment

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.melvetix.download.OKDownload
import com.melvetix.download.OKDownloadListener
import com.melvetix.download.OKDownloadTask
import java.io.File

/**
 * Stand-in for the URL loader of the melvetix SVG floor-map renderer (com.melvetix.svgmap, not
 * served): downloads the floor SVG from a url into the cache (kept unless a refresh is asked) and
 * hands the file to its SVGMapFragment, reporting the download's start, end and completion.
 */
class SVGMapURLDecorator(val fragment: SVGMapFragment) {

    private var mUrl: String? = null
    private var mRefresh = false
    private var mTask: OKDownloadTask? = null
    private val mPendingListeners = arrayListOf<(OKDownloadTask, OKDownload) -> Unit>()
    private val mEndListeners = arrayListOf<(OKDownloadTask, OKDownload, EndCause, Throwable) -> Unit>()
    private val mCompletedListeners = arrayListOf<(OKDownloadTask, OKDownload) -> Unit>()

    fun clear() {
        mTask?.pause()
        mTask = null
        mUrl = null
        mPendingListeners.clear()
        mEndListeners.clear()
        mCompletedListeners.clear()
        fragment.clear()
    }

    fun load(url: String, refresh: Boolean): SVGMapURLDecorator {
        mUrl = url
        mRefresh = refresh
        return this
    }

    fun addOnDownloadPendingListener(listener: (OKDownloadTask, OKDownload) -> Unit) = apply { mPendingListeners.add(listener) }

    fun addOnDownloadEndListener(listener: (OKDownloadTask, OKDownload, EndCause, Throwable) -> Unit) = apply { mEndListeners.add(listener) }

    fun addOnDownloadCompletedListener(listener: (OKDownloadTask, OKDownload) -> Unit) = apply { mCompletedListeners.add(listener) }

    fun render() {
        val url = mUrl ?: return
        val download = OKDownload().apply {
            setUrl(url)
            setPassIfAlreadyCompleted(!mRefresh)
            setParentPath(File(fragment.requireContext().cacheDir, "svgmap").absolutePath)
        }
        val task = download.create()
        mTask = task
        task.addDownloadListener(object : OKDownloadListener {
            val assist = Listener1Assist()

            init {
                assist.setCallback(this)
            }

            override fun getListener1Assist(): Listener1Assist = assist

            override fun taskStart(t: DownloadTask, model: Listener1Assist.Listener1Model) {
                if (mTask !== task) return
                mPendingListeners.toList().forEach { it(task, download) }
            }

            override fun taskEnd(t: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
                if (mTask !== task) return
                if (cause == EndCause.COMPLETED) {
                    fragment.setMap(t.file)
                    mCompletedListeners.toList().forEach { it(task, download) }
                } else {
                    mEndListeners.toList().forEach { it(task, download, cause, realCause ?: RuntimeException(cause.name)) }
                }
            }

            override fun progress(t: DownloadTask, currentOffset: Long, totalLength: Long) {}

            override fun connected(t: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

            override fun retry(t: DownloadTask, cause: ResumeFailedCause) {}
        })
        task.start()
    }
}
