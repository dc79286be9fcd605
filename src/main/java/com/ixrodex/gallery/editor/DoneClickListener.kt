/*
 * On tap, writes the crop view's current bitmap as full-quality JPEG into the activity's output
 * URI, then finishes with RESULT_OK and that URI as the result data.
 */
package com.ixrodex.gallery.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.ixrodex.R
import com.oginotihiro.cropview.CropView

/** Saves the cropped picture as JPEG to the editor's output URI and returns it with RESULT_OK. */
class DoneClickListener(private val activity: PictureEditorActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val uri = activity.mOutPutUri
        val output = activity.findViewById<CropView>(R.id.snip_view).output
        // Without a target URI or a cropped bitmap there is nothing to save, so the editor
        // finishes as cancelled.
        if (uri == null || output == null) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
            return
        }
        activity.contentResolver.openOutputStream(uri)?.use { output.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        activity.setResult(Activity.RESULT_OK, Intent().setData(uri))
        activity.finish()
    }
}
