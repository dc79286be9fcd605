package com.v6.utils.extFun

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with [onNext]; an error is printed instead of being thrown to the Rx error handler.
 */
fun <T> Observable<T>.subscribePlus(onNext: (T) -> Unit): Disposable {
    return subscribe({ onNext(it) }, { it.printStackTrace() })
}
