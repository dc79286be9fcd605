package com.melvetix.common.ext

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Subscribes with onSuccess; errors are printed instead of crashing.
 */
fun <T> Single<T>.subscribePlus(onSuccess: (T) -> Unit = {}): Disposable =
    subscribe({ onSuccess(it) }, { it.printStackTrace() })
