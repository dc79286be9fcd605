/*
 * Builds a dialog whose content comes from a subclass and ties its visibility to the owning
 * activity's lifecycle. The constructor inflates a shared card layout, calls the abstract
 * onCreateView to fill it, and then sets a transparent background, 0.8 width and 0.42 dim. Touch
 * events go to an optional gesture detector, which receives the default handling as a callback. On
 * ON_STOP a showing dialog is dismissed and flagged, ON_START shows it again, and ON_DESTROY
 * cancels it.
 */
package com.melvetix.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.ixrodex.R
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.setDimAmount
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.ext.width
import com.melvetix.widget.dialog.gesture.IGestureDetector

/**
 * 易用的卡片对话框
 */
abstract class EasierCardDialog @JvmOverloads constructor(activity: AppCompatActivity, themeResId: Int = 0,) : Dialog(activity, themeResId), LifecycleObserver {

    private val mActivity: AppCompatActivity

    private lateinit var mCreatedView: View

    protected val createdView: View get() = mCreatedView

    private var mGestureDetector: IGestureDetector? = null

    private var isAutoDismissOnLifecycle: Boolean

    init {
        mActivity = activity
        // Registers before anything else, so the lifecycle callbacks below apply for the dialog's
        // whole life.
        activity.lifecycle.addObserver(this)
        isAutoDismissOnLifecycle = false

        // The root is only passed as a parent for layout params; the false argument keeps the card
        // layout unattached until setContentView.
        val rootLayout  = window?.decorView?.rootView as FrameLayout?
        val easierRoot = activity.inflate(R.layout.easier_card_dialog, rootLayout, false) as ViewGroup
        // onCreateView runs inside the base constructor, so properties declared in a subclass are
        // not yet initialized when it is called.
        this.mCreatedView = onCreateView(
            easierRoot.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            easierRoot
        )
        easierRoot.addView(mCreatedView)
        setContentView(easierRoot)
        transparentBackground()
        width(0.8F)
        setDimAmount(0.42F)
    }

    open fun cancelable(cancelable: Boolean): EasierCardDialog {
        setCancelable(cancelable)
        return this
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector decides whether to invoke the default handling it is given; with no
        // detector set, the elvis falls back to the default directly.
        return mGestureDetector?.onTouchEvent(event) {
            super.onTouchEvent(event)
        } ?: super.onTouchEvent(event)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector?.dispatchTouchEvent(event) {
            super.dispatchTouchEvent(event)
        } ?: super.dispatchTouchEvent(event)
    }

    fun setGestureDetector(gestureDetector: IGestureDetector?): EasierCardDialog {
        mGestureDetector = gestureDetector
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleStop() {
        if (isShowing) {
            dismiss()
            // The flag is set only when stop actually hid a showing dialog, so a dialog the user
            // had already closed is not brought back.
            isAutoDismissOnLifecycle = true
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleStart() {
        if (isAutoDismissOnLifecycle) {
            show()
        }
        // Cleared on every start, so one stop causes at most one automatic reshow.
        isAutoDismissOnLifecycle = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleDestroy() {
        if (isShowing) {
            cancel()
        }
    }

    override fun show() {
        val owner: LifecycleOwner =  mActivity as? LifecycleOwner ?: let {
            super.show()
            return
        }
        // Showing after the activity is destroyed is skipped.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        super.show()
    }

    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View

}
