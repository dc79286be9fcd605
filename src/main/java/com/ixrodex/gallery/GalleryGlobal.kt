/*
 * Extension functions let a BasicActivity capture a photo or video through TakePhoto, returning
 * the File to a callback.
 */
package com.ixrodex.gallery

import com.ixrodex.gallery.utils.TakePhoto
import com.melvetix.common.base.BasicActivity

import java.io.File

fun BasicActivity.takePhoto(onResult: (photo: File) -> Unit) {
    TakePhoto.start(this, onResult)
}

fun BasicActivity.takeVideo(onResult: (video: File) -> Unit) {

    TakePhoto.start(this, onResult, video = true)
}
