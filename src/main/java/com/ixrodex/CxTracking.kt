package com.ixrodex

import com.melvetix.common.base.BasicActivity

/**
 * A further analytics sink that CxTrackingFirebase forwards page views and events to.
 */
interface CxTracking {
    fun startCollect(activity: BasicActivity)

    fun puaseCollect()

    fun track(
        eventKey: String,
        eventName: String,
        name: String? = null,
        addition1: String? = null,
        addition2: String? = null,
        addition3: String? = null
    )

    fun viewPage(
        name: String? = null,
        addition1: String? = null,
        addition2: String? = null,
        addition3: String? = null
    )
}
