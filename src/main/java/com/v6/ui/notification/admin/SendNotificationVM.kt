/*
 * Holds the state of the send-notification form for the screen and its click listeners. subscribe
 * loads the form options and the venue's templates. The select methods record a choice and reset
 * any choices that depend on it. sendNotification gathers every field into one request. Each
 * request is tied to the owner's lifecycle through AutoDispose and is disposed at ON_DESTROY.
 */
package com.v6.ui.notification.admin

import android.app.Activity
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.cyrozo.ixrodex.ui.main.MainActivity
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.v6.data.response.NotificationTemplate
import com.v6.data.response.SendNotificationInfo
import com.v6.data.response.SendNotificationRes
import com.v6.data.source.AdminApi
import org.json.JSONArray

/**
 * The admin's send-notification form: options from the server, the admin's choices and the send.
 */
class SendNotificationVM(val activity: Activity, owner: LifecycleOwner) {

    interface OnResponse<T> {
        /**
         * result is true after a successful send and false after an error.
         */
        fun onResponse(result: T?)
    }

    private val api = AdminApi()
    private val scope = AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)

    val info = ObservableField<SendNotificationInfo>()
    /**
     * A plain list, not observable. The template picker reads it on click, so before the templates
     * load the picker finds no names and shows nothing.
     */
    val templates = ArrayList<NotificationTemplate.TemplateBean>()

    val title = ObservableField<String>("")
    val message = ObservableField<String>("")
    val mSelectedTemplate = ObservableField<NotificationTemplate.TemplateBean>()
    val mSelectedParticipant = ObservableField<SendNotificationInfo.ParticipantTypeBean>()
    val mSelectedAttendees = ObservableField<ArrayList<AttendeeItemVo>>(arrayListOf())
    val mSelectedEntitlement = ObservableField<ArrayList<AttendeeItemVo>?>()
    val mSelectedLinkType = ObservableField<SendNotificationInfo.LinkTypeBean>()
    val mSelectedLinkType2 = ObservableField<SendNotificationInfo.LinkTypeBean>()

    /**
     * The getter never returns null: when the field is empty it returns a new empty list, without
     * storing it.
     */
    var selectedAttendees: ArrayList<AttendeeItemVo>
        get() = mSelectedAttendees.get() ?: arrayListOf()
        set(value) = mSelectedAttendees.set(value)

    val selectedIds: ArrayList<String>
        get() = ArrayList(selectedAttendees.map { it.id ?: "" })

    fun subscribe() {
        api.getSendNotificationInfo(true)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ info.set(it) }, { it.printStackTrace() })
        api.getVenueNotificationTemplates(MainActivity.getVId())
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({
                // Clearing first keeps a repeated subscribe from duplicating templates.
                templates.clear()
                templates.addAll(it.templates)
            }, { it.printStackTrace() })
    }

    fun selectTemplate(template: NotificationTemplate.TemplateBean) {
        mSelectedTemplate.set(template)
        // Picking a template overwrites whatever title and message were already typed.
        title.set(template.title)
        message.set(template.message)
    }

    fun selectParticipant(participant: SendNotificationInfo.ParticipantTypeBean) {
        mSelectedParticipant.set(participant)
        // A new recipient type clears the attendees and entitlement groups chosen under the
        // previous type.
        mSelectedAttendees.set(arrayListOf())
        mSelectedEntitlement.set(null)
    }

    fun selectLinkType(linkType: SendNotificationInfo.LinkTypeBean) {
        mSelectedLinkType.set(linkType)
        // The second-level link came from the previous type's url, so it is cleared.
        mSelectedLinkType2.set(null)
    }

    /** The entitlement groups of the meeting, handed to response. */
    fun requestEntitlementGroup(response: EntitlementResponse) {
        api.entitlementGroup()
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ response.onResponse(this, it) }, { it.printStackTrace() })
    }

    /** The items a link of the selected type can point to. */
    fun requestLinkItems(onItems: (List<SendNotificationInfo.LinkTypeBean>) -> Unit) {
        val url = mSelectedLinkType.get()?.url ?: return
        // With no link type, or an empty url, no request is made and onItems is never called, so
        // the picker shows nothing.
        if (url.isEmpty()) return
        api.requestUrl(url)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ onItems(it) }, { it.printStackTrace() })
    }

    /** Text of the additional recipients row: the chosen attendees or entitlement groups. */
    fun additional1Text(): String {
        // Only the "selected" and "entitlement" recipient types have an extra list; any other type
        // gives empty text.
        return when (mSelectedParticipant.get()?.id) {
            "selected" -> selectedAttendees.joinToString(", ") { it.name ?: "" }
            "entitlement" -> mSelectedEntitlement.get()?.joinToString(", ") { it.name ?: "" } ?: ""
            else -> ""
        }
    }

    fun isAdditional1Visible(): Boolean {
        val id = mSelectedParticipant.get()?.id
        return id == "selected" || id == "entitlement"
    }

    fun isAdditional2Visible(): Boolean {
        // Uses the same condition that requestLinkItems needs before it makes a request.
        return !mSelectedLinkType.get()?.url.isNullOrEmpty()
    }

    fun sendNotification(isBulletin: Boolean, response: OnResponse<Boolean>) {
        val res = SendNotificationRes().apply {
            templateId = mSelectedTemplate.get()?.id ?: ""
            title = this@SendNotificationVM.title.get() ?: ""
            message = this@SendNotificationVM.message.get() ?: ""
            participantType = mSelectedParticipant.get()?.id ?: ""
            // Attendees and entitlement groups are always both sent. Because selectParticipant
            // clears both lists, at most the list picked under the current type is non-empty.
            attendees = JSONArray(selectedIds)
            entitlementGroups = JSONArray(mSelectedEntitlement.get()?.map { it.id ?: "" } ?: listOf<String>())
            linkType = mSelectedLinkType.get()?.id ?: ""
            linkId = mSelectedLinkType2.get()?.id ?: ""
            this.isBulletin = isBulletin
        }
        api.sendNotification(res)
            .`as`(AutoDispose.autoDisposable(scope))
            .subscribe({ response.onResponse(true) }, {
                it.printStackTrace()
                response.onResponse(false)
            })
    }
}
