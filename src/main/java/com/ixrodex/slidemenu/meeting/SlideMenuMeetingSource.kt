package com.ixrodex.slidemenu.meeting

import com.ixrodex.main.source.meetings.entities.HomeIcons
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.base.BasicActivity

/**
 * The meeting menu's rows: the current meeting's home icons, then log out.
 */
class SlideMenuMeetingSource(val activity: BasicActivity?) {
    val mData: ArrayList<HomeIcons> = ArrayList<HomeIcons>().apply {
        GlobalHelper.meeting?.homeIcons?.let { addAll(it) }
        if (none { it.action == "p_logout" }) add(HomeIcons("p_logout", "Log Out"))
    }
}
