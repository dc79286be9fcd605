/*
 * Spreads a list of HomeIcons across nine included item layouts, one element per item, and keeps
 * those items in step with this parent. setEntities raises flag 0 and requests a rebind.
 * executeBindings gives each item its element or null, then runs each item's own pending bindings
 * in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner forward to all nine
 * items, so the parent and its items are invalidated, checked and given a lifecycle owner
 * together. No field is observed, so rebinds come only from setEntities, invalidation or the
 * items' own requests.
 */
package com.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.BR;

/**
 * Binds the `overview_navigation` layout: slot 0 is the root, then naviItem1, naviItem2, naviItem3, naviItem4, naviItem5, naviItem6, naviItem7, naviItem8, naviItem9.
 */
public class OverviewNavigationBindingImpl extends OverviewNavigationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root in slot 0 and nine includes in slots 1 to 9. All nine hang under the
        // root's index 0 and are inflated from the same item layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item", "overview_navigation_item"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9},
            new int[] {com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item, com.ixrodex.R.layout.overview_navigation_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OverviewNavigationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 10 has to match the root plus the nine includes declared in sIncludes,
        // since the constructor below casts slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private OverviewNavigationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so changing the list in place does not trigger a rebind;
        // setEntities has to be called again.
        super(bindingComponent, root, 0
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[1]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[2]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[3]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[4]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[5]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[6]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[7]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[8]
            , (com.ixrodex.databinding.OverviewNavigationItemBinding) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Each item is invalidated as well, so a full refresh reapplies every item's views even
        // when its entity is unchanged.
        naviItem1.invalidateAll();
        naviItem2.invalidateAll();
        naviItem3.invalidateAll();
        naviItem4.invalidateAll();
        naviItem5.invalidateAll();
        naviItem6.invalidateAll();
        naviItem7.invalidateAll();
        naviItem8.invalidateAll();
        naviItem9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Once the parent has no flags, the items are checked in order and the first one with
        // pending work returns true.
        if (naviItem1.hasPendingBindings()) {
            return true;
        }
        if (naviItem2.hasPendingBindings()) {
            return true;
        }
        if (naviItem3.hasPendingBindings()) {
            return true;
        }
        if (naviItem4.hasPendingBindings()) {
            return true;
        }
        if (naviItem5.hasPendingBindings()) {
            return true;
        }
        if (naviItem6.hasPendingBindings()) {
            return true;
        }
        if (naviItem7.hasPendingBindings()) {
            return true;
        }
        if (naviItem8.hasPendingBindings()) {
            return true;
        }
        if (naviItem9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.entities == variableId) {
            setEntities((java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons>) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntities(@Nullable java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons> Entities) {
        // Keeps the caller's list reference; later reads in executeBindings see whatever the list
        // holds at that time.
        this.mEntities = Entities;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entities);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the items observe with the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        naviItem1.setLifecycleOwner(lifecycleOwner);
        naviItem2.setLifecycleOwner(lifecycleOwner);
        naviItem3.setLifecycleOwner(lifecycleOwner);
        naviItem4.setLifecycleOwner(lifecycleOwner);
        naviItem5.setLifecycleOwner(lifecycleOwner);
        naviItem6.setLifecycleOwner(lifecycleOwner);
        naviItem7.setLifecycleOwner(lifecycleOwner);
        naviItem8.setLifecycleOwner(lifecycleOwner);
        naviItem9.setLifecycleOwner(lifecycleOwner);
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
        java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons> entities = mEntities;
        if (dirtyFlags != 0) {
            // Each index is guarded by a size check, so short lists work. With 4 icons, naviItem1
            // to naviItem4 get indexes 0 to 3 and naviItem5 to naviItem9 get null.
            this.naviItem1.setEntity(entities != null && entities.size() > 0 ? entities.get(0) : null);
            this.naviItem2.setEntity(entities != null && entities.size() > 1 ? entities.get(1) : null);
            this.naviItem3.setEntity(entities != null && entities.size() > 2 ? entities.get(2) : null);
            this.naviItem4.setEntity(entities != null && entities.size() > 3 ? entities.get(3) : null);
            this.naviItem5.setEntity(entities != null && entities.size() > 4 ? entities.get(4) : null);
            this.naviItem6.setEntity(entities != null && entities.size() > 5 ? entities.get(5) : null);
            this.naviItem7.setEntity(entities != null && entities.size() > 6 ? entities.get(6) : null);
            this.naviItem8.setEntity(entities != null && entities.size() > 7 ? entities.get(7) : null);
            this.naviItem9.setEntity(entities != null && entities.size() > 8 ? entities.get(8) : null);
        }
        // Runs outside the dirty check, so items with their own pending changes are bound in this
        // pass even when the list did not change.
        executeBindingsOn(naviItem1);
        executeBindingsOn(naviItem2);
        executeBindingsOn(naviItem3);
        executeBindingsOn(naviItem4);
        executeBindingsOn(naviItem5);
        executeBindingsOn(naviItem6);
        executeBindingsOn(naviItem7);
        executeBindingsOn(naviItem8);
        executeBindingsOn(naviItem9);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entities
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
