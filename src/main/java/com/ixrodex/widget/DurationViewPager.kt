package com.ixrodex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose page changes (setCurrentItem with smooth scroll) take a set time.
 */
open class DurationViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private val scroller = FixedDurationScroller(context)

    init {
        try {
            // ViewPager keeps its Scroller in a private field; ours replaces it.
            val field = ViewPager::class.java.getDeclaredField("mScroller")
            field.isAccessible = true
            field.set(this, scroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @param duration milliseconds a page change takes; 0 or less keeps ViewPager's own timing.
     */
    fun setScrollDuration(duration: Int) {
        scroller.fixedDuration = duration
    }

    private class FixedDurationScroller(context: Context) : Scroller(context, Interpolator { t ->
        val x = t - 1.0f
        x * x * x * x * x + 1.0f
    }) {
        var fixedDuration = 0

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, if (fixedDuration > 0) fixedDuration else duration)
        }
    }
}
