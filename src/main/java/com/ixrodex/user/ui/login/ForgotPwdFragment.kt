package com.ixrodex.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.user.source.remote.UserApi
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.utils.subscribePlus
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.getVersionCode
import com.melvetix.common.ext.getVersionName
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.visible
import com.melvetix.widget.title.TitleBar
import com.uber.autodispose.AutoDispose

class ForgotPwdFragment() : BasicFragment() {
    /**
     * The email goes into arguments rather than a field, so it is still there when the fragment is
     * recreated through the no-arg constructor.
     */
    constructor(email: String) : this() {
        arguments = Bundle().apply { putString("email", email) }
    }

    val email: String get() = arguments?.getString("email") ?: ""
    val api = UserApi()
    /**
     * Countdown of taps on the version label: 7 taps bring it to 0, so the seventh tap and every
     * later one show the version code.
     */
    private var isShowVersionCode = 7

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.login_forgot_pwd, container, false)
        root.findViewById<TitleBar>(R.id.title_bar).visible()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        api.forgotPassword(email)
                .doOnSubscribe { showLoading(false) }
                .doFinally {
                    closeLoading()
                    // doFinally runs after both success and error, so the tips appear even when
                    // the request fails.
                    requireView().findViewById<TextView>(R.id.forgot_pwd_tips).visible()
                }
                .`as`(AutoDispose.autoDisposable(this.getScopeOnDestory()))
                .subscribePlus { }
        bindVersionView(view)
    }

    private fun bindVersionView(view: View) {
        val version = context?.getVersionName() ?: ""
        view.findViewById<TextView>(R.id.slide_menu_footer_version).text = version
        // Tapping the version label enough times shows the version code
        view.findViewById<TextView>(R.id.slide_menu_footer_version).onClick {
            isShowVersionCode--
            if (0 >= isShowVersionCode)
                toast("Android Version Code: ${context?.getVersionCode().toString()}")
        }
        val config = GlobalHelper.config
        if (config != null) {
            view.findViewById<TextView>(R.id.slide_menu_footer_copyright).text = config.terms.copyright.text
            view.findViewById<TextView>(R.id.slide_menu_footer_copyright).onClick {
                val link = config.terms.copyright.link
                // An empty link makes the tap do nothing.
                if (link.isEmpty()) return@onClick
                com.ixrodex.browser.BrowserActivity.start(getContext()!!, link)
            }

            view.findViewById<TextView>(R.id.slide_menu_footer_terms).onClick {
                val link = config.terms.link
                if (link.isEmpty()) return@onClick

                com.ixrodex.browser.BrowserActivity.start(getContext()!!, link)
            }

        }
    }

}
