/*
 * Draws a text label with a rounded 1dp outline in its starting text colour. checked(true) fills
 * the shape with that colour and turns the text white. name and checked return the button, so
 * calls can be chained.
 */
package com.v6.widget.cxButton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A rounded, outlined label button; checked fills it with its text colour.
 */
class RoundRectBtn @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Read once, after the superclass has applied the XML attributes. It must stay fixed because
     * updateBackground later sets the text colour to white, and reading currentTextColor again
     * would lose the outline colour.
     */
    private val outlineColor = currentTextColor
    private var isCheckedState = false

    init {
        gravity = Gravity.CENTER
        updateBackground()
    }

    /** Sets the label. */
    fun name(text: String?): RoundRectBtn {
        setText(text)
        return this
    }

    /** Fills (true) or outlines (false) the button. */
    fun checked(checked: Boolean): RoundRectBtn {
        isCheckedState = checked
        isSelected = checked
        updateBackground()
        return this
    }

    private fun updateBackground() {
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            // At density 3 the corners are 12 pixels and the stroke is 3 pixels.
            cornerRadius = 4 * density
            setStroke((1 * density).toInt(), outlineColor)
            setColor(if (isCheckedState) outlineColor else 0)
        }
        setTextColor(if (isCheckedState) android.graphics.Color.WHITE else outlineColor)
    }
}
