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

    /** Builds a message dialog on this activity; init adds its texts and buttons and shows it. */
    fun dialog(init: com.melvetix.widget.dialog.CXDialog.() -> Unit) {
        com.melvetix.widget.dialog.CXDialog(this).init()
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

    /**
     * Closes the top page of the stack (nothing when only the root is left).
     */
    fun pop() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack()
    }

    /**
     * Closes the pages above the page of clazz (and that page too when includeTarget).
     */
    fun popTo(clazz: Class<*>, includeTarget: Boolean) {
        val fm = supportFragmentManager
        val name = clazz.name
        val flags = if (includeTarget) androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE else 0
        if ((0 until fm.backStackEntryCount).any { fm.getBackStackEntryAt(it).name == name }) {
            fm.popBackStack(name, flags)
        } else if (!includeTarget && fm.findFragmentByTag(name) != null && fm.backStackEntryCount > 0) {
            // The target is the root page: close everything stacked on it.
            fm.popBackStack(fm.getBackStackEntryAt(0).id, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * start with a launch mode of ISupportFragment: SINGLETOP does nothing when a page of the same
     * class is on top, SINGLETASK brings back an open page of that class (closing those above it).
     */
    fun start(fragment: Fragment, launchMode: Int) {
        val name = fragment.javaClass.name
        val top = supportFragmentManager.findFragmentById(containerId)
        when {
            launchMode == me.yokeyword.fragmentation.ISupportFragment.SINGLETOP && top?.javaClass?.name == name -> return
            launchMode == me.yokeyword.fragmentation.ISupportFragment.SINGLETASK && supportFragmentManager.findFragmentByTag(name) != null ->
                popTo(fragment.javaClass, false)
            else -> start(fragment)
        }
    }

    /**
     * Puts fragment in place of the top page; with addToBackStack, back brings the old page again.
     */
    fun replaceFragment(fragment: me.yokeyword.fragmentation.ISupportFragment, addToBackStack: Boolean) {
        val f = fragment as Fragment
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, f, f.javaClass.name)
            if (addToBackStack) addToBackStack(f.javaClass.name)
        }.commit()
    }

    /** The page on top of the stack. */
    val topFragment: me.yokeyword.fragmentation.ISupportFragment
        get() = supportFragmentManager.findFragmentById(containerId) as me.yokeyword.fragmentation.ISupportFragment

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

    override fun onResume() {
        super.onResume()
        resumed = java.lang.ref.WeakReference(this)
    }

    companion object {
        private const val CONTAINER_ID = "melvetix:container_id"

        private var resumed: java.lang.ref.WeakReference<BasicActivity>? = null

        /** The last resumed BasicActivity while it is not finishing, else null. */
        val availableActivity: BasicActivity?
            get() = resumed?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
    }
}
