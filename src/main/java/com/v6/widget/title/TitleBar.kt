/*
 * Builds an app-specific title bar on top of the shared base title bar, with left, title and right
 * containers that callers fill with icons, text or inflated layouts. Construction reads XML
 * attributes first, then chooses a background: either a meeting header color from CXGlobalTools,
 * with black or white text picked from its brightness, or a configured resource or color. Views
 * are registered by string tag in a map so that findViewByTag can return them later. The
 * doNotPaddingTop flag is applied in three places: the top padding, the measured height and the
 * minimum height each lose the status bar height.
 */
package com.v6.widget.title

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cococ.widget.CTextView

import com.ixrodex.AppConfig
import com.melvetix.common.DeviceUtils
import com.melvetix.widget.dsl.color
import com.melvetix.widget.title.TitleGlobal
import com.v6.ui.test.V62Meeting
import com.v6.utils.CXGlobalTools
import com.v6.utils.UiUtils
import com.cyrozo.ixrodex.R

import qiu.niorgai.StatusBarCompat

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : com.melvetix.widget.title.TitleBar(context, attrs, defStyleAttr) {
    /**
     * Set only from the XML attribute, where it defaults to true, and read only in init to decide
     * whether the meeting header color may drive the background.
     */
    private var isFollowApiColor: Boolean = false
    private var leftContainer: LinearLayout? = null
    private var titleContainer: LinearLayout? = null
    private var rightContainer: LinearLayout? = null
    private var doNotPaddingTop = false
    /**
     * Registry from tag to view, filled by add and by the title and back button setters;
     * findViewByTag reads only from this map.
     */
    private var mTitleViews: HashMap<String, View>? = null
    private var hasBackBtn = true
    /**
     * -1 means no title resource; setMainTitle and setMinorTitle treat it as a no-op.
     */
    private var mMainTitleRes = -1
    private var mMinorTitleRes = -1
    /**
     * Resource colors kept aside so the string and minor title setters can reset the title colors
     * to them.
     */
    private var mMainTitleColorXXX:Int = 0
    private var mMinorTitleColorXXX:Int = 0

    init {
        init(context, attrs, defStyleAttr)
    }
    
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        mMainTitleColorXXX = resources.getColor(R.color.v6_title_bar_text_color)
        mMinorTitleColorXXX= resources.getColor(R.color.v6_title_bar_minor_text_color)
        mMainTitleColor = resources.getColor(R.color.v6_title_bar_text_color)
        leftContainer = findViewById(com.ixrodex.R.id.left_container)
        titleContainer = findViewById(com.ixrodex.R.id.title_container)
        rightContainer = findViewById(R.id.right_container)
        mTitleViews = HashMap()
        // Must run before the steps below, because the color, title, back button and padding logic
        // all read fields that it sets.
        initAttrs(context, attrs, defStyleAttr)

        //这里处理通过接口相应的头部颜色
        val currentMeeting: V62Meeting = CXGlobalTools.currentMeeting
        // The meeting color is used only when it is non-empty, the attribute allows it and the
        // current meeting is not empty; in every other case the configured background is used.
        if (!TextUtils.isEmpty(currentMeeting.newsHeaderColor
                        ) && isFollowApiColor && !CXGlobalTools.isEmptyMeeting
        ) {
            try {
                val color = currentMeeting.newsHeaderColor
                setBackgroundColor(Color.parseColor(color))
                // Reads characters 1–2, 3–4 and 5–6 as hex red, green and blue, so a leading '#'
                // followed by RRGGBB is expected; a parse error is caught below and leaves the
                // text colors unchanged.
                var str = color.substring(1, 3)
                val R = Integer.parseInt(str, 16)
                str = color.substring(3, 5)
                val G = Integer.parseInt(str, 16)
                str = color.substring(5, 7)
                val B = Integer.parseInt(str, 16)
                // For "#336699": 0.299·51 + 0.587·102 + 0.114·153 ≈ 92.6, and 1 − 92.6/255 ≈ 0.64,
                // so the text is white. Only near-white headers such as "#FFFFFF", where the value
                // is 0, get black text.
                val white = 1 - (0.299 * R + 0.587 * G + 0.114 * B) / 255
                mMinorTitleColor = if (white < 0.05) Color.BLACK else Color.WHITE
                mMainTitleColor = mMinorTitleColor
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if (TitleGlobal.mTitleConfig.mBackgroundRes != 0) {
                setBackgroundResource(TitleGlobal.mTitleConfig.mBackgroundRes)
            } else {
                setBackgroundColor(color(context, R.color.v6_title_bar_bg_color))
            }
        }
        setMainTitle(mMainTitleRes)
        setMinorTitle(mMinorTitleRes)
        setHasBackBtn(hasBackBtn)

        if (doNotPaddingTop) {
            // Re-applies the current padding through the override below, which removes the status
            // bar height from the top.
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        if (CXGlobalTools.currentMeeting.type == "Community" || CXGlobalTools.currentMeeting.type == "Campus") {
            // For these meeting types the meeting name, or "" when it is null, replaces any minor
            // title set from the attribute.
            mMinorTitle = CXGlobalTools.currentMeeting.name ?: ""
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specMode = MeasureSpec.getMode(heightMeasureSpec)
        val specSize = MeasureSpec.getSize(heightMeasureSpec)
        // With AT_MOST or UNSPECIFIED and doNotPaddingTop, the status bar height is taken off the
        // height, for example 300 − 72 = 228 px. EXACTLY specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                if ((specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) && doNotPaddingTop) {
                    specSize - DeviceUtils.statusBarHeight
                } else {
                    specSize
                }
                , specMode)
        )
    }

    override fun setMiniHeight() {
        var height = 0
        if (isInEditMode) {
            height = DeviceUtils.getActionBarHeight(context)
        } else {
            // Outside the layout editor the context must be an Activity, because it is cast to one
            // here. The total is action bar height plus status bar height, for example 168 + 72 =
            // 240, unless doNotPaddingTop drops the status bar part.
            mockStatusBar.layoutParams.height = DeviceUtils.statusBarHeight
            StatusBarCompat.translucentStatusBar(context as Activity, false)
            height = DeviceUtils.getActionBarHeight(context) + if (doNotPaddingTop) 0 else DeviceUtils.statusBarHeight
        }
        minHeight = height
        setMinimumHeight(minHeight)
    }

    fun initAttrs(context: Context, attrs: AttributeSet?, defStyleRes: Int) {
        // Attributes are read by raw index, so these numbers must match the order of the TitleBar
        // styleable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        hasBackBtn = typedArray.getBoolean(2, true)
        mMainTitleRes = typedArray.getResourceId(8, -1)
        mMinorTitleRes = typedArray.getResourceId(15, -1)
        isFollowApiColor = typedArray.getBoolean(6, true)
        doNotPaddingTop = typedArray.getBoolean(7, false)
        typedArray.recycle()
    }

    fun <T : View> findViewByTag(tag: String): T? {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result; an
        // unknown tag gives null.
        return mTitleViews!![tag] as T?
    }

    fun add(contents: Contents) {
        // Nothing is added when no view is produced. A rule outside LEFT, TITLE and RIGHT returns
        // before the view is registered.
        val view = genChild(contents) ?: return
        when (contents.rule) {
            Contents.Rule.LEFT -> leftContainer!!.addView(view)
            Contents.Rule.TITLE -> titleContainer!!.addView(view)
            Contents.Rule.RIGHT -> rightContainer!!.addView(view)
            else -> return
        }
        // "NULL_TAG" views are not registered. A duplicate tag throws after the view has already
        // been put into its container.
        if (contents.tag != "NULL_TAG") {
            if (!mTitleViews!!.containsKey(contents.tag)) {
                mTitleViews!![contents.tag!!] = view
            } else {
                throw IllegalArgumentException("An identical tag already exists!")
            }
        }
    }

    private fun genChild(contents: Contents): View? {
        var view: View? = null
        when (contents.mode) {
            Contents.Mode.ICON -> {
                view = ImageView(context)
                // Views in the title container keep default layout params; side items get
                // wrap-width, full-height params with padding.
                if (contents.rule != Contents.Rule.TITLE) setupView(view)
                view.setImageResource(contents.resId)
            }

            Contents.Mode.TEXT -> {
                view = CTextView(context)
                if (contents.rule != Contents.Rule.TITLE) setupView(view)
                if (contents.resId != -1) {
                    view.text = context.getString(contents.resId)
                }
                // Uses the main title color as it is at the moment of the call, so text added
                // after init gets the color that init chose from the meeting header.
                view.setTextColor(mMainTitleColor)
                view.gravity = Gravity.CENTER
                view.isAllCaps = AppConfig.IS_CAPITAL_TITLE
            }

            // Passing this as the parent with attachToRoot false supplies layout params; add
            // attaches the view afterwards.
            Contents.Mode.VIEW -> view = LayoutInflater.from(context).inflate(contents.resId, this, false)

            else -> {
            }
        }
        if (view == null) return null
        // The listener is read at click time, so contents.onClickListener may be set or changed
        // after the view is created.
        view.setOnClickListener { contents.onClickListener?.onClick(it) }
        contents.updateView(view)
        return view
    }


    private fun setupView(view: View) {
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val defDimenPx = resources.getDimensionPixelOffset(R.dimen.space_8)
        view.setPadding(defDimenPx, 0, defDimenPx, 0)
    }


    override fun setMainTitle(resId: Int) {
        if (resId == -1) return

        // Unlike add, this overwrites any earlier entry under MAIN_TITLE_TAG instead of throwing.
        val mainTitle = findViewById<TextView>(com.ixrodex.R.id.infrastructure_titlebar_main_title)!!
        mainTitle.tag = MAIN_TITLE_TAG
        mMainTitle = UiUtils.shouldCapitalTitle(context.getString(resId))
        mTitleViews!![MAIN_TITLE_TAG] = mainTitle

        mainTitle.gravity = Gravity.CENTER
        mainTitle.isAllCaps = AppConfig.IS_CAPITAL_TITLE
    }

    fun setMainTitle(title: String) {
        val mainTitle = findViewById<TextView>(com.ixrodex.R.id.infrastructure_titlebar_main_title)!!
        mainTitle.tag = MAIN_TITLE_TAG
        mainTitle.isSingleLine = true
        mainTitle.ellipsize = TextUtils.TruncateAt.valueOf("END")
        mMainTitle = UiUtils.shouldCapitalTitle(title)
        mTitleViews!![MAIN_TITLE_TAG] = mainTitle
        // Resets the main color to the resource color, replacing any color derived from the
        // meeting header.
        mMainTitleColor = mMainTitleColorXXX
        mainTitle.gravity = Gravity.CENTER
        mainTitle.isAllCaps = AppConfig.IS_CAPITAL_TITLE
    }

    override fun setMinorTitle(resId: Int) {
        if (resId == -1) return
        // The resource text is set directly on the view prepared by genMinorTitle.
        genMinorTitle()?.setText(resId)
    }

    fun setMinorTitle(title: String) {
        // Only assigns the base property; the single-line, tag and color setup in genMinorTitle is
        // not done here.
        mMinorTitle = title
    }

    private fun genMinorTitle(): TextView? {
        val minorTitle = findViewById<TextView>(com.ixrodex.R.id.infrastructure_titlebar_minor_title)!!
        minorTitle.tag = MINOR_TITLE_TAG
        minorTitle.isSingleLine = true
        minorTitle.ellipsize = TextUtils.TruncateAt.valueOf("END")
        mTitleViews!![MINOR_TITLE_TAG] = minorTitle
        // As with the main title string setter, this resets the minor color to its resource value.
        mMinorTitleColor = mMinorTitleColorXXX
        minorTitle.gravity = Gravity.CENTER
        return minorTitle
    }

    fun setHasBackBtn(show: Boolean) {
        val button = findViewById<ImageView>(com.ixrodex.R.id.title_bar_back_button)!!
        button.tag = BACK_BUTTON_TAG
        // The base class decides visibility; this method only tags and registers the button.
        setIncludeBackButton(show)
        mTitleViews!![BACK_BUTTON_TAG] = button
    }


    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Every padding call, including calls from the framework, loses the status bar height from
        // the top while doNotPaddingTop is set, for example top 72 with a 72 px status bar gives
        // 0.
        if (doNotPaddingTop) {
            super.setPadding(left, top - DeviceUtils.statusBarHeight, right, bottom)
        } else {
            super.setPadding(left, top, right, bottom)
        }
    }

    companion object {
        const val BACK_BUTTON_TAG = "BACK_BUTTON_TAG"
        const val MAIN_TITLE_TAG = "MAIN_TITLE_TAG"
        const val MINOR_TITLE_TAG = "MINOR_TITLE_TAG"
    }
}
