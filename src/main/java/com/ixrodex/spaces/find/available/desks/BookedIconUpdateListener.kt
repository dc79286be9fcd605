/*
 * Slides the success icon toward the start as the animator runs, rewriting its start margin from
 * params and a starting margin the caller supplies.
 */
package com.ixrodex.spaces.find.available.desks

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixrodex.R

/**
 * Success animation (0..100): the icon slides from marginLeft back to the start.
 */
internal class BookedIconUpdateListener(
    private val iconParams: FrameLayout.LayoutParams,
    private val marginLeft: Int,
    private val view: View
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animation.animatedValue as Float) / 100f
        // At 25f the margin is 75% of marginLeft, and at 100f it reaches 0; the value must be a
        // Float.
        iconParams.marginStart = (marginLeft * (1 - value)).toInt()
        view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).layoutParams = iconParams
    }
}
