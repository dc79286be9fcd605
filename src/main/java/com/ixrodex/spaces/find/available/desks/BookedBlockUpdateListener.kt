package com.ixrodex.spaces.find.available.desks

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixrodex.R

/**
 * Success animation (0..100): the text grows from half to its full width and the background grows
 * to the block size (w x h) while fading in.
 */
internal class BookedBlockUpdateListener(
    private val descParams: ViewGroup.LayoutParams,
    private val descWidth: Float,
    private val view: View,
    private val bgParams: ViewGroup.LayoutParams,
    private val w: Int,
    private val h: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = (animation.animatedValue as Float) / 100f
        descParams.width = (descWidth / 2 + descWidth / 2 * value).toInt()
        view.findViewById<TextView>(R.id.spaces_desks_popup_succeeded_desc).layoutParams = descParams

        bgParams.width = (w * value).toInt()
        bgParams.height = (h * value).toInt()
        view.findViewById<ImageView>(R.id.spaces_desks_popup_succeeded_bg).also {
            it.layoutParams = bgParams
            it.alpha = value
        }
    }
}
