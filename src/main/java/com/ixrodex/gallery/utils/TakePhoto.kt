package com.ixrodex.gallery.utils

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.melvetix.common.base.BasicActivity
import java.io.File

/** Takes a photo (or, with video, a video) with the camera app into a new file of the app's cache and gives back that file. */
object TakePhoto {
    private const val REQUEST_CODE = 1235

    fun start(activity: BasicActivity, onResult: (File) -> Unit, video: Boolean = false) {
        val dir = File(activity.cacheDir, "camera").apply { mkdirs() }
        val file = File(dir, (if (video) "video_" else "photo_") + System.currentTimeMillis() + if (video) ".mp4" else ".jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val intent = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivityForResult(intent, REQUEST_CODE) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK && file.length() > 0) onResult(file) else file.delete()
        }
    }
}
