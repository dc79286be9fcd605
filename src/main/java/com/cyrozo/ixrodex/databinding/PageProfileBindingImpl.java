/*
 * Concrete binding for page_profile that writes the bound user's full name into the userName view.
 * mapBindings collects the root and four id-mapped views into a five-slot array. The private
 * constructor passes slots 1 to 4 up in reverse order to match the parent's parameter list.
 * setUser stores the user, raises dirty bit 0x1 and requests a rebind. executeBindings then clears
 * the bits and, if any bit was pending, recomputes the name text. invalidateAll raises 0x2, so the
 * first pass runs even before a user is set.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `page_profile` layout: slot 0 is the root, then userName, btnNext, btnLinkOr, btnLink.
 */
public class PageProfileBindingImpl extends PageProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must agree with the casts in the private constructor; a mismatch would cast
        // the wrong view.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.user_name, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_next, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_link_or, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_link, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PageProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PageProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixrodex.widget.CButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass, which gives userName a null text while no user is set.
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
        // Returns false for any id other than user, so setVariable callers learn the variable is
        // not part of this layout.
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
            // Raised under the same lock that executeBindings uses to read and clear the flags.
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
            // Snapshot and reset happen together: a setUser arriving after this point raises a
            // fresh bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrozo.ixrodex.greendao.User user = mUser;
        if (dirtyFlags != 0) {
            java.lang.String name = null;
            if (user != null) {
                // Joins the first and last name with one space; for example, "First" and "Last"
                // give "First Last". By Java string concatenation, a null part is written as the
                // text null.
                name = user.getFirstName() + " " + user.getLastName();
            }
            // Hands the text to the library adapter, which writes it to userName; a null name,
            // from a null user, leaves the view without text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
