/*
 * A DrawTemplate for a view whose onDraw draws nothing and leaves the canvas as it is.
 */
package com.ixrodex.podcast.download

import android.graphics.Canvas
import android.view.View
import com.ixrodex.podcast.download.weight.DrawTemplate

/**
 * Description: 不绘制任何内容
 */
class EmptyConcrete(view: View) : DrawTemplate(view) {
    override fun onDraw(canvas: Canvas) {
    }
}
