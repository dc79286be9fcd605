package com.cyrozo.ixrodex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose openDrawer/closeDrawer can be switched between sliding and instant
 * ([setUsingAnimation]), and that runs a callback each time a drawer has opened.
 */
class AdvancedDrawerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    DrawerLayout(context, attrs, defStyle) {

    private var usingAnimation = true

    fun setUsingAnimation(using: Boolean) {
        usingAnimation = using
    }

    override fun openDrawer(drawerView: View) {
        openDrawer(drawerView, usingAnimation)
    }

    override fun closeDrawer(drawerView: View) {
        closeDrawer(drawerView, usingAnimation)
    }

    override fun openDrawer(gravity: Int) {
        openDrawer(gravity, usingAnimation)
    }

    override fun closeDrawer(gravity: Int) {
        closeDrawer(gravity, usingAnimation)
    }

    fun onDrawerOpened(action: Runnable) {
        addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                action.run()
            }
        })
    }
}
