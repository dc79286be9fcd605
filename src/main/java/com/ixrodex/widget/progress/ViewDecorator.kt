/*
 * A View that forwards its lifecycle, measuring, layout, size, drawing and touch callbacks to an
 * optional ViewConcrete held in mConcrete. Each callback first runs the View's own handling and
 * then passes the same arguments to the concrete, if one is set. With no concrete it behaves as a
 * plain View. Touch is the one exception: when a concrete is set, its result decides whether the
 * event is consumed, and the View's default handling is only the fallback.
 */
package com.ixrodex.widget.progress

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.ixrodex.widget.progress.concrete.ViewConcrete

open class ViewDecorator : View {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mConcrete?.onConstructor(context, attrs, defStyleAttr);
    }


    /**
     * Protected, so subclasses can set the object that receives the forwarded callbacks.
     */
    protected var mConcrete: ViewConcrete? = null


    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mConcrete != null) {
            mConcrete?.onAttachedToWindow()
        }
    }

    
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (mConcrete != null) {
            mConcrete?.onWindowVisibilityChanged(visibility)
        }
    }

    
    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
        if (mConcrete != null) {
            mConcrete?.onVisibilityChanged(view, visibility)
        }
    }

    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mConcrete != null) {
            mConcrete?.onDetachedFromWindow()
        }
    }

    
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The View's own handling runs first, so the concrete sees the measured size.
        super.onMeasure(widthSpec, heightSpec)
        if (mConcrete != null) {
            mConcrete?.onMeasure(widthSpec, heightSpec)
        }
    }

    
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (mConcrete != null) {
            mConcrete?.onLayout(changed, left, top, right, bottom)
        }
    }

    
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        if (mConcrete != null) {
            mConcrete?.onSizeChanged(width, height, oldWidth, oldHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The concrete draws on top of whatever the View's own drawing has already put on the
        // canvas.
        super.onDraw(canvas)
        if (mConcrete != null) {
            mConcrete?.onDraw(canvas)
        }
    }

    
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (mConcrete != null) {
            // The concrete's answer replaces the default handling. The View's own handling runs
            // only if the concrete yields null.
            mConcrete?.onTouchEvent(event) ?: super.onTouchEvent(event);
        } else {
            super.onTouchEvent(event)
        }
    }
}
