/*
 * Shows an image inside a shimmering frame, with a bold app-name text placeholder covering it
 * until a load succeeds. For String, Uri and URL sources, the first attempt reads only Glide's
 * cache by default. The view registers itself as the request listener, so a cache miss lands in
 * onLoadFailed. That callback clears the cache-only flag and posts a second load that may use the
 * network and starts the shimmer. onResourceReady then stops the shimmer and swaps the placeholder
 * for the image: instantly after a cache hit, with a fade after a network load. The source,
 * builder block and flag are kept in fields so the retry can rebuild the same request.
 */
package com.ixrodex.news.ui.weight

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixrodex.R
import com.melvetix.common.ext.color
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.invisible
import com.melvetix.common.ext.visible
import com.melvetix.ext.fadeGone
import com.melvetix.ext.fadeVisible
import com.melvetix.ext.load

import io.supercharge.shimmerlayout.ShimmerLayout

import java.io.File
import java.net.URL

@Suppress("unused")
class NewsImageLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ShimmerLayout(context, attrs, defStyle), RequestListener<Drawable> {

    private val mTargetImageView: ImageView
    private val mPlaceholderTextView: TextView
    /**
     * Last String, Uri or URL source, replayed by the retry in onLoadFailed; the File, ByteArray
     * and resource overloads leave it as it was.
     */
    private var mUri: Any? = null
    private var mBuilder: RequestBuilder<Drawable>.() -> Unit = {}
    /**
     * True while the current request reads only from cache; it decides both whether a failure is
     * retried and whether the reveal is instant or faded.
     */
    private var isOnlyRetrieveFromCache = false

    init {
        // The full-size image starts invisible rather than gone, so it keeps its layout slot under
        // the placeholder.
        mTargetImageView = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            scaleType = ImageView.ScaleType.CENTER
            invisible()
        }
        addView(mTargetImageView)

        // The placeholder fills the whole frame and stays on top until a resource is ready.
        mPlaceholderTextView = TextView(context).apply {
            setBackgroundColor(this@NewsImageLoader.color(R.color.main_background_2nd))
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            gravity = Gravity.CENTER
            setTextColor(Color.parseColor("#E2E2E2"))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 42f)
            setText(R.string.app_name)
            setTypeface(typeface, Typeface.BOLD)
            visible()
        }
        addView(mPlaceholderTextView)
    }

    /**
     * The source, builder and flag are stored inside the request block, so the fields match what
     * this request was built with. Example: with the default true, no shimmer starts; a cache miss
     * makes onLoadFailed call this again with false, which starts the shimmer.
     */
    fun load(uri: Uri?, builder: RequestBuilder<Drawable>.() -> Unit = {}, onlyRetrieveFromCache: Boolean = true): NewsImageLoader {
        mTargetImageView.load(uri) {
            addListener(this@NewsImageLoader)
            onlyRetrieveFromCache(onlyRetrieveFromCache)
            isOnlyRetrieveFromCache = onlyRetrieveFromCache
            mUri = uri
            mBuilder = builder
            builder()
        }
        if (onlyRetrieveFromCache.not()) {
            startShimmerAnim()
        }
        return this
    }

    fun load(url: URL?, builder: RequestBuilder<Drawable>.() -> Unit = {}, onlyRetrieveFromCache: Boolean = true): NewsImageLoader {
        mTargetImageView.load(url) {
            addListener(this@NewsImageLoader)
            onlyRetrieveFromCache(onlyRetrieveFromCache)
            isOnlyRetrieveFromCache = onlyRetrieveFromCache
            mUri = url
            mBuilder = builder
            builder()
        }
        if (onlyRetrieveFromCache.not()) {
            startShimmerAnim()
        }
        return this
    }

    fun load(url: String?, builder: RequestBuilder<Drawable>.() -> Unit = {}, onlyRetrieveFromCache: Boolean = true): NewsImageLoader {
        mTargetImageView.load(url) {
            addListener(this@NewsImageLoader)
            onlyRetrieveFromCache(onlyRetrieveFromCache)
            isOnlyRetrieveFromCache = onlyRetrieveFromCache
            mUri = url
            mBuilder = builder
            builder()
        }
        if (onlyRetrieveFromCache.not()) {
            startShimmerAnim()
        }
        return this
    }

    /**
     * Local sources set the flag to true, so a successful load is shown without a fade.
     */
    fun load(file: File?, builder: RequestBuilder<Drawable>.() -> Unit = {}): NewsImageLoader {
        mTargetImageView.load(file) {
            addListener(this@NewsImageLoader)
            builder()
            isOnlyRetrieveFromCache = true
        }
        return this
    }

    fun load(byteArray: ByteArray, builder: RequestBuilder<Drawable>.() -> Unit = {}): NewsImageLoader {
        mTargetImageView.load(byteArray) {
            addListener(this@NewsImageLoader)
            builder()
            isOnlyRetrieveFromCache = true
        }
        return this
    }

    fun load(resourceId: Int?, builder: RequestBuilder<Drawable>.() -> Unit = {}): NewsImageLoader {
        mTargetImageView.load(resourceId) {
            addListener(this@NewsImageLoader)
            builder()
            isOnlyRetrieveFromCache = true
        }
        return this
    }

    /**
     * Retries at most once: the flag is cleared before the repost, so if the network attempt also
     * fails this branch is skipped. Returning false leaves Glide to apply its usual failure
     * handling to the target.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (isOnlyRetrieveFromCache) {
            isOnlyRetrieveFromCache = false
            // Posting runs the new request after Glide's callback has returned rather than from
            // inside it.
            post {
                val uri = mUri
                when (uri) {
                    is String -> {
                        load(uri, mBuilder, isOnlyRetrieveFromCache)
                    }
                    is Uri -> {
                        load(uri, mBuilder, isOnlyRetrieveFromCache)
                    }
                    is URL -> {
                        load(uri, mBuilder, isOnlyRetrieveFromCache)
                    }
                    else -> {
                        Glide.with(mTargetImageView)
                            .load(mUri)
                            .run {
                                addListener(this@NewsImageLoader)
                                mBuilder()
                                into(mTargetImageView)
                            }
                    }
                }
            }
        }
        return false
    }

    /**
     * A cache hit reveals the image at once, while a network result fades the placeholder out and
     * the image in. Returning false lets Glide set the drawable on the image view itself.
     */
    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        stopShimmerAnimation()
        if (isOnlyRetrieveFromCache) {
            mPlaceholderTextView.gone()
            mTargetImageView.visible()
        } else {
            mPlaceholderTextView.fadeGone()
            mTargetImageView.fadeVisible()
        }
        return false
    }

    private fun startShimmerAnim() {
        // Skipped when the view is rendered in the layout editor.
        if (isInEditMode.not()) {
            setShimmerColor(color(R.color.main_background_2nd))
            setShimmerAnimationDuration(1111)
            startShimmerAnimation()
            // The view's tag is set to the source being fetched.
            tag = mUri
            mPlaceholderTextView.visible()
            // The image is made gone, not invisible, while the shimmer plays over the placeholder.
            mTargetImageView.gone()
        }
    }

}
