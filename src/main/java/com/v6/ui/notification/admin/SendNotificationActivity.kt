/*
 * Hosts the screen for composing and sending a notification, with SendNotificationVM holding the
 * selections and doing the sending. onCreate binds the layout, creates and subscribes the view
 * model, then wires the click listeners, some of which open picker screens. Picker results come
 * back through onActivityResult, keyed by the request codes, and are written into view-model
 * fields. Submitting asks for confirmation, then sends with the bulletin checkbox state; success
 * closes the screen.
 */
package com.v6.ui.notification.admin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.ixrodex.main.source.meetings.entities.isMeeting
import com.ixrodex.utils.GlobalHelper
import com.melvetix.common.ext.gone
import com.v6.BaseActivity
import com.v6.data.response.SendNotificationInfo
import com.v6.ui.notification.admin.attendees.SelectAttendeesActivity
import com.v6.utils.CXGlobalTools
import com.v6.utils.extFun.onNo
import com.v6.utils.extFun.onYes
import com.cyrozo.ixrodex.R
import com.cyrozo.ixrodex.Metric
import com.cyrozo.ixrodex.databinding.V6ActivitySendNotificationV2Binding
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.cyrozo.ixrodex.ui.main.MainActivity

class SendNotificationActivity : BaseActivity() {

    companion object {

        /**
         * Request codes that onActivityResult uses to tell which picker returned, so each must
         * stay distinct.
         */
        private const val SELECT_ATTENDEES_ACTIVITY_CODE = 0
        private const val SELECT_NEWS_ITEM_DATA_CODE = 1
        private const val SELECT_ENTITLEMENT_DATA_CODE = 2

        fun toSendNotificationActivityV2(mContext: Context) {
            val intent = Intent(mContext, SendNotificationActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    /**
     * Returns 0, like getContentLayout, because onCreate sets the content through data binding
     * instead.
     */
    override fun getBodyId(): Int {
        return 0
    }

    override fun getContentLayout(): Int {
        return 0
    }

    private lateinit var mBind: V6ActivitySendNotificationV2Binding
    private lateinit var mSendVM: SendNotificationVM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBind = DataBindingUtil.setContentView(this, R.layout.v6_activity_send_notification_v2)
        mBind.titleBar.mMinorTitle = CXGlobalTools.currentMeeting.name

        // The view model is built before the listeners and before being bound at the end of
        // onCreate, because the click handlers read it.
        mSendVM = SendNotificationVM(this, this).apply {
            subscribe()
        }

        // The header icon is only shown for the amazon flavors
        val flavor = "workday"
        // With flavor fixed to "workday", neither comparison matches, so isShowHeaderIcon is
        // false.
        mBind.isShowHeaderIcon = flavor == "amazon" || flavor == "amazonTablet"

        mBind.template.setOnClickListener(TemplateClickListener(this))

        mBind.recipients.setOnClickListener(RecipientsClickListener(this))

        mBind.additional1.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // The id of the selected participant picks the action: "selected" opens the
                // attendee picker with the current ids, and "entitlement" asks the view model for
                // entitlement groups; any other id does nothing, and no selection throws on the
                // !!.
                when (mSendVM.mSelectedParticipant.get()!!.id) {

                    "selected" -> SelectAttendeesActivity.toMemberShareActivity(
                        this@SendNotificationActivity,
                        SELECT_ATTENDEES_ACTIVITY_CODE,
                        mSendVM.selectedIds,
                        mSendVM.mSelectedParticipant.get()?.name ?: ""
                    )

                    "entitlement" -> mSendVM.requestEntitlementGroup(
                        EntitlementResponse(
                            this@SendNotificationActivity
                        )
                    )

                }

            }

        })

        mBind.linkTarget.setOnClickListener(LinkTargetClickListener(this))

        mBind.mAdditional2Option.setOnClickListener(Additional2OptionClickListener(this))

        mBind.submit.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                showConfirmDialog()
            }
        })

        // Whether the bulletin checkbox is hidden depends on whether the global meeting is a
        // meeting; a null meeting counts as false.
        mBind.isBulletin.gone(GlobalHelper.meeting?.isMeeting() == true)

        // Bound last, so binding expressions see the fully set-up view model.
        mBind.vm = mSendVM

        Metric.init().viewPage(
            "p_send_notification",
            MainActivity.getVId(),
            MainActivity.getMeetingId()
        ).commit()
    }

    private fun showConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle("")
            .setMessage("Are you sure you want to send this notification?")
            .onYes {
                // A true result shows a toast and finishes; false keeps the screen open with a
                // network error toast so the user can send again.
                mSendVM.sendNotification(
                    mBind.isBulletin.isChecked,
                    object : SendNotificationVM.OnResponse<Boolean> {
                        override fun onResponse(result: Boolean?) {
                            if (result!!) {
                                toast(getString(R.string.send_notification_success))
                                finish()
                            } else {
                                toast(getString(R.string.network_error))
                            }
                        }
                    })
            }
            .onNo(ConfirmDialogNoAction())
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without an Intent leaves every selection unchanged, whatever the request code.
        if (data == null) {
            return
        }
        when (requestCode) {

            SELECT_ATTENDEES_ACTIVITY_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                // A missing extra becomes an empty list, which still replaces the previous
                // selection.
                val attendees = data.getParcelableArrayListExtra<AttendeeItemVo>("SELECT_ATTENDEES_RESULT_DATA") ?: ArrayList<AttendeeItemVo>()
                mSendVM.selectedAttendees = attendees
            }

            SELECT_NEWS_ITEM_DATA_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                val newsItemData =
                    data.getParcelableExtra<SendNotificationInfo.LinkTypeBean>("SELECT_NEWS_ITEM_DATA")
                // If the extra is absent, the selected link type is set to null.
                mSendVM.mSelectedLinkType2.set(newsItemData)
            }

            SELECT_ENTITLEMENT_DATA_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }

                val ids = data.getParcelableArrayListExtra<AttendeeItemVo>("MULTI_SELECT_ACTIVITY_DATA")
                // An absent extra throws; an empty list is stored as null, so an empty pick counts
                // as no entitlement chosen.
                if (ids == null){
                    throw NullPointerException()
                }
                mSendVM.mSelectedEntitlement.set(if (ids.size == 0) null else ids)
            }

            else -> {
            }

        }

    }
}
