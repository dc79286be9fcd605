/*
 * Draws a spinning arc progress indicator onto a host View and, once done() is called, grows the
 * arc into a full circle while a check mark is stroked in and the view briefly pulses in scale.
 * Two repeating ObjectAnimators drive currentGlobalAngle (rotation) and currentSweepAngle (arc
 * length), and each setter invalidates the view so onDraw repaints with the new values.
 * onSizeChanged sets the circle's centre and radius, and onLayout sets the check mark's three
 * points and segment lengths. start() and stop() toggle the spinner, guarded by isRunning; done()
 * cancels it and starts the completion animators, which rebuild mPathCheck for onDraw.
 */
package com.ixrodex.widget.progress.demo

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.RectF
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.ixrodex.R
import com.ixrodex.widget.progress.concrete.ViewConcrete
import com.melvetix.common.ext.color
import com.melvetix.ext.addListener
import com.lxj.xpopup.widget.CheckView

import kotlin.properties.Delegates

/**
 * The passed view is used for invalidation, padding, measured size, scale and its context's
 * colour.
 */
class TickConcrete1(val view: View) : ViewConcrete {
    private var DEBUG = false
    private val TAG = CheckView::class.java.simpleName
    private val CHECK_ANIM_DURATION = 300L
    private val SCALE_ANIM_DELAY = 280L
    private val SCALE_ANIM_DURATION = 250L
    private val SCALE_MIN = 0.8f
    private var isRunning = false
    /**
     * Reaches 300 from mObjectAnimatorSweep and 360 from mObjectAnimatorSweepDone; onDraw converts
     * it to the drawn sweep, so the visible arc stays between 30 and 330 degrees while spinning.
     */
    var currentSweepAngle: Float = 0f
        set(value) {
            field = value
            view.invalidate()
        }
    /**
     * Start angle of the arc before the offset, advanced linearly from 0 to 360 every 1800 ms by
     * mObjectAnimatorAngle.
     */
    var currentGlobalAngle: Float = 0f
        set(value) {
            field = value
            view.invalidate()
        }
    /**
     * Grows by 60 each time the sweep cycle returns to appearing mode, kept modulo 360 (0, 60, …
     * 300, 0), so the next growing phase starts where the shrinking arc's tail ended.
     */
    private var mCurrentGlobalAngleOffset: Float = 0f

    var mLoadingBarRadius: Float = 0f
    private var mMinorContourLength: Float = 0f
    private var mMajorContourLength: Float = 0f

    /**
     * PathInterpolator exists only from API 21, so older versions fall back to
     * AccelerateInterpolator.
     */
    private val mCheckInterpolator: Interpolator by lazy {
        if (Build.VERSION.SDK_INT >= 21) {
            PathInterpolator(0.755f, 0.05f, 0.855f, 0.06f)
        } else {
            AccelerateInterpolator()
        }
    }

    private var mPathCheck: Path = Path()
    private var isDone = false
    /**
     * Keeps mPaint in step with the width; the radius uses this value only in onSizeChanged, so a
     * later change does not shrink the circle until the next size change.
     */
    var mStrokeWidth: Float by Delegates.observable(16f) { _, _, newValue ->
        mPaint.strokeWidth = newValue
    }
    /**
     * Defaults to the theme colour resource and pushes every change into mPaint.
     */
    var mStrokeColor: Int by Delegates.observable(view.context.color(R.color.theme_color_1st)) { kProperty, oldValue, newValue ->
        mPaint.color = newValue
    }

    private var mDrawingRect = RectF()

    /**
     * The two observers above write to this paint, so they must not fire during construction
     * before this line has run.
     */
    private var mPaint : Paint = Paint().apply {
        isAntiAlias = true
        color = mStrokeColor
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = mStrokeWidth
    }

    private var mPathMeasure: PathMeasure = PathMeasure()
    /**
     * Receives the x and y written by PathMeasure.getPosTan.
     */
    private var mPoint = FloatArray(2)

    private var mCheckStart: PointF = PointF()
    private var mCheckPivot: PointF = PointF()
    private var mCheckEnd: PointF = PointF()

    /**
     * Its fraction, 0 to 1, is passed to setCheckPathPercentage to reveal the check mark.
     */
    private var mCheckAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Runs 1 to 0.8 and back to 1, giving a single shrink-and-return pulse.
     */
    private var mScaleAnimator = ValueAnimator.ofFloat(1f, SCALE_MIN, 1f)
    private val mCheckAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        val percent = it.animatedFraction
        setCheckPathPercentage(percent)
        view.invalidate()
    }
    private val mScaleAnimatorListener = ValueAnimator.AnimatorUpdateListener {
        val scale = it.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
        view.invalidate()
    }
    /**
     * Replaced with the real centre in onSizeChanged.
     */
    private var mLoadingBarCentreX = view.width / 2f
    private var mLoadingBarCentreY = view.height / 2f

    /**
     * Smallest visible arc; the sweep animator's target of 360 - 2 × 30 = 300 keeps the largest at
     * 330.
     */
    private var minSweepAngle = 30f
    private var mModeAppearing = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onConstructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.onConstructor(context, attrs, defStyleAttr)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean? {
        return super.onTouchEvent(event)
    }

    override fun onVisibilityChanged(view: View, visibility: Int) {
        super.onVisibilityChanged(view, visibility)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    /**
     * With a single target value the start comes from the getter, so each cycle runs 0 to 300. On
     * every repeat mModeAppearing flips: in the shrinking phase the arc's end is fixed at angle −
     * offset + 330 while its start catches up to angle − offset + 300; adding 60 to the offset (≡
     * −300) makes the next growing phase begin there.
     */
    private var mObjectAnimatorSweep: ObjectAnimator = ObjectAnimator.ofFloat(
        this,
        object : Property<TickConcrete1, Float>(Float::class.java, "arc") {
            override fun get(celient: TickConcrete1): Float? {
                return celient.currentSweepAngle
            }

            override fun set(celient: TickConcrete1, value: Float) {
                celient.currentSweepAngle = value
            }
        },
        360f - minSweepAngle * 2
    ).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 900L
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addListener(onAnimationRepeat = {
            mModeAppearing = !mModeAppearing
            if (mModeAppearing)
                mCurrentGlobalAngleOffset = (mCurrentGlobalAngleOffset + minSweepAngle * 2) % 360
        })
    }
    /**
     * Grows the sweep to 360 in 300 ms, so the drawn sweep (30 + value) passes 360 and Canvas
     * draws a full circle.
     */
    private var mObjectAnimatorSweepDone: ObjectAnimator = ObjectAnimator.ofFloat(
        this,
        object : Property<TickConcrete1, Float>(Float::class.java, "arc") {
            override fun get(celient: TickConcrete1): Float? {
                return celient.currentSweepAngle
            }

            override fun set(celient: TickConcrete1, value: Float) {
                celient.currentSweepAngle = value
            }
        },
        360f
    ).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = CHECK_ANIM_DURATION
    }

    /**
     * Linear endless rotation, one turn per 1800 ms.
     */
    private var mObjectAnimatorAngle: ObjectAnimator = ObjectAnimator.ofFloat(
        this,
        object : Property<TickConcrete1, Float>(Float::class.java, "angle") {
            override fun get(celient: TickConcrete1): Float? {
                return celient.currentGlobalAngle
            }

            override fun set(celient: TickConcrete1, value: Float) {
                celient.currentGlobalAngle = value
            }
        },
        360f
    ).apply {
        interpolator = LinearInterpolator()
        duration = 1800L
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Check mark points are fractions of the padded rect. For 100×100 with no padding: start
        // (25,50), pivot (42.6,66), end (75,30), giving segment lengths about 23.8 and 48.4.
        if (changed) {
            mDrawingRect.left = view.paddingLeft.toFloat()
            mDrawingRect.top = view.paddingTop.toFloat()
            mDrawingRect.right = view.measuredWidth.toFloat() - view.paddingRight
            mDrawingRect.bottom = view.measuredHeight.toFloat() - view.paddingBottom

            mCheckStart.x = mDrawingRect.left + mDrawingRect.width() / 4
            mCheckStart.y = mDrawingRect.top + mDrawingRect.height() / 2
            mCheckPivot.x = mDrawingRect.left + mDrawingRect.width() * 0.426f
            mCheckPivot.y = mDrawingRect.top + mDrawingRect.height() * 0.66f
            mCheckEnd.x = mDrawingRect.left + mDrawingRect.width() * 0.75f
            mCheckEnd.y = mDrawingRect.top + mDrawingRect.height() * 0.3f

            mMinorContourLength = distance(mCheckStart.x, mCheckStart.y, mCheckPivot.x, mCheckPivot.y)
            mMajorContourLength = distance(mCheckPivot.x, mCheckPivot.y, mCheckEnd.x, mCheckEnd.y)

            // Width and height are scaled separately, so a non-square rect skews the mark.
            if (DEBUG && mDrawingRect.width() != mDrawingRect.height()) {
                Log.w(
                    TAG,
                    ("WARNING: "
                            + CheckView::class.java.simpleName
                            + " will look weird because you've given it a non-square drawing area.  "
                            + "Make sure the width, height, and padding resolve to a square.")
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // f1 becomes the arc's start angle and f2 its sweep.
        var f1 = currentGlobalAngle - mCurrentGlobalAngleOffset
        var f2 = currentSweepAngle

        f2 = if (mModeAppearing) {
            minSweepAngle + f2
        } else {
            // While shrinking, the start moves forward by the animated value as the sweep falls,
            // so the arc's end stays put.
            f1 += f2
            360 - f2 - minSweepAngle
        }

        canvas.drawArc(
            mLoadingBarCentreX - mLoadingBarRadius, mLoadingBarCentreY - mLoadingBarRadius,
            mLoadingBarCentreX + mLoadingBarRadius, mLoadingBarCentreY + mLoadingBarRadius,
            f1, f2, false, mPaint
        )

        // The check path is drawn only after done() sets isDone.
        if (!isDone) return

        canvas.drawPath(mPathCheck, mPaint)
    }


    private fun createPaint(color: Int, strokeWidth: Float): Paint {
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.strokeJoin = Paint.Join.ROUND
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        return paint
    }

    /**
     * Rebuilds both strokes, start to pivot to end.
     */
    private fun setCheckPathFull() {
        mPathCheck.reset()
        mPathCheck.moveTo(mCheckStart.x, mCheckStart.y)
        mPathCheck.lineTo(mCheckPivot.x, mCheckPivot.y)
        mPathCheck.lineTo(mCheckEnd.x, mCheckEnd.y)
    }

    /**
     * Splits progress across the two strokes in proportion to their lengths. With the 100×100
     * example, the first stroke covers progress 0 to about 0.329 of the total length 72.2.
     */
    private fun setCheckPathPercentage(percentage: Float) {
        setCheckPathFull()

        val scale = mMinorContourLength + mMajorContourLength
        val contourPercentage = mMinorContourLength / scale

        if (percentage > contourPercentage) {
            // Despite its name this is a distance in pixels along the second stroke: progress 0.8
            // gives (0.8 − 0.329) × 72.2 ≈ 34 px of its 48.4.
            val realPercentage = (percentage - contourPercentage) * scale

            mPathCheck.reset()
            mPathCheck.moveTo(mCheckPivot.x, mCheckPivot.y)
            mPathCheck.lineTo(mCheckEnd.x, mCheckEnd.y)
            mPathMeasure.setPath(mPathCheck, false)
            mPathMeasure.getPosTan(realPercentage, mPoint, null)

            mPathCheck.reset()
            mPathCheck.moveTo(mCheckStart.x, mCheckStart.y)
            mPathCheck.lineTo(mCheckPivot.x, mCheckPivot.y)
            mPathCheck.lineTo(mPoint[0], mPoint[1])
        } else if (percentage < contourPercentage) {
            val realPercentage = percentage / contourPercentage
            // mPathCheck still holds the full path here, so the measured distance falls on the
            // first stroke: progress 0.2 gives 0.2 / 0.329 × 23.8 ≈ 14.5 px.
            mPathMeasure.setPath(mPathCheck, false)
            mPathMeasure.getPosTan(realPercentage * mMinorContourLength, mPoint, null)

            mPathCheck.reset()
            mPathCheck.moveTo(mCheckStart.x, mCheckStart.y)
            mPathCheck.lineTo(mPoint[0], mPoint[1])
        } else if (percentage == contourPercentage) {
            mPathCheck.lineTo(mCheckPivot.x, mCheckPivot.y)
        }
    }

    /**
     * Plain Euclidean distance, computed in double and narrowed to Float.
     */
    private fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
        val dX = Math.abs(x0 - x1)
        val dY = Math.abs(y0 - y1)
        return Math.sqrt((dY * dY).toDouble() + dX * dX).toFloat()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        // Int divided by Float gives float division, so odd sizes keep the half pixel.
        this.mLoadingBarCentreX = width / 2.toFloat()
        this.mLoadingBarCentreY = height / 2.toFloat()
        // Inset by the stroke width so the stroke stays inside the view: 100×80 with width 16
        // gives centre (50,40) and radius 24.
        this.mLoadingBarRadius = Math.min(width, height) / 2.toFloat() - mStrokeWidth
    }

    fun start() {
        // Repeated calls do nothing while already running.
        if (isRunning) return
        isRunning = true
        mObjectAnimatorAngle.start()
        mObjectAnimatorSweep.start()
        view.invalidate()
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        // Cancel leaves both angles at their current values, so the arc stays drawn where it
        // stopped.
        mObjectAnimatorAngle.cancel()
        mObjectAnimatorSweep.cancel()
        view.invalidate()
    }

    fun done() {
        mObjectAnimatorAngle.cancel()
        mObjectAnimatorSweep.cancel()
        // Forcing appearing mode makes onDraw use 30 + sweep, so the done animator grows the arc
        // into a full circle.
        mModeAppearing = true
        isDone = true
        mObjectAnimatorSweepDone.start()
        // Listeners are removed before being added, so calling done() again does not stack
        // duplicate updates.
        mCheckAnimator.removeAllUpdateListeners()
        mCheckAnimator.setDuration(CHECK_ANIM_DURATION).interpolator = mCheckInterpolator
        mCheckAnimator.addUpdateListener(mCheckAnimatorListener)

        mScaleAnimator.removeAllUpdateListeners()
        // setDuration returns the animator, allowing the chain; the 280 ms delay starts the pulse
        // near the end of the 300 ms check stroke.
        mScaleAnimator.setDuration(SCALE_ANIM_DURATION).startDelay = SCALE_ANIM_DELAY
        mScaleAnimator.interpolator = FastOutSlowInInterpolator()
        mScaleAnimator.addUpdateListener(mScaleAnimatorListener)

        mCheckAnimator.start()
        mScaleAnimator.start()
    }

}
