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
