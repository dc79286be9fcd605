/*
 * Turns a tap on a download button into the action for its current status. NONE and PAUSE start
 * the download at once, PROGRESSING asks for confirmation before pausing, and DONE asks before
 * deleting. When no network is available, a notice dialog whose OK only dismisses it is shown
 * first.
 */
package com.ixrodex.podcast.ui

import com.ixrodex.R
import com.ixrodex.podcast.download.DownloaderButton
import com.ixrodex.podcast.download.weight.ProgressButton
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.isNetworkAvailable

fun BasicActivity.handlerDownloadBtn(btnDownload: DownloaderButton) {

    if (!isNetworkAvailable(this@handlerDownloadBtn)) {
        dialog {
            message(R.string.network_connectivity_issues)
            onOK { dismiss() }
            show()
        }
    }

    // Any status other than these four does nothing.
    when (btnDownload.status) {

        ProgressButton.ButtonStatus.NONE -> {
            btnDownload.start()
        }

        ProgressButton.ButtonStatus.PROGRESSING -> {
            dialog {
                message(R.string.pod_pause_confirm)
                // The pause runs only on OK; Cancel closes the dialog and leaves the download
                // running.
                onOK {
                    btnDownload.pause()
                    dismiss()
                }
                onCancel {
                    dismiss()
                }
                show()
            }

        }

        ProgressButton.ButtonStatus.PAUSE -> {
            btnDownload.start()
        }

        ProgressButton.ButtonStatus.DONE -> {
            dialog {
                message(R.string.pod_delete_confirm)
                // The delete runs only after the user confirms; Cancel keeps the downloaded file.
                onOK {
                    btnDownload.delete()
                    dismiss()
                }
                onCancel {
                    dismiss()
                }
                show()
            }
        }

        else -> {
        }

    }
}
