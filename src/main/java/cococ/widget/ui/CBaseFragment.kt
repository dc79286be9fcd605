/*
 * Base fragment for pages inside a BasicActivity. The host's loading dialog and fragment stack are
 * reached through basicActivity. Rx subscriptions added by the page are cleared when its view is
 * destroyed. onResume, onPause and onHiddenChanged feed dispatchSupportVisible, which calls
 * onSupportVisible or onSupportInvisible only when the page's shown state actually changes.
 */
package cococ.widget.ui

import androidx.fragment.app.Fragment
import com.melvetix.common.base.BasicActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A page hosted by a BasicActivity: its page code, Rx subscriptions cleared with the view, the
 * host's loading dialog and fragment stack, and onSupportVisible while the page is the one shown.
 */
open class CBaseFragment : Fragment() {

    open var pageCode: String = ""

    /**
     * The cast fails when the fragment is detached or hosted by another activity. closeLoading
     * uses a safe cast instead, and does nothing in those cases.
     */
    val basicActivity: BasicActivity
        get() = activity as BasicActivity

    private val compositeDisposable = CompositeDisposable()
    private var supportVisible = false

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun showLoading(cancelable: Boolean) {
        basicActivity.showLoading(cancelable)
    }

    fun closeLoading() {
        (activity as? BasicActivity)?.closeLoading()
    }

    fun start(fragment: Fragment) {
        basicActivity.start(fragment)
    }

    open fun onSupportVisible() {
    }

    open fun onSupportInvisible() {
    }

    private fun dispatchSupportVisible(visible: Boolean) {
        // Repeated calls with the same state are ignored, so each hook runs once per change, for
        // example when onPause follows a hide.
        if (supportVisible == visible) return
        supportVisible = visible
        if (visible) onSupportVisible() else onSupportInvisible()
    }

    override fun onResume() {
        super.onResume()
        // A page that resumes while hidden stays invisible until onHiddenChanged shows it.
        if (!isHidden) dispatchSupportVisible(true)
    }

    override fun onPause() {
        super.onPause()
        dispatchSupportVisible(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show only count while the page is resumed. When it is not, the next onResume
        // decides.
        if (isResumed) dispatchSupportVisible(!hidden)
    }

    override fun onDestroyView() {
        // clear disposes every subscription but keeps the container usable, so a recreated view
        // can add new ones.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
