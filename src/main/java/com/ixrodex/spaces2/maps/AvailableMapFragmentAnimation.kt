/*
 * Extension functions on AvailableMapFragment animate three parts of the map screen: the cover
 * overlay, the timeframe bar with its collapsible selector, and the custom-timeframe label. The
 * file-level mSelectorOriginHeight is shared by every fragment instance. showTimeframe must
 * measure it before showTimeframeSelector has a non-zero height to expand to. Running
 * ValueAnimators are kept in view tags, so each later call can cancel the one before it.
 * hideTimeframe collapses the selector first and only resets the footer and slides the bar away in
 * the collapse's end callback.
 */
package com.ixrodex.spaces2.maps

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.animation.addListener
import com.ixrodex.R
import com.melvetix.common.ext.addOnPreDrawListener
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible
import com.melvetix.widget.animations.addListener

// Natural height of the timeframe selector, measured once on the first showTimeframe call.
private var mSelectorOriginHeight = 0

/**
 * Fades the cover in over 320 ms, and fillAfter keeps it fully opaque afterwards. The logo and the
 * progress bar are both set from the same isLoading flag, so they always share one visibility
 * state.
 */
fun AvailableMapFragment.showContainerCover(view: View, desc: String, isLoading: Boolean = false) {
    // Any running fade is cleared before the new one starts. Cancelling a fade out fires its end
    // listener, which hides the cover, so the cover is shown after it.
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).animation?.cancel()
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).clearAnimation()
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).visible()
    view.findViewById<ImageView>(R.id.spaces_map_cover_logo).gone(!isLoading)
    view.findViewById<ProgressBar>(R.id.spaces_map_cover_loading).gone(!isLoading)
    view.findViewById<TextView>(R.id.spaces_map_cover_desc).text = desc
    val animation = AlphaAnimation(0f, 1f).apply {
        this.duration = 320L
        this.interpolator = AccelerateDecelerateInterpolator()
        this.fillAfter = true
    }
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).startAnimation(animation)
}

fun AvailableMapFragment.hideContainerCover(view: View) {
    // A cover that is already gone returns at once, so no fade-out plays over a hidden view and
    // its end listener does not fire again.
    if (view.findViewById<FrameLayout>(R.id.spaces_map_cover).visibility == View.GONE) {
        return
    }
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).animation?.cancel()
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).clearAnimation()
    // At 680 ms the fade-out is slower than the 320 ms fade-in. fillAfter holds alpha at 0 until
    // the end listener sets the cover gone.
    val animation = AlphaAnimation(1f, 0f).apply {
        this.duration = 680L
        this.interpolator = AccelerateDecelerateInterpolator()
        this.fillAfter = true
    }
    animation.addListener(onEnd = {
        view.findViewById<FrameLayout>(R.id.spaces_map_cover).gone()
    })
    view.findViewById<FrameLayout>(R.id.spaces_map_cover).startAnimation(animation)
}

fun AvailableMapFragment.showTimeframe(view: View) {
    val selector = view.findViewById<View>(R.id.spaces_map_timeframe_selector)
    val layoutParams = selector.layoutParams as LinearLayout.LayoutParams
    // On the first call the selector is laid out at wrap-content so its natural height can be
    // read, then collapsed. Later calls reuse the stored height and collapse straight to 0.
    if (mSelectorOriginHeight == 0) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        selector.layoutParams = layoutParams
        selector.visible()
        selector.invalidate()
        // The listener removes itself so it runs once, stores the measured height, and collapses
        // and hides the selector. Returning false skips the pending draw, so the wrap-content
        // selector is not drawn. If the measured height is 0, the next call measures again.
        selector.addOnPreDrawListener { viewTreeObserver, onPreDrawListener ->
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
            mSelectorOriginHeight = selector.height
            layoutParams.height = 0
            selector.layoutParams = layoutParams
            selector.gone()
            return@addOnPreDrawListener false
        }
    } else {
        layoutParams.height = 0
        selector.layoutParams = layoutParams
        selector.gone()
    }

    // The footer switches to timeframe mode with a Cancel label and the alternate drawable and
    // colour on the right button. hideTimeframe restores the original set.
    view.findViewById<TextView>(R.id.spaces_map_footer_left_btn).setText(R.string.Cancel)
    view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setText(R.string.spaces_map_see_availability)
    view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setBackgroundResource(R.drawable.spaces_map_book_btn2)
    view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setTextColor(view.color(R.color.spaces_map_timeframe_btn2))
    view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).visible()
    view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).animation?.cancel()
    view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).clearAnimation()
    // Slides the bar up from one bar-height below into place. Before the first layout its height
    // is 0, so no slide is visible.
    val animation =
        TranslateAnimation(0f, 0f, view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).height.toFloat(), 0f).apply {
            this.interpolator = DecelerateInterpolator()
            this.fillAfter = true
            this.duration = 360L
        }
    view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).startAnimation(animation)

    view.findViewById<TextView>(R.id.spaces_map_custom_timeframe).let { view ->
        (view.getTag(R.id.spaces_map_custom_timeframe_animation) as? ValueAnimator)?.apply {
            pause()
            cancel()
        }
        val layoutParams = view.layoutParams as LinearLayout.LayoutParams
        // The weight shrinks from its current value to 0, and alpha takes the raw weight, not a
        // fraction of it. Going from 6 to 0, alpha only drops below 1 once the weight falls under
        // 1.
        ValueAnimator.ofFloat(layoutParams.weight, 0f)
            .setDuration(360L)
            .apply {
                this.interpolator = DecelerateInterpolator()
                // Cancelling this animator also triggers this listener, because Animator.cancel
                // ends the animation.
                this.addListener(onEnd = {
                    view.gone()
                })
                addUpdateListener {
                    view.alpha = it.animatedValue as Float
                    layoutParams.weight = it.animatedValue as Float
                    view.layoutParams = layoutParams
                }
            }
            .apply {
                start()
            }
            .let {
                view.setTag(R.id.spaces_map_custom_timeframe_animation, it)
            }
    }
}

fun AvailableMapFragment.hideTimeframe(view: View) {
    // The footer reset and the slide-down wait until the selector has fully collapsed. If the
    // selector is already gone, they run at once.
    this.hideTimeframeSelector(view) {
        view.findViewById<TextView>(R.id.spaces_map_footer_left_btn).setText(R.string.spaces_map_reduce)
        view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setText(R.string.spaces_map_increase)
        view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setBackgroundResource(R.drawable.spaces_map_book_btn)
        view.findViewById<TextView>(R.id.spaces_map_footer_right_btn).setTextColor(view.color(R.color.spaces_map_timeframe_btn))
        view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).animation?.cancel()
        view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).clearAnimation()
        // The bar slides down by its own height, and fillAfter keeps it offset until the end
        // listener sets it gone.
        val animation =
            TranslateAnimation(0f, 0f, 0f, view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).height.toFloat()).apply {
                this.interpolator = DecelerateInterpolator()
                this.fillAfter = true
                this.duration = 360L
            }
        animation.addListener(onEnd = {
            view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).gone()
        })
        view.findViewById<LinearLayout>(R.id.spaces_map_timeframe_layout).startAnimation(animation)

        view.findViewById<TextView>(R.id.spaces_map_custom_timeframe).let { view ->
            // Cancelling a running show animator fires its end listener, which hides the view, so
            // the view is shown after it.
            (view.getTag(R.id.spaces_map_custom_timeframe_animation) as? ValueAnimator)?.apply {
                pause()
                cancel()
            }
            view.visible()
            val layoutParams = view.layoutParams as LinearLayout.LayoutParams
            // The weight grows back from wherever an interrupted shrink stopped, and alpha is
            // weight/6. For example, weight 3 gives alpha 0.5, reaching 1 at weight 6. With no end
            // listener, the label stays visible.
            ValueAnimator.ofFloat(layoutParams.weight, 6f)
                .setDuration(360L)
                .apply {
                    this.interpolator = DecelerateInterpolator()
                    addUpdateListener {
                        view.alpha = ((it.animatedValue as Float) / 6f)
                        layoutParams.weight = it.animatedValue as Float
                        view.layoutParams = layoutParams
                    }
                }
                .apply {
                    start()
                }
                .let {
                    view.setTag(R.id.spaces_map_custom_timeframe_animation, it)
                }
        }
    }
}

fun AvailableMapFragment.showTimeframeSelector(view: View) {
    val selector = view.findViewById<View>(R.id.spaces_map_timeframe_selector)
    // A selector that is already visible returns early, so a repeated call does not restart the
    // expansion.
    if (selector.visibility == View.VISIBLE) {
        return
    }
    selector.visible()
    (selector.getTag(R.id.spaces_map_custom_selector_animation) as? ValueAnimator)?.apply {
        pause()
        cancel()
    }
    val layoutParams = selector.layoutParams as LinearLayout.LayoutParams
    // coerceAtLeast(0) turns layout constants such as WRAP_CONTENT (-2) into a start of 0. If
    // showTimeframe never measured, the target is 0 and nothing visibly expands.
    ValueAnimator.ofInt(layoutParams.height.coerceAtLeast(0), mSelectorOriginHeight)
        .setDuration(360L)
        .apply {
            this.interpolator = DecelerateInterpolator()
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                selector.layoutParams = layoutParams
            }
        }
        .apply {
            start()
        }
        .let {
            // The animator is stored so hideTimeframeSelector can cancel an expansion partway
            // through.
            selector.setTag(R.id.spaces_map_custom_selector_animation, it)
        }
}

fun AvailableMapFragment.hideTimeframeSelector(view: View, doOnEnd: () -> Unit = {}) {
    val selector = view.findViewById<View>(R.id.spaces_map_timeframe_selector)
    // An already-gone selector runs doOnEnd synchronously, so callers such as hideTimeframe still
    // get their follow-up work.
    if (selector.visibility == View.GONE) {
        doOnEnd()
        return
    }
    (selector.getTag(R.id.spaces_map_custom_selector_animation) as? ValueAnimator)?.apply {
        pause()
        cancel()
    }
    val layoutParams = selector.layoutParams as LinearLayout.LayoutParams
    // The collapse starts from the current height, so an expansion interrupted halfway shrinks
    // only from that point.
    ValueAnimator.ofInt(layoutParams.height, 0)
        .setDuration(360L)
        .apply {
            this.interpolator = DecelerateInterpolator()
            addUpdateListener {
                layoutParams.height = it.animatedValue as Int
                selector.layoutParams = layoutParams
            }
            // The selector is set gone before doOnEnd runs, so the visibility checks at the top of
            // both selector functions see the collapsed state.
            addListener(onEnd = {
                selector.gone()
                doOnEnd()
            })
        }
        .apply {
            start()
        }
        .let {
            selector.setTag(R.id.spaces_map_custom_selector_animation, it)
        }
}
