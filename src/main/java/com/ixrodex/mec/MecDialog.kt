package com.ixrodex.mec

import com.melvetix.common.base.BasicFragment
import com.melvetix.widget.dialog.CXDialog

/**
 * Builds a CXDialog on the fragment's activity; init adds its texts and buttons and shows it.
 */
internal fun BasicFragment.dialog(init: CXDialog.() -> Unit) {
    CXDialog(basicActivity).init()
}
