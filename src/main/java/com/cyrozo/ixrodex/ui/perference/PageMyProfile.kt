/*
 * Hosts the user's ProfileFragment as a child inside a plain FrameLayout, so it can appear as a
 * page of the meeting screen.
 */
package com.cyrozo.ixrodex.ui.perference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyrozo.ixrodex.R
import com.ixrodex.user.ui.profile.ProfileFragment
import com.melvetix.common.base.BasicFragment

/**
 * My profile in the current meeting, as a page of the meeting screen (hosts ProfileFragment).
 */
class PageMyProfile : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.content_body }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check keeps a restored child fragment and avoids adding a second ProfileFragment
        // after recreation.
        if (childFragmentManager.findFragmentById(R.id.content_body) == null) {
            childFragmentManager.beginTransaction().add(R.id.content_body, ProfileFragment()).commit()
        }
    }
}
