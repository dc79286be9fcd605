/*
 * Drives the resume buttons on a student's profile header. Update lets the user pick a PDF, copies
 * it into the cache, and uploads that copy. Only after a successful upload is the copy saved into
 * app storage, whose presence decides whether View is shown. View opens the saved file in an
 * external PDF viewer through a FileProvider uri.
 */
package com.cyrozo.ixrodex.ui.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.cyrozo.ixrodex.greendao.User
import com.ixrodex.AppConfig
import com.ixrodex.user.source.remote.RecruiterApi
import com.melvetix.common.base.BasicActivity
import java.io.File

private const val REQUEST_RESUME = 0x52e5
/**
 * The same name is used for the cache copy that is uploaded and the filesDir copy that is viewed.
 */
private const val RESUME_FILE = "resume.pdf"

/**
 * The resume buttons of my profile header, for a student when recruiter mode is on: update uploads
 * a picked PDF; view opens the last resume uploaded from this device.
 */
fun recruiterBtnSetup(fragment: Fragment, user: User?, btnUpdateResume: View, btnViewResume: View) {
    val show = user != null && user.isStudent && AppConfig.useRecruiterMode
    val resume = File(btnViewResume.context.filesDir, RESUME_FILE)
    btnUpdateResume.visibility = if (show) View.VISIBLE else View.GONE
    // View is hidden until a resume has been uploaded successfully from this device.
    btnViewResume.visibility = if (show && resume.exists()) View.VISIBLE else View.GONE

    btnUpdateResume.setOnClickListener {
        // If the fragment is not attached to a BasicActivity, the click is ignored.
        val activity = fragment.activity as? BasicActivity ?: return@setOnClickListener
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
        activity.startActivityForResult(intent, REQUEST_RESUME) { resultCode, data ->
            val uri = data?.data
            // A cancelled pick, or a result without a uri, changes nothing.
            if (resultCode != Activity.RESULT_OK || uri == null) return@startActivityForResult
            val picked = File(activity.cacheDir, RESUME_FILE)
            // If the stream cannot be opened, nothing is uploaded.
            activity.contentResolver.openInputStream(uri)?.use { input -> picked.outputStream().use { input.copyTo(it) } }
                ?: return@startActivityForResult
            activity.showLoading(false)
            RecruiterApi().updateResume(picked.path)
                .doFinally { activity.closeLoading() }
                .subscribe({
                    // The saved resume is overwritten only after the upload succeeds, so a failed
                    // upload keeps the previous file.
                    picked.copyTo(resume, true)
                    btnViewResume.visibility = View.VISIBLE
                }, { Toast.makeText(activity, it.message ?: "", Toast.LENGTH_SHORT).show() })
        }
    }
    btnViewResume.setOnClickListener {
        val ctx = it.context
        // The authority is packageName + ".provider", and the manifest's provider with that
        // authority must cover filesDir. The read grant lets the viewer app open the uri.
        val uri = FileProvider.getUriForFile(ctx, ctx.packageName + ".provider", resume)
        ctx.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }
}
