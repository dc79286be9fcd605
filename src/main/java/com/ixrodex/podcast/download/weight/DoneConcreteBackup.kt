/*
 * Draws one label, DOWNLOADED by default, centred in the view in bold antialiased text. The text
 * size comes from the view's smaller measured side unless it is already nonzero. Color and size
 * are copied into the paint on every draw, so changes to the public fields show on the next frame.
 */
package com.ixrodex.podcast.download.weight

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View

import kotlin.math.min
import kotlin.properties.Delegates

// 在中心绘制一段文字
class DoneConcreteBackup(view: View) : DrawTemplate(view) {

    var mDoneText = "DOWNLOADED"
    private var mDoneBarCentreX = 0f
    private var mDoneBarCentreY = 0f
    var mDoneTextSize = 0f
    /**
     * Setting the color also pushes it into the paint right away, which needs the paint built in
     * init to exist by then.
     */
    var mDoneTextColor: Int by Delegates.observable(Color.WHITE) { _, _, new ->
        mDoneTextPaint.color = new
    }
    var mDoneTextPaint: Paint

    init {
        mDoneBarCentreX = view.width / 2.0f
        mDoneBarCentreY = view.height / 2.0f
        // mDoneTextSize is still 0 here, so the size becomes the smaller measured side over 3.6: a
        // side of 72 px gives 20f, and an unmeasured view gives 0.
        mDoneTextSize = if (mDoneTextSize == 0f)
            min(view.measuredWidth, view.measuredHeight) / 3.6f
        else
            mDoneTextSize
        mDoneTextPaint = Paint().apply {
            isAntiAlias = true
            color = mDoneTextColor
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mDoneBarCentreX = w / 2.0f
        mDoneBarCentreY = h / 2.0f
        // Only a size still at 0 is recomputed, so a nonzero size from init or a caller is kept
        // across later resizes.
        mDoneTextSize = if (mDoneTextSize == 0f)
            min(view.measuredWidth, view.measuredHeight) / 3.6f
        else
            mDoneTextSize
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        mDoneTextPaint.apply {
            color = mDoneTextColor
            textSize = mDoneTextSize
        }
        val textWidth = mDoneTextPaint.measureText(mDoneText)
        // x moves left by half the measured text width, and the baseline sits half the text size
        // below the centre, which roughly centres the glyphs vertically.
        canvas.drawText(
            mDoneText,
            mDoneBarCentreX - textWidth / 2,
            mDoneBarCentreY + mDoneTextSize / 2,
            mDoneTextPaint
        )
        canvas.restore()
    }


}
