package com.melvetix.common

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import java.util.Locale

/**
 * Facts about the device and its screen.
 */
object DeviceUtils {

    fun getSDKVersion(): Int = Build.VERSION.SDK_INT

    fun getDeviceModel(): String = Build.MODEL

    fun getLanguage(): String = Locale.getDefault().language

    /**
     * Height of the system status bar in pixels, 0 when the system does not define it.
     */
    val statusBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }

    /**
     * Height of the system navigation bar in pixels, 0 when the system does not define it.
     */
    val navigationBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }

    /**
     * Height of the action bar of the context's theme, in pixels.
     */
    fun getActionBarHeight(context: Context): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            TypedValue.complexToDimensionPixelSize(value.data, context.resources.displayMetrics)
        } else 0
    }

    /**
     * Width of the screen in pixels.
     */
    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels
}
