/*
 * Base class for drawing strategies bound to a View. Every lifecycle hook has an empty default, so
 * subclasses override only the hooks they need and must supply onDraw.
 */
package com.ixrodex.podcast.download.weight

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

// 模板类，禁止单独使用
abstract class DrawTemplate(val view: View) {

    open fun onViewConstructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {}

    open fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {}

    open fun onVisibilityChanged(view: View, visibility: Int) {}

    open fun start() {}

    open fun stop() {}

    abstract fun onDraw(canvas: Canvas)

}
