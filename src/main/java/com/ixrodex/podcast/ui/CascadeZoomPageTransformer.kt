/*
 * Stacks ViewPager2 pages: a page at or left of centre slides vertically by height times position,
 * and translationZ equals position, so higher positions draw above lower ones.
 */
package com.ixrodex.podcast.ui

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/** Cascade页面变换 */
class CascadeZoomPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position <= 0) {
            page.translationY = -page.height * position
            page.translationZ = position
        } else {
            page.translationZ = position
            page.translationY = 0f
        }
    }
}
