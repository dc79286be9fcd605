/*
 * Wraps a ViewDecorator around a LoadingConcrete built on this view, which the three-argument
 * constructor starts straight away. The other constructors reach it with null attrs and style 0.
 */
package com.ixrodex.widget.progress.decorator

import android.content.Context
import android.util.AttributeSet
import com.ixrodex.widget.progress.ViewDecorator
import com.ixrodex.widget.progress.concrete.loading.LoadingConcrete

class LoadingView : ViewDecorator {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mConcrete = LoadingConcrete(this).apply { start() }
    }


    /**
     * The cast holds only while mConcrete is still a LoadingConcrete.
     */
    fun concrete(): LoadingConcrete = mConcrete as LoadingConcrete

}
