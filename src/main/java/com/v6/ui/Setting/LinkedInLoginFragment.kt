/*
 * Shows a LinkedIn login web view inside the settings screen, built lazily from the host activity.
 * The fragment pops itself when either callback registered in onCreate fires. The loading
 * indicator closes through the second callback or after a fixed delay.
 */
package com.v6.ui.Setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import torrito.lib.share.linkedin.onLoginSuccess
import com.melvetix.common.social.LinkedinCore
import com.v6.BaseFragment
import com.cyrozo.ixrodex.R

class LinkedInLoginFragment : BaseFragment<SettingActivity>() {

    val core: LinkedinCore by lazy { LinkedinCore(baseActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLoginSuccess(this,
            {
                pop()
                toast("Import Profile Failure")
            }, {
                closeLoading()
                closeLoading()
                pop()
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout root must be a ViewGroup or the cast throws. The web view is appended after
        // the root's existing children, and closeLoading runs 5000 ms later whatever the page has
        // done by then.
        return (inflater.inflate(R.layout.linkedin_webview, container, false) as ViewGroup).apply {
            addView(core.createLoginWebView())
            postDelayed({
                closeLoading()
            }, 5000)
        }
    }
}
