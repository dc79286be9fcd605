/*
 * Turns each animator tick into the success icon's opacity, looking the icon up in the popup view
 * on every frame.
 */
package com.ixrodex.spaces.find.available.desks

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.ixrodex.R

/**
 * Success animation (0..100): the icon fades in over the background.
 */
internal class BookedBgUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must emit Float values from 0 to 100; at 50f the icon is half opaque.
        view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_icon).alpha =
            (animation.animatedValue as Float) / 100f
    }
}
