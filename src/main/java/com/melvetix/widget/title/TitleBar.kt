package com.melvetix.widget.title

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.melvetix.R
import com.melvetix.common.DeviceUtils

/**
 * Title bar: a status bar spacer over a row with a left container (back button), the main and minor
 * titles, and a right container. Setting the main title tells TitleGlobal's listener.
 */
open class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    val mockStatusBar: View
    private val mainTitleView: TextView
    private val minorTitleView: TextView
    private val backButton: ImageView

    var mMainTitle: String = ""
        @JvmName("updateMainTitle")
        set(value) {
            field = TitleGlobal.mTitleConfig.mainTitleCase.convert(value)
            mainTitleView.text = field
            TitleGlobal.notifyTitleChange(field)
        }

    var mMinorTitle: String = ""
        @JvmName("updateMinorTitle")
        set(value) {
            field = TitleGlobal.mTitleConfig.minorTitleCase.convert(value)
            minorTitleView.text = field
            minorTitleView.visibility = if (field.isEmpty()) View.GONE else View.VISIBLE
        }

    var mMainTitleColor: Int = 0
        set(value) {
            field = value
            mainTitleView.setTextColor(value)
        }

    var mMinorTitleColor: Int = 0
        set(value) {
            field = value
            minorTitleView.setTextColor(value)
        }

    var minHeight: Int = 0

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.infrastructure_title_bar, this, true)
        mockStatusBar = findViewById<View>(R.id.infrastructure_titlebar_status_bar)!!
        mainTitleView = findViewById<TextView>(R.id.infrastructure_titlebar_main_title)!!
        minorTitleView = findViewById<TextView>(R.id.infrastructure_titlebar_minor_title)!!
        backButton = findViewById<ImageView>(R.id.title_bar_back_button)!!
        backButton.setOnClickListener { (getContext() as? Activity)?.onBackPressed() }
        mMainTitleColor = ContextCompat.getColor(context, R.color.infrastructure_titlebar_main_title_color)
        mMinorTitleColor = ContextCompat.getColor(context, R.color.infrastructure_titlebar_minor_title_color)
        if (TitleGlobal.mTitleConfig.backgroundRes != 0) {
            setBackgroundResource(TitleGlobal.mTitleConfig.backgroundRes)
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.infrastructure_titlebar_background))
        }
        setMiniHeight()
    }

    fun setMMainTitle(title: String) {
        mMainTitle = title
    }

    fun setMMinorTitle(title: String) {
        mMinorTitle = title
    }

    open fun setMainTitle(resId: Int) {
        mMainTitle = context.getString(resId)
    }

    open fun setMinorTitle(resId: Int) {
        mMinorTitle = context.getString(resId)
    }

    /** Adds the view that create makes (it gets the context) at the left. */
    fun attachViewToLeft(create: (Context) -> View) {
        findViewById<LinearLayout>(R.id.left_container).addView(create(context))
    }

    /** Adds the view that create makes from an inflater and the left container, at the left. */
    @JvmName("attachInflatedViewToLeft")
    fun attachViewToLeft(create: (LayoutInflater, ViewGroup) -> View) {
        val container = findViewById<LinearLayout>(R.id.left_container)
        container.addView(create(LayoutInflater.from(context), container))
    }

    /** Adds the view that create makes at the right, after those already there. */
    fun attachViewToRight(create: LinearLayout.(Context) -> View) {
        val container = findViewById<LinearLayout>(R.id.right_container)
        container.addView(container.create(context))
    }

    fun setIncludeBackButton(include: Boolean) {
        backButton.visibility = if (include) View.VISIBLE else View.GONE
    }

    /**
     * The bar is at least one action bar high.
     */
    open fun setMiniHeight() {
        minHeight = DeviceUtils.getActionBarHeight(context)
        minimumHeight = minHeight
    }
}
