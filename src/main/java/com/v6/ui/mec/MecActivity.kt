package com.v6.ui.mec

import android.content.Context
import android.widget.LinearLayout
import com.melvetix.widget.title.TitleBar

/**
 * The app side's name for the meeting chooser (com.ixrodex.mec.MecActivity): startActivity opens
 * the chooser; [mBinding] gives its page's title bar and [toggleSearch] taps its search button.
 */
class MecActivity : com.ixrodex.mec.MecActivity() {

    inner class Views {
        val toolbar: TitleBar
            get() = findViewById(com.ixrodex.R.id.title_bar)
    }

    val mBinding = Views()

    /** The chooser's search button opens the search popup, or closes it when it is open. */
    fun toggleSearch() {
        mBinding.toolbar.findViewById<LinearLayout>(com.melvetix.R.id.right_container).getChildAt(0)?.performClick()
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            com.ixrodex.mec.MecActivity.start(context)
        }
    }
}
