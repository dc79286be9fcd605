/*
 * Prints each RxJava error's stack trace without rethrowing it.
 */
package com.ixrodex.spaces2.maps

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
