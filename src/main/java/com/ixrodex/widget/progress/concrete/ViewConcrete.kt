/*
 * Declares View lifecycle, layout, drawing and touch callbacks for a separate object to implement;
 * every method except onDraw has an empty default, so implementers override only what they use.
 */
package com.ixrodex.widget.progress.concrete

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * View 实现接口
 */
interface ViewConcrete {

    fun onConstructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {}

    fun onAttachedToWindow() {}

    fun onDetachedFromWindow() {}

    fun onVisibilityChanged(view: View, visibility: Int) {}

    fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {}

    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}

    fun onDraw(canvas: Canvas)

    fun onMeasure(widthSpec: Int, heightSpec: Int) {}

    fun onWindowVisibilityChanged(visibility: Int) {}

    /**
     * Defaults to null rather than a true or false result.
     */
    fun onTouchEvent(event: MotionEvent): Boolean? = null

}
