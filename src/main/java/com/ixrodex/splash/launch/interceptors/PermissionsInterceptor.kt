/*
 * Runs as a launch interceptor that asks for storage and camera permissions, plus location when
 * AppConfig.allowLocation is set, and calls next only from the granted callback. A denial in any
 * group opens a non-cancelable dialog. Closing it finishes the launch activity. Confirming it
 * opens the app's system settings page and, when that returns, runs intercept again with the same
 * next, so the whole request repeats.
 */
package com.ixrodex.splash.launch.interceptors

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.splash.launch.LaunchActivity
import com.melvetix.common.ext.string
import com.melvetix.common.permissions.PermissionsBuilder
import com.melvetix.widget.dialog.CXDialog

class PermissionsInterceptor : Interceptor() {

    override fun intercept( activity: LaunchActivity, next: () -> Unit ) {
        PermissionsBuilder.instance(activity) {
            // Location is added only when the config allows it; otherwise only storage and camera
            // are requested.
            if (AppConfig.allowLocation) {
                it.permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                it.rationale("ACCESS_FINE_LOCATION")
                it.onItemDenied {
                    popupMessage(activity, activity.string(R.string.Location), next)
                }
            }

            it.permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            it.rationale("READ_EXTERNAL_STORAGE")
            it.onItemDenied {
                popupMessage(activity, activity.string(R.string.Storage), next)
            }

            it.permissions(Manifest.permission.CAMERA)
            it.rationale("CAMERA")
            it.onItemDenied {
                popupMessage(activity, activity.string(R.string.Camera), next)
            }

            // next continues the launch chain, and this callback is its only caller here, so
            // launch waits until the permissions are granted.
            it.onGranted { next() }
            it.access()
        }
    }

    internal fun popupMessage( activity: LaunchActivity, message: String, next: () -> Unit ) {
        CXDialog(activity)
            .cancelable(false)
            .title(R.string.splash_access_permissions_title)
            .message(activity.string(R.string.splash_access_permissions_message, message))
            .onNegative(R.string.Close) {
                activity.finish()
                dismiss()
            }
            .onOK {
                // Open the app's system settings page so the user can grant the permissions manually
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val data = Uri.fromParts("package", activity.packageName, null)
                intent.data = data
                // The result callback ignores both arguments and re-enters intercept, so
                // permissions changed in settings are checked again before launch goes on.
                activity.startActivityForResult(intent, 1) { _, _ -> intercept(activity, next) }
                dismiss()
            }
            .show()
    }

}
