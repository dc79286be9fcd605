package com.cyrozo.ixrodex.temp.followers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.cyrozo.ixrodex.R
import com.ixrodex.attendees.ui.list.AttendeesFragment
import com.ixrodex.attendees.ui.list.AttendeesMode
import com.melvetix.common.base.BasicActivity

/**
 * The people I follow (opened from my profile's followers button).
 */
class FollowersActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content_body })
        if (findFragment(AttendeesFragment::class.java) == null) {
            loadRootFragment(R.id.content_body, AttendeesFragment.instance(AttendeesMode.Following))
        }
    }

    companion object {
        /** The caller opens it only inside a community, so [isInCommunity] has no use here. */
        @JvmStatic
        fun toFollowersActivity(activity: Activity, isInCommunity: Boolean) {
            activity.startActivity(Intent(activity, FollowersActivity::class.java))
        }
    }
}
