package com.ixrodex.gallery.home

import android.Manifest
import android.content.Intent
import com.ixrodex.R
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.toast
import com.melvetix.common.permissions.RunTimePermissionCallback
import com.melvetix.resolver.media.BasicMediaEntity

/**
 * Asks to read the media; once granted opens the gallery (intent) and gives its result code and
 * picked media to onResult; refused, a toast says why.
 */
class StartPermissionCallback(
    private val activity: BasicActivity,
    private val intent: Intent,
    private val onResult: (Int, ArrayList<BasicMediaEntity>?) -> Unit
) : RunTimePermissionCallback {

    override val permissions: Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun onGranted() {
        activity.startActivityForResult(intent, REQUEST_CODE) { resultCode, data ->
            onResult(resultCode ?: 0, data?.getParcelableArrayListExtra("GALLERY_HOME_RESULT_DATA"))
        }
    }

    override fun onDenied() {
        activity.toast(R.string.news_post_not_permission)
    }

    companion object {
        private const val REQUEST_CODE = 1234
    }
}
