/*
 * Wraps three lambdas in one AnimationListener; setAnimationListener replaces any earlier
 * listener, so a second call drops the first call's handlers.
 */
package com.melvetix.widget.animations

import android.view.animation.Animation

/**
 * Listens to the animation; callers name only the events they need.
 */
fun Animation.addListener(
    onStart: (Animation) -> Unit = {},
    onEnd: (Animation) -> Unit = {},
    onRepeat: (Animation) -> Unit = {}
) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = onStart(animation)

        override fun onAnimationEnd(animation: Animation) = onEnd(animation)

        override fun onAnimationRepeat(animation: Animation) = onRepeat(animation)
    })
}
