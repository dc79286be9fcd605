/*
 * Marks a placemark's position with the icon URL, loaded through Glide as a circle at the size of
 * the SDK tag drawable. The marker's name is the given office name. The load blocks until the
 * bitmap is ready.
 */
package com.ixrodex.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.valrorio.meridian.editor.Placemark
import com.valrorio.meridian.maps.Marker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class OfficeMarker(val context: Context,
                   private val officeName: String,
                   val icon: String,
                   private val marker: Placemark) : Marker(marker.x, marker.y) {

    /**
     * A bounds-only decode reads the tag's width and height once, without allocating pixels.
     */
    private val mOfficialSize: Pair<Int, Int> by lazy {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(context.resources, com.valrorio.meridian.R.drawable.mr_ic_tag, options)
        options.run { Pair(outWidth, outHeight) }
    }

    override fun getBitmap(): Bitmap {
        return bitmapCycleImage(context, icon, 0)
    }

    override fun getName(): String {
        return officeName
    }

    override fun getCalloutTitle(): String {
        // A null or empty base title falls back to the placemark's typeName. For example, "" gives
        // typeName, while "Lobby" stays "Lobby".
        return super.getCalloutTitle()?.takeIf { it.isNotEmpty() } ?: marker.typeName
    }

    fun bitmapCycleImage(context: Context, path: String?, placeholder: Int) =
            Glide.with(context).asBitmap().load(path).apply(RequestOptions().override(mOfficialSize.first, mOfficialSize.second).centerCrop().circleCrop().placeholder(placeholder)).submit().get()
}
