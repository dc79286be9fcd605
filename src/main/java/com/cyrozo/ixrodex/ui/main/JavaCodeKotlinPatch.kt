/*
 * Lets a BasicActivity open the picture-only post selector and pass the second element of its
 * result to a BugFix callback.
 */
package com.cyrozo.ixrodex.ui.main

import com.ixrodex.gallery.home.GalleryTypes
import com.ixrodex.news.ui.post.popup.PhotosVideosSelector
import com.melvetix.common.base.BasicActivity

fun BasicActivity.startTalkPicture(onResult: BugFix){
    PhotosVideosSelector.selectPostPhotos(this, GalleryTypes.PICTURES) {
        onResult.onResult(it.second)
    }
}
