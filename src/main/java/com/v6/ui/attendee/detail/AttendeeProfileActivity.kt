package com.v6.ui.attendee.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.cyrozo.ixrodex.R
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.ixrodex.attendees.ui.detail.AttendeeFragment
import com.ixrodex.map.ValroNor
import com.melvetix.common.base.BasicActivity

/**
 * An attendee's profile page (AttendeeFragment) on its own screen, opened from lists and from
 * find-friend pushes.
 */
class AttendeeProfileActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_body })
        if (findFragment(AttendeeFragment::class.java) == null) {
            loadRootFragment(R.id.content_body, AttendeeFragment.instance(intent.getStringExtra(ATTENDEE_ID) ?: ""))
        }
    }

    companion object {
        private const val ATTENDEE_ID = "ATTENDEE_ID"

        /** The profile of attendee [id]; the two flags of the old page have no use on this one. */
        @JvmStatic
        fun toAttendee(context: Context, id: String?, flag1: Boolean, flag2: Boolean) {
            val intent = Intent(context, AttendeeProfileActivity::class.java).putExtra(ATTENDEE_ID, id)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** A find-friend invitation: the profile of the attendee who sent it. */
        @JvmStatic
        fun toRequesting(context: Context, id: String?) = toAttendee(context, id, false, true)

        /** A find-friend answer: the map at the place of attendee [id]. */
        @JvmStatic
        fun toMap(activity: Activity, id: String) {
            AttendeeApi().getAttendee(id).subscribe({
                ValroNor.map().toRoom(activity, it.placeMarkStr, false)
            }, { it.printStackTrace() })
        }
    }
}
