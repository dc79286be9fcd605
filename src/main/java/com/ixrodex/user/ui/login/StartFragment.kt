/*
 * Shows the login start screen: it inflates the layout and opens LoginFragment through
 * BasicFragment's start method when the start button is tapped.
 */
package com.ixrodex.user.ui.login

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ixrodex.R
import com.ixrodex.widget.CButton
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick

class StartFragment : BasicFragment() {
    override fun onResume() {
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.login_start_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button's current typeface is passed back in with the BOLD style, so the font family
        // stays the same and only the weight changes.
        view.findViewById<CButton>(R.id.btn_start).setTypeface(view.findViewById<CButton>(R.id.btn_start).typeface, Typeface.BOLD)
        view.findViewById<CButton>(R.id.btn_start).onClick { start(LoginFragment()) }
    }
}
