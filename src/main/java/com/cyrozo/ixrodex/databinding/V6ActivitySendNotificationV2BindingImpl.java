/*
 * Keeps the send-notification form in step with a SendNotificationVM and a header-icon flag. It
 * watches eight observable fields of the vm in local slots 0 to 7: the selected template,
 * participant, attendees, entitlement, two link types, title and message. A change in any of them,
 * a new vm or a new flag sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * re-registers all eight fields and rewrites every bound view from the current vm, while two
 * inverse listeners write typed title and message text back into the vm.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_activity_send_notification_v2` layout: slot 0 is the root, then titleBar, headerIcon, template, notificationTitle, notificationMessage, recipients, additional1, linkTarget, mAdditional2Option, isBulletin, submit.
 */
public class V6ActivitySendNotificationV2BindingImpl extends V6ActivitySendNotificationV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The constructor reads each view back by these indexes, so an index changed here must
        // change there too.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.title_bar, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.header_icon, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.template, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.notification_title, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.notification_message, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.recipients, 6);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.additional1, 7);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.link_target, 8);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.m_additional2_option, 9);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.is_bulletin, 10);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.submit, 11);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener notificationTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getTitle.get(): the typed text goes into vm.getTitle.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notificationTitle);
            // mVm is read when the text changes; with no vm the typed title is not kept.
            com.v6.ui.notification.admin.SendNotificationVM vm = mVm;
            if (vm != null) {
                vm.getTitle().set(text);
            }
        }
    };
    private androidx.databinding.InverseBindingListener notificationMessageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getMessage.get(): the typed text goes into vm.getMessage.
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(notificationMessage);
            // Works like the title listener, for the message box and vm.getMessage.
            com.v6.ui.notification.admin.SendNotificationVM vm = mVm;
            if (vm != null) {
                vm.getMessage().set(text);
            }
        }
    };
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public V6ActivitySendNotificationV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private V6ActivitySendNotificationV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local fields match the eight updateRegistration slots in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.v6.widget.title.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4, the initial-binding bit, which is the only bit
                // that attaches the text watchers.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Two variable ids are known; any other id returns false.
        if (BR.isShowHeaderIcon == variableId) {
            setIsShowHeaderIcon((java.lang.Boolean) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.v6.ui.notification.admin.SendNotificationVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsShowHeaderIcon(@Nullable java.lang.Boolean IsShowHeaderIcon) {
        this.mIsShowHeaderIcon = IsShowHeaderIcon;
        synchronized(this) {
            // Any set bit runs the whole pass in executeBindings, so this also re-sets every text
            // view from the vm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowHeaderIcon);
        super.requestRebind();
    }

    public void setVm(@Nullable com.v6.ui.notification.admin.SendNotificationVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 7 each get a bit from 0x8 up. For example, slot 6, the title, sets 0x8 << 6 =
        // 0x200. A higher slot or another field id is ignored.
        if (localFieldId < 8 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock; a change landing during the pass starts another
            // one.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isShowHeaderIcon = mIsShowHeaderIcon;
        com.v6.ui.notification.admin.SendNotificationVM vm = mVm;
        // The bits decide only whether anything runs and whether watchers are attached. Every
        // registration and view write below runs on any bit.
        if (dirtyFlags != 0) {
            // Registration order fixes the slot numbers, and so which dirty bit each field raises.
            // A null vm drops all eight watches.
            updateRegistration(0, vm != null ? vm.getMSelectedTemplate() : null);
            updateRegistration(1, vm != null ? vm.getMSelectedParticipant() : null);
            updateRegistration(2, vm != null ? vm.getMSelectedAttendees() : null);
            updateRegistration(3, vm != null ? vm.getMSelectedEntitlement() : null);
            updateRegistration(4, vm != null ? vm.getMSelectedLinkType() : null);
            updateRegistration(5, vm != null ? vm.getMSelectedLinkType2() : null);
            updateRegistration(6, vm != null ? vm.getTitle() : null);
            updateRegistration(7, vm != null ? vm.getMessage() : null);
            // safeUnbox turns a null flag into false, so the icon stays GONE until the flag is set
            // true.
            this.headerIcon.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(isShowHeaderIcon) ? View.VISIBLE : View.GONE);
            // With no vm none of the text rows are touched, so they keep what they showed before.
            if (vm != null) {
                com.v6.data.response.NotificationTemplate.TemplateBean template = vm.getMSelectedTemplate().get();
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.template, template != null ? template.getName() : null);
                com.v6.data.response.SendNotificationInfo.ParticipantTypeBean participant = vm.getMSelectedParticipant().get();
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recipients, participant != null ? participant.getName() : null);
                // additional1Text and isAdditional1Visible are plain calls, not watched fields.
                // They are re-read only when a watched field or a variable changes.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.additional1, vm.additional1Text());
                this.additional1.setVisibility(vm.isAdditional1Visible() ? View.VISIBLE : View.GONE);
                com.v6.data.response.SendNotificationInfo.LinkTypeBean linkType = vm.getMSelectedLinkType().get();
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTarget, linkType != null ? linkType.getName() : null);
                com.v6.data.response.SendNotificationInfo.LinkTypeBean linkType2 = vm.getMSelectedLinkType2().get();
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mAdditional2Option, linkType2 != null ? linkType2.getName() : null);
                this.mAdditional2Option.setVisibility(vm.isAdditional2Visible() ? View.VISIBLE : View.GONE);
                // setText skips unchanged text, so writing back the value a listener just stored
                // starts no loop.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationTitle, vm.getTitle().get());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notificationMessage, vm.getMessage().get());
            }
            // Watchers are attached once, on the initial-binding bit. They read mVm on each
            // change, so a later vm needs no new watcher.
            if ((dirtyFlags & 0x4L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notificationTitle, null, null, null, notificationTitleandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.notificationMessage, null, null, null, notificationMessageandroidTextAttrChanged);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowHeaderIcon
        flag 1 (0x2L): vm
        flag 2 (0x4L): initial binding
        flag 3 (0x8L): observed field 0
        flag 4 (0x10L): observed field 1
        flag 5 (0x20L): observed field 2
        flag 6 (0x40L): observed field 3
        flag 7 (0x80L): observed field 4
        flag 8 (0x100L): observed field 5
        flag 9 (0x200L): observed field 6
        flag 10 (0x400L): observed field 7
    flag mapping end*/
}
