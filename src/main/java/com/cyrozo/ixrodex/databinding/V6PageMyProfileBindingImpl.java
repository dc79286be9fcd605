/*
 * Concrete binding for the profile page: it maps the 24 views of the inflated layout into the
 * fields declared by V6PageMyProfileBinding and keeps the included profile header in step with the
 * User held in vm.user. Changes arrive through setVm, through the observed vm.user field or
 * through the header binding. Each of these sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later snapshots and clears those bits, re-reads vm.user.get() when the user, the
 * vm or a full invalidation is pending, passes it to profileHeader.setUser, and then runs the
 * header's own pending bindings. invalidateAll and setLifecycleOwner are forwarded to the header
 * so both bindings move together.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;

public class V6PageMyProfileBindingImpl extends V6PageMyProfileBinding  {

    /**
     * Describes the include found inside the view at index 1: layout v6_include_profile_header,
     * whose binding is stored at index 2 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array (3 to 23); slots 0 to 2 are filled by the
     * root, its LinearLayout and the include instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 24 is the total slot count; it matches the size passed to mapBindings and covers the
        // highest index the constructor reads (23).
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(1, 
            new String[] {"v6_include_profile_header"},
            new int[] {2},
            new int[] {com.cyrozo.ixrodex.R.layout.v6_include_profile_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_header_2, 3);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_email_tips, 4);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_email, 5);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_phone_tips, 6);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_phone, 7);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_location_tips, 8);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_location, 9);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_building_tips, 10);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_building, 11);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_desk_tips, 12);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_desk, 13);
        sViewsWithIds.put(R.id.btn_edit_profile, 14);
        sViewsWithIds.put(R.id.btn_edit_preference, 15);
        sViewsWithIds.put(R.id.digital_transformation_layout, 16);
        sViewsWithIds.put(R.id.digital_transformation, 17);
        sViewsWithIds.put(R.id.user_organizational_structure_btn_layout, 18);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_organizational_structure_btn, 19);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_organizational_structure_container, 20);
        sViewsWithIds.put(com.ixrodex.workday.R.id.user_organizational_structure, 21);
        sViewsWithIds.put(R.id.user_biography_line, 22);
        sViewsWithIds.put(R.id.user_bio, 23);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Finds every view once with mapBindings into a 24-slot array, then hands it to the private
     * constructor, which casts each slot to the type of its field.
     */
    public V6PageMyProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private V6PageMyProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: slot 0 is vm.user and slot 1 is the included
        // header, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.ixrodex.widget.CButton) bindings[15]
            , (com.ixrodex.widget.CButton) bindings[14]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.cyrozo.ixrodex.databinding.V6IncludeProfileHeaderBinding) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (com.ixrodex.widget.CButton) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Tags are cleared on the root and its inner LinearLayout; setRootTag then marks root with
        // this binding so a later bind() on the same view can find it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full refresh so the first executeBindings pushes the user, or null, to the
        // header.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; assigning rather than OR-ing is enough because 0x8
                // is inside the only mask (0xd) executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        // The header is invalidated too, since its own state is not covered by this binding's
        // flags.
        profileHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if either this binding or the included header still has unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (profileHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 71, the same id setVm notifies with, is accepted; any other id returns
        // false. A non-PreferVM object makes the cast throw ClassCastException.
        if (71 == variableId) {
            setVm((com.v6.ui.profile.PreferVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.profile.PreferVM Vm) {
        // The field is written before the dirty bit, so any rebind already sees the new vm; bit
        // 0x4 then forces vm.user to be re-read and re-registered.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header observes LiveData with the same lifecycle owner as this binding.
        profileHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the registration made in executeBindings, slot 1 the contained header; any
        // other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUser((androidx.databinding.ObservableField<com.cyrozo.ixrodex.greendao.User>) object, fieldId);
            case 1 :
                return onChangeProfileHeader((com.cyrozo.ixrodex.databinding.V6IncludeProfileHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUser(androidx.databinding.ObservableField<com.cyrozo.ixrodex.greendao.User> VmUser, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks bit 0x1 and reports a change; other field ids leave the flags
            // untouched and return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeProfileHeader(com.cyrozo.ixrodex.databinding.V6IncludeProfileHeaderBinding ProfileHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x2 is outside the 0xd mask, so a header change alone does not re-read
                        // the user; the pass still ends with executeBindingsOn(profileHeader).
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so changes arriving during the pass set
            // fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.profile.PreferVM vm = mVm;
        com.cyrozo.ixrodex.greendao.User vmUserGet = null;
        androidx.databinding.ObservableField<com.cyrozo.ixrodex.greendao.User> vmUser = null;

        // 0xd covers vm.user (0x1), vm (0x4) and full refresh (0x8); e.g. after setVm the flags
        // are 0x4, 0x4 & 0xd is non-zero, so the user is re-read.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.user
                    vmUser = vm.user;
                }
                // Re-registers slot 0 on the current vm.user, so replacing the vm moves the
                // listener to the new field; a null vmUser drops the registration.
                updateRegistration(0, vmUser);


                if (vmUser != null) {
                    // read vm.user.get()
                    vmUserGet = vmUser.get();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null vm or a null vm.user passes null to the header.
            this.profileHeader.setUser(vmUserGet);
        }
        // Runs the header's pending bindings in the same pass, so the header shows the user set
        // just above without waiting for its own frame.
        executeBindingsOn(profileHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.user
        flag 1 (0x2L): profileHeader
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
