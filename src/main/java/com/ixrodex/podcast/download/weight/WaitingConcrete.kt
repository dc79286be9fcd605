/*
 * Draws a cloud icon with an arrow that bobs vertically over it. Both drawables are scaled and
 * centered on construction and on each size change, which resets the arrow to rest. A repeating
 * ObjectAnimator feeds offsets into setArrowRect; start begins the motion, and stop cancels it and
 * returns the arrow to rest.
 */
package com.ixrodex.podcast.download.weight

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.ixrodex.R

class WaitingConcrete(view: View) : DrawTemplate(view) {
    private val mCloudDrawable: Drawable by lazy {
        view.context.resources.getDrawable(R.drawable.pod_btn_download_cloud)
    }

    private val mArrowDrawable: Drawable by lazy {
        view.context.resources.getDrawable(R.drawable.pod_btn_download_arrow)
    }

    private val mArrowRect = Rect()
    private val mArrowDefRest = Rect()

    private var mObjectAnimator: ObjectAnimator

    private var isRunning: Boolean = false

    init {
        // Before layout the measured size is zero, giving empty bounds until onSizeChanged
        // supplies the real size.
        updateDrawable(view.measuredWidth, view.measuredHeight)
        // The property name is resolved to setArrowRect by reflection, so renaming that setter
        // stops the animation; values are pixel offsets from -5 (up) to 2 (down).
        mObjectAnimator = ObjectAnimator.ofFloat(this, "arrowRect", -5f, 2f)
        mObjectAnimator.interpolator = AccelerateDecelerateInterpolator()
        mObjectAnimator.duration = 800L
        mObjectAnimator.repeatMode = ValueAnimator.RESTART
        mObjectAnimator.repeatCount = -1
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateDrawable(w, h)
    }

    // Scales cloud and arrow to fit the shorter side and centers both in the view
    private fun updateDrawable(pw: Int, ph: Int) {
        if (isRunning) mObjectAnimator.cancel()
        var aw = 0f
        var ah = 0f
        var cw = 0f
        var ch = 0f
        if (pw > ph) {
            ch = ph * 1f
            // Example: a 200x100 view with a 50x40 cloud gives ch=100 and cw=125, and the cloud
            // starts at x=(200-125)/2=37.5, truncated to 37.
            cw = mCloudDrawable.intrinsicWidth * (ch / mCloudDrawable.intrinsicHeight)
            aw = mArrowDrawable.intrinsicWidth * (ch / mArrowDrawable.intrinsicHeight)
            ah = ch
        } else {
            cw = pw * 1f
            ch = mCloudDrawable.intrinsicHeight * (cw / mCloudDrawable.intrinsicWidth)
            ah = mArrowDrawable.intrinsicHeight * (cw / mArrowDrawable.intrinsicWidth)
            aw = cw
        }
        val mCloudX = (pw - cw) / 2
        val mCloudY = (ph - ch) / 2
        mCloudDrawable.setBounds(mCloudX.toInt(), mCloudY.toInt(), (mCloudX + cw).toInt(), (mCloudY + ch).toInt())

        val mArrowX = (pw - aw) / 2
        val mArrowY = (ph - ah) / 2
        mArrowDefRest.set(mArrowX.toInt(), mArrowY.toInt(), (mArrowX + aw).toInt(), (mArrowY + ah).toInt())
        mArrowRect.set(mArrowDefRest)
        if (isRunning) mObjectAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        mCloudDrawable.draw(canvas)
        // Re-applied on each draw to pick up offsets written by setArrowRect.
        mArrowDrawable.bounds = mArrowRect
        mArrowDrawable.draw(canvas)
    }

    fun setArrowRect(value: Float) {
        // Only top and bottom shift, so the arrow keeps its height; toInt truncates, so top 10
        // with -2.7 becomes 7.
        mArrowRect.top = (mArrowDefRest.top + value).toInt()
        mArrowRect.bottom = (mArrowDefRest.bottom + value).toInt()
        view.invalidate()
    }

    override fun start() {
        mObjectAnimator.start()
        view.invalidate()
    }

    override fun stop() {
        mObjectAnimator.cancel()
        mArrowRect.set(mArrowDefRest)
        view.invalidate()
    }
}
