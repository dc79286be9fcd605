package com.ixrodex.gallery.home

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Puts the "done n/count" view into the title bar's right container. */
class CountTitleListener(private val doneView: TextView) : (LinearLayout, Context) -> View {
    override fun invoke(container: LinearLayout, context: Context): View = doneView
}
