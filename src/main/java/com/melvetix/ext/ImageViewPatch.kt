/*
 * Adds ImageView extension functions that start a Glide request tied to the view for a string,
 * Uri, File, resource id, URL or byte array. Each runs the caller's builder lambda on the request,
 * then calls into(this) to start the load. Only load(String) and loadOrGone send the string
 * through AppConfig.getImageUrl; every other overload hands its model to Glide unchanged. The
 * OrGone and OrInvisible variants skip the request when the string is null or empty. Otherwise
 * they attach visibility callbacks through the RequestBuilder.listener extension at the end of the
 * file.
 */
package com.melvetix.ext

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixrodex.AppConfig
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.invisible
import com.melvetix.common.ext.visible
import java.io.File
import java.net.URL

/**
 * 便利拓展 支持多种形式 uri file resid byte...
 * resID to(Int?) 允许空的
 */
private fun imageUrlFixed(imageUrlFixed: String?) = AppConfig.getImageUrl(imageUrlFixed)

/**
 * Because the builder runs after load and before into, the caller can add placeholders or options
 * before the request starts.
 */
fun ImageView.load(url: String?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(imageUrlFixed(url)).apply(builder).into(this)
}


fun ImageView.load(uri: Uri?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(uri).apply(builder).into(this)
}

fun ImageView.load(file: File?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(file).apply(builder).into(this)
}

fun ImageView.load(resourceId: Int?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(resourceId).apply(builder).into(this)
}

fun ImageView.load(url: URL?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(url).apply(builder).into(this)
}

fun ImageView.load(byteArray: ByteArray, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this).load(byteArray).apply(builder).into(this)
}


/**
 * A null or empty url hides the view without any request. For example, "" calls gone(), while a
 * non-empty path is resolved by getImageUrl, and the view is then shown on success or hidden on
 * failure.
 */
fun ImageView.loadOrGone(
        url: String?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    when {
        url.isNullOrEmpty() -> gone()
        else -> {
            Glide.with(this)
                    .load(imageUrlFixed(url))
                    .apply {
                        // Both callbacks return false, so Glide still does its usual target
                        // handling, such as drawing the loaded image or an error drawable. This
                        // listener is added before the builder, so any listener the caller adds
                        // runs as well.
                        listener(onLoadFailed = { _, _, _, _ ->
                            gone()
                            false
                        }, onResourceReady = { _, _, _, _, _ ->
                            visible()
                            false
                        })
                    }
                    .apply(builder)
                    .into(this)
        }
    }
}

/**
 * Unlike loadOrGone, the url is loaded as given, and only the failure callback is set. A failed
 * load keeps the view's layout space, and nothing here makes the view visible again on success.
 */
fun ImageView.loadOrInvisible(
        url: String?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    when {
        url.isNullOrEmpty() -> gone()
        else -> {
            Glide.with(this)
                    .load(url)
                    .apply {
                        listener(onLoadFailed = { _, _, _, _ ->
                            invisible()
                            false
                        })
                    }
                    .apply(builder)
                    .into(this)
        }
    }
}

/**
 * circleCrop is applied before the caller's builder, so the builder's options are layered on top
 * of the circle crop.
 */
fun ImageView.loadCircle(
        url: String?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(url)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}


/**
 * 加载circle 多种图片类型
 */

fun ImageView.loadCircle(
        uri: Uri?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(uri)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}

fun ImageView.loadCircle(
        file: File?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(file)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}

fun ImageView.loadCircle(
        resourceId: Int?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(resourceId)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}

fun ImageView.loadCircle(
        url: URL?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(url)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}

fun ImageView.loadCircle(
        byteArray: ByteArray, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    Glide.with(this)
            .load(byteArray)
            .apply { circleCrop() }
            .apply(builder)
            .into(this)
}

/**
 * The url is loaded as given. Only failure changes visibility, so a view hidden by an earlier call
 * stays hidden after a successful load.
 */
fun ImageView.loadCircleOrGone(
        url: String?, builder: (RequestBuilder<Drawable>.() -> Unit) = {}) {
    when {
        url.isNullOrEmpty() -> gone()
        else -> {
            Glide.with(this)
                    .load(url)
                    .apply { circleCrop() }
                    .apply { listener(onLoadFailed = { _, _, _, _ ->
                        gone()
                        false
                    }) }
                    .apply(builder)
                    .into(this)
        }
    }
}

/**
 * Adapts two Kotlin lambdas into one RequestListener. Either lambda may be left out, and its
 * default returns false so Glide's normal handling goes on. addListener adds to the request's
 * listeners instead of replacing them, so stacked calls all fire. The builder is returned so the
 * call chain can continue.
 */
fun <T> RequestBuilder<T>.listener(
        onLoadFailed: ((e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean) -> Boolean) =
                { _, _, _, _ -> false },
        onResourceReady: ((resource: T, model: Any?, target: Target<T>,
                           dataSource: DataSource, isFirstResource: Boolean) -> Boolean) =
                { _, _, _, _, _ -> false }
): RequestBuilder<T> {

    return addListener(object : RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>,
                                  isFirstResource: Boolean): Boolean {
            // The lambda's return value is passed straight back to Glide, where true means the
            // failure was handled and the target is not updated.
            return onLoadFailed.invoke(e, model, target, isFirstResource)
        }

        override fun onResourceReady(resource: T, model: Any?, target: Target<T>,
                                     dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return onResourceReady.invoke(resource, model, target, dataSource, isFirstResource)
        }

    })
}
