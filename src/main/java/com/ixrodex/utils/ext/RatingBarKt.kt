/*
 * Recolors a RatingBar's three progress layers with SRC_ATOP color filters. Layer 2 gets
 * color2Res, layer 1 gets color1Res and layer 0 gets color0Res.
 */
package com.ixrodex.utils.ext

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.widget.RatingBar
import androidx.annotation.ColorRes
import com.melvetix.common.ext.color

fun RatingBar.setRatingColors(@ColorRes color2Res: Int, @ColorRes color1Res: Int, @ColorRes color0Res: Int) {
    val r2 = PorterDuffColorFilter(color(color2Res), PorterDuff.Mode.SRC_ATOP)
    val r1 = PorterDuffColorFilter(color(color1Res), PorterDuff.Mode.SRC_ATOP)
    val r0 = PorterDuffColorFilter(color(color0Res), PorterDuff.Mode.SRC_ATOP)
    (progressDrawable as LayerDrawable).run {
        getDrawable(2).setColorFilter(r2)
        getDrawable(1).setColorFilter(r1)
        getDrawable(0).setColorFilter(r0)
    }
}
