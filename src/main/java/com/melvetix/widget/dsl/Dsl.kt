package com.melvetix.widget.dsl

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

fun color(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

@JvmName("contextColor")
fun Context.color(@ColorRes res: Int): Int = color(this, res)

/**
 * The dimension in whole pixels.
 */
fun dimen(context: Context, @DimenRes res: Int): Int = context.resources.getDimensionPixelSize(res)

@JvmName("contextDimen")
fun Context.dimen(@DimenRes res: Int): Int = dimen(this, res)

/**
 * value dp in whole pixels.
 */
fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

@JvmName("viewDimen")
fun View.dimen(@DimenRes res: Int): Int = context.dimen(res)

/** Click listener that hands the clicked view to block with its own type. */
fun <T : View> T.onClick(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}

/** What view builders need from a parent: its context, and adding a child with its own layout params. */
object Internals {
    fun getContext(manager: ViewManager): Context = when (manager) {
        is View -> manager.context
        else -> throw IllegalArgumentException("$manager is not a View")
    }

    fun <T : View> addView(manager: ViewManager, view: T): T {
        if (view.layoutParams != null) manager.addView(view, view.layoutParams) else (manager as ViewGroup).addView(view)
        return view
    }
}

/** A vertical LinearLayout set up by init and made the activity's content. */
fun android.app.Activity.verticalLayout(init: android.widget.LinearLayout.() -> Unit): android.widget.LinearLayout =
    (this as Context).verticalLayout(init).also { setContentView(it) }

/** A new vertical LinearLayout set up by init. */
fun Context.verticalLayout(init: android.widget.LinearLayout.() -> Unit): android.widget.LinearLayout =
    android.widget.LinearLayout(this).apply {
        orientation = android.widget.LinearLayout.VERTICAL
        init()
    }
