package com.ixrodex.news.ui.search

import android.widget.CheckBox

import kotlin.reflect.KMutableProperty0

/**
 * User toggles write into kpro, and the box starts from kpro's value.
 */
fun CheckBox.bindCheckBox(kpro: KMutableProperty0<Boolean>) {
    setOnCheckedChangeListener { compoundButton, b ->
        kpro.set(b)
    }
    isChecked = kpro.get()
}
