/*
 * Draws a tinted cloud icon with an arrow icon over it, both scaled to the available space and
 * centred. Both drawables load lazily on their first use, which is the updateDrawable call in
 * init. updateDrawable recomputes their bounds on each size change. onDraw only paints them, cloud
 * first so the arrow lands on top.
 */
package com.ixrodex.podcast.download.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.ixrodex.R
import com.melvetix.common.ext.color

internal class NoneConcrete(view: View):DrawTemplate(view) {

    private val mCloudDrawable: Drawable by lazy{
        changeDrawableColor(
            view.context,
            R.drawable.pod_btn_download_cloud,
            color(view.context,R.color.pod_download_button)
        )

    }
    private val mArrowDrawable: Drawable by lazy {
        changeDrawableColor(
            view.context,
            R.drawable.pod_btn_download_arrow,
            color(view.context,R.color.pod_download_button)
        )
    }


    init {
        // The measured size can still be 0 here, which gives empty bounds until onSizeChanged
        // passes the real size.
        updateDrawable(view.measuredWidth, view.measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateDrawable(w, h)
    }


    /**
     * 根据占位宽高和图像固有宽高比缩放，并将云朵和箭头居中放置
     * @param pw int
     * @param ph int
     */
    fun updateDrawable(pw: Int, ph: Int) {
        val cw: Float
        val ch: Float
        val aw: Float
        val ah: Float
        // The shorter side limits the scale. For a 200x100 space and a 48x32 cloud, ch is 100, cw
        // is 48 * 100 / 32 = 150, and cloudLeft is (200 - 150) / 2 = 25. The arrow takes the same
        // height and gets its width from its own ratio.
        if (pw > ph) {
            // pw > ph, clip by height -->cw,ch
            ch = ph.toFloat()

            // cloud
            cw = mCloudDrawable.intrinsicWidth * (ch / mCloudDrawable.intrinsicHeight)

            // arrow
            aw = mArrowDrawable.intrinsicWidth * (ch / mArrowDrawable.intrinsicHeight)
            ah = ch
        } else {
            // pw <= ph, clip by width -->cw,ch
            cw = pw.toFloat()

            // cloud
            ch = mCloudDrawable.intrinsicHeight * (cw / mCloudDrawable.intrinsicWidth)

            // arrow
            ah = mArrowDrawable.intrinsicHeight * (cw / mArrowDrawable.intrinsicWidth)
            // In this branch the arrow shares the cloud's width and derives its height from its
            // own ratio.
            aw = cw
        }

        // draw cloud
        val cloudLeft: Float = (pw - cw) / 2
        val cloudTop: Float = (ph - ch) / 2
        mCloudDrawable.setBounds(cloudLeft.toInt(), cloudTop.toInt(), (cloudLeft + cw).toInt(), (cloudTop + ch).toInt())

        // draw arrow
        val arrowLeft: Float = (pw - aw) / 2
        val arrowTop: Float = (ph - ah) / 2
        mArrowDrawable.setBounds(arrowLeft.toInt(), arrowTop.toInt(), (arrowLeft + aw).toInt(), (arrowTop + ah).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        mCloudDrawable.draw(canvas)
        mArrowDrawable.draw(canvas)
    }

    fun changeDrawableColor(context: Context, icon: Int, newColor: Int): Drawable {
        // mutate gives this drawable its own state, so the filter does not affect other drawables
        // from the same resource. SRC_ATOP paints the colour only over the icon's opaque pixels,
        // so the icon keeps its shape.
        return ContextCompat.getDrawable(context, icon)!!.mutate().also {
            it.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)
        }
    }


}
