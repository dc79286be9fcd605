package com.ixrodex.widget.viewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Turns a ViewPager's horizontal swipe into a vertical drawer: the next page slides up from the
 * bottom over the current one, which stays in place.
 */
class VerticalDrawerTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position <= -1f || position >= 1f -> {
                page.translationX = 0f
                page.translationY = 0f
            }
            position <= 0f -> {
                // The page being covered stays where it is.
                page.translationX = page.width * -position
                page.translationY = 0f
            }
            else -> {
                // The incoming page rises from the bottom.
                page.translationX = page.width * -position
                page.translationY = page.height * position
            }
        }
    }
}
