package com.ixrodex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A pager the user can't swipe; pages change only from code.
 */
class NoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DurationViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    @Suppress("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = false
}
