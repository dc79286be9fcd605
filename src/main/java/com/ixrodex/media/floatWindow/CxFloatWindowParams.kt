package com.ixrodex.media.floatWindow

import com.ixrodex.R
import com.melvetix.common.DeviceUtils
import com.melvetix.common.base.BasicActivity

/**
 * Builds the params of a new float window from the activity's screen.
 */
object CxFloatWindow {

    fun initFloatViewParams(activity: BasicActivity): FloatViewParams {
        return FloatViewParams(
            marginBottom = DeviceUtils.navigationBarHeight,
            screenHeight = activity.resources.displayMetrics.heightPixels,
            statusBarHeight = DeviceUtils.statusBarHeight,
            height = activity.resources.getDimensionPixelSize(R.dimen.media_float_view_height)
        )
    }
}
