package com.v6.utils.extFun

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

/** The string [resId] from the view's context. */
fun View.getString(resId: Int): String = context.getString(resId)

fun getString(context: Context, resId: Int): String = context.getString(resId)

/** The colour [resId] for this context's theme. */
fun Context.getColorExt(resId: Int): Int = ContextCompat.getColor(this, resId)

/**
 * Listens for the selected page only.
 */
fun ViewPager.addOnPageChangeListener(onSelected: (Int) -> Unit) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            onSelected(position)
        }
    })
}
