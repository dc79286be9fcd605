/*
 * Draws a TextView as a button with a rounded fill and a stroke border painted in onDraw while no
 * background drawable is set, picking a normal or a reversal set of colors by isReversal. Style
 * attributes are read once in init, where each assignment runs an observable callback that pushes
 * the value into a lazily built Paint, the text color or the text size, and mostly requests a
 * redraw. While isFollowButtonCase is true, text passed through setText is converted by updateCase
 * with AppConfig.BUTTON_CASE. Compound drawables given before the attributes are read or before
 * the first measure are held in a four-slot array and replayed from onLayout, where they get
 * bounds placed around the centered text.
 */
package com.ixrodex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.ixrodex.AppConfig
import com.ixrodex.R
import com.ixrodex.utils.ext.updateCase
import com.melvetix.common.ext.color
import kotlin.math.min
import kotlin.properties.Delegates

// 按钮
class CButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = R.style.CButtonStyle
) : TextView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * 是否跟随全局按钮大小写配置（AppConfig.BUTTON_CASE）
     *
     * @attr ref R.styleable#CButton_isFollowButtonCase
     */
    var isFollowButtonCase by Delegates.observable(
        true
    ) { _, _, follow ->
        if (follow) {
            // Calls super.setText so the override is bypassed; setting the flag back to false does
            // not restore text that was already converted.
            super.setText(updateCase(text.toString(), AppConfig.BUTTON_CASE))
        }
    }

    /**
     * 是否使用反转样式
     *
     * @attr ref R.styleable#CButton_isReversal
     */
    var isReversal: Boolean by Delegates.observable(
        false
    ) { _, _, reversal ->
        super.setTextColor(if (reversal) mFontReversalColor else mFontColor)
        // The fill and stroke paints are chosen in onDraw from isReversal, so a redraw is needed
        // even though only the text color was set here.
        postInvalidate()
    }

    /**
     * 按钮圆角半径
     *
     * @attr ref R.styleable#CButton_radius
     */
    var mRadius by Delegates.observable(
        0F
    ) { _, _, _ ->
        postInvalidate()
    }

    /**
     * 按钮stroke边框色
     *
     * @attr ref R.styleable#CButton_strokeColor
     */
    var mStrokeColor: Int by Delegates.observable(
        0
    ) { _, _, i ->
        mStrokePaint.color = i
        // While no reversal fill has been set, it takes the stroke color, so in reversal mode the
        // button is filled with its border color.
        if (mSolidReversalColor == 0) {
            mSolidReversalColor = mStrokeColor
        }
        postInvalidate()
    }

    /**
     * 按钮反转stroke边框色
     */
    private var mStrokeReversalColor: Int by Delegates.observable(
        0
    ) { _, _, i ->
        mStrokeReversalPaint.color = i
        // In init this runs after mStrokeColor's callback, so mSolidReversalColor already holds
        // the stroke color and is set to it again when the two stroke colors match; a stroke color
        // of 0 leaves the reversal fill at 0.
        if (mSolidReversalColor == 0 || mStrokeReversalColor == mStrokeColor) {
            mSolidReversalColor = mStrokeColor
        }
        postInvalidate()
    }

    /**
     * 按钮stroke边框宽度
     *
     * @attr ref R.styleable#CButton_strokeWidth
     */
    var mStrokeWidth by Delegates.observable(
        4F
    ) { _, _, f ->
        mStrokePaint.strokeWidth = f
        mStrokeReversalPaint.strokeWidth = f
        // Half the stroke width becomes the inset of the drawn rect, e.g. width 4 gives 2; no
        // redraw or padding update is made here.
        mStrokePadding = if (f != 0F) f / 2 else f
    }
    private var mStrokePadding = 0F//stroke内边距
    /**
     * Built on first access, which happens inside the color or width callbacks after the delegate
     * has stored the new value, so the initial color read here is already current.
     */
    private val mStrokePaint: Paint by lazy {
        Paint().apply {
            color = mStrokeColor
            strokeWidth = mStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }
    private val mStrokeReversalPaint: Paint by lazy {
        Paint().apply {
            color = mStrokeReversalColor
            strokeWidth = mStrokeWidth
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
    }

    /**
     * 按钮背景色
     *
     * @attr ref R.styleable#CButton_solid
     */
    var mSolidColor by Delegates.observable(
        0
    ) { _, _, solid ->
        mSolidPaint.color = solid
        postInvalidate()
    }
    private var mSolidReversalColor by Delegates.observable(
        0
    ) { _, _, solid ->
        mSolidReversalPaint.color = solid
        postInvalidate()
    }
    private val mSolidPaint: Paint by lazy {
        Paint().apply {
            color = mSolidColor
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    private val mSolidReversalPaint: Paint by lazy {
        Paint().apply {
            color = mSolidReversalColor
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
    }

    /**
     * 最小字体大小，未设置时为 -1
     *
     * @attr ref R.styleable#CButton_minFontSize
     */
    var mAutoFontSize = -1F

    /**
     * 按钮文本字体大小
     *
     * @attr ref R.styleable#CButton_fontSize
     */
    var mFontSize by Delegates.observable(
        0F
    ) { _, _, size ->
        if (size > 0) {
            // Only positive sizes are applied, in pixels; 0 or less keeps the TextView's current
            // size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        }
    }
    var mFontColor by Delegates.observable(
        0
    ) { _, _, fontColor ->
        if (!isReversal) {
            // Applied only in the matching mode; isReversal is set before this in init, so its own
            // callback first applies 0 and the real color lands here or in mFontReversalColor.
            super.setTextColor(fontColor)
        }
    }
    var mFontReversalColor by Delegates.observable(
        0
    ) { _, _, fontColor ->
        if (isReversal) {
            super.setTextColor(fontColor)
        }
    }
    /**
     * Used in init only to replace a padding of 0 from the layout.
     */
    private val mLRPadding by lazy { resources.getDimensionPixelSize(R.dimen.btn_lr_padding) }
    private val mTBPadding by lazy { resources.getDimensionPixelSize(R.dimen.btn_tb_padding) }
    private val mButtonRectF = RectF()
    /**
     * True while drawables are stashed in mHokCompoundDrawables and wait for onLayout to replay
     * them.
     */
    private var isHokCompoundDrawables = false
    private var mHokCompoundDrawables: Array<Drawable?>? = null //属性读取完成前暂存的 compound drawables
    /**
     * Declared false, but the backing field is still null while the TextView constructor runs,
     * which setText uses to detect that phase.
     */
    private var isHokedParent: Boolean? = false
    /**
     * Hold -1 when the attribute is absent, meaning confirmIconSize derives that side from the
     * drawable.
     */
    private var mIconWidth: Int = 0
    private var mIconHeight: Int = 0
    /**
     * Set at the end of init; until then setCompoundDrawables only stashes the drawables.
     */
    private var isObtainStyledAttributes = false

    //绘制背景
    override fun onDraw(canvas: Canvas) {
        // Caps the corner radius at half the height minus half the stroke, e.g. height 41 and
        // stroke 4 give 20 - 2 = 18, so a larger radius yields a pill shape.
        var round = min(
            measuredHeight / 2 - mStrokeWidth / 2,
            mRadius
        )
        if (background == null) {
            // With a radius the rect is inset by half the stroke so the border centered on its
            // edge stays inside the view; with radius 0 it fills the whole view.
            mButtonRectF.set(
                if (mRadius == 0F) 0F else mStrokePadding,
                if (mRadius == 0F) 0F else mStrokePadding,
                measuredWidth - if (mRadius == 0F) 0F else mStrokePadding,
                measuredHeight - if (mRadius == 0F) 0F else mStrokePadding
            )
            // Fill is drawn before the stroke so the border stays on top of it.
            if (isReversal) {
                canvas.run {
                    save()
                    drawRoundRect(mButtonRectF, round, round, mSolidReversalPaint)
                    restore()
                    save()
                    drawRoundRect(mButtonRectF, round, round, mStrokeReversalPaint)
                    restore()
                }
            } else {
                canvas.run {
                    save()
                    drawRoundRect(mButtonRectF, round, round, mSolidPaint)
                    restore()
                    save()
                    drawRoundRect(mButtonRectF, round, round, mStrokePaint)
                    restore()
                }
            }
        }

        // Text and compound drawables are drawn after the background shapes, on top of them.
        super.onDraw(canvas)
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        if (background == null) {
            // Adds the stroke width on every side so content stays clear of the border; callers
            // pass padding without it, and passing back the current paddingLeft adds the width
            // again.
            super.setPadding(
                left + mStrokeWidth.toInt(),
                top + mStrokeWidth.toInt(),
                right + mStrokeWidth.toInt(),
                bottom + mStrokeWidth.toInt()
            )
        } else {
            super.setPadding(left, top, right, bottom)
        }
    }

    /**
     * 按文本位置计算图标边界；属性读取完成前先暂存，在 onLayout 时再设置
     */
    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // Cleared first so a replay from onLayout that succeeds ends the pending state, while one
        // that still lacks a size stashes again below.
        isHokCompoundDrawables = false
        if (mHokCompoundDrawables == null) {
            mHokCompoundDrawables = arrayOfNulls(4)
            mHokCompoundDrawables!![0] = null
            mHokCompoundDrawables!![1] = null
            mHokCompoundDrawables!![2] = null
            mHokCompoundDrawables!![3] = null
        }

        // Positions depend on the text bounds and the view size, so this branch needs the
        // attributes read and at least one measured dimension.
        if (isObtainStyledAttributes && (measuredWidth != 0 || measuredHeight != 0)) {
            val mTextSizeRect = Rect()
            var textStr = text.toString()
            paint.getTextBounds(textStr, 0, textStr.length, mTextSizeRect)
            var iconSize: Array<Int>
            if (left != null) {
                iconSize = confirmIconSize(left)
                // Puts the icon's right edge compoundDrawablePadding left of the centered text,
                // e.g. width 200, text 60, padding 8, icon 24 give 100 - 30 - 8 - 24 = 38, so
                // bounds 38 to 62.
                val leftStart =
                    measuredWidth / 2 - mTextSizeRect.width() / 2 - compoundDrawablePadding - iconSize[0]
                left.setBounds(
                    leftStart,
                    0,
                    iconSize[0] + leftStart,
                    iconSize[1]
                )
            }

            if (top != null) {
                iconSize = confirmIconSize(top)
                // Offsets the icon upward from mid-height by the full text height, the padding and
                // its own height.
                val topStart =
                    measuredHeight / 2 - mTextSizeRect.height() - compoundDrawablePadding - iconSize[1]
                top.setBounds(
                    0,
                    topStart,
                    iconSize[0],
                    iconSize[1] + topStart
                )
            }
            if (right != null) {
                iconSize = confirmIconSize(right)
                // Only sized, with no offset from the text.
                right.setBounds(
                    0,
                    0,
                    iconSize[0],
                    iconSize[1]
                )
            }
            if (bottom != null) {
                iconSize = confirmIconSize(bottom)
                // Starts the icon below mid-height by the text height plus the padding.
                val bottomStart =
                    measuredHeight / 2 + mTextSizeRect.height() + compoundDrawablePadding
                bottom.setBounds(
                    0,
                    bottomStart,
                    iconSize[0],
                    iconSize[1] + bottomStart
                )
            }

            super.setCompoundDrawables(left, top, right, bottom)
        } else {
            // The super call is skipped, so nothing is shown until onLayout replays these through
            // this method.
            isHokCompoundDrawables = true
            mHokCompoundDrawables?.run {
                this[0] = left
                this[1] = top
                this[2] = right
                this[3] = bottom
            }
        }
    }

    // 未设置的图标宽高(-1)按图片原始比例补全
    private fun confirmIconSize(icon: Drawable?): Array<Int> {
        var iconWidth = 0
        var iconHeight = 0
        if (icon == null) {
            return arrayOf(iconWidth, iconHeight)
        }

        // Height per unit of width, used to fill in the missing side, e.g. a 48x24 drawable gives
        // 0.5.
        val ratio = icon.intrinsicHeight.toFloat() / icon.intrinsicWidth
        if (mIconWidth == -1 && mIconHeight == -1) {
            iconWidth = icon.intrinsicWidth
            iconHeight = icon.intrinsicHeight
        } else if (mIconWidth == -1 && mIconHeight != -1) {
            iconHeight = mIconHeight
            // With ratio 0.5 and a set height of 16, width becomes 32.
            iconWidth = (iconHeight / ratio).toInt()
        } else if (mIconHeight == -1 && mIconWidth != -1) {
            iconWidth = mIconWidth
            // With ratio 0.5 and a set width of 30, height becomes 15.
            iconHeight = (iconWidth * ratio).toInt()
        } else {
            iconHeight = mIconHeight
            iconWidth = mIconWidth
        }
        return arrayOf(iconWidth, iconHeight)
    }

    /**
     * 按全局按钮大小写配置处理文本
     */
    override fun setText(text: CharSequence?, type: BufferType) {

        if (isInEditMode) {//编辑模式下直接设置
            super.setText(text, type)
            return
        }

        //父类构造期间调用时，属性尚未初始化
        if (isHokedParent == null) {
            // Kotlin runs property initializers only after the super constructor returns, so text
            // set from XML during that constructor is passed through unconverted.
            super.setText(text, type)
            return
        }

        // After construction every non-null text is converted while isFollowButtonCase is true;
        // null passes through unchanged.
        super.setText(
            if (text != null && isFollowButtonCase) updateCase(
                text.toString(),
                AppConfig.BUTTON_CASE
            ) else text,
            type,
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Layout is the first point where measuredWidth and measuredHeight are known, so stashed
        // drawables can now get their bounds.
        if (isHokCompoundDrawables) {
            setCompoundDrawables(
                mHokCompoundDrawables?.get(0), mHokCompoundDrawables?.get(1), mHokCompoundDrawables?.get(2),
                mHokCompoundDrawables?.get(3)
            )
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CButton)
        // Read and stored but not used by any drawing or sizing code in this class.
        mAutoFontSize = array.getDimensionPixelSize(R.styleable.CButton_minFontSize,-1).toFloat()
        isFollowButtonCase = array.getBoolean(R.styleable.CButton_isFollowButtonCase, true)
        // Without the attribute, the default comes from a boolean resource.
        isReversal = array.getBoolean(R.styleable.CButton_isReversal, context.resources.getBoolean(R.bool.btn_kong_xing))
        mStrokeColor = array.getColor(
            R.styleable.CButton_strokeColor,
            color(context, R.color.btn_stroke_color)
        )
        // Set after mStrokeColor because its callback compares against the stroke color already
        // stored.
        mStrokeReversalColor = array.getColor(
            R.styleable.CButton_strokeColor,
            color(context, R.color.btn_stroke_reversal_color)
        )
        mStrokeWidth = array.getDimensionPixelSize(
            R.styleable.CButton_strokeWidth,
            resources.getDimensionPixelSize(R.dimen.btn_stroke_width)
        ).toFloat()
        mSolidColor = array.getColor(R.styleable.CButton_solid, color(context, R.color.btn_solid))
        mRadius = array.getDimensionPixelSize(
            R.styleable.CButton_radius,
            resources.getDimensionPixelSize(R.dimen.btn_corners)
        ).toFloat()
        mFontSize = array.getDimensionPixelSize(
            R.styleable.CButton_fontSize,
            resources.getDimensionPixelSize(R.dimen.btn_font_size)
        ).toFloat()
        mFontColor = array.getColor(
            R.styleable.CButton_fontColor,
            color(context, R.color.btn_font_color)
        )
        mFontReversalColor = array.getColor(
            R.styleable.CButton_fontReversalColor,
            color(context, R.color.btn_font_reversal_color)
        )
        // Missing attributes yield -1, the value confirmIconSize treats as unset.
        mIconWidth = array.getDimensionPixelSize(
            R.styleable.CButton_icon_width,
            -1
        )
        mIconHeight = array.getDimensionPixelSize(
            R.styleable.CButton_icon_height,
            -1
        )
        array.recycle()
        // Calls super directly and adds the stroke itself; a side left at 0 in the layout takes
        // the resource default, e.g. a default of 32 with stroke 2 gives 34.
        super.setPadding(
            (if (paddingLeft == 0) mLRPadding else paddingLeft) + mStrokeWidth.toInt(),
            (if (paddingTop == 0) mTBPadding else paddingTop) + mStrokeWidth.toInt(),
            (if (paddingRight == 0) mLRPadding else paddingRight) + mStrokeWidth.toInt(),
            (if (paddingBottom == 0) mTBPadding else paddingBottom) + mStrokeWidth.toInt()
        )
        // From here on setCompoundDrawables computes bounds instead of only stashing.
        isObtainStyledAttributes = true
        this.isHokedParent = true
    }
}
