/*
 * Lets the user write a member post and attach one photo picked from the system picker. The photo
 * is re-encoded as JPEG and kept as base64 in imageBase64, then shown in a preview. Submit needs
 * text or a photo; on success it runs the stored callback and pops the page. Back also runs that
 * callback before the default back handling.
 */
package com.ixrodex.news.ui.post

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.ixrodex.R
import com.ixrodex.news.source.remote.PostApi
import com.melvetix.common.base.BasicFragment
import com.melvetix.common.ext.onClick
import com.melvetix.common.ext.string
import com.melvetix.common.ext.visible
import com.uber.autodispose.AutoDispose

import java.io.ByteArrayOutputStream

/**
 * Posts a member message, with an optional photo, to the news feed (PostApi, /m/feeds/). The
 * callback given to setOnBackPressed1 runs when the page is left by back or after a post.
 */
class PostFragment : BasicFragment() {

    private var onBackPressed1: () -> Unit = {}
    /**
     * Empty means no photo is attached; a later pick replaces the earlier one.
     */
    private var imageBase64 = ""

    fun setOnBackPressed1(block: () -> Unit) {
        onBackPressed1 = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.news_post_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.news_post_pick).onClick { pickPhoto() }
        view.findViewById<View>(R.id.news_post_submit).onClick { post() }
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        // The result is handled only for RESULT_OK with a non-null URI; anything else keeps the
        // current photo.
        basicActivity.startActivityForResult(intent, REQUEST_PHOTO) { resultCode, data ->
            val uri = data?.data
            if (resultCode == Activity.RESULT_OK && uri != null) {
                // If the stream can't be opened or decoded, the callback returns and the previous
                // photo stays.
                val bitmap = basicActivity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    ?: return@startActivityForResult
                val out = ByteArrayOutputStream()
                // Re-encoded as JPEG at quality 80, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                // NO_WRAP keeps the base64 string free of line breaks.
                imageBase64 = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                requireView().findViewById<ImageView>(R.id.news_post_image).apply {
                    setImageBitmap(bitmap)
                    visible()
                }
            }
        }
    }

    private fun post() {
        val content = requireView().findViewById<EditText>(R.id.news_post_content).text.toString().trim()
        // Text alone, a photo alone or both are accepted; only a post with neither is refused.
        if (content.isEmpty() && imageBase64.isEmpty()) {
            toast(requireContext().string(R.string.news_post_empty))
            return
        }
        // The loading indicator opens on subscribe and closes in doFinally, whether the post
        // succeeds, fails or is disposed.
        PostApi().post(content, imageBase64)
            .doOnSubscribe { showLoading() }
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({ ok ->
                if (ok) {
                    toast(requireContext().string(R.string.news_post_success))
                    // The callback runs before the page is popped.
                    onBackPressed1()
                    pop()
                } else toast(requireContext().string(R.string.news_detail_failed))
            }, {
                it.printStackTrace()
                toast(requireContext().string(R.string.news_detail_failed))
            })
    }

    /**
     * Runs the callback, then returns the default back result.
     */
    override fun onBackPressedSupport(): Boolean {
        onBackPressed1()
        return super.onBackPressedSupport()
    }

    companion object {
        /**
         * The request code for the photo picker result.
         */
        private const val REQUEST_PHOTO = 4101

        fun instance(): PostFragment = PostFragment()
    }
}
