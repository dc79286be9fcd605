package com.ixrodex.podcast.ui

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

class ZoomOutTransformation : ViewPager2.PageTransformer {
    companion object {
        /**
         * Floors: pages within [-1,1] never shrink below 93% or fade below 30%.
         */
        private var MIN_SCALE = 0.93f
        private var MIN_ALPHA = 0.3f
    }

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1 -> { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.alpha = 0F
            }
            position <= 1 -> { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                page.scaleX = max(MIN_SCALE, 1 - abs(position))
                page.scaleY = max(MIN_SCALE, 1 - abs(position))
                //根据滑动顺序透明度，实现中间透明度高，后面的越来越低
                page.alpha = max(MIN_ALPHA, 1 - abs(position))

            }
            else -> { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.alpha = 0F
            }
        }
    }
}
