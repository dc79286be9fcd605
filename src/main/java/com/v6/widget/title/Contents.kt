package com.v6.widget.title

import android.view.View

/**
 * One item that TitleBar.add places in the bar: where (rule), what (mode: icon, text or layout
 * from resId), its tag for findViewByTag, and its click listener. updateView lets the item set up
 * the view made for it.
 */
open class Contents(
    val rule: Rule,
    val mode: Mode,
    val resId: Int = -1,
    val tag: String? = "NULL_TAG",
    val onClickListener: View.OnClickListener? = null
) {

    enum class Rule { LEFT, TITLE, RIGHT }

    enum class Mode { ICON, TEXT, VIEW }

    open fun updateView(view: View) {
    }
}
