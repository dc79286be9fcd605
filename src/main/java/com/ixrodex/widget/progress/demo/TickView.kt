/*
 * Wraps a ViewDecorator around a TickConcrete built on this view. Every constructor funnels into
 * the three-argument one, and unlike LoadingView it does not call start().
 */
package com.ixrodex.widget.progress.demo

import android.content.Context
import android.util.AttributeSet
import com.ixrodex.widget.progress.ViewDecorator
import com.ixrodex.widget.progress.concrete.tick.TickConcrete

class TickView : ViewDecorator {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mConcrete = TickConcrete(this)
    }

    /**
     * Kotlin's as cast throws ClassCastException if mConcrete no longer holds a TickConcrete.
     */
    fun concrete(): TickConcrete = mConcrete as TickConcrete
}
