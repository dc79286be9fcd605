/*
 * Draws a finished-download icon made of a cloud drawable and an arrow drawable, both tinted to
 * one color, scaled to fit the view and centred in it. Bounds are computed at construction from
 * the view's measured size and again on every size change. onDraw then paints both drawables
 * within those bounds.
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

class DoneConcrete(view: View) : DrawTemplate(view) {

    /**
     * Loaded lazily on first use, which is the updateDrawable call in init, and tinted the same
     * color as the arrow.
     */
    private val mCloudDrawable by lazy {
        changeDrawableColor(
            view.context, R.drawable.pod_btn_download_cloud,
            view.context.color(R.color.pod_downloaded_button)
        )
    }

    private val mArrowDrawable by lazy {
        changeDrawableColor(
            view.context, R.drawable.pod_btn_download_arrow, view.context.color(R.color.pod_downloaded_button)
        )
    }

    init {
        updateDrawable(view.measuredWidth, view.measuredHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        updateDrawable(w, h)
    }

    fun updateDrawable(pw: Int, ph: Int) {
        // Fits along the shorter side and keeps each drawable's aspect ratio: a 100x50 view with a
        // 48x32 cloud gives ch=50 and cw=48*50/32=75; a view not yet measured (0x0) takes the else
        // branch and yields zero-size bounds until onSizeChanged.
        val (cw, ch, aw, ah) = if (pw > ph) { // 宽大于高，按高度缩放
            val ch = ph.toFloat()
            val cw = mCloudDrawable.intrinsicWidth * (ch / mCloudDrawable.intrinsicHeight)
            val aw = mArrowDrawable.intrinsicWidth * (ch / mArrowDrawable.intrinsicHeight)
            val ah = ch
            listOf(cw, ch, aw, ah)
        } else { // 否则按宽度缩放
            val cw = pw.toFloat()
            val ch = mCloudDrawable.intrinsicHeight * (cw / mCloudDrawable.intrinsicWidth)
            val aw = cw
            val ah = mArrowDrawable.intrinsicHeight * (cw / mArrowDrawable.intrinsicWidth)
            listOf(cw, ch, aw, ah)
        }
        // 居中绘制
        ((pw - cw) / 2).let {
            // With the numbers above, left=(100-75)/2=12.5, which toInt truncates to 12, and
            // top=(50-50)/2=0.
            val t = (ph - ch) / 2
            mCloudDrawable.setBounds(
                it.toInt(),
                t.toInt(),
                (it + cw).toInt(),
                (t + ch).toInt()
            )
        }
        ((pw - aw) / 2).let {
            val t = (ph - ah) / 2
            mArrowDrawable.setBounds(
                it.toInt(),
                t.toInt(),
                (it + aw).toInt(),
                (t + ah).toInt()
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The cloud is drawn first, so the arrow sits on top of it.
        mCloudDrawable.draw(canvas)
        mArrowDrawable.draw(canvas)
    }

    fun changeDrawableColor(context: Context, icon: Int, newColor: Int): Drawable {
        val drawable = ContextCompat.getDrawable(context, icon)!!
        // mutate gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource; SRC_ATOP recolors opaque pixels and keeps the
        // icon's alpha.
        val mutateDrawable = drawable.mutate()
        mutateDrawable.colorFilter = PorterDuffColorFilter(newColor, PorterDuff.Mode.SRC_ATOP)
        return mutateDrawable
    }

}
