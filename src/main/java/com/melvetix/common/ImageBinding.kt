@file:JvmName("DataBinderKt")
package com.melvetix.common

import android.widget.ImageView
import com.melvetix.ext.load

/**
 * Loads the image at url (resolved through AppConfig.getImageUrl) into the view.
 */
fun ImageView.bindImage(url: String?) {
    load(url)
}

/**
 * Same as bindImage, cropped to a circle.
 */
fun ImageView.bindCycleImage(url: String?) {
    load(url) { circleCrop() }
}

/**
 * Loads the image at url as given into the view, showing the colour placeholderColor until it
 * arrives (and when it fails).
 */
fun ImageView.bindImageUrl(url: String?, @androidx.annotation.ColorRes placeholderColor: Int) {
    val placeholder = android.graphics.drawable.ColorDrawable(androidx.core.content.ContextCompat.getColor(context, placeholderColor))
    com.bumptech.glide.Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this)
}

/**
 * bindImage with the view as argument; a whole number is taken as a drawable resource id.
 */
@JvmName("bindImageView")
fun bindImage(view: ImageView, url: String?) {
    val resource = url?.toIntOrNull()
    if (resource != null) view.setImageResource(resource) else view.bindImage(url)
}
