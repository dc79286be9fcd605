package com.cyrozo.ixrodex.ui.main

import androidx.fragment.app.Fragment
import com.ixrodex.utils.GlobalHelper

/**
 * Titles a meeting page shown in MainActivity: the meeting's label for the page's action
 * (pageCode), else title.
 */
fun fixTitle(fragment: Fragment, pageCode: String, title: String) {
    val label = GlobalHelper.meeting?.homeIcons?.firstOrNull { it.action == pageCode }?.label
    (fragment.activity as? MainActivity)?.setPageTitle(if (label.isNullOrEmpty()) title else label)
}
