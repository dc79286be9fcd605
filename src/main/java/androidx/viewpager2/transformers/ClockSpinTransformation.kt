/*
 * Spins pages in place as a ViewPager2 page transformer: translationX cancels the page's offset so
 * every page sits centered, scale is 1 minus the offset, pages more than half a page away are
 * hidden, and rotation is proportional to the offset.
 */
package androidx.viewpager2.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ClockSpinTransformation : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {

        page.translationX = -position * page.width
        if (abs(position) <= 0.5f) {
            page.visibility = View.VISIBLE
            page.scaleX = 1 - abs(position)
            page.scaleY = 1 - abs(position)
        } else if (abs(position) > 0.5f) {
            page.visibility = View.GONE
        }
        if (position < -1) {
            //[-Infinity,-1)  移到左边页面 以左边页面为基准
            page.alpha = 0.0f
        } else if (position <= 0) {
            //[-1,0]  当前页面
            page.alpha = 1.0f
            // At position -0.25 the rotation is 90 and the scale 0.75; at 0 the page is upright
            // and full size.
            page.rotation = 360 * abs(position)
        } else if (position <= 1) {
            //(0,1] 移到右边页面 以当前页面为基准
            page.alpha = 1.0f
            page.rotation = -360 * abs(position)
        } else {
            // (1,+Infinity]  以右边页面为基准
            page.alpha = 0.0f
        }
    }
}
