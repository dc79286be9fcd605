package com.ixrodex.splash.launch.interceptors

import com.ixrodex.splash.launch.LaunchActivity

/**
 * One step of the launch; an interceptor calls next to let the launch go on, or never calls it to
 * stop there.
 */
abstract class Interceptor {
    abstract fun intercept(activity: LaunchActivity, next: () -> Unit)
}
