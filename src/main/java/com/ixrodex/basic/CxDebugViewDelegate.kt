/*
 * Adds a debug overlay to an activity once it has been created. onPostCreate puts a scrolling
 * green-on-dark TextView over the bottom third of the content frame and keeps it in textView.
 * onDestroy drops that reference. sharedText is a single text held for the whole process and set
 * through setShareText.
 */
package com.ixrodex.basic

import android.graphics.Color
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.melvetix.common.base.delegates.AFDelegate

/**
 * Debug overlay: a scrolling text view over the lower part of the activity that addDebugMsg writes to.
 */
class CxDebugViewDelegate : AFDelegate() {
    var textView: TextView? = null

    override fun onPostCreate(owner: LifecycleOwner) {
        super.onPostCreate(owner)
        // Nothing is added when the owner has no activity or the activity has no content frame, so
        // textView stays null.
        val activity = getActivity(owner) ?: return
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = TextView(activity).apply {
            setTextColor(Color.GREEN)
            // Alpha 0x99 makes the black backing partly see-through.
            setBackgroundColor(0x99000000.toInt())
            textSize = 10f
            movementMethod = ScrollingMovementMethod()
        }
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            activity.resources.displayMetrics.heightPixels / 3, Gravity.BOTTOM))
        textView = view
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Dropping the view after destroy keeps no reference to the closed activity's view.
        textView = null
    }

    companion object {
        /** The whole debug log, for sharing. */
        var sharedText = ""

        fun setShareText(text: String) {
            sharedText = text
        }
    }
}
