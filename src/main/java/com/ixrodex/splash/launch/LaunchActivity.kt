package com.ixrodex.splash.launch

import android.os.Bundle
import com.ixrodex.splash.launch.interceptors.ConfigInterceptor
import com.ixrodex.splash.launch.interceptors.Interceptor
import com.ixrodex.splash.launch.interceptors.PermissionsInterceptor
import com.ixrodex.mec.MecActivity
import com.ixrodex.user.ui.login.LoginActivity
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity

/**
 * The launcher: runs the interceptors one after another, then opens the chooser when a signed-in
 * user is saved, else the log in.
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
            if (GlobalHelper.user?.token.isNullOrEmpty()) LoginActivity.start(this) else MecActivity.start(this)
            finish()
        }
    }
}
