/*
 * Fills the container view of `v6_page_sel_prefer` from two variables. setVm and setFragment each
 * store their value, set bit 0x1 or 0x2 in mDirtyFlags and request a rebind. executeBindings then
 * calls PreferBindings.profilePreferViewPager with the view model's current PreferRes and the
 * fragment's manager. It also watches the view model's preferRes ObservableField as local field 0:
 * when that field changes, onFieldChange sets bit 0x8 and the same call runs again.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_page_sel_prefer` layout: slot 0 is the root, then container, sbNotification, btnNext.
 */
public class V6PageSelPreferBindingImpl extends V6PageSelPreferBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.container, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.sb_notification, 2);
        // Slot 3 is the highest index, which is why mapBindings is asked for 4 slots.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_next, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public V6PageSelPreferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private V6PageSelPreferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single slot that executeBindings fills with
        // updateRegistration(0, preferRes).
        super(bindingComponent, root, 1
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit 0x4 is set; any nonzero value is enough for
                // executeBindings to redo the whole binding.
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
        if (BR.vm == variableId) {
            setVm((com.v6.ui.profile.PreferVM) variable);
        }
        else if (BR.fragment == variableId) {
            setFragment((com.v6.ui.profile.SelPreferFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.profile.PreferVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setFragment(@Nullable com.v6.ui.profile.SelPreferFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and only an all-properties change from it is handled. The
        // shift turns field 0 into bit 0x8, and returning true tells ViewDataBinding a rebind is
        // needed.
        if (localFieldId < 1 && fieldId == BR._all) {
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
        // Flags are copied and cleared under the same lock the setters use. A setter that runs
        // during binding therefore raises a fresh bit and requests another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.profile.PreferVM vm = mVm;
        com.v6.ui.profile.SelPreferFragment fragment = mFragment;
        if (dirtyFlags != 0) {
            androidx.databinding.ObservableField<com.v6.data.response.PreferRes> preferRes = vm != null ? vm.preferRes : null;
            // Registration is redone on every pass, so after setVm swaps in another view model,
            // listening moves to that model's preferRes.
            updateRegistration(0, preferRes);
            // Example: with vm set but fragment still null, profilePreferViewPager gets the
            // PreferRes value and a null manager.
            com.v6.ui.profile.PreferBindings.profilePreferViewPager(this.container, preferRes != null ? preferRes.get() : null, fragment != null ? fragment.manager : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): fragment
        flag 2 (0x4L): initial binding
        flag 3 (0x8L): observed field 0
    flag mapping end*/
}
