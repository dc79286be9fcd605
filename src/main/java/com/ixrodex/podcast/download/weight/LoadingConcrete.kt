/*
 * Draws an indeterminate spinning ring on the host view, driven by two infinite ObjectAnimators.
 * The animators write currentGlobalAngle and currentSweepAngle through custom Property objects,
 * and each setter invalidates the view. onDraw then combines both angles with mModeAppearing and
 * mCurrentGlobalAngleOffset into a single arc. The sweep animator's repeat listener switches
 * between a grow phase and a shrink phase and advances the offset. start and stop run or cancel
 * both animators together.
 */
package com.ixrodex.podcast.download.weight

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.util.Property
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.animation.addListener
import com.ixrodex.R
import com.melvetix.common.ext.color
import kotlin.math.min
import kotlin.properties.Delegates

internal class LoadingConcrete(view: View) :  DrawTemplate(view) {

    //角度相关属性
    /**
     * 控制旋转到的角度
     */
    var currentGlobalAngle = 0f
        set(value) {
            // Invalidating here turns every animator frame into a redraw.
            field = value
            view.invalidate()
        }

    /**
     * 动画监听器的全局角度的偏移量
     * todo 不理解为什么使用offset的角度
     */
    private var mCurrentGlobalAngleOffset = 0f

    /**
     * currentSweepAngle 控制圆环的角度
     */
    var currentSweepAngle = 0f
        set(value) {
            field = value
            view.invalidate()
        }


    //控制位置
    /**
     * 控制水平居中的起始轴心点
     */
    private var mLoadingBarCentreX = 0f

    /**
     * 控制垂直居中的起始轴心点
     */
    private var mLoadingBarCentreY = 0f

    /**
     * 圆环的半径
     */
    var mLoadingBarRadius = 0f

    /**
     * 控制画笔宽度
     * 圆环粗细为画笔的粗细
     */
    var mLoadingBarStroke: Float by Delegates.observable(16f) {
        // The observer runs only on later assignments, so the initial 16f reaches the paint
        // through its initializer instead.
        _, _, newValue ->  mStrokePaint.strokeWidth = newValue
    }

    /**
     * 控制画笔颜色
     * 圆环颜色为画笔颜色
     */
    var mLoadingBarColor:Int  by Delegates.observable(color(view.context,R.color.pod_download_button)) {
        _, _, newValue -> mStrokePaint.color = newValue
    }

    /**
     * 默认画笔
     */
    var mStrokePaint: Paint = Paint().apply {
        // mLoadingBarColor and mLoadingBarStroke must stay declared above this property, so their
        // delegates already hold values when this initializer reads them.
        isAntiAlias = true
        color = mLoadingBarColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = mLoadingBarStroke
    }
        set(value) {
            field = value
            view.postInvalidate()
        }

    /**
     *状态切换
     */
    private var isRunning = false

    //配置属性

    /**
     * 最小角度
     */
    private var minSweepAngle = 30f

    /**
     * 动画状态,用以判断动画放大还是缩小
     */
    private var mModeAppearing = true

    /**
     * sweep的角度动画
     */
    private val mObjectAnimatorSweep: ObjectAnimator

    /**
     * 旋转动画
     */
    private val mObjectAnimatorAngle: ObjectAnimator


    init {
        // view.width, view.height and the measured size can still be 0 here, so onSizeChanged may
        // have to set the centre and radius later.
        mLoadingBarCentreX = view.width / 2.0f
        mLoadingBarCentreY = view.height / 2.0f
        // 圆环半径
        mLoadingBarRadius = if (mLoadingBarRadius == 0f) (min(
            view.measuredWidth,
            view.measuredHeight
        ) / 4.0f) else mLoadingBarRadius

        /*  minSweepAngle 最小角度：30f */
        minSweepAngle = 30f
        /**
         * 初始动画模式判断为扩散
         */
        mModeAppearing = true

        /**
         * 初始化扩散动画
         */
        mObjectAnimatorSweep = ObjectAnimator.ofFloat(
            this,
            object : Property<LoadingConcrete, Float>(Float::class.java, "arc") {
                override fun get(`object`: LoadingConcrete): Float {
                    return `object`.currentSweepAngle
                }

                override fun set(`object`: LoadingConcrete, value: Float) {
                    `object`.currentSweepAngle = value
                }
            },
            360 - minSweepAngle * 2
        ).apply {
            // The sweep runs from the value read through get (0 on the first start) to 300, which
            // is 360 minus twice minSweepAngle. Adding minSweepAngle in onDraw therefore keeps the
            // arc between 30 and 330 degrees.
            interpolator = AccelerateDecelerateInterpolator()
            duration = 900
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE

            // Each repeat ends a 900 ms phase. At the end of a shrink phase the arc starts at
            // angle minus offset plus 300 and spans 30 degrees. The next grow phase starts at
            // angle minus (offset + 60), and since -60 equals 300 modulo 360, the arc does not
            // jump.
            addListener ( onRepeat = {
                //将模式取反
                mModeAppearing = !mModeAppearing
                //mModeAppearing两次，回到初始状态
                if (mModeAppearing) {
                    mCurrentGlobalAngleOffset = (mCurrentGlobalAngleOffset + minSweepAngle * 2) % 360
                }
            } )
        }

        /**
         * 初始化旋转动画
         */
        mObjectAnimatorAngle = ObjectAnimator.ofFloat(this, object : Property<LoadingConcrete, Float>(Float::class.java, "angle") {
            override fun get(`object`: LoadingConcrete): Float {
                return `object`.currentGlobalAngle
            }

            override fun set(`object`: LoadingConcrete, value: Float) {
                `object`.currentGlobalAngle = value
            }
        }, 360f).apply {
            // One turn takes 1800 ms, twice the sweep period, so the ring rotates half a turn
            // during each phase.
            interpolator = LinearInterpolator()
            duration = 1800
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * A nonzero radius, whether from init or set by a caller, is kept. Only a zero radius becomes
     * a third of the shorter side.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mLoadingBarCentreX = w / 2f
        mLoadingBarCentreY = h / 2f
        mLoadingBarRadius = if (mLoadingBarRadius == 0f) min(w, h) / 3f else mLoadingBarRadius
    }

    override fun onDraw(canvas: Canvas) {
        //startAngle:圆环开始角度
        //sweepAngle:圆环绘制角度

        var startAngle = currentGlobalAngle - mCurrentGlobalAngleOffset
        var sweepAngle:Float
        if (mModeAppearing) {
            /**
             * 变大模式，保持最小角度，扫过的角度逐渐增大
             */
            sweepAngle = minSweepAngle + currentSweepAngle
        } else {
            /**
             * 变小模式，以小圆（30度）的角度进行旋转填补，通过startAngle增加角度的累加，进行旋转
             * 而不是一个固定的角度状态，这样保证了在缩放的时候扫过最小角度到最大角度，
             * 最大角度到最小角度时，两个动画状态的紧密切换。
             */
            startAngle += currentSweepAngle
            // The start moves forward by currentSweepAngle while the sweep shrinks by the same
            // amount, so only the trailing end moves. For example, at 150 the arc starts 150
            // degrees further on and spans 180 degrees.
            sweepAngle = 360 - currentSweepAngle - minSweepAngle
        }
        val centreX = mLoadingBarCentreX
        val radius = mLoadingBarRadius
        val centreY = mLoadingBarCentreY
        // Passing useCenter false draws only the stroked arc, with no lines to the centre.
        canvas.drawArc(
            centreX - radius, centreY - radius, centreX + radius, centreY + radius,
            startAngle,
            sweepAngle,
            false,
            mStrokePaint
        )
    }

    override fun start() {
        if (isRunning) {
            return
        }
        isRunning = true

        mObjectAnimatorAngle.start()
        mObjectAnimatorSweep.start()
        view.invalidate()
    }

    override fun stop() {
        if (!isRunning){
            return
        }
        isRunning = false
        // cancel leaves both angles, the mode and the offset unchanged, so the next start
        // continues from them.
        mObjectAnimatorAngle.cancel()
        mObjectAnimatorSweep.cancel()
        view.invalidate()
    }



}
