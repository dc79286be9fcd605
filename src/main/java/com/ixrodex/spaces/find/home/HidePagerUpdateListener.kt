/*
 * Scales the float animator value down to 0..1 and hides the find container with it; the value
 * must be a Float or the cast fails.
 */
package com.ixrodex.spaces.find.home

import android.animation.ValueAnimator
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.ixrodex.R

/**
 * Pager animation (0..100): the pages slide down and fade out.
 */
class HidePagerUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animation.animatedValue as Float) / 100f
        view.findViewById<ViewPager>(R.id.spaces_find_container).apply {
            alpha = 1f - value
            // At 100 the pager is invisible and a quarter of its height lower; at 40, alpha is 0.6
            // and the drop is 0.1 × height.
            translationY = height * value / 4f
        }
    }
}
