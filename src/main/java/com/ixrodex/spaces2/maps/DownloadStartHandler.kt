/*
 * Download-start callback that sets the view model's loading flag to true; the end handler clears
 * it when the download fails.
 */
package com.ixrodex.spaces2.maps

import com.melvetix.download.OKDownload
import com.melvetix.download.OKDownloadTask

class DownloadStartHandler(private val fragment: AvailableMapFragment): (OKDownloadTask, OKDownload) -> Unit{
    override fun invoke(task: OKDownloadTask, download: OKDownload) {
        fragment.mVM.mLoadingLiveData.value = true
    }
}
