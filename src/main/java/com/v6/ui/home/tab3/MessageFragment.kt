package com.v6.ui.home.tab3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixrodex.notifications.ui.list.NotificationsFragment
import com.melvetix.common.base.BasicFragment

/**
 * The messages page (community tab 3, meeting action "p_messages"): the messages sent to the user
 * in this meeting, which arrive as its notifications.
 */
class MessageFragment : BasicFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = com.ixrodex.R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(view.id) == null) {
            childFragmentManager.beginTransaction()
                .add(view.id, NotificationsFragment.instance(NotificationsFragment.NotificationType.NOTIFICATIONS))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MessageFragment = MessageFragment()
    }
}
