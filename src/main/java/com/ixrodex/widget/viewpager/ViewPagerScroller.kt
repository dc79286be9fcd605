/*
 * Sets the duration of each startScroll call a ViewPager makes: initViewPagerScroll puts this
 * Scroller into the pager's private scroller field, and both overloads then use the fixed
 * duration.
 */
package com.ixrodex.widget.viewpager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A Scroller that makes a ViewPager's page changes take duration milliseconds.
 */
class ViewPagerScroller(context: Context, private val duration: Int) : Scroller(context, Interpolator { t ->
    val x = t - 1.0f
    /**
     * Ease-out curve: t = 0.5 gives x = -0.5, x^5 = -0.03125, result 0.96875, so most of the
     * distance is covered early.
     */
    x * x * x * x * x + 1.0f
}) {

    // The parameter named duration hides the property, hence this.duration; the caller's requested
    // time is ignored.
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, duration)
    }

    /** Replaces the pager's own scroller with this one. */
    fun initViewPagerScroll(viewPager: ViewPager) {
        try {
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            // When the field can't be found or set, the exception is printed and the pager keeps
            // its own scroller.
            field.set(viewPager, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
