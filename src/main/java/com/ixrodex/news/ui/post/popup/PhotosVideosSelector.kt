package com.ixrodex.news.ui.post.popup

import com.ixrodex.gallery.SelectorBuilder
import com.ixrodex.gallery.home.GalleryTypes
import com.melvetix.common.base.BasicActivity
import java.io.File

/** The photo/video source sheet for a post. */
object PhotosVideosSelector {

    /** Shows the sheet for the given media types; the picked (and, for a picture, cropped) file goes to onResult. */
    fun selectPostPhotos(activity: BasicActivity, type: GalleryTypes, onResult: (Pair<GalleryTypes, File>) -> Unit) {
        SelectorBuilder(activity).apply {
            this.type = type
            hasTakeVideo = type != GalleryTypes.PICTURES
            onResults { results -> results.firstOrNull()?.let(onResult) }
        }.build().show()
    }
}
