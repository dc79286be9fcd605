/*
 * Keeps the time the health form was issued, persists it in the KV store, and decides whether that
 * time is more than 24 hours old.
 */
package com.ixrodex.special.health

import com.ixrodex.AppConfig
import com.ixrodex.browser.BrowserActivity
import com.melvetix.common.base.BasicActivity
import com.melvetix.filebase.kv.KV
import com.melvetix.filebase.kv.insertOrUpdate2DB

object HealthFromHelper {

    // Cached in memory, loaded from the KV store on first read
    var mStartTime: Long = 0
        get() {
            // A value of 0 means "not loaded yet", so a stored value of 0 or a missing key is
            // queried again on every read.
            if (field == 0L) {
                field = KV.query<Long>("SPECIAL_HEALTH_FROM") ?: 0L
            }
            return field
        }
        set(value) {
            field = value
            // Writes through to the same KV key the getter reads.
            value.insertOrUpdate2DB("SPECIAL_HEALTH_FROM")
        }

    fun isExpired() : Boolean {
        // For example, a start of 1,000,000,000 ms counts as expired once the current time passes
        // 1,086,400,000.
        return System.currentTimeMillis() - 24 * 3600 * 1000 > mStartTime
    }

    fun toConfirmPage(activity: BasicActivity) {
        BrowserActivity.start(activity,
                AppConfig.getFileUrl("SantaClara/healthForm.html"))
    }

}
