/*
 * Binds the attendee search bar layout, which carries no variables or observed fields. Its six
 * views are found by id and handed to the parent constructor. A binding pass only clears the dirty
 * flag, because the text in selCompany and selTag is pushed in from the enclosing partner binding.
 * That binding also invalidates this one, checks it for pending work and executes it.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_include_attendee_search` layout: slot 0 is the root, then editSearch, btnGo, companyDiv, tagsDiv, selCompany, selTag.
 */
public class V6IncludeAttendeeSearchBindingImpl extends V6IncludeAttendeeSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets its own slot from 1 to 6, because the root LinearLayout occupies slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.edit_search, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_go, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.company_div, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.tags_div, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.sel_company, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.sel_tag, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public V6IncludeAttendeeSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus six views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private V6IncludeAttendeeSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the parent's parameter order: 2 btnGo, 3 companyDiv, 1 editSearch, 4
        // tagsDiv, 5 selCompany, 6 selTag.
        super(bindingComponent, root, 0
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit exists. The enclosing partner binding also calls
                // this from its own invalidateAll.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The enclosing binding reads this through include.hasPendingBindings, so a set bit
            // here keeps that screen pending as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Consumes the flags only, and no data flows into these views from here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
}
