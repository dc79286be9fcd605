/*
 * Lets a pager's swiping be switched off while setCurrentItem still changes pages.
 */
package com.cyrozo.ixrodex.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off ([setCanScroll]); pages still change through
 * setCurrentItem.
 */
class ScrollControlViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var scrollable = true

    fun setCanScroll(canScroll: Boolean) {
        scrollable = canScroll
    }

    /**
     * With scrolling off this returns false without asking ViewPager, so the pager never takes
     * over a drag and touches go on to the page's own views.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onTouchEvent(ev)
}
