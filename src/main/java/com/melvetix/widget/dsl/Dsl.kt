package com.melvetix.widget.dsl

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

fun color(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

/**
 * The dimension in whole pixels.
 */
fun dimen(context: Context, @DimenRes res: Int): Int = context.resources.getDimensionPixelSize(res)

@JvmName("contextDimen")
fun Context.dimen(@DimenRes res: Int): Int = dimen(this, res)
