package com.ixrodex.gallery.home

/** Which media the gallery offers. */
enum class GalleryTypes { PICTURES, VIDEOS, PICTURES_VIDEOS }
