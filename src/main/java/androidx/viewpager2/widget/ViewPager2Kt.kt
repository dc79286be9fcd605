/*
 * Makes a ViewPager2 change its height to fit the selected page. A page-change callback finds the
 * selected item's view and, in a posted task, measures it at its current width with unbounded
 * height. If the result differs from the pager's layout height, the first change sets it directly
 * and later ones animate from the old to the new height over 360 ms. The running animator is kept
 * in a view tag, so a new selection can stop it.
 */
package androidx.viewpager2.widget

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.ixrodex.R

fun ViewPager2.autoHeight() {
    this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        // Belongs to this one callback, so only its first height change skips the animation and
        // the first page shows at full height at once.
        var isFirstTime = true
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val vh = mRecyclerView.findViewHolderForAdapterPosition(position)
            vh?.itemView?.let { item ->
                item.post {
                    val widthMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(item.width, View.MeasureSpec.EXACTLY)
                    val heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    // 测量布局item View的宽高
                    item.measure(
                        widthMeasureSpec,
                        heightMeasureSpec
                    )
                    if (layoutParams.height != item.measuredHeight) {
                        // 存在动画，暂停并取消
                        (getTag(R.id.view_pager2_auto_height) as? ValueAnimator)?.let {
                            it.pause()
                            it.cancel()
                        }
                        //获取原始的高度
                        val startHeight = layoutParams.height
                        //获取当前布局item View的height
                        val endHeight = item.measuredHeight
                        if (isFirstTime) {
                            layoutParams.height = endHeight
                            isFirstTime = false
                        } else {
                            val va =
                                ValueAnimator.ofInt(startHeight, endHeight).setDuration(360)
                            va.interpolator = DecelerateInterpolator()
                            va.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                                override fun onAnimationUpdate(animation: ValueAnimator) {
                                    // Writes the value back through setLayoutParams so that a
                                    // layout pass is requested on every frame.
                                    val layoutParams = layoutParams
                                    layoutParams.height = animation.animatedValue as Int
                                    setLayoutParams(layoutParams)
                                }
                            })
                            va.start()
                            setTag(R.id.view_pager2_auto_height, va)
                        }
                    }
                }
            }
        }
    })
}
