package com.ixrodex.splash.launch

import android.os.Bundle
import com.cyrozo.ixrodex.ui.login.LoginOOOActivity
import com.cyrozo.ixrodex.ui.main.usingNewLogin
import com.ixrodex.splash.launch.interceptors.ConfigInterceptor
import com.ixrodex.splash.launch.interceptors.Interceptor
import com.ixrodex.splash.launch.interceptors.PermissionsInterceptor
import com.ixrodex.mec.MecActivity
import com.ixrodex.user.ui.login.LoginActivity
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity

/**
 * The launcher: runs the interceptors one after another, then opens the chooser when a signed-in
 * user is saved, else the log in (the old log-in page first, as the log out does).
 */
class LaunchActivity : BasicActivity() {
    private val interceptors: List<Interceptor> = listOf(PermissionsInterceptor(), ConfigInterceptor())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proceed(0)
    }

    private fun proceed(index: Int) {
        if (index < interceptors.size) {
            interceptors[index].intercept(this) { proceed(index + 1) }
        } else {
            if (!GlobalHelper.user?.token.isNullOrEmpty()) MecActivity.start(this)
            else if (usingNewLogin()) LoginActivity.start(this) else LoginOOOActivity.startAndClearTask(this)
            finish()
        }
    }
}
