/*
 * Makes each page spin in place as a ViewPager2 page transformer: the page is shifted back by its
 * own offset so it stays centered, shrinks as it leaves, is hidden beyond half a page, and turns
 * through a full circle over one page of offset.
 */
package androidx.viewpager2.transformers

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class AntiClockSpinTransformation : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {

        page.translationX = -position * page.width

        if (abs(position) < 0.5f) {
            page.visibility = View.VISIBLE
            page.scaleX = 1 - abs(position)
            page.scaleY = 1 - abs(position)
        } else if (abs(position) > 0.5f) {
            page.visibility = View.GONE
        }

        if (position < -1) { //[-Infinity,-1)  移到左边页面 以左边页面为基准
            page.alpha = 0.0F
        } else if (position <= 0) { //[-1,0]  当前页面
            page.alpha = 1.0F
            // At position -0.5 the rotation is 180; at 0 it is 360, a full turn that looks
            // unrotated.
            page.rotation = 360 * (1 - abs(position))
        } else if (position <= 1) { //(0,1] 移到右边页面 以当前页面为基准
            page.alpha = 1.0F
            page.rotation = -360 * (1 - abs(position))
        } else { // (1,+Infinity]  以右边页面为基准
            page.alpha = 0.0F
        }
    }
}
