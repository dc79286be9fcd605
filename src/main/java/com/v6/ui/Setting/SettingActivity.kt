/*
 * Hosts the settings screen, with the root SettingFragment placed in the content view. Activity
 * results are passed to both the LinkedIn session manager and the Facebook callback manager. A
 * back press is first offered to the single registered BackEvent, and only then handled by
 * default. On each touch-down, the soft keyboard is hidden when an EditText has focus and the
 * touch lands outside it.
 */
package com.v6.ui.Setting

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import torrito.lib.share.linkedin.initLinkedinSDK
import com.ixrodex.user.ui.setting.SettingFragment
import com.facebook.CallbackManager
import com.linkedin.platform.LISessionManager
import com.v6.BaseActivity

class SettingActivity : BaseActivity() {

    private var callbackManager: CallbackManager? = null

    /**
     * 判断当前软键盘是否显示
     * @return 软键盘显示返回true 反之false
     */
    private fun isSoftShowing(): Boolean {
        //获取当屏幕内容的高度
        val screenHeight = window.decorView.height
        //获取View可见区域的bottom
        val rect = Rect()
        // For example, a decor height of 2000 with a visible bottom of 1200 gives 800, so the
        // keyboard is reported as shown.
        window.decorView.getWindowVisibleDisplayFrame(rect)
        //若屏幕内容高度大于view可见区域高度时认为软键盘显示
        return screenHeight - rect.bottom != 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getBooleanExtra("isFromMEC", false)

        // The root fragment is loaded only when none is found, so a recreated activity that still
        // holds it does not stack a second copy.
        if (findFragment(SettingFragment::class.java) == null) {
            loadRootFragment(
                android.R.id.content,
                SettingFragment()
            )
        }
        initLinkedinSDK(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LISessionManager.getInstance(applicationContext)
            .onActivityResult(this, requestCode, resultCode, data)
        getCallbackManager().onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The manager is created on the first call and reused after that, so callbacks registered on
     * it elsewhere receive the results passed on in onActivityResult.
     */
    fun getCallbackManager(): CallbackManager {
        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create()
        return callbackManager!!
    }

    interface BackEvent {
        /**
         * 处理返回事件
         * true 消耗返回事件
         * false 返回事件继续向下传递
         */
        fun onBack(): Boolean
    }

    private var backEvent: BackEvent? = null

    /**
     * Only one listener is held, and a later call replaces the earlier one.
     */
    fun setBackListener(backEvent: BackEvent) {
        this.backEvent = backEvent
    }

    override fun onBackPressedSupport() {
        // A listener that returns true consumes the press; false, or no listener at all, falls
        // through to the default back handling.
        if (backEvent?.onBack() == true)
            return
        super.onBackPressedSupport()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val v = currentFocus
                if (v != null) {
                    if (isSoftShowing() && v is EditText && !isMotionOnTargetView(v, ev)) {
                        val inputMethodManager: InputMethodManager? =
                            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager?.hideSoftInputFromWindow(
                            v.windowToken,
                            0
                        )
                    }
                }
                // After the keyboard check, the down event is still dispatched normally, so the
                // touch reaches its target as usual.
                return super.dispatchTouchEvent(ev)
            }
        }
        // Other actions go to the window's view hierarchy first and reach onTouchEvent only when
        // no view consumed them.
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return onTouchEvent(ev)
    }

    /**
     * 判断当前点击事件是不是在指定view的范围内
     *
     * @param v     要判断的view
     * @param event 触摸事件
     * @return true 在view内，false 不在view内
     */
    fun isMotionOnTargetView(v: View, event: MotionEvent): Boolean {
        val l = intArrayOf(0, 0)
        v.getLocationInWindow(l)
        val left = l[0]
        val top = l[1]
        val bottom = top + v.height
        val right = left + v.width
        // Bounds are exclusive. For a view at (100, 300) sized 200 by 80, a touch counts as inside
        // only when 100 < x < 300 and 300 < y < 380.
        return (event.x > left && event.x < right
                && event.y > top && event.y < bottom)
    }

    companion object {
        /**
         * This is the request code used by toSettingActivity; code outside the companion can read
         * it but only the companion can change it.
         */
        var RQE_CODE = 1000
            private set

        fun toSettingActivity(
            context: BaseActivity,
            isFromMEC: Boolean
        ) {
            context.startActivityForResult(Intent(context, SettingActivity::class.java).apply {
                putExtra("isFromMEC", isFromMEC)
            }, RQE_CODE)
        }
    }
}
