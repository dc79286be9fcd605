/*
 * Reads an Int value, returning 0 whenever isNullOrZone accepts it.
 */
package com.melvetix.ext

import androidx.lifecycle.MutableLiveData
import com.melvetix.common.ext.isNullOrZone

fun MutableLiveData<Int>.get(): Int {
    return if (isNullOrZone(value)) 0 else value!!
}
