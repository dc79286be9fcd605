package com.ixrodex.media.floatWindow

/**
 * Events of a float window.
 */
interface FloatViewListener {
    fun onClose()

    fun onMoved()

    fun onDragged()

    fun onClick()
}
