package com.melvetix.common.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrodex.R
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose

/**
 * The LinkedIn sign-in page: a title bar over LinkedinCore's login web view. With popOnSuccess it
 * closes itself once the member signed in.
 */
class LinkedinLoginFragment(private val popOnSuccess: Boolean = true) : BasicFragment() {

    private val core by lazy { LinkedinCore(requireContext()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.linkedin_login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<FrameLayout>(R.id.linkedin_login_container).addView(core.createLoginWebView())
        if (popOnSuccess) {
            LinkedinCore.onLoginSuccess.`as`(AutoDispose.autoDisposable(scopeOnDestory)).subscribe { pop() }
        }
    }
}
