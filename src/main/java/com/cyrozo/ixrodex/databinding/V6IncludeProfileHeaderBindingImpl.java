/*
 * Keeps the profile header's name text in step with a User. setUser stores the user, sets a dirty
 * bit, notifies BR.user observers and asks for a rebind. executeBindings later takes the bits and
 * writes the first and last name into username. No fields are observed, so changes made inside the
 * User object after setUser show only after another setUser or invalidateAll.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_include_profile_header` layout: slot 0 is the root, then userAvatar, username, btnEmail, btnLinkedin, btnFollowers, btnUpdateResume, btnViewResume.
 */
public class V6IncludeProfileHeaderBindingImpl extends V6IncludeProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every bound view is located by id into slots 1 to 7, with the root in slot 0.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.user_avatar, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.username, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_email, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_linkedin, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_followers, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_update_resume, 6);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_view_resume, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public V6IncludeProfileHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private V6IncludeProfileHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[3]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[5]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[4]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[6]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[7]
            , (com.ixrodex.widget.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the initial-binding bit (0x2). This makes the first pass run even if
                // setUser never does, and that pass writes null into username.
                mDirtyFlags = 0x2L;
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
        // Only BR.user is accepted. Any other id returns false and changes nothing.
        if (BR.user == variableId) {
            setUser((com.cyrozo.ixrodex.greendao.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable com.cyrozo.ixrodex.greendao.User User) {
        this.mUser = User;
        synchronized(this) {
            // Bit 0x1 records a new user. executeBindings treats it like any other bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrozo.ixrodex.greendao.User user = mUser;
        // Any dirty bit rewrites the name, whether it came from setUser or invalidateAll.
        if (dirtyFlags != 0) {
            java.lang.String name = null;
            if (user != null) {
                // Joined with a single space: first name "A" and last name "B" give "A B".
                name = user.getFirstName() + " " + user.getLastName();
            }
            // With a null user, null is passed and the text is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.username, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
