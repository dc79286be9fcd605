package com.cyrozo.ixrodex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The block of an attendee's profile page that holds the custom profile fields, one under another.
 */
class CustomProfileView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
