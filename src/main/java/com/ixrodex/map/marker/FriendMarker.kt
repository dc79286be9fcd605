/*
 * Draws a friend as a map marker at the friend's x and y. getBitmap loads photoUrl through Glide
 * as a circle. Without a URL it draws the friend's initials over a scaled background. Both bitmaps
 * take the bounds of the SDK tag drawable, which are measured lazily once per marker. Glide's
 * submit().get() blocks until the load finishes, so getBitmap must not be called on the main
 * thread.
 */
package com.ixrodex.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint

import com.valrorio.meridian.locationsharing.Friend
import com.valrorio.meridian.maps.Marker
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixrodex.R
import com.melvetix.common.ext.color

import kotlin.math.abs

class FriendMarker(val context: Context, val friend: Friend) : Marker(friend.location.x.toFloat(), friend.location.y.toFloat()) {

    /**
     * A bounds-only decode allocates no pixels but fills in outWidth and outHeight.
     */
    private val mOfficialSize: Pair<Int, Int> by lazy {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeResource(context.resources, com.valrorio.meridian.R.drawable.mr_ic_tag, options)
        options.run { Pair(outWidth, outHeight) }
    }

    override fun getBitmap(): Bitmap {
        return bitmapCycleImage(context, friend.photoUrl, 0)
    }

    override fun getName(): String {
        return friend.fullName
    }

    override fun getCalloutTitle(): String {
        return friend.fullName
    }

    fun bitmapCycleImage(context: Context, path: String?, placeholder: Int): Bitmap {
        if (path == null) {
            val bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.avatar_background), mOfficialSize.first, mOfficialSize.second, true)
            // name comes from getName, the full name. Dropping empty tokens lets repeated spaces
            // pass, e.g. "Mary  Ann Lee" gives [Mary, Ann, Lee] and "ML".
            val names = name.split(" ").filter { it.isNotEmpty() }
            // These are the initials of the first and last word. A one-word name gives one
            // initial, e.g. "Ann" gives "A".
            val text = (names.firstOrNull()?.take(1) ?: "") + (if (names.size > 1) names.last().take(1) else "")
            // The save before translate lets restore put the origin back afterwards.
            val canvas = Canvas(bitmap).apply { save() }
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = color(context, R.color.theme_color_1st)
                // For a tag that is 100 px tall, the text is 40 px.
                textSize = mOfficialSize.second / 2.5f
            }
            // This moves the origin to the bitmap's centre, so the text is placed relative to the
            // middle.
            canvas.translate(mOfficialSize.first / 2.0f, mOfficialSize.second / 2f)

            val textWidth = textPaint.measureText(text)
            // ascent is negative and descent positive. With ascent -30 and descent 8 this gives
            // 22, and the baseline lands 11 px below the centre, which centres the glyphs
            // vertically.
            val textHeight = abs(textPaint.ascent() + textPaint.descent())
            canvas.drawText(text, -textWidth / 2f, textHeight / 2f, textPaint)
            canvas.restore()
            return bitmap
        }
        // getBitmap passes placeholder 0.
        return Glide.with(context).asBitmap().load(path).apply(RequestOptions().override(mOfficialSize.first, mOfficialSize.second).centerCrop().circleCrop().placeholder(placeholder)).submit().get()
    }
}
