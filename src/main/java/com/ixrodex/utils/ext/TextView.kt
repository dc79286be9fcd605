/*
 * Extension functions for TextView that set text while showing or hiding the view, change its
 * case, block the copy and paste selection menu, and turn parts of the text into tappable links.
 * The link helpers copy the text into a SpannableString and attach spans over each matched range.
 * They then install LinkMovementMethod and set the spanned text back on the view, because taps
 * only reach clickable spans once that movement method is in place.
 */
package com.ixrodex.utils.ext

import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.ixrodex.R
import com.melvetix.common.ext.TextCase
import com.melvetix.common.ext.gone
import com.melvetix.common.ext.visible

// 当参数为空, 或者存在其他参数为false时, 将此view隐藏
fun TextView.setTextOrGone(text: String?, vararg addition: Boolean) {
    // The view hides when the text is null or empty or when any extra flag is false: for example
    // ("Hi", true, false) hides it. The text is still assigned, with null becoming an empty
    // string.
    val setTextOrGone = text.isNullOrEmpty() || addition.any { !it }
    gone(setTextOrGone)
    this.text = text ?: ""
}

fun TextView.setTextIfNotEmpty(text: String?) {
    // Null or empty input keeps the previous text, and visibility is not touched.
    if (text.isNullOrEmpty()) return
    this.text = text
}

fun TextView.setNumOrGone(num: Int) {
    // Zero and negative counts hide the view; a count of 5 shows it with the text "5".
    if (num <= 0) {
        gone()
    } else {
        visible()
        this.text = "$num"
    }
}

fun TextView.updateCase(case: TextCase) {
    // Any spans are dropped because the text is turned into a plain String before the case
    // changes.
    text = text.toString().updateCase(case)
}

fun TextView.disableCopyPaste() {
    // Turning off long click and selection, and having onCreateActionMode return false, stops the
    // selection action mode and its copy and paste menu from starting.
    isLongClickable = false
    setTextIsSelectable(false)
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            return false
        }
    }
}

//将输入的字符串中的网址直接变为可点击的
fun TextView.matchUrlAndClickable(str: String) {
    val p = Patterns.WEB_URL
    val m = p.matcher(str)
    val spannable = SpannableString(str)
    // Each web URL match gets a span over its start-to-end range, built from the matched text.
    while (m.find()) {
        spannable.setSpan(CxClickSpan(context, m.group(0)), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable)
}

fun TextView.makeLinks(vararg links: Pair<String, () -> Unit>) {
    val spannableString = SpannableString(this.text)
    for (link in links) {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // The selection is moved to offset 0 and the view is redrawn before the action
                // runs, which clears the highlight left on the tapped span.
                Selection.setSelection((view as TextView).text as Spannable, 0)
                view.invalidate()
                link.second.invoke()
            }
        }
        // Only the first occurrence of each phrase gets the bold, click and colour spans, and all
        // three cover the same range.
        val startIndexOfLink = this.text.toString().indexOf(link.first)
        //加粗
        spannableString.setSpan(StyleSpan(android.graphics.Typeface.BOLD), startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //被点击的颜色
        spannableString.setSpan(FuckForegroundColorSpanWithClickSpan(context.getColor(R.color.login_term_color)), startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.movementMethod = LinkMovementMethod.getInstance()
    // SPANNABLE keeps the text a Spannable, which is what NoUnderLine checks for.
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

//去掉下划线
fun TextView.NoUnderLine() {
    val span = NoUnderlineSpan()
    // Plain text is left unchanged; spanned text, for example after makeLinks, gets one span
    // covering its whole length.
    if (this.text is Spannable) {
        val s = this.text as Spannable
        s.setSpan(span, 0, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/** A null case (no case set in the configuration) leaves the text as it is. */
@JvmName("updateCaseOrKeep")
fun TextView.updateCase(case: TextCase?) {
    if (case != null) updateCase(case)
}
