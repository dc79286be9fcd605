/*
 * Image helpers for views. The loadImgOrGone and circleImgOrGone functions, and the progress
 * variant, hide the view on an empty path and otherwise show it and load the image. The progress
 * variant uses Glide with a placeholder and a progress bar, and the others use bindImage or
 * bindCycleImage.
 */
package com.ixrodex.utils.ext

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.melvetix.common.bindCycleImage
import com.melvetix.common.bindImage
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible

fun View.loadPhotoWithProgress(imageView: ImageView, bar: ProgressBar, path: String?) {
    if (path.isNullOrEmpty()) {
        // gone() hides the receiver view, not imageView, so a null or empty path hides the
        // container and the bar.
        gone()
        bar.gone()
        return
    }
    bar.visible()
    this.visible()
    var tmpPath: String = path
    // A path starting with "http", which covers "https", is used as is; anything else becomes a
    // full URL through AppConfig.getImageUrl.
    if (!tmpPath.startsWith("http"))
        tmpPath = AppConfig.getImageUrl(path)
    // Clears the old bitmap before the new request starts.
    imageView.setImageBitmap(null)
    Glide.with(context).load(tmpPath).fitCenter().listener(object : RequestListener<Drawable> {
        // Both callbacks only hide the bar and return false, so Glide still updates the target
        // itself.
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            bar.gone()
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            bar.gone()
            return false
        }
    }).apply(RequestOptions().placeholder(R.drawable.placeholder_photo)).into(imageView)

}

fun ImageView.loadImgOrGone(path: String) {
    if (path.isEmpty()) {
        gone()
    } else {
        this.visible()
        this.loadImage(path)
    }
}

fun ImageView.loadImage(path: String) {
    this.bindImage(path)
}

fun ImageView.circleImgOrGone(path: String) {
    if (path.isEmpty()) {
        gone()
    } else {
        this.visible()
        this.bindCycleImage(path)
    }
}
