/*
 * Runs short animations on a view and walks view trees. The fade-out helpers hold an
 * AlphaAnimation at its last frame and change visibility in its end callback. fadeVisible instead
 * animates the alpha property directly. rotateAnim spins the view about its centre.
 */
package com.melvetix.ext

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.RotateAnimation
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.invisible
import com.melvetix.common.ext.visible
import com.melvetix.widget.animations.addListener

// onEnd returns true when it handled the end itself; otherwise the view is set to gone
fun View.fadeGone(duration: Long = 341, interpolator: Interpolator = AccelerateDecelerateInterpolator(), onEnd: () -> Boolean = { false }) {
    // fillAfter keeps the view drawn at alpha 0 until the end callback changes its visibility.
    val alpha = AlphaAnimation(1f, 0f).apply {
        this.duration = duration
        this.interpolator = interpolator
        this.fillAfter = true
    }
    alpha.addListener(onEnd = {
        if (!onEnd()) this.gone()
    })
    startAnimation(alpha)
}

fun View.fadeInvisible(duration: Long = 341, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    val alpha = AlphaAnimation(1f, 0f).apply {
        this.duration = duration
        this.interpolator = interpolator
        this.fillAfter = true
    }
    alpha.addListener(onEnd = { this.invisible() })
    startAnimation(alpha)
}

fun View.fadeVisible(duration: Long = 341, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    // Visibility is set before the animator starts, and alpha restarts from 0 whatever its prior
    // value.
    this.visible()
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        this.interpolator = interpolator
        addUpdateListener {
            this@fadeVisible.alpha = it.animatedValue as Float
        }
    }.start()
}

fun View.forEachChildren(method: (View) -> Unit) {
    // The whole subtree is collected before method runs, so views added during the walk are not
    // visited.
    getAllChildViews(this)?.forEach {
        method(it)
    }
}

// Collects all descendants depth-first
private fun getAllChildViews(view: View): MutableList<View> = mutableListOf<View>().also {
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            it.add(view.getChildAt(i))
            // Each child goes in before its own descendants, and the root itself is left out: for
            // a root holding A, which holds B, and then C, the list is A, B, C.
            getAllChildViews(view.getChildAt(i)).also { children ->
                it.addAll(children)
            }
        }
    }
}

fun View.rotateAnim(fromDegrees: Float, toDegrees: Float, duration: Long = 341, interpolator: Interpolator = AccelerateDecelerateInterpolator()) {
    // The 0.5f relative pivots put the rotation at the view's centre, and fillAfter holds the
    // final angle.
    val rotate = RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        this.duration = duration
        this.interpolator = interpolator
        this.fillAfter = true
    }

    startAnimation(rotate)
}
