package com.v6.ui.attendee.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cococ.widget.ui.CBaseFragment
import com.cyrozo.ixrodex.databinding.V6PageAttendeeProfileBinding
import com.cyrozo.ixrodex.utils.AppUtil
import androidx.databinding.Observable
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.ixrodex.attendees.ui.recruiter_student.RecruiterRateNoteManager
import com.ixrodex.map.ValroNor
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.dial
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import valronor.ui.find.GlobalFriendHelper

/**
 * An attendee's profile page (v6_page_attendee_profile bound to an AttendeeVm), opened from lists
 * and from find-friend pushes: email, phone, follow, connect, show location and a recruiter's rating. The page is a
 * fragment on the activity's stack, so the find-friends page can be started over it.
 */
class AttendeeProfileActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) loadRootFragment(android.R.id.content, Page().apply { arguments = intent.extras })
    }

    class Page : CBaseFragment() {
        private lateinit var vm: AttendeeVm

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val args = requireArguments()
            vm = AttendeeVm(args.getString(ATTENDEE_ID) ?: "")
            val bind = V6PageAttendeeProfileBinding.inflate(inflater, container, false)
            bind.vm = vm
            bind.isHideFollow = args.getBoolean(HIDE_FOLLOW, false)
            bind.isHideMessage = args.getBoolean(HIDE_MESSAGE, false)
            bind.btnEmail.setOnClickListener { AppUtil.sendEmail(requireContext(), vm.attendee.get()?.email) }
            bind.userPhone.setOnClickListener { vm.attendee.get()?.phoneNumber?.let { requireContext().dial(it) } }
            bind.btnFollow.setOnClickListener { vm.follow() }
            bind.btnConnect.setOnClickListener { vm.connect() }
            bind.btnShowLocation.setOnClickListener {
                vm.attendee.get()?.let {
                    GlobalFriendHelper.getInstance().initFriends(this, it)
                    GlobalFriendHelper.getInstance().showLocationClick()
                }
            }
            // a recruiter rates the attendee and keeps notes, as on the attendee page
            val recruiter = RecruiterRateNoteManager(bind.recruiterContainer, args.getString(ATTENDEE_ID) ?: "", AndroidLifecycleScopeProvider.from(this))
            vm.attendee.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) =
                    recruiter.updateView(vm.entity?.ranking?.ranking ?: 0, vm.entity?.ranking?.notes)
            })
            vm.subscribe()
            return bind.root
        }

        override fun onDestroyView() {
            vm.unSubscribe()
            super.onDestroyView()
        }
    }

    companion object {
        private const val ATTENDEE_ID = "ATTENDEE_ID"
        private const val HIDE_FOLLOW = "HIDE_FOLLOW"
        private const val HIDE_MESSAGE = "HIDE_MESSAGE"

        /** The profile of attendee [id], hiding the follow and/or the message button. */
        @JvmStatic
        fun toAttendee(context: Context, id: String?, isHideFollow: Boolean, isHideMessage: Boolean) {
            val intent = Intent(context, AttendeeProfileActivity::class.java).putExtra(ATTENDEE_ID, id)
                .putExtra(HIDE_FOLLOW, isHideFollow).putExtra(HIDE_MESSAGE, isHideMessage)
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
