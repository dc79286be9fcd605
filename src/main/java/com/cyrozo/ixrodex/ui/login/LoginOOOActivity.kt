package com.cyrozo.ixrodex.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixrodex.R
import com.ixrodex.user.ui.login.LoginOrRegistrationFragment
import com.melvetix.common.base.BasicActivity

/**
 * The first page without a session, as the only screen of a new task: log in (LoginActivity) or create an account.
 */
class LoginOOOActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity)
        if (findFragment(LoginOrRegistrationFragment::class.java) == null) {
            loadRootFragment(R.id.login_container, LoginOrRegistrationFragment())
        }
    }

    companion object {
        fun startAndClearTask(ctx: Context) {
            ctx.startActivity(Intent(ctx, LoginOOOActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}
