/*
 * Reacts to the end of a map download, leaving a completed download alone. Otherwise it clears the
 * loading flag and then checks the shared retryCount counter: it re-notifies mMapLiveData, or
 * shows a network-issues dialog once the counter reaches 0.
 */
package com.ixrodex.spaces2.maps

import androidx.appcompat.app.AppCompatActivity
import com.ixrodex.utils.ext.networksIssues
import com.melvetix.common.ext.notifyChanged
import com.melvetix.download.OKDownload
import com.melvetix.download.OKDownloadTask
import com.melvetix.widget.dialog.CXDialog
import com.liulishuo.okdownload.core.cause.EndCause
import kotlin.jvm.internal.Ref

class DownloadEndHandler(private val fragment: AvailableMapFragment, private val retryCount: Ref.IntRef): (OKDownloadTask, OKDownload, EndCause, Throwable) -> Unit {
    override fun invoke(task: OKDownloadTask, download: OKDownload, cause: EndCause, e: Throwable) {
        if (cause != EndCause.COMPLETED) {
            fragment.mVM.mLoadingLiveData.value = false
            // With no retries left, the dialog's first action re-notifies the map and the second
            // does nothing.
            if (retryCount.element == 0) {
                CXDialog(fragment.basicActivity as AppCompatActivity).networksIssues({
                    fragment.mVM.mMapLiveData.notifyChanged()
                },{

                })
            } else {
                // A count of 2 re-notifies twice before a later failure shows the dialog.
                retryCount.element--
                fragment.mVM.mMapLiveData.notifyChanged()
            }
            e.printStackTrace()
        }
    }
}
