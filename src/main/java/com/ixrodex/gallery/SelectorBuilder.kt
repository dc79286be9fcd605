/*
 * Builds a bottom-anchored dialog for picking media from the gallery, taking a photo or recording
 * a video, and sends the chosen file to one result callback as a list of (type, file) pairs.
 * Callers set the configuration fields and register onResults or onResult, then call build().
 * build() creates the dialog window and then wires its buttons. When aspectX and aspectY are both
 * positive, pictures go through startPhotoZoom, which compresses the file, crops it in the editor
 * into a temp file, and compresses that again before calling back.
 */
package com.ixrodex.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.ixrodex.R
import com.ixrodex.gallery.editor.PictureEditorActivity
import com.ixrodex.gallery.home.GalleryActivity
import com.ixrodex.gallery.home.GalleryTypes
import com.ixrodex.gallery.utils.PhotoCompressor
import com.melvetix.common.DeviceUtils
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.createFile
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.inflate
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.toast
import com.melvetix.common.ext.toEpochMilli
import com.melvetix.filebase.storage.External
import com.melvetix.resolver.media.VideoEntity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import org.threeten.bp.ZonedDateTime
import java.io.File

class SelectorBuilder(private val mActivity: BasicActivity) {

    private var mDialog: Dialog? = null
    /**
     * Starts as a no-op, so results arriving before a callback is registered are dropped, and each
     * registration replaces the previous one.
     */
    private var onResultData: ((List<Pair<GalleryTypes, File>>) -> Unit) = {}

    var type: GalleryTypes = GalleryTypes.PICTURES_VIDEOS
    /**
     * This value is passed to GalleryActivity.start, and the handler only ever reads the first
     * returned item.
     */
    val count: Int = 1
    var aspectX: Int = 16
    var aspectY: Int = 9
    var outputX: Int = 400
    var outputY: Int = 400
    var hasTakePhoto = true
    var hasTakeVideo = false

    fun onResults(onResult: (List<Pair<GalleryTypes, File>>) -> Unit) {
        onResultData = onResult
    }

    /**
     * Adapts a single-item callback: an empty list shows a toast instead, and any pairs after the
     * first are ignored.
     */
    fun onResult(onResult: (GalleryTypes, File) -> Unit) {
        onResultData = { value ->
            if (value.isEmpty()) mActivity.toast(R.string.gallery_empty_local_data)
            else {
                onResult(value[0].first, value[0].second)
            }
        }
    }

    /**
     * Each call creates a new Dialog and overwrites mDialog; the `!!` holds because onCreateView
     * has just assigned it.
     */
    fun build(): Dialog {
        val rootView = onCreateView()
        onViewCreated(rootView)
        return mDialog!!
    }

    private fun onCreateView(): View {
        mDialog = Dialog(mActivity, R.style.news_post_photos_selector)
        val rootView = mActivity.inflate(R.layout.news_post_photo_selector, null, false)
        mDialog!!.setContentView(rootView)
        val dialogWindow = mDialog!!.window
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.BOTTOM)
            val lp = dialogWindow.attributes
            // Spans the full screen width at the bottom with a light 0.2 dim behind it.
            lp.width = DeviceUtils.screenWidth
            lp.dimAmount = 0.2f
            dialogWindow.attributes = lp
        }
        return rootView
    }

    @SuppressLint("SetTextI18n")
    private fun onViewCreated(view: View) {
        // The label uses type as it is at build time, while the click handler reads type again
        // when tapped.
        view.findViewById<TextView>(R.id.news_post_select_photos).text =
            if (type == GalleryTypes.PICTURES) mActivity.string(R.string.news_post_select_photo)
            else mActivity.string(R.string.news_post_select_photo_video)
        view.findViewById<TextView>(R.id.news_post_select_photos).onClick {
            // A null or empty media list returns without any result.
            GalleryActivity.start(mActivity, type, count) { requestCode, localMedia ->
                if (localMedia.isNullOrEmpty()) {
                    return@start
                } else {
                    val localMedia = localMedia[0]
                    val file = File(localMedia.data)
                    // A VideoEntity is delivered as VIDEOS unchanged. Any other item counts as a
                    // picture and is cropped when both aspect values are positive (for example the
                    // defaults 16 and 9); setting either one to 0 delivers the original file.
                    if (localMedia is VideoEntity) {
                        onResultData(arrayListOf(Pair(GalleryTypes.VIDEOS, file)))
                    } else if (aspectX > 0 && aspectY > 0) {
                        startPhotoZoom(file) { file ->
                            onResultData(arrayListOf(Pair(GalleryTypes.PICTURES, file)))
                        }
                    } else {
                        onResultData(arrayListOf(Pair(GalleryTypes.PICTURES, file)))
                    }
                }
            }
            // Dismissed right after launching the picker; the result arrives later through the
            // activity callback.
            mDialog!!.dismiss()
        }
        view.findViewById<TextView>(R.id.news_post_take_photo).gone(!hasTakePhoto)
        view.findViewById<TextView>(R.id.news_post_take_photo).onClick {
            // Camera photos follow the same crop rule as gallery pictures.
            mActivity.takePhoto { file ->
                if (aspectX > 0 && aspectY > 0) {
                    startPhotoZoom(file) { file ->
                        onResultData(arrayListOf(Pair(GalleryTypes.PICTURES, file)))
                    }
                } else {
                    onResultData(arrayListOf(Pair(GalleryTypes.PICTURES, file)))
                }
            }
            mDialog!!.dismiss()
        }
        view.findViewById<TextView>(R.id.news_post_take_video).gone(!hasTakeVideo)
        view.findViewById<TextView>(R.id.news_post_take_video).onClick {
            // Recorded videos are delivered without cropping or compression.
            mActivity.takeVideo {
                onResultData(arrayListOf(Pair(GalleryTypes.VIDEOS, it)))
            }
            mDialog!!.dismiss()
        }
        view.findViewById<TextView>(R.id.news_post_cancel).onClick {
            mDialog!!.dismiss()
        }
    }

    // Compresses the source, lets the user crop it in the editor, then compresses the cropped copy
    private fun startPhotoZoom(source: File, onResult: (File) -> Unit) {
        // First pass at quality 100 with a 1080 by 1980 target. AutoDispose ties the subscription
        // to the activity lifecycle, so a late result after that scope ends is not delivered.
        PhotoCompressor(source)
            .setQuality(100)
            .setTargetHeight(1980)
            .setTargetWidth(1080)
            .compress()
            .`as`(AutoDispose.autoDisposable<File>(AndroidLifecycleScopeProvider.from(mActivity)))
            .subscribe({
                // Gives the editor a content URI for the compressed file, using the packageName +
                // ".provider" authority.
                val uri = FileProvider.getUriForFile(
                    mActivity,
                    mActivity.packageName + ".provider",
                    it
                )
                // The temp file goes beside the compressed file and is named "tmp_", epoch millis,
                // "_" and the source name, e.g. tmp_<millis>_photo.jpg. If createFile returns
                // null, no editor is launched. The error lambda only shows a toast, so onResult is
                // never called on that path.
                External(
                    "",
                    body = {
                        val tempFile =
                            it.parentFile.createFile("tmp_" + ZonedDateTime.now().toEpochMilli() + "_" + source.name)
                        tempFile?.run {
                            val intent = Intent(mActivity, PictureEditorActivity::class.java)
                            intent.putExtra("FILE_URI", uri)
                            intent.putExtra("OUT_PUT_URI", Uri.fromFile(tempFile))
                            intent.putExtra("ASPECT_X", aspectX)
                            intent.putExtra("ASPECT_Y", aspectY)
                            intent.putExtra("outputX", outputX)
                            intent.putExtra("outputY", outputY)
                            // On RESULT_OK the cropped temp file is compressed at quality 90, and
                            // doFinally deletes it whether compression succeeds or fails. Any
                            // other result code deletes it at once. Compression errors are only
                            // printed, so the caller gets no callback.
                            mActivity.startActivityForResult(intent, 1236) { resultCode, data ->
                                if (resultCode == Activity.RESULT_OK) {
                                    PhotoCompressor(tempFile)
                                        .setQuality(90)
                                        .setTargetHeight(1980)
                                        .setTargetWidth(1080)
                                        .compress()
                                        .doFinally { tempFile.delete() }
                                        .`as`(AutoDispose.autoDisposable<File>(AndroidLifecycleScopeProvider.from(mActivity)))
                                        .subscribe({
                                            // Receives the newly compressed output rather than
                                            // tempFile, which doFinally removes.
                                            onResult(it)
                                        }, Throwable::printStackTrace)
                                } else {
                                    tempFile.delete()
                                }
                            }
                        }
                    }, error = {
                    mActivity.toast(mActivity.string(R.string.news_post_not_permission))
                },
                    fragmentActivity = mActivity
                )
            }, Throwable::printStackTrace)
    }
}
