package com.ixrodex.spaces.find.available.desks

import android.animation.Animator
import android.view.View

/**
 * Calls onEnd about a second after the success animation ends, so the result stays readable.
 */
internal class BookedAnimEndListener(
    private val view: View,
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.postDelayed({ onEnd() }, 998)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
