package com.v6.ui.attendee.list.meeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.ui.main.fixTitle
import com.ixrodex.attendees.ui.list.AttendeesFragment
import com.ixrodex.attendees.ui.list.AttendeesMode
import com.melvetix.common.base.BasicFragment
import com.v6.ui.attendee.list.AttendeesVm

/**
 * The meeting's attendees page: hosts the attendee list ([mFragment]) and swaps it for another
 * list mode with [reset]; [onCreatedView] runs once the page's view exists.
 */
class MAttendeesFragment : BasicFragment() {

    lateinit var mFragment: AttendeesFragment

    var onCreatedView: (() -> Unit)? = null

    companion object {
        fun newInstance() = MAttendeesFragment().apply { arguments = Bundle() }
    }

    override fun onSupportVisible() = fixTitle(this, "p_attendees", getString(R.string.attendees))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.content_body }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFragment = childFragmentManager.findFragmentById(R.id.content_body) as? AttendeesFragment
            ?: AttendeesFragment.instance(AttendeesMode.All).also {
                childFragmentManager.beginTransaction().add(R.id.content_body, it).commitNow()
            }
        onCreatedView?.invoke()
    }

    /** Shows the list of [mode] in place of the current one. */
    fun reset(mode: AttendeesVm.ListMode) {
        mFragment = AttendeesFragment.instance(AttendeesMode.valueOf(mode.name))
        childFragmentManager.beginTransaction().replace(R.id.content_body, mFragment).commitNow()
    }
}
