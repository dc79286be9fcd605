/*
 * Shows one attendee's profile, loaded by the id passed to instance(). onViewCreated fetches the
 * attendee under a loading indicator and then hands the entity to show(). show() fills the header
 * texts, lets the two patch classes bind the contact and extra fields, and wires the follow and
 * connect buttons. Each button updates the entity's flags and its label only after the server call
 * succeeds. Every request is tied to scopeOnDestory through AutoDispose, so results stop arriving
 * once that scope ends.
 */
package com.ixrodex.attendees.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrodex.R
import com.ixrodex.attendees.source.entities.AttendeeEntity
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.ixrodex.attendees.ui.recruiter_student.RecruiterRateNoteManager
import com.ixrodex.basic.UserAdditionalPatch
import com.ixrodex.basic.UserInformationPatch
import com.ixrodex.widget.AvatarView
import com.ixrodex.widget.bindAvatar
import com.melvetix.common.base.BasicFragment
import com.uber.autodispose.AutoDispose

/**
 * One attendee's profile: contact details (UserInformationPatch, UserAdditionalPatch), follow and connect, and the recruiter's rating and notes.
 */
class AttendeeFragment : BasicFragment() {

    private val api = AttendeeApi()
    private lateinit var attendeeId: String

    companion object {
        private const val ATTENDEE_ID = "ATTENDEE_ID"

        fun instance(id: String): AttendeeFragment = AttendeeFragment().apply {
            // The id travels in the arguments Bundle, so the platform can restore it when it
            // recreates the fragment.
            arguments = Bundle().apply { putString(ATTENDEE_ID, id) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.attendee_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no argument the id is empty, and that empty id is still sent to getAttendee.
        attendeeId = arguments?.getString(ATTENDEE_ID) ?: ""
        showLoading(true)
        // doFinally closes the loading indicator on success and on error. An error only shows a
        // toast with the message, or an empty toast when there is none.
        api.getAttendee(attendeeId)
            .doFinally { closeLoading() }
            .`as`(AutoDispose.autoDisposable(scopeOnDestory))
            .subscribe({ show(view, it) }, { toast(it.message ?: "") })
    }

    private fun show(view: View, entity: AttendeeEntity) {
        view.findViewById<AvatarView>(R.id.attendee_avatar).bindAvatar(entity.firstName, entity.lastName, entity.image)
        view.findViewById<TextView>(R.id.attendee_name).text =
            if (entity.name.isNotEmpty()) entity.name else "${entity.firstName} ${entity.lastName}".trim()
        view.findViewById<TextView>(R.id.attendee_title).text = entity.title
        view.findViewById<TextView>(R.id.attendee_company).text = entity.company
        view.findViewById<TextView>(R.id.attendee_bio).text = entity.bio

        UserInformationPatch().bind(view, entity)
        UserAdditionalPatch().bind(view.findViewById(R.id.user_additional_info), entity)

        val follow = view.findViewById<Button>(R.id.attendee_follow)
        follow.setText(if (entity.isFollow) R.string.attendee_unfollow else R.string.attendee_follow)
        follow.setOnClickListener {
            // Asks for the opposite of the current follow state. The flag and the label flip only
            // after success, so a failed call leaves both unchanged.
            api.follow(entity.id, !entity.isFollow)
                .`as`(AutoDispose.autoDisposable(scopeOnDestory))
                .subscribe({
                    entity.isFollow = !entity.isFollow
                    follow.setText(if (entity.isFollow) R.string.attendee_unfollow else R.string.attendee_follow)
                }, { toast(it.message ?: "") })
        }

        val connect = view.findViewById<Button>(R.id.attendee_connect)
        // A pending request counts as connected, so the button then offers to disconnect.
        connect.setText(if (entity.isConnect || entity.isConnectPending) R.string.attendee_disconnect else R.string.attendee_connect)
        connect.setOnClickListener {
            // The target state is fixed when the button is clicked. On success the pending flag is
            // cleared, because the state is now settled either way.
            val isConnect = !(entity.isConnect || entity.isConnectPending)
            api.connect(entity.id, isConnect)
                .`as`(AutoDispose.autoDisposable(scopeOnDestory))
                .subscribe({
                    entity.isConnect = isConnect
                    entity.isConnectPending = false
                    connect.setText(if (isConnect) R.string.attendee_disconnect else R.string.attendee_connect)
                }, { toast(it.message ?: "") })
        }

        val recruiter = RecruiterRateNoteManager(
            view.findViewById<LinearLayout>(R.id.attendee_recruiter_container), entity.id, scopeOnDestory
        )
        // With no ranking the manager gets 0 and null notes.
        recruiter.updateView(entity.ranking?.ranking ?: 0, entity.ranking?.notes)
    }
}
