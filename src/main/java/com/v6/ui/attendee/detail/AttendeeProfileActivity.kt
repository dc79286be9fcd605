package com.v6.ui.attendee.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cyrozo.ixrodex.databinding.V6PageAttendeeProfileBinding
import com.cyrozo.ixrodex.utils.AppUtil
import com.ixrodex.attendees.source.remote.AttendeeApi
import com.ixrodex.map.ValroNor
import com.melvetix.common.base.BasicActivity
import com.melvetix.common.ext.dial

/**
 * An attendee's profile page (v6_page_attendee_profile bound to an AttendeeVm), opened from lists
 * and from find-friend pushes: email, phone, follow and connect.
 */
class AttendeeProfileActivity : BasicActivity() {
    private lateinit var vm: AttendeeVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = AttendeeVm(intent.getStringExtra(ATTENDEE_ID) ?: "")
        val bind = V6PageAttendeeProfileBinding.inflate(layoutInflater)
        bind.vm = vm
        bind.isHideFollow = intent.getBooleanExtra(HIDE_FOLLOW, false)
        bind.isHideMessage = intent.getBooleanExtra(HIDE_MESSAGE, false)
        setContentView(bind.root)
        bind.btnEmail.setOnClickListener { AppUtil.sendEmail(this, vm.attendee.get()?.email) }
        bind.userPhone.setOnClickListener { vm.attendee.get()?.phoneNumber?.let { dial(it) } }
        bind.btnFollow.setOnClickListener { vm.follow() }
        bind.btnConnect.setOnClickListener { vm.connect() }
        vm.subscribe()
    }

    override fun onDestroy() {
        vm.unSubscribe()
        super.onDestroy()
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
