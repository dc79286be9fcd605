/*
 * Shows the choice between creating an account and logging in. Create pushes
 * RegistrationStep1Fragment onto the fragment stack, login opens LoginActivity, and the footer
 * area is filled with LoginActivity's shared footer view.
 */
package com.ixrodex.user.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick

class LoginOrRegistrationFragment : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_or_create_page, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<CButton>(R.id.btn_create).onClick {
            start(RegistrationStep1Fragment())
        }
        requireView().findViewById<CButton>(R.id.btn_login).onClick {
            LoginActivity.start(requireView().findViewById<CButton>(R.id.btn_login).context)
        }
        val footer = LoginActivity.footerView(getContext()!!)
        // Clearing first stops a repeated onActivityCreated from stacking a second footer; the
        // footer is then added at full width and wrap-content height, which is what -1 and -2
        // mean.
        requireView().findViewById<FrameLayout>(R.id.div_footer).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.div_footer).addView(footer, ViewGroup.LayoutParams(-1, -2))
    }

}
