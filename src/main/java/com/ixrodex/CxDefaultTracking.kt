package com.ixrodex

import com.melvetix.common.base.BasicActivity

/**
 * The default further sink: there is none, so nothing is collected or sent.
 */
object CxDefaultTracking : CxTracking {
    override fun startCollect(activity: BasicActivity) {}

    override fun puaseCollect() {}

    override fun track(
        eventKey: String,
        eventName: String,
        name: String?,
        addition1: String?,
        addition2: String?,
        addition3: String?
    ) {}

    override fun viewPage(name: String?, addition1: String?, addition2: String?, addition3: String?) {}
}
