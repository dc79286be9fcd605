package com.melvetix.common.ext

/**
 * A value that tells its observers each time it is set. An observer added with observeForever
 * gets the current value at once, then every new one.
 */
class Observer<T>(private var value: T) {

    private val observers = mutableListOf<(T) -> Unit>()

    fun get(): T = value

    fun set(value: T) {
        this.value = value
        notifyChanged()
    }

    fun observeForever(observer: (T) -> Unit) {
        observers.add(observer)
        observer(value)
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)
    }

    /** Tells the observers the current value again (after it was changed in place). */
    fun notifyChanged() {
        observers.toList().forEach { it(value) }
    }
}
