/*
 * Renders the campus header: a user given through setUser or setVariable appears as first and last
 * name in slideMenuName. Each change ORs a bit into mDirtyFlags under the object lock and requests
 * a rebind; executeBindings later takes and clears all bits in one step and rewrites the text. The
 * avatar and container are mapped to fields but receive no value here.
 */
package com.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.BR;

/**
 * Binds the `slide_menu_campus_header` layout: slot 0 is the root, then slideMenuHeaderLayout, slideMenuAvatar, slideMenuName.
 */
public class SlideMenuCampusHeaderBindingImpl extends SlideMenuCampusHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixrodex.R.id.slide_menu_header_layout, 1);
        sViewsWithIds.put(com.ixrodex.R.id.slide_menu_avatar, 2);
        sViewsWithIds.put(com.ixrodex.R.id.slide_menu_name, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SlideMenuCampusHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus header layout, avatar and name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SlideMenuCampusHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes avatar, layout, name, so slots 2, 1, 3 are passed in that order.
        super(bindingComponent, root, 0
            , (com.ixrodex.widget.AvatarView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the initial-binding bit so the name is bound once even if no user is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the initial-binding bit; assigning instead of ORing drops a pending user
                // bit, but executeBindings reacts to any nonzero value anyway.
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
        // A value for BR.user that is not a UserEntity makes the cast throw ClassCastException;
        // any other id returns false to signal it was not handled.
        if (BR.user == variableId) {
            setUser((com.ixrodex.user.source.entities.UserEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable com.ixrodex.user.source.entities.UserEntity User) {
        // The field is written before the flag so the next executeBindings reads the new user.
        this.mUser = User;
        synchronized(this) {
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
            // Taking and clearing the flags under one lock means a racing setUser lands either in
            // this pass or leaves a bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixrodex.user.source.entities.UserEntity user = mUser;
        if (dirtyFlags != 0) {
            // Any set bit rewrites the text: first name A and last name B give "A B", and a null
            // user passes null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.slideMenuName, user != null ? user.getFirstName() + " " + user.getLastName() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
