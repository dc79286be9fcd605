package com.melvetix.filebase.storage

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import com.melvetix.Infrastructure
import com.melvetix.common.permissions.PermissionsBuilder
import java.io.File

/**
 * Access to the app's folder on external storage: asks for the storage permissions on
 * fragmentActivity (before Android 10), then creates the folder path (under the app's external files folder) and runs
 * body, or runs error when the permissions are denied.
 */
class External(
    path: String,
    body: () -> Unit,
    error: () -> Unit = {},
    fragmentActivity: FragmentActivity
) {
    val dir: File? = fragmentActivity.getExternalFilesDir(null)?.let { File(it, path) }

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The app's own external folder needs no permission from Android 10 on.
            dir?.mkdirs()
            body()
        } else PermissionsBuilder.instance(fragmentActivity)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .onItemDenied { error() }
            .onGranted {
                dir?.mkdirs()
                body()
            }
            .access()
    }

    /** The app's folders on external storage; each is null when external storage is not there. */
    class Path(private val context: Context = Infrastructure.application) {
        val musicDir: File?
            get() = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                context.getExternalFilesDir(Environment.DIRECTORY_MUSIC) else null
    }
}
