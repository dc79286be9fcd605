/*
 * Draws a circular loading arc into the supplied View, driven by two ValueAnimators whose update
 * listeners store an angle and invalidate the view. The start-angle animator turns the arc once
 * every 1800 ms, while the sweep animator runs 0 to 300 degrees every 900 ms; each of its repeats
 * flips between a growing and a shrinking phase. onDraw turns the angles, offset and phase into
 * one arc and needs onSizeChanged forwarded first to set its geometry. stop only records a
 * request, and the animators are cancelled at a later phase switch.
 */
package com.ixrodex.widget.progress.concrete.loading

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.ixrodex.R
import com.ixrodex.widget.progress.concrete.ViewConcrete
import com.melvetix.common.ext.color
import com.melvetix.common.logger.printInfo
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * 加载视图实现
 */
class LoadingConcrete(val view: View) : ViewConcrete {
    /**
     * 扫过的角度
     */
    private var mSweepAngle: Float = 0f
    /**
     * 开始的角度
     */
    private var mStartAngle: Float = 0f
    /**
     * 扫过的角度时间
     */
    private var mSweepAngleDuration: Long = 1800L / 2
    /**
     * 开始的角度时间
     */
    private var mStartAngleDuration: Long = 1800L

    /**
     * 圆心的 X 轴
     */
    private var mCentreX: Float = 0f
    /**
     * 圆心的 Y 轴
     */
    private var mCentreY: Float = 0f
    /**
     * 半径
     */
    private var mRadius: Float = 0f

    /**
     * 最新一次开始角度
     */
    private var mLatestStartAngle: Float = 0f
    /**
     * 最新一次扫过的角度
     */
    private var mLatestSweepAngle: Float = 0f

    /**
     * 扫过的最小值
     */
    private var mSweepMinAngle = 30F
    /**
     * 把最小值体现在开始角度
     */
    private var mStartAngleOffset: Float = 0f
    /**
     * 认为是扫过角度，不是消失角度，应该认为是扫过的最小值
     */
    private var isModeAppearing: Boolean = false
    /**
     * 更换新的角度值，是否插值处理
     */
    private var shouldAnimatorInterpolation: Boolean = false
    /**
     * 是否已停止加载
     */
    private var isStop: Boolean = false

    /**
     * 开始角度的动画
     */
    private val mValueAnimatorStartAngle: ValueAnimator
    /**
     * 扫过角度的动画
     */
    private val mValueAnimatorSweepAngle: ValueAnimator

    /**
     * 进度条画笔颜色
     */
    var mStrokeColor: Int by Delegates.observable(color(view.context, R.color.theme_color_1st)) { _, _, new -> mPaint.color = new }
    /**
     * 进度条画笔线宽
     */
    var mStrokeWidth: Float by Delegates.observable(16f) { _, _, new -> mPaint.strokeWidth = new }
    /**
     * 进度条画笔
     */
    val mPaint: Paint = Paint().apply {
        // Reads the two observable properties above, so their delegates must be initialised first;
        // later assignments to them reach this paint through their observers.
        isAntiAlias = true
        color = mStrokeColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = mStrokeWidth
    }

    /**
     * 设置开始角度
     */
    private fun setMStartAngle(value: Float) {
        mStartAngle = value
        view.invalidate()
    }

    /**
     * 设置扫过角度
     */
    private fun setMSweepAngle(value: Float) {
        mSweepAngle = value
        view.invalidate()
    }

    /**
     * 更新动画扫过角度的完成
     */
    @Suppress("unused")
    private fun mValueAnimatorSweepDone(): ValueAnimator {
        return ValueAnimator.ofFloat(mSweepAngle, 360f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                setMSweepAngle(value)
                value.printInfo()
            }
            interpolator = AccelerateDecelerateInterpolator()
            duration = ((360f - mSweepAngle) / 360f * mSweepAngleDuration).toLong()
        }
    }

    /**
     * 更新动画关联属性
     */
    init {
        // Linear and endlessly restarting, so the arc rotates at a steady rate.
        mValueAnimatorStartAngle = ValueAnimator.ofFloat(0f, 360f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                setMStartAngle(value)
            }
            interpolator = LinearInterpolator()
            duration = mStartAngleDuration
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        // The upper bound leaves mSweepMinAngle at both ends: with 30 the sweep runs 0 to 300, so
        // the drawn arc stays between 30 and 330 degrees.
        mValueAnimatorSweepAngle = ValueAnimator.ofFloat(0f, 360 - mSweepMinAngle * 2).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                setMSweepAngle(value)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                }

                override fun onAnimationRepeat(animator: Animator) {
                    //重复播放时，将两个角度系数进行切换
                    isModeAppearing = !isModeAppearing
                    // Only the switch into growing moves the offset, and it keeps the head in
                    // place: shrinking ends at start S - offset + 300, and after adding 60,
                    // growing begins at S - offset - 60, the same angle modulo 360.
                    if (isModeAppearing) {
                        mStartAngleOffset += mSweepMinAngle * 2//显出时，累加扫过最小角度
                        mStartAngleOffset %= 360
                    }
                    shouldAnimatorInterpolation = true//需要进行开始角的起始位置的插值处理
                    // After the toggle, a false mode means a growing phase has just ended, so
                    // stopping happens only at that point.
                    if (isStop and !isModeAppearing) {//停止加载时，等待一轮结束再实际停止动画
                        mValueAnimatorStartAngle.pause()
                        mValueAnimatorStartAngle.cancel()
                        pause()
                        cancel()
                    }
                }

                override fun onAnimationEnd(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            duration = mSweepAngleDuration
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Integer halving of the shorter side, minus half the stroke so it stays inside the view:
        // 101 by 200 with a 16 px stroke gives 50 - 8 = 42.
        mRadius = (min(width, height) / 2 - mStrokeWidth / 2)
        mCentreX = (width / 2f)
        mCentreY = (height / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // On the one frame after a phase switch, the previous angles are drawn unchanged instead
        // of being computed from the restarted sweep value.
        if (!shouldAnimatorInterpolation) {//不是一轮消失的重新显出，则匹配正常的相对动画
            mLatestStartAngle = mStartAngle - mStartAngleOffset//需要减掉修正量
            val temp = mLatestStartAngle
            mLatestSweepAngle = mSweepAngle
            if (isModeAppearing) {//是显出
                mLatestSweepAngle += mSweepMinAngle//需要加上扫过最小角度
            } else {//是消失
                // The tail moves with the sweep: with mSweepAngle 100 and minimum 30, the arc
                // starts 100 degrees further on and spans 360 - 100 - 30 = 230.
                mLatestStartAngle = temp + mSweepAngle
                mLatestSweepAngle = 360 - mSweepAngle - mSweepMinAngle//360 - 扫过角度 - 扫过最小角度
            }
        } else {//是一轮消失的重新显出，仅重置系数
            shouldAnimatorInterpolation = false//插值计算一次之后，重置
        }
        // Open arc, with no wedge to the centre, in a square of side 2 * mRadius around the view's
        // centre.
        canvas.drawArc(mCentreX - mRadius, mCentreY - mRadius, mCentreX + mRadius, mCentreY + mRadius, mLatestStartAngle, mLatestSweepAngle, false, mPaint)
        canvas.restore()
    }

    /**
     * 开始加载动画
     */
    fun start() {
        isStop = false
        // Restores the range that stop replaces; each animator is started only if not already
        // running, so repeated calls do not restart it.
        mValueAnimatorSweepAngle.setFloatValues(0f, 360 - mSweepMinAngle * 2)
        if (!mValueAnimatorStartAngle.isRunning) {
            mValueAnimatorStartAngle.start()
        }
        if (!mValueAnimatorSweepAngle.isRunning) {
            mValueAnimatorSweepAngle.start()
        }
    }

    /**
     * 停止加载动画
     * 等待一轮结束后再实际停止动画
     */
    fun stop() {
        isStop = true
        // The actual cancel waits for onAnimationRepeat, which checks isStop.
        mValueAnimatorSweepAngle.setFloatValues(360F)
    }

}
