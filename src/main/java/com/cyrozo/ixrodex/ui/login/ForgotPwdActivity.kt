package com.cyrozo.ixrodex.ui.login

import android.os.Bundle
import com.ixrodex.user.ui.login.ForgotPwdFragment
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity

/**
 * Forgot password for the signed-in user: the reset is sent to the user's login email.
 */
class ForgotPwdActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (findFragment(ForgotPwdFragment::class.java) == null) {
            loadRootFragment(android.R.id.content, ForgotPwdFragment(GlobalHelper.user?.useremail ?: ""))
        }
    }
}
