package com.ixrodex.overview.campus.animation

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Turns pages like a card flipping around its vertical axis; the half turned away is hidden.
 */
class CardFlipPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // keep the page in place instead of sliding it
        page.translationX = -position * page.width
        page.cameraDistance = page.width * 20f
        if (abs(position) <= 0.5f) {
            page.visibility = View.VISIBLE
            page.rotationY = 180f * position
        } else {
            page.visibility = View.INVISIBLE
        }
    }
}
