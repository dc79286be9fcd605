package com.melvetix.common.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.melvetix.common.base.delegates.AFDelegate
import com.melvetix.common.ext.transparentBackground
import com.melvetix.common.permissions.PermissionsBuilder
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * Base activity: lifecycle delegates (AFDelegate), a loading dialog, activity results through
 * callbacks, permission results for PermissionsBuilder, and a small fragment stack in one container
 * (loadRootFragment, start, back pops).
 */
open class BasicActivity : AppCompatActivity() {

    val afDelegates: MutableList<AFDelegate> = mutableListOf()

    open var pageCode: String = ""

    val scopeDestory: AndroidLifecycleScopeProvider by lazy {
        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
    }

    private var containerId = android.R.id.content
    private var loadingDialog: Dialog? = null
    private val resultCallbacks = HashMap<Int, (Int?, Intent?) -> Unit>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { containerId = it.getInt(CONTAINER_ID, containerId) }
        AFDelegate.attachObserve(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        AFDelegate.onPostCreateProxy(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CONTAINER_ID, containerId)
    }

    override fun onDestroy() {
        closeLoading()
        super.onDestroy()
    }

    fun post(action: () -> Unit) {
        window.decorView.post { action() }
    }

    @JvmOverloads
    fun showLoading(cancelable: Boolean = true) {
        val dialog = loadingDialog ?: Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(context))
            transparentBackground()
        }.also { loadingDialog = it }
        dialog.setCancelable(cancelable)
        if (!dialog.isShowing && !isFinishing) dialog.show()
    }

    fun closeLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, onResult: (Int?, Intent?) -> Unit) {
        resultCallbacks[requestCode] = onResult
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        resultCallbacks.remove(requestCode)?.invoke(resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsBuilder.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Puts the first fragment of the stack into containerId; later start calls stack on it.
     */
    fun loadRootFragment(containerId: Int, fragment: Fragment) {
        this.containerId = containerId
        supportFragmentManager.beginTransaction()
            .add(containerId, fragment, fragment.javaClass.name)
            .commit()
    }

    /**
     * Shows fragment on top of the current one; back returns to the current one.
     */
    fun start(fragment: Fragment) {
        val current = supportFragmentManager.findFragmentById(containerId)
        supportFragmentManager.beginTransaction().apply {
            add(containerId, fragment, fragment.javaClass.name)
            current?.let { hide(it) }
            addToBackStack(fragment.javaClass.name)
        }.commit()
    }

    fun <T : Fragment> findFragment(clazz: Class<T>): T? =
        supportFragmentManager.findFragmentByTag(clazz.name)?.let { clazz.cast(it) }

    override fun onBackPressed() {
        onBackPressedSupport()
    }

    /**
     * The top fragment may handle back itself; otherwise the stack pops, and with one page left the
     * activity finishes.
     */
    open fun onBackPressedSupport() {
        val top = supportFragmentManager.findFragmentById(containerId)
        if (top is BasicFragment && top.onBackPressedSupport()) return
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            ActivityCompat.finishAfterTransition(this)
        }
    }

    private companion object {
        const val CONTAINER_ID = "melvetix:container_id"
    }
}
