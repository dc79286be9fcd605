/*
 * Binds an attendee profile page's views to an AttendeeVm and to two optional hide flags, showing
 * the attendee's name, title, company, phone, avatar, action buttons and a customer-profile
 * section. Setters and observable-field callbacks only record which inputs changed as bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, recomputes
 * only the values that depend on them, and pushes them into the views. The three observables read
 * from the vm (attendee, isShowEmail, mCustomProfileVo) are registered in slots 0, 1 and 2, so
 * their changes come back through onFieldChange. A click on the customer-profile block goes
 * through mCallback9 to _internalCallbackOnClick, which calls into the current vm.
 */
package com.cyrozo.ixrodex.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.AppConfig;
import com.v6.ui.DataBinder;
import com.v6.ui.attendee.detail.AttendeeVm;
import com.v6.utils.CXGlobalTools;
import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.entity.AttendeeItemVo;
import com.cyrozo.ixrodex.entity.CustomProfileVo;

import java.util.ArrayList;

public class V6PageAttendeeProfileBindingImpl extends V6PageAttendeeProfileBinding implements com.cyrozo.ixrodex.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are used, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no bound expression to their slot in the bindings array.
     * Slots 20 to 24 are handed to the superclass and never updated in this class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_block, 20);
        sViewsWithIds.put(R.id.recruiter_container, 21);
        sViewsWithIds.put(R.id.digital_transformation_layout, 22);
        sViewsWithIds.put(R.id.digital_transformation, 23);
        sViewsWithIds.put(R.id.user_bio, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Like mboundView1 above, these views have no id of their own and are reachable only through
     * these fields, which the constructor fills from bindings slots 16, 17 and 3.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView16;
    @NonNull
    private final cococ.widget.CTextView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Click listener with source id 1 that points back at this object. It is installed on
     * customProfileBlock only during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public V6PageAttendeeProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view hierarchy and fills an array of 25 views, indexed by
        // the slot numbers the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private V6PageAttendeeProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the superclass how many observable slots to allocate. It matches the
        // registrations 0, 1 and 2 made in executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.v6.widget.AutoNewLineLayout) bindings[20]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[8]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[9]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[12]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[10]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[11]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[13]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[14]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (com.cyrozo.ixrodex.widget.CustomProfileView) bindings[19]
            , (cococ.widget.CTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[21]
            , (com.ixrodex.widget.AvatarView) bindings[2]
            , (cococ.widget.CTextView) bindings[24]
            , (cococ.widget.CTextView) bindings[6]
            , (cococ.widget.CTextView) bindings[7]
            , (cococ.widget.CTextView) bindings[5]
            , (cococ.widget.CTextView) bindings[4]
            );
        // The layout tags that mapBindings used to find these views are cleared once the views
        // have been captured.
        this.btnConnect.setTag(null);
        this.btnEmail.setTag(null);
        this.btnFollow.setTag(null);
        this.btnLinkedin.setTag(null);
        this.btnMessage.setTag(null);
        this.btnShowLocation.setTag(null);
        this.btnViewResume.setTag(null);
        this.container.setTag(null);
        this.customProfileBlock.setTag(null);
        this.layoutCustomerDetail.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView16 = (android.widget.LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (cococ.widget.CTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.pNameDesc.setTag(null);
        this.userAvatar.setTag(null);
        this.userCompany.setTag(null);
        this.userPhone.setTag(null);
        this.userTitle.setTag(null);
        this.username.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.cyrozo.ixrodex.generated.callback.OnClickListener(this, 1);
        // Sets only the full-rebind bit and schedules the first pass. The callback above must
        // already exist, because that pass installs it on customProfileBlock.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, and this assignment replaces it with the single
                // bit 0x40. Assigning is enough because every input mask tested in executeBindings
                // (0x4f, 0x4d, 0x49, 0x4a, 0x48, 0x4c, 0x50, 0x60, 0x40) contains 0x40, so every
                // value is recomputed and every view is set.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial all-ones value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each recognised id goes to its typed setter, and a value of the wrong type fails at the
        // cast. An unknown id leaves the binding untouched and returns false, so the caller knows
        // this layout has no such variable.
        boolean variableSet = true;
        if (71 == variableId) {
            setVm((com.v6.ui.attendee.detail.AttendeeVm) variable);
        }
        else if (33 == variableId) {
            setIsHideMessage((java.lang.Boolean) variable);
        }
        else if (29 == variableId) {
            setIsHideFollow((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.attendee.detail.AttendeeVm Vm) {
        // Bit 0x8 is part of every vm-derived mask, so setting a new vm recomputes all vm values
        // and re-registers all three observables on the new vm's fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setters called in a row lead to a single pass.
        super.requestRebind();
    }
    public void setIsHideMessage(@Nullable java.lang.Boolean IsHideMessage) {
        // Bit 0x10 appears only in mask 0x50, so this call changes only the message button's
        // visibility.
        this.mIsHideMessage = IsHideMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    public void setIsHideFollow(@Nullable java.lang.Boolean IsHideFollow) {
        // Bit 0x20 appears only in mask 0x60, so this call changes only the follow button's
        // visibility.
        this.mIsHideFollow = IsHideFollow;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for vm.attendee, 1 for
        // vm.isShowEmail and 2 for vm.mCustomProfileVo. Returning true tells the superclass to
        // schedule a rebind, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmAttendee((androidx.databinding.ObservableField<com.cyrozo.ixrodex.entity.AttendeeItemVo>) object, fieldId);
            case 1 :
                return onChangeVmIsShowEmail((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmMCustomProfileVo((androidx.databinding.ObservableField<java.util.ArrayList<com.cyrozo.ixrodex.entity.CustomProfileVo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmAttendee(androidx.databinding.ObservableField<com.cyrozo.ixrodex.entity.AttendeeItemVo> VmAttendee, int fieldId) {
        // Only a whole-object notification (id 0) marks the attendee dirty. Other property ids
        // return false and trigger nothing. Bit 0x1 feeds masks 0x49, 0x4d and 0x4f.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsShowEmail(androidx.databinding.ObservableBoolean VmIsShowEmail, int fieldId) {
        // Bit 0x2 is only in masks 0x4a and 0x4f, so a change here only updates btnEmail's
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMCustomProfileVo(androidx.databinding.ObservableField<java.util.ArrayList<com.cyrozo.ixrodex.entity.CustomProfileVo>> VmMCustomProfileVo, int fieldId) {
        // Bit 0x4 is in masks 0x4c and 0x4d, so loading or clearing the custom profile list
        // switches both the detail layouts and the customer-profile block.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages. It first computes values for each dirty input group, then computes
     * values that depend on branch bits recorded in the first stage, and finally sets views under
     * the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are read and zeroed under one lock. A change that arrives while views are being
        // set therefore adds fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are copied to locals once, so the whole pass works on a single consistent set
        // even if a setter runs meanwhile.
        AttendeeVm vm = mVm;
        java.lang.Boolean isHideMessage = mIsHideMessage;
        java.lang.Boolean isHideFollow = mIsHideFollow;
        // Every derived value starts at a default (null, false, or 0, which equals View.VISIBLE)
        // and is overwritten only inside the block whose mask is dirty. Views are set only under
        // the same masks, so defaults from skipped blocks never reach a view.
        ObservableField<AttendeeItemVo> vmAttendee = null;
        AttendeeItemVo vmAttendeeGet = null;
        boolean vmAttendeeIsConnect = false;
        boolean vmAttendeeIsLinkedInShown = false;
        boolean vmAttendeeIsPhoneShown = false;
        boolean vmAttendeeIsFollow = false;
        boolean vmAttendeeShowCustomProfile = false;
        java.lang.String vmAttendeeName = null;
        java.lang.String vmAttendeeTitle = null;
        java.lang.String vmAttendeeCompany = null;
        java.lang.String vmAttendeePhoneNumber = null;
        java.lang.String vmAttendeeLinkedInURL = null;
        java.lang.String connectText = null;
        java.lang.String followText = null;
        boolean vmAttendeeGetNotNull = false;
        boolean vmAttendeeNameNotEmpty = false;
        boolean vmAttendeeTitleNotEmpty = false;
        boolean vmAttendeeCompanyNotEmpty = false;
        int attendeeVisibility = 0;
        int nameVisibility = 0;
        int titleVisibility = 0;
        int companyVisibility = 0;
        boolean customerProfileTurnOn = false;
        ObservableBoolean vmIsShowEmail = null;
        boolean vmIsShowEmailGet = false;
        int emailVisibility = 0;
        boolean vmShowViewResume = false;
        boolean vmShowLocation = false;
        boolean vmShowConnect = false;
        int viewResumeVisibility = 0;
        int showLocationVisibility = 0;
        int connectVisibility = 0;
        ObservableField<ArrayList<CustomProfileVo>> vmMCustomProfileVo = null;
        ArrayList<CustomProfileVo> vmMCustomProfileVoGet = null;
        boolean vmMCustomProfileVoGetNotNull = false;
        int customProfileDetailVisibility = 0;
        boolean safeUnboxIsHideMessage = false;
        int messageVisibility = 0;
        boolean safeUnboxIsHideFollow = false;
        int followVisibility = 0;
        boolean linkedInUrlNotEmpty = false;
        boolean phoneNumberNotEmpty = false;
        boolean customProfileNotLoaded = false;
        boolean customProfileBlockShown = false;
        int customProfileBlockVisibility = 0;
        boolean phoneShown = false;
        boolean linkedInShown = false;
        boolean hasLinkedIn = false;
        int phoneVisibility = 0;
        int linkedInIconVisibility = 0;
        int linkedInButtonVisibility = 0;

        // 0x4f is the union of the vm bit 0x8, the observable bits 0x1, 0x2 and 0x4, and the full
        // bit 0x40. If only 0x10 or 0x20 is dirty, the whole vm section is skipped.
        if ((dirtyFlags & 0x4fL) != 0) {


            // 0x4d covers vm, attendee and custom-profile changes. The attendee is read again even
            // for a custom-profile change, because the block's visibility also depends on the
            // attendee's showCustomProfile.
            if ((dirtyFlags & 0x4dL) != 0) {

                if (vm != null) {
                    // read vm.attendee
                    vmAttendee = vm.attendee;
                }
                // Registration runs on every pass through this block, so slot 0 always follows the
                // current vm's field, which is null when vm is null.
                updateRegistration(0, vmAttendee);

                if (vmAttendee != null) {
                    // read vm.attendee.get()
                    vmAttendeeGet = vmAttendee.get();
                }

                // 0x49 leaves out the custom-profile bit, because a custom-profile change needs
                // none of the texts and button states computed here.
                if ((dirtyFlags & 0x49L) != 0) {

                    // With no attendee, all of these keep their defaults: texts stay null, flags
                    // stay false, and attendeeVisibility below hides mboundView1.
                    if (vmAttendeeGet != null) {
                        // read vm.attendee.get().isConnect
                        vmAttendeeIsConnect = vmAttendeeGet.isConnect;
                        // read vm.attendee.get().isLinkedInShown
                        vmAttendeeIsLinkedInShown = vmAttendeeGet.isLinkedInShown;
                        // read vm.attendee.get().isPhoneShown
                        vmAttendeeIsPhoneShown = vmAttendeeGet.isPhoneShown;
                        // read vm.attendee.get().name
                        vmAttendeeName = vmAttendeeGet.name;
                        // read vm.attendee.get().isFollow
                        vmAttendeeIsFollow = vmAttendeeGet.isFollow;
                        // read vm.attendee.get().title
                        vmAttendeeTitle = vmAttendeeGet.title;
                        // read vm.attendee.get().company
                        vmAttendeeCompany = vmAttendeeGet.company;
                        // read vm.attendee.get().phoneNumber
                        vmAttendeePhoneNumber = vmAttendeeGet.phoneNumber;
                    }


                    // The bits OR-ed into the local dirtyFlags in these branches record which side
                    // of each condition was taken. Some of them, such as 0x4000000000000 for
                    // isLinkedInShown and 0x10000000000 for isPhoneShown, later decide whether a
                    // dependent value is read at all.
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeIsConnect) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeIsLinkedInShown) {
                                dirtyFlags |= 0x4000000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeIsPhoneShown) {
                                dirtyFlags |= 0x10000000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000000L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeIsFollow) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }


                    // read vm.attendee.get() != null
                    vmAttendeeGetNotNull = vmAttendeeGet != null;
                    // Example: a present attendee gives attendeeVisibility VISIBLE, while a null
                    // attendee gives GONE for the whole mboundView1 layout.
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeGetNotNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // read vm.attendee.get().isConnect ? "Disconnect" : "Connect"
                    connectText = ((vmAttendeeIsConnect) ? ("Disconnect") : ("Connect"));
                    // read vm.attendee.get().isFollow ? "Unfollow" : "Follow"
                    followText = ((vmAttendeeIsFollow) ? ("Unfollow") : ("Follow"));
                    // read vm.attendee.get() != null ? View.VISIBLE : View.GONE
                    attendeeVisibility = ((vmAttendeeGetNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read !TextUtils.isEmpty(vm.attendee.get().name)
                    vmAttendeeNameNotEmpty = !TextUtils.isEmpty(vmAttendeeName);
                    // read !TextUtils.isEmpty(vm.attendee.get().title)
                    vmAttendeeTitleNotEmpty = !TextUtils.isEmpty(vmAttendeeTitle);
                    // read !TextUtils.isEmpty(vm.attendee.get().company)
                    vmAttendeeCompanyNotEmpty = !TextUtils.isEmpty(vmAttendeeCompany);
                    // Name, title and company are each hidden on their own when null or empty. For
                    // example, a company of "" gives companyVisibility GONE, while a title of
                    // "Engineer" leaves userTitle visible.
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeNameNotEmpty) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeTitleNotEmpty) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if ((dirtyFlags & 0x49L) != 0) {
                        if(vmAttendeeCompanyNotEmpty) {
                                dirtyFlags |= 0x4000000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000000L;
                        }
                    }


                    nameVisibility = ((vmAttendeeNameNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    titleVisibility = ((vmAttendeeTitleNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    companyVisibility = ((vmAttendeeCompanyNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // Read here, under 0x4d, rather than with the other attendee fields under 0x49, so
                // that a change to bit 0x4 alone still has the value.
                if (vmAttendeeGet != null) {
                    // read vm.attendee.get().showCustomProfile
                    vmAttendeeShowCustomProfile = vmAttendeeGet.showCustomProfile;
                }
                if ((dirtyFlags & 0x4dL) != 0) {
                    if(vmAttendeeShowCustomProfile) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                // The meeting setting is looked up only when the attendee asks for a custom
                // profile. With showCustomProfile false, CXGlobalTools is not called and
                // customerProfileTurnOn stays false.
                if (vmAttendeeShowCustomProfile) {
                    // read CXGlobalTools.getCurrentMeeting().isCustomerProfileTurnOn()
                    customerProfileTurnOn = CXGlobalTools.INSTANCE.getCurrentMeeting().isCustomerProfileTurnOn();
                }
                // When the setting is on, bit 0x400000000 is set, and that bit later triggers the
                // check of whether the custom profile list has been loaded.
                if ((dirtyFlags & 0x4dL) != 0) {
                    if(customerProfileTurnOn) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
            }
            // 0x4a is the vm bit plus the email bit, so toggling isShowEmail touches no other
            // view.
            if ((dirtyFlags & 0x4aL) != 0) {

                if (vm != null) {
                    // read vm.isShowEmail
                    vmIsShowEmail = vm.isShowEmail;
                }
                // Slot 1 is pointed at the current vm's isShowEmail, so its later set calls arrive
                // through onChangeVmIsShowEmail.
                updateRegistration(1, vmIsShowEmail);

                // With no vm or no field, the flag stays false and the email button is hidden.
                if (vmIsShowEmail != null) {
                    // read vm.isShowEmail.get()
                    vmIsShowEmailGet = vmIsShowEmail.get();
                }
                if ((dirtyFlags & 0x4aL) != 0) {
                    if(vmIsShowEmailGet) {
                            dirtyFlags |= 0x400000000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000000L;
                    }
                }


                // read vm.isShowEmail.get() ? View.VISIBLE : View.GONE
                emailVisibility = ((vmIsShowEmailGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // These three values come from plain vm methods, not observables, so they are re-read
            // only when a vm is set or everything is invalidated. Nothing else in this class
            // triggers mask 0x48.
            if ((dirtyFlags & 0x48L) != 0) {

                if (vm != null) {
                    // read vm.isShowViewResume
                    vmShowViewResume = vm.isShowViewResume();
                    // read vm.isShowLocation
                    vmShowLocation = vm.isShowLocation();
                    // read vm.isShowConnect
                    vmShowConnect = vm.isShowConnect();
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(vmShowViewResume) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(vmShowLocation) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x48L) != 0) {
                    if(vmShowConnect) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read vm.isShowViewResume ? View.VISIBLE : View.GONE
                viewResumeVisibility = ((vmShowViewResume) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read vm.isShowLocation ? View.VISIBLE : View.GONE
                showLocationVisibility = ((vmShowLocation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read vm.isShowConnect ? View.VISIBLE : View.GONE
                connectVisibility = ((vmShowConnect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x4c is the vm bit plus the custom-profile bit. A non-null list makes both detail
            // views visible.
            if ((dirtyFlags & 0x4cL) != 0) {

                if (vm != null) {
                    // read vm.mCustomProfileVo
                    vmMCustomProfileVo = vm.mCustomProfileVo;
                }
                // Slot 2 follows the current vm's mCustomProfileVo. The same registration can run
                // again below when the customer-profile block needs the value.
                updateRegistration(2, vmMCustomProfileVo);

                if (vmMCustomProfileVo != null) {
                    // read vm.mCustomProfileVo.get()
                    vmMCustomProfileVoGet = vmMCustomProfileVo.get();
                }

                // read vm.mCustomProfileVo.get() != null
                vmMCustomProfileVoGetNotNull = vmMCustomProfileVoGet != null;
                if ((dirtyFlags & 0x4cL) != 0) {
                    if(vmMCustomProfileVoGetNotNull) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }


                // read vm.mCustomProfileVo.get() != null ? View.VISIBLE : View.GONE
                customProfileDetailVisibility = ((vmMCustomProfileVoGetNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x50 fires for setIsHideMessage or a full rebind. safeUnbox turns a null Boolean into
        // false, so an unset flag leaves the message button visible.
        if ((dirtyFlags & 0x50L) != 0) {

            // read safeUnbox(isHideMessage)
            safeUnboxIsHideMessage = ViewDataBinding.safeUnbox(isHideMessage);
            if ((dirtyFlags & 0x50L) != 0) {
                if(safeUnboxIsHideMessage) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }


            // read isHideMessage ? View.GONE : View.VISIBLE
            messageVisibility = ((safeUnboxIsHideMessage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Same rule as for messages: a null isHideFollow counts as false and the follow button
        // stays visible, and only true hides it.
        if ((dirtyFlags & 0x60L) != 0) {

            // read safeUnbox(isHideFollow)
            safeUnboxIsHideFollow = ViewDataBinding.safeUnbox(isHideFollow);
            if ((dirtyFlags & 0x60L) != 0) {
                if(safeUnboxIsHideFollow) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }


            // read isHideFollow ? View.GONE : View.VISIBLE
            followVisibility = ((safeUnboxIsHideFollow) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished

        if ((dirtyFlags & 0x4000000000000L) != 0) {

            // Reached only when isLinkedInShown was true in this pass, so the URL is read only
            // when it can matter. Otherwise linkedInUrlNotEmpty stays false.
            if (vmAttendeeGet != null) {
                // read vm.attendee.get().linkedInURL
                vmAttendeeLinkedInURL = vmAttendeeGet.linkedInURL;
            }
            // read !TextUtils.isEmpty(vm.attendee.get().linkedInURL)
            linkedInUrlNotEmpty = !TextUtils.isEmpty(vmAttendeeLinkedInURL);
        }
        // Runs only when isPhoneShown was true. vmAttendeePhoneNumber was already read together
        // with the other attendee fields.
        if ((dirtyFlags & 0x10000000000L) != 0) {

            // read !TextUtils.isEmpty(vm.attendee.get().phoneNumber)
            phoneNumberNotEmpty = !TextUtils.isEmpty(vmAttendeePhoneNumber);
        }
        // Bit 0x400000000 is set only when the meeting setting is on, which in turn requires
        // showCustomProfile. The list is read again here because the 0x4c block may not have run
        // in this pass, for example when only the attendee bit 0x1 changed.
        if ((dirtyFlags & 0x400000000L) != 0) {

            if (vm != null) {
                // read vm.mCustomProfileVo
                vmMCustomProfileVo = vm.mCustomProfileVo;
            }
            updateRegistration(2, vmMCustomProfileVo);

            if (vmMCustomProfileVo != null) {
                // read vm.mCustomProfileVo.get()
                vmMCustomProfileVoGet = vmMCustomProfileVo.get();
            }

            // the block stays visible until the custom profile has been loaded
            customProfileNotLoaded = vmMCustomProfileVoGet == null;
        }

        // Worked case: showCustomProfile true, setting on and list still null give VISIBLE. Once
        // the list arrives, bit 0x4 reruns this block, customProfileNotLoaded becomes false and
        // the block turns GONE while layoutCustomerDetail shows.
        if ((dirtyFlags & 0x4dL) != 0) {

            // read customerProfileTurnOn ? vm.mCustomProfileVo.get() == null : false
            customProfileBlockShown = ((customerProfileTurnOn) ? (customProfileNotLoaded) : (false));
            if ((dirtyFlags & 0x4dL) != 0) {
                if(customProfileBlockShown) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


            customProfileBlockVisibility = ((customProfileBlockShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Phone and LinkedIn each need two conditions: the attendee's show flag and a non-empty
        // value. Example: isPhoneShown true with phoneNumber "" gives phoneShown false and hides
        // userPhone.
        if ((dirtyFlags & 0x49L) != 0) {

            // read vm.attendee.get().isPhoneShown ? !TextUtils.isEmpty(phoneNumber) : false
            phoneShown = ((vmAttendeeIsPhoneShown) ? (phoneNumberNotEmpty) : (false));
            // read vm.attendee.get().isLinkedInShown ? !TextUtils.isEmpty(linkedInURL) : false
            linkedInShown = ((vmAttendeeIsLinkedInShown) ? (linkedInUrlNotEmpty) : (false));
            if ((dirtyFlags & 0x49L) != 0) {
                if(phoneShown) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if(linkedInShown) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x20000000000L;
                }
            }


            phoneVisibility = ((phoneShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // The app-wide LinkedIn setting is consulted only when the icon would show. The button
            // therefore needs all three conditions: the show flag, a non-empty URL and
            // AppConfig.getHasLinkedIn().
            if (linkedInShown) {
                // read AppConfig.getHasLinkedIn()
                hasLinkedIn = AppConfig.INSTANCE.getHasLinkedIn();
            }
            // The icon (mboundView3) depends only on linkedInShown, so it can be visible while
            // btnLinkedin stays hidden because the app setting is off.
            linkedInIconVisibility = ((linkedInShown) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if ((dirtyFlags & 0x49L) != 0) {
                if(hasLinkedIn) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }


            linkedInButtonVisibility = ((hasLinkedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x49L) != 0) {

            // All attendee values are applied together. With a null attendee, both buttons get
            // checked false with "Connect" and "Follow", the texts are null, and userAvatar
            // receives null.
            this.btnConnect.checked(vmAttendeeIsConnect);
            this.btnConnect.name(connectText);
            this.btnFollow.checked(vmAttendeeIsFollow);
            this.btnFollow.name(followText);
            this.btnLinkedin.setVisibility(linkedInButtonVisibility);
            this.mboundView1.setVisibility(attendeeVisibility);
            // mboundView17 receives the same name as username, but through the plain text adapter
            // instead of setTextOrGone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, vmAttendeeName);
            this.mboundView3.setVisibility(linkedInIconVisibility);
            DataBinder.attendeeImage(this.userAvatar, vmAttendeeGet);
            this.userCompany.setVisibility(companyVisibility);
            this.userCompany.setTextOrGone(vmAttendeeCompany);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userPhone, vmAttendeePhoneNumber);
            this.userPhone.setVisibility(phoneVisibility);
            this.userTitle.setVisibility(titleVisibility);
            this.userTitle.setTextOrGone(vmAttendeeTitle);
            this.username.setVisibility(nameVisibility);
            this.username.setTextOrGone(vmAttendeeName);
        }
        // The fixed labels and the click listener depend on no input, so they are applied only on
        // a full rebind (bit 0x40), which the constructor requests.
        if ((dirtyFlags & 0x40L) != 0) {

            this.btnEmail.name("Email");
            this.btnLinkedin.name("LinkedIn");
            this.btnMessage.name("Message");
            this.btnShowLocation.name("Show Location");
            this.btnViewResume.name("View Resume");
            this.customProfileBlock.setOnClickListener(mCallback9);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pNameDesc, "Customer Profile");
        }
        // Connect, location and resume visibility come from vm methods and are refreshed only with
        // the vm bit 0x8 or a full rebind.
        if ((dirtyFlags & 0x48L) != 0) {

            this.btnConnect.setVisibility(connectVisibility);
            this.btnShowLocation.setVisibility(showLocationVisibility);
            this.btnViewResume.setVisibility(viewResumeVisibility);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            this.btnEmail.setVisibility(emailVisibility);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.btnFollow.setVisibility(followVisibility);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.btnMessage.setVisibility(messageVisibility);
        }
        // This uses the combined mask because the block's visibility depends on both the attendee
        // and the custom profile list.
        if ((dirtyFlags & 0x4dL) != 0) {

            this.customProfileBlock.setVisibility(customProfileBlockVisibility);
        }
        // Both views share one visibility, so they appear and disappear together. While
        // showCustomProfile and the meeting setting are both on, they are the opposite of the
        // customer-profile block.
        if ((dirtyFlags & 0x4cL) != 0) {

            this.layoutCustomerDetail.setVisibility(customProfileDetailVisibility);
            this.mboundView16.setVisibility(customProfileDetailVisibility);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.v6.ui.attendee.detail.AttendeeVm vm = mVm;

        // sourceId is not checked because mCallback9, with id 1, is the only callback in this
        // class. If no vm is set, the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // The vm is read at click time, so the click goes to whichever vm was set most
            // recently.
            vm.customerProfile();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
