/*
 * Calls dispose only while the Disposable is not yet disposed.
 */
package com.ixrodex.utils.ext

import io.reactivex.disposables.Disposable

fun Disposable.safeDispose() {
    if(!isDisposed)
        dispose()
}
