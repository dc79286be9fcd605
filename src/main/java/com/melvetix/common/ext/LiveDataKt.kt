package com.melvetix.common.ext

import android.text.Editable
import android.widget.EditText
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

/** The current value. */
fun <T> LiveData<T>.get(): T? = value

/** Sets the value again, so observers see a value that was changed in place. */
fun <T> MutableLiveData<T>.notifyChanged() {
    value = value
}

/** Whether there is no value or the collection it holds is empty. */
fun LiveData<out Collection<*>>.isNullOrEmpty(): Boolean = value.isNullOrEmpty()

/** Two-way binding: the text shows each value the observer gets, and each edit sets the observer. */
fun EditText.bind2Observer(observer: Observer<in String>) {
    observer.observeForever {
        val value = it as CharSequence?
        if (text.toString() != (value?.toString() ?: "")) setText(value)
    }
    addTextChangedListener { editable: Editable? ->
        val text = editable?.toString() ?: ""
        if ((observer.get() as CharSequence?)?.toString() != text) observer.set(text)
    }
}

/** Two-way binding: the text starts as the live data's value, and each edit sets it. */
fun EditText.bind2LiveData(liveData: MutableLiveData<in String>) {
    val current = liveData.value as CharSequence?
    if (text.toString() != current?.toString()) setText(current)
    addTextChangedListener { editable: Editable? ->
        val text = editable?.toString() ?: ""
        if ((liveData.value as CharSequence?)?.toString() != text) liveData.value = text
    }
}

/**
 * Runs onChanged with the field's value each time it changes, until owner is destroyed.
 */
fun <T> addOnPropertyChangedCallback(field: ObservableField<T>, owner: LifecycleOwner, onChanged: (T?) -> Unit) {
    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            onChanged(field.get())
        }
    }
    field.addOnPropertyChangedCallback(callback)
    owner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            field.removeOnPropertyChangedCallback(callback)
        }
    })
}
