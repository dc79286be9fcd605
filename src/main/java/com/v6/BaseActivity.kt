package com.v6

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixrodex.media.floatWindow.ACTION_CLOSE_FLOAT_WINDOW
import com.ixrodex.media.floatWindow.ACTION_CREATE_FLOAT_WINDOW
import com.ixrodex.media.floatWindow.CxFloatWindow
import com.ixrodex.media.floatWindow.FloatView
import com.ixrodex.media.floatWindow.KEY_FLOAT_VIEW_DEFAULT
import com.ixrodex.media.floatWindow.KEY_PLAYER_TOKEN
import com.ixrodex.media.floatWindow.dismissFloatWindow
import com.ixrodex.media.floatWindow.getPodcastView
import com.ixrodex.media.floatWindow.showFloatWindow
import com.melvetix.common.base.BasicActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base of the v6 screens: Rx subscriptions cleared on destroy, toasts and dialogs, several root
 * fragments shown one at a time, and the podcast float window the music service asks for.
 */
open class BaseActivity : BasicActivity() {

    private val compositeDisposable = CompositeDisposable()

    private val floatWindowReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_CREATE_FLOAT_WINDOW -> {
                    val token = intent.getParcelableExtra<MediaSessionCompat.Token>(KEY_PLAYER_TOKEN)
                    if (needPodcastFloatViewEvent(true, token)) createFloatView(token)
                }
                ACTION_CLOSE_FLOAT_WINDOW -> dismissFloatWindow()
            }
        }
    }

    /** Id of the view that holds the pages; 0 when the screen has none. */
    open fun getBodyId(): Int = 0

    /** Layout of the screen; 0 when the screen sets its content itself. */
    open fun getContentLayout(): Int = 0

    /** Height of a bar at the bottom of the screen that the float window must stay above; null for none. */
    open fun getBottomBarHeight(): Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this).registerReceiver(floatWindowReceiver,
            IntentFilter(ACTION_CREATE_FLOAT_WINDOW).apply { addAction(ACTION_CLOSE_FLOAT_WINDOW) })
    }

    override fun onResume() {
        super.onResume()
        // A window opened or closed while this screen was in the background is brought in line.
        FloatView.shareParamsCache.forEach { (key, params) ->
            val view = getPodcastView(key)
            if (params == null) {
                (view as? FloatView)?.dismissFloatWindow()
            } else if (view == null && needPodcastFloatViewEvent(false, params.token)) {
                addFloatView(key)
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(floatWindowReceiver)
        compositeDisposable.clear()
        super.onDestroy()
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A dialog with OK and Cancel; OK runs the listener.
     */
    fun showCancelableDialog(title: String, message: String, listener: View.OnClickListener?) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener?.onClick(window.decorView)
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Whether this screen shows the podcast float window: [fromEvent] when the music service asks
     * for it with [token], false when the screen comes back with a window already open.
     */
    open fun needPodcastFloatViewEvent(fromEvent: Boolean, token: MediaSessionCompat.Token?): Boolean = true

    /** Called each time a float window is added to this screen. */
    open fun onPodFloatViewShow(floatView: FloatView) {
    }

    /**
     * Opens the default float window for the session of [token], in place of the one shown.
     */
    fun createFloatView(token: MediaSessionCompat.Token?) {
        dismissFloatWindow()
        FloatView.shareParamsCache[KEY_FLOAT_VIEW_DEFAULT] = CxFloatWindow.initFloatViewParams(this).also { it.token = token }
        addFloatView(KEY_FLOAT_VIEW_DEFAULT)
    }

    private fun addFloatView(key: String) {
        showFloatWindow(key)
        val floatView = getPodcastView(key) as? FloatView ?: return
        (floatView.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.bottomMargin = getBottomBarHeight() ?: 0
            floatView.layoutParams = it
        }
        onPodFloatViewShow(floatView)
    }

    /**
     * Adds [fragments] into [containerId] and shows the one at [showPosition], the others hidden.
     */
    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg fragments: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            fragments.forEachIndexed { index, fragment ->
                add(containerId, fragment, fragment.javaClass.name)
                if (index != showPosition) hide(fragment)
            }
        }.commit()
    }

    /**
     * Shows [showFragment] and hides [hideFragment].
     */
    fun showHideFragment(showFragment: Fragment, hideFragment: Fragment?) {
        supportFragmentManager.beginTransaction().apply {
            show(showFragment)
            if (hideFragment != null && hideFragment !== showFragment) hide(hideFragment)
        }.commit()
    }
}
