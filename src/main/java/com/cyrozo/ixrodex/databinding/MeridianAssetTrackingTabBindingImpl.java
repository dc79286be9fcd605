/*
 * Concrete binding for meridian_asset_tracking_tab that turns the isSelected variable into the
 * selected state of the icon and name views. mapBindings fills a three-slot array from the id
 * table, with the root in slot 0. setIsSelected stores the value, raises dirty bit 0x1 and
 * requests a rebind. executeBindings then reads and clears the bits and applies the unboxed value
 * to both views. invalidateAll raises bit 0x2 instead, which still passes the non-zero check, so
 * the first pass also applies the current value.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `meridian_asset_tracking_tab` layout: slot 0 is the root, then icon, name.
 */
public class MeridianAssetTrackingTabBindingImpl extends MeridianAssetTrackingTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must match the casts in the private constructor: 1 is the icon and 2
        // is the name.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.icon, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.name, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MeridianAssetTrackingTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MeridianAssetTrackingTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views reflect mIsSelected, which counts as false while
        // it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the isSelected id is accepted. Any other id leaves state untouched and returns
        // false, so a setVariable caller learns that the variable does not belong to this layout.
        if (BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 records the isSelected change. It is raised under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding hear of the change now; the views update on the scheduled
        // pass.
        notifyPropertyChanged(BR.isSelected);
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
        java.lang.Boolean isSelected = mIsSelected;
        // Any pending bit triggers the update, so the initial-binding bit alone is enough to apply
        // the current value.
        if (dirtyFlags != 0) {
            // safeUnbox maps null to false. For example, setIsSelected(null) deselects both views
            // and setIsSelected(true) selects them.
            boolean selected = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
            this.icon.setSelected(selected);
            this.name.setSelected(selected);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
