package com.v6.ui.notification.admin

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.cyrozo.ixrodex.databinding.V6ActivitySendNotificationV2Binding
import com.cyrozo.ixrodex.entity.AttendeeItemVo
import com.v6.data.response.SendNotificationInfo
import com.v6.ui.notification.admin.attendees.SelectAttendeesActivity

/** The form's view model, found through the binding of the screen holding the view. */
private fun View.sendNotificationVM(): SendNotificationVM? =
    DataBindingUtil.findBinding<V6ActivitySendNotificationV2Binding>(this)?.vm

/** Shows names in a single-choice list and hands the picked index to onPick. */
private fun SendNotificationActivity.pick(names: List<String>, onPick: (Int) -> Unit) {
    if (names.isEmpty()) return
    AlertDialog.Builder(this)
        .setItems(names.toTypedArray()) { _, which -> onPick(which) }
        .show()
}

/** Picks a venue template, which fills in the title and message. */
class TemplateClickListener(private val activity: SendNotificationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = v.sendNotificationVM() ?: return
        activity.pick(vm.templates.map { it.name }) { vm.selectTemplate(vm.templates[it]) }
    }
}

/** Picks who receives the notification. */
class RecipientsClickListener(private val activity: SendNotificationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = v.sendNotificationVM() ?: return
        val types = vm.info.get()?.participantType ?: return
        activity.pick(types.map { it.name }) { vm.selectParticipant(types[it]) }
    }
}

/** Picks what kind of page the notification links to. */
class LinkTargetClickListener(private val activity: SendNotificationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = v.sendNotificationVM() ?: return
        val types = vm.info.get()?.linkType ?: return
        activity.pick(types.map { it.name }) { vm.selectLinkType(types[it]) }
    }
}

/** Picks the page of the chosen link type, from the items its url lists. */
class Additional2OptionClickListener(private val activity: SendNotificationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val vm = v.sendNotificationVM() ?: return
        vm.requestLinkItems { items ->
            activity.pick(items.map { it.name }) { vm.mSelectedLinkType2.set(items[it]) }
        }
    }
}

/** Opens the multi-select list of the meeting's entitlement groups; the choice comes back to the activity. */
class EntitlementResponse(private val activity: SendNotificationActivity) {

    fun onResponse(vm: SendNotificationVM, groups: ArrayList<SendNotificationInfo.ParticipantTypeBean>) {
        val items = ArrayList(groups.map { group ->
            AttendeeItemVo().apply {
                id = group.id
                name = group.name
            }
        })
        val selected = ArrayList(vm.mSelectedEntitlement.get()?.map { it.id } ?: listOf())
        SelectAttendeesActivity.toMultiSelectActivity(
            activity, SELECT_ENTITLEMENT_DATA_CODE, items, selected, vm.mSelectedParticipant.get()?.name ?: ""
        )
    }

    companion object {
        /** SendNotificationActivity's request code for the entitlement choice. */
        private const val SELECT_ENTITLEMENT_DATA_CODE = 2
    }
}

/** The confirm dialog's "no": the dialog just closes. */
class ConfirmDialogNoAction : () -> Unit {
    override fun invoke() {}
}
