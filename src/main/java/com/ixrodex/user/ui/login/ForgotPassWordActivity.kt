/*
 * Hosts the forgot-password screen: start passes the email as an intent extra, and onCreate hands
 * it to a ForgotPwdFragment covering the content view.
 */
package com.ixrodex.user.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melvetix.common.base.BasicActivity

class ForgotPassWordActivity : BasicActivity() {
    companion object {
        fun start(mail: String, ctx: Context) {
            val intent = Intent(ctx, ForgotPassWordActivity::class.java)
            intent.putExtra("email", mail)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = intent.getStringExtra("email") ?: ""
        // The lookup keeps a recreated activity from adding a second fragment when one is already
        // attached.
        if (findFragment(ForgotPwdFragment::class.java) == null) {
            loadRootFragment(android.R.id.content, ForgotPwdFragment(email))
        }
    }
}
