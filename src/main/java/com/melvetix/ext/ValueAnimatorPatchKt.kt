/*
 * Wraps four optional lambdas in one Animator.AnimatorListener and registers it on the animator.
 * Callbacks that are not passed default to no-ops. Each call adds another listener and leaves
 * earlier ones in place.
 */
package com.melvetix.ext

import android.animation.Animator
import android.animation.ValueAnimator

fun ValueAnimator.addListener(
    onAnimationStart: (Animator) -> Unit = {},
    onAnimationEnd: (Animator) -> Unit = {},
    onAnimationCancel: (Animator) -> Unit = {},
    onAnimationRepeat: (Animator) -> Unit = {},
) {
    // Each override forwards the animator it receives to the matching lambda, unchanged.
    addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            onAnimationStart.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            onAnimationCancel.invoke(animation)
        }

        override fun onAnimationRepeat(animation: Animator) {
            onAnimationRepeat.invoke(animation)
        }
    })
}
