package com.ixrodex.podcast.ui

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

class DepthTransformation : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position < -1) { // 滚出屏幕的路径左侧
            page.alpha = 0f
        } else if (position <= 0) { // Use the default slide transition when moving to the left page

            // Reset everything, since a page can arrive here still shrunk or faded from the
            // right-hand branch.
            page.alpha = 1f
            page.translationX = 0f
            page.scaleX = 1f
            page.scaleY = 1f
        } else if (position <= 1) {
            // Fade the page out.
            page.translationX = -position * page.width
            page.alpha = 1 - abs(position)

            // page移出屏幕应有一个缩小的效果 并且通过scale下来的宽度进行平衡
            page.scaleX = 1 - abs(position)
            page.scaleY = 1 - abs(position)

        } else { // 滚出屏幕的路径的右侧
            // This page is way off-screen to the right.
            page.alpha = 0f
        }
    }
}
