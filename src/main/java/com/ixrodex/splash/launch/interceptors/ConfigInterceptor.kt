package com.ixrodex.splash.launch.interceptors

import com.ixrodex.main.source.config.source.ConfigApi
import com.ixrodex.splash.launch.LaunchActivity

/**
 * Loads the server's config (ConfigApi stores it in GlobalHelper.config); the launch goes on
 * whether the request succeeds or not, with the config stored before.
 */
class ConfigInterceptor : Interceptor() {
    override fun intercept(activity: LaunchActivity, next: () -> Unit) {
        ConfigApi().config().subscribe({ next() }, { next() })
    }
}
