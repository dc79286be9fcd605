/*
 * Click handler that ignores the clicked view and passes the button given at construction to the
 * context's download-button handling.
 */
package com.ixrodex.podcast.player

import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.podcast.ui.handlerDownloadBtn

/**
 * Handles clicks on the download button.
 */
class DownloadButtonHandler(
    private val binder: PodControlPanel.ViewBinder,
    private val downloadBtn: DownloaderButton
) : (DownloaderButton) ->
Unit {

    override fun invoke(it: DownloaderButton) {
        binder.panel.ctx.handlerDownloadBtn(downloadBtn)
    }
}
