/*
 * Appends a line of debug text to each CxDebugViewDelegate of an activity, shares the full
 * accumulated text, and scrolls the text view to its last line.
 */
package com.ixrodex.basic

import android.widget.TextView

import com.melvetix.common.base.BasicActivity

fun BasicActivity.addDebugMsg(msg: String) {
    post {
        afDelegates.forEach {
            if (it is CxDebugViewDelegate) {
                it.textView?.append(msg+"\n")
                CxDebugViewDelegate.setShareText(it.textView?.text?.toString().toString())
                // Posted again so the scroll is measured after the new text is laid out, since
                // until then layout may be null.
                it.textView?.post {
                    val textView: TextView? = it.textView
                    val layout = textView?.layout
                    if (textView != null) {
                        if(layout!=null){
                            // scroll so that the last line stays visible
                            val scrollY: Int = layout.getLineBottom(textView.lineCount - 1) - textView.height
                            // For example, a last-line bottom of 900 in a view 600 high gives 300,
                            // while shorter text gives a negative value and resets to the top.
                            if (scrollY > 0) {
                                textView.scrollTo(0, scrollY)
                            } else {
                                textView.scrollTo(0, 0)
                            }

                        }
                    }
                }
            }
        }
    }
}

@JvmName("addDebugMsgTo")
fun addDebugMsg(activity: BasicActivity, msg: String) = activity.addDebugMsg(msg)
