package com.melvetix.common.permissions

import android.app.Activity

/**
 * What accessRunTimePermission asks for, and what runs once they are granted or denied.
 */
interface RunTimePermissionCallback {
    val permissions: Array<String>
    fun onGranted()
    fun onDenied() {}
}

/** Asks for the callback's permissions (the granted ones are not asked again), then runs it. */
fun Activity.accessRunTimePermission(callback: RunTimePermissionCallback) {
    PermissionsBuilder.instance(this)
        .permissions(*callback.permissions)
        .onItemDenied { callback.onDenied() }
        .onGranted { callback.onGranted() }
        .access()
}
