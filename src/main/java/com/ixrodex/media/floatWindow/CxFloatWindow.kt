/*
 * Extension functions on BasicActivity place floating views in the activity's android.R.id.content
 * FrameLayout. Each view carries its key as both tag and transition name, and each function finds
 * views by that tag. FloatView.shareParamsCache maps each key to its layout values, and a null
 * entry means the window is dismissed. showFloatWindow fills the cache and adds the view.
 * measureFinish runs loadFloatWindows once, before the next draw, so views shift to fit the
 * current navigation bar height. startActivityWithShare passes the views as shared elements to the
 * next activity.
 */
package com.ixrodex.media.floatWindow

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair

import com.ixrodex.R
import com.melvetix.common.DeviceUtils
import com.melvetix.common.base.BasicActivity
import com.melvetix.ext.addListener

/**
 * 小的浮窗
 */
const val ACTION_CREATE_FLOAT_WINDOW = "ixrodex.podcast.ACTION_CREATE_FLOAT_WINDOW"

/**
 * 关闭浮窗
 */
const val ACTION_CLOSE_FLOAT_WINDOW = "ixrodex.podcast.ACTION_CLOSE_FLOAT_WINDOW"


/**
 * 播放器标识
 */
const val KEY_PLAYER_TOKEN = "KEY_PLAYER_TOKEN"


const val KEY_FLOAT_VIEW_DEFAULT = "default-viewKey"


/**
 * 显示浮动窗口
 */
fun BasicActivity.showFloatWindow(key: String = KEY_FLOAT_VIEW_DEFAULT) {
    // Parameters are created only on the first show for a key. Later shows reuse the stored
    // marginBottom.
    if (FloatView.shareParamsCache[key] == null) {
        FloatView.shareParamsCache[key] = CxFloatWindow.initFloatViewParams(this)
    }
    val view = FloatView.shareParamsCache[key]!!
    val floatView = FloatView(key, this)
    floatView.tag = key
    floatView.transitionName = key
    rootLayout().addView(floatView)
    val navigationBarHeight = DeviceUtils.navigationBarHeight
    // The stored margin minus the current navigation bar height. For example, stored 0 and a bar
    // of 126 gives -126, so content_wrap slides up 126px over 800ms, starting 200ms after the view
    // is added.
    val adjust = view.marginBottom - navigationBarHeight
    if (adjust != 0) {
        floatView.postDelayed({
            val contenWrap = floatView.findViewById<RelativeLayout>(R.id.content_wrap)
            val animator = ObjectAnimator.ofFloat(contenWrap, View.TRANSLATION_Y, 0f, adjust.toFloat())
            animator.duration = 800
            animator.start()
        }, 200)
    }
    // Storing the current height makes the next show compute 0 unless the bar height changes.
    view.marginBottom = navigationBarHeight
}


/**
 * 移除播放界面
 */
fun BasicActivity.dismissFloatWindow(key: String = KEY_FLOAT_VIEW_DEFAULT) {
    // The entry is set to null even when no view is found, so loadFloatWindows treats this key as
    // dismissed.
    FloatView.shareParamsCache[key] = null
    val view = getPodcastView(key)
    if (view != null) {
        rootLayout().removeView(view)
        FloatView.shareParamsCache[key] = null
    }
}


fun BasicActivity.loadFloatWindows() {
    val contentView = rootLayout()
    FloatView.shareParamsCache.keys.forEach {
        val view = FloatView.shareParamsCache[it]
        val podcastView = contentView.findViewWithTag<FloatView>(it)
        if (view != null) {
            if (podcastView != null) {
                val navigationBarHeight = DeviceUtils.navigationBarHeight
                val contenWrap = podcastView.findViewById<RelativeLayout>(R.id.content_wrap)
                val findBottom = contenWrap.bottom
                // The gap between content_wrap's bottom and the navigation bar top. For example,
                // 2400 - 80 - 2100 - 126 = 94, so the view slides down 94px.
                val adjust = view.screenHeight - view.statusBarHeight - findBottom - navigationBarHeight
                view.marginBottom = navigationBarHeight
                // 300ms, later than the 256ms GONE that hideFloatWindow posts, so a hide followed
                // by a load ends visible.
                podcastView.postDelayed({ podcastView.visibility = View.VISIBLE }, 300)

                if (adjust != 0) {
                    podcastView.postDelayed({
                        val contenWrap = podcastView.findViewById<RelativeLayout>(R.id.content_wrap)
                        val animator = ObjectAnimator.ofFloat(contenWrap, View.TRANSLATION_Y, 0f, adjust.toFloat())
                        animator.addListener(onAnimationEnd = {
                        })
                        animator.duration = 800
                        animator.start()
                    }, 200)
                }
            }
        } else {
            // A null entry means the key was dismissed, so any leftover view is closed through the
            // view's own dismissFloatWindow.
            podcastView?.dismissFloatWindow() //移除 浮窗
        }
    }
}

/**
 * 隐藏浮动窗口 跟activity 或者frament 绑定的 view
 */
fun BasicActivity.hideFloatWindow() {
    val contentView = rootLayout()
    FloatView.shareParamsCache.keys.forEach {
        val view = FloatView.shareParamsCache[it]
        if (view != null) {
            contentView.postDelayed({
                // The view is looked up inside the delayed block, so it is found or missed as the
                // layout stands after 256ms.
                val podcastView = contentView.findViewWithTag<FloatView>(it)
                podcastView?.visibility = View.GONE
            }, 256)
        }
    }
}

/**
 * 悬浮窗pause 回调
 */
fun BasicActivity.onPauseFloatWindow() {
    val contentView = rootLayout()
    FloatView.shareParamsCache.keys.forEach {
        val view = FloatView.shareParamsCache[it]
        if (view != null) {
            val podcastView = contentView.findViewWithTag<FloatView>(it)
            podcastView?.hideContentBody()
        }
    }
}


fun BasicActivity.rootLayout(): FrameLayout {
    val rootView = window.decorView.rootView
    // The cast throws if the content view is not a FrameLayout.
    val contentView = rootView.findViewById<View>(android.R.id.content) as FrameLayout
    return contentView
}

/**
 * 加载悬浮窗
 */
fun BasicActivity.measureFinish() {
    // The listener removes itself after one call. Returning false cancels that one draw, so the
    // shifted positions are set before anything shows.
    rootLayout().viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            loadFloatWindows()
            rootLayout().viewTreeObserver.removeOnPreDrawListener(this)
            return false
        }
    })
}

/**
 *  获取浮动窗口对应的view
 */
fun BasicActivity.getPodcastView(key: String = KEY_FLOAT_VIEW_DEFAULT): View? {
    val contentView = rootLayout()
    return contentView.findViewWithTag<View>(key)
}


/**
 * Appends a pair for every key with a tagged view, whether or not its entry is null.
 */
fun BasicActivity.addShareView(pairs: ArrayList<Pair<View, String>>) {
    FloatView.shareParamsCache.keys.forEach {
        val realView = findViewById<View>(android.R.id.content)
        val podcastView = realView.findViewWithTag<View>(it)
        if (podcastView != null)
            pairs.add(Pair.create(podcastView, podcastView.transitionName))
    }
}

fun BasicActivity.startActivityWithShare(intent: Intent) {
    var pairs = arrayListOf<Pair<View, String>>()
    FloatView.shareParamsCache.keys.forEach {
        val realView = this.findViewById<View>(android.R.id.content)
        val podcastView = realView.findViewWithTag<View>(it)
        if (podcastView != null)
            pairs.add(Pair.create(podcastView, podcastView.transitionName))
    }
    // Status and navigation bar backgrounds join only when a floating view is shared, under the
    // platform's standard transition names.
    if (pairs.size > 0) {
        val statusBar = (this as Activity).findViewById<View>(android.R.id.statusBarBackground)
        val navigationBar = findViewById<View>(android.R.id.navigationBarBackground)
        if (statusBar != null) {
            pairs.add(Pair.create(statusBar, Window.STATUS_BAR_BACKGROUND_TRANSITION_NAME))
        }
        if (navigationBar != null) {
            pairs.add(Pair.create(navigationBar, Window.NAVIGATION_BAR_BACKGROUND_TRANSITION_NAME))
        }
        var activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, *pairs.toTypedArray())
        this.startActivity(intent, activityOptionsCompat.toBundle())
    } else {
        this.startActivity(intent)
    }

}
