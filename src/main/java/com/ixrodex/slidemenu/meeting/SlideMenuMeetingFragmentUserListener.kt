/*
 * Copies a changed user's avatar, full name, title and company into the slide menu header whenever
 * GlobalHelper reports an update. Updates are dropped when the new user is null, the activity is
 * destroyed, or the fragment is detached. View work runs on the UI thread and does nothing while
 * the header has not been created.
 */
package com.ixrodex.slidemenu.meeting

import android.widget.TextView

import com.ixrodex.R
import com.ixrodex.user.source.entities.UserEntity
import com.ixrodex.utils.GlobalHelper
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.ext.runOnUiThread

internal class SlideMenuMeetingFragmentUserListener(val fragment: SlideMenuMeetingFragment) :
        GlobalHelper.OnUserUpdatedListener {
    override fun onUserUpdated(old: UserEntity?, entity: UserEntity?) {
        if (entity == null) {
            return
        }
        if (fragment.basicActivity.isDestroyed) {
            return
        }
        if (fragment.isDetached) {
            return
        }
        fragment.runOnUiThread {
            fragment.header?.let {
                it.findViewById<AvatarView>(R.id.slide_menu_avatar).bindAvatar(entity)
                it.findViewById<TextView>(R.id.slide_menu_meeting_name).text =
                        entity.firstName.plus(" ").plus(entity.lastName)
                it.findViewById<TextView>(R.id.slide_menu_meeting_title).text = entity.title
                it.findViewById<TextView>(R.id.slide_menu_meeting_company).text = entity.company
            }
        }
    }
}
