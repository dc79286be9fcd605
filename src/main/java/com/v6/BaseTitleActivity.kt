package com.v6

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.ui.main.fixTitleBar
import com.v6.ui.TitleVM

/**
 * A v6 screen with a title bar over a stack of pages: the first page comes with setDefaultFragment,
 * the next ones with toNext; the bar follows titleVM.
 */
open class BaseTitleActivity : BaseActivity() {

    val titleVM: TitleVM by lazy { ViewModelProvider(this).get(TitleVM::class.java) }

    override fun getBodyId(): Int = R.id.content_body

    override fun getContentLayout(): Int = R.layout.v6_activity_base_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentLayout())
        fixTitleBar(titleVM)
    }

    /**
     * Puts [fragment] in the body as the first page, unless a page of its class is already there
     * (after the activity was recreated).
     */
    fun setDefaultFragment(fragment: BaseFragment<*>) {
        if (findFragment(fragment.javaClass) == null) {
            loadRootFragment(getBodyId(), fragment)
        }
    }

    /**
     * Opens [fragment] over the current page; [sharedElement], when given, moves into the new page
     * under its transition name.
     */
    fun toNext(fragment: Fragment, sharedElement: View?) {
        if (sharedElement == null || sharedElement.transitionName.isNullOrEmpty()) {
            start(fragment)
            return
        }
        val current = supportFragmentManager.findFragmentById(getBodyId())
        supportFragmentManager.beginTransaction().apply {
            addSharedElement(sharedElement, sharedElement.transitionName)
            add(getBodyId(), fragment, fragment.javaClass.name)
            current?.let { hide(it) }
            addToBackStack(fragment.javaClass.name)
        }.commit()
    }

    /**
     * A dialog with one OK button, which closes it and runs [listener].
     */
    fun showOKDialog(title: String, message: String, cancelable: Boolean, listener: View.OnClickListener?) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                listener?.onClick(window.decorView)
            }
            .show()
    }
}
