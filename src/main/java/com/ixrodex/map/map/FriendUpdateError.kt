/*
 * An RxJava error consumer that logs a failed friend update through MeridianDebug.error and does
 * nothing else.
 */
package com.ixrodex.map.map

import io.reactivex.functions.Consumer
import valronor.ui.find.MeridianDebug

/** Logs a failed friend update. */
object FriendUpdateError : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        MeridianDebug.error("friend update error ", t)
    }
}
