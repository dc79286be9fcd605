/*
 * For each incoming value, refreshes the view model's time frame on the UI thread. It then returns
 * a 60-second timer as the next observable.
 */
package com.ixrodex.spaces2.maps

import com.melvetix.common.ext.runOnUiThread

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

internal class TimeFrameRefreshFunction(val fragment: AvailableMapFragment) : Function<Long, Observable<Long>> {
    override fun apply(t: Long): Observable<Long> {
        fragment.runOnUiThread {
            fragment.mVM.refreshTimeFrame()
        }
        return Observable.timer(60, TimeUnit.SECONDS)
    }
}
