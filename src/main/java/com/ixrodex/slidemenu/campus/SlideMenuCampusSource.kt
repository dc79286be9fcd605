/*
 * Copies the current meeting's home icons into a list once, when constructed; with no meeting the
 * list stays empty, and later meeting changes are not picked up.
 */
package com.ixrodex.slidemenu.campus

import androidx.lifecycle.LifecycleOwner
import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity

/**
 * The campus menu's rows: the campus's home icons.
 */
class SlideMenuCampusSource(val activity: BasicActivity, val owner: LifecycleOwner) {
    val mData: ArrayList<HomeIcons> = ArrayList<HomeIcons>().apply {
        GlobalHelper.meeting?.homeIcons?.let { addAll(it) }
    }
}
