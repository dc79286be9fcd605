package com.v6

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the v6 view models: subscribe() starts the model's work, and the subscriptions it adds
 * are disposed by unSubscribe() (or when the model is cleared).
 */
open class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    open fun subscribe() {}

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    open fun unSubscribe() {
        disposables.clear()
    }

    override fun onCleared() {
        unSubscribe()
    }
}
