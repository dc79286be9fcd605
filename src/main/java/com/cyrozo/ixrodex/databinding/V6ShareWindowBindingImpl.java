/*
 * Connects the inflated share window to its bindings: two static tables map the root, five
 * included share items and the cancel button to seven binding slots, and the constructor hands
 * those slots to the base class fields. Changes go through a single dirty flag: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it, writes each share item's label from
 * string resources, then flushes each nested binding. Lifecycle owners and pending-binding queries
 * go to the five nested bindings in the same order.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_share_window` layout: slot 0 is the root, then shareMail, shareMessage, shareLinkedIn, shareTwitter, shareFacebook, btnCancel.
 */
public class V6ShareWindowBindingImpl extends V6ShareWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all: 0 for the root layout, 1 to 5 for the included share items and 6 for
        // the cancel button.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // All five includes sit directly under slot 0 and reuse the same item layout; their slots
        // must agree with the casts in the private constructor.
        sIncludes.setIncludes(0,
            new String[] {"v6_share_item", "v6_share_item", "v6_share_item", "v6_share_item", "v6_share_item"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {com.cyrozo.ixrodex.R.layout.v6_share_item, com.cyrozo.ixrodex.R.layout.v6_share_item, com.cyrozo.ixrodex.R.layout.v6_share_item, com.cyrozo.ixrodex.R.layout.v6_share_item, com.cyrozo.ixrodex.R.layout.v6_share_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_cancel, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public V6ShareWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 7-entry array from the two static
        // tables; the private constructor then reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private V6ShareWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class this binding observes no fields. Slot order matters:
        // bindings[1] becomes shareMail and bindings[5] shareFacebook, matching sIncludes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (com.cyrozo.ixrodex.databinding.V6ShareItemBinding) bindings[5]
            , (com.cyrozo.ixrodex.databinding.V6ShareItemBinding) bindings[3]
            , (com.cyrozo.ixrodex.databinding.V6ShareItemBinding) bindings[1]
            , (com.cyrozo.ixrodex.databinding.V6ShareItemBinding) bindings[2]
            , (com.cyrozo.ixrodex.databinding.V6ShareItemBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout tag and setting the root tag let the runtime find this binding again
        // from its root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets all five labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists; replacing the all-ones initial value with 0x1 still leaves
                // the initial binding pending.
                mDirtyFlags = 0x1L;
        }
        // The nested items are invalidated too, so their own contents are redone on the next pass.
        shareMail.invalidateAll();
        shareMessage.invalidateAll();
        shareLinkedIn.invalidateAll();
        shareTwitter.invalidateAll();
        shareFacebook.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flag is checked under the lock first; after that, pending work in any nested
            // binding also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shareMail.hasPendingBindings()) {
            return true;
        }
        if (shareMessage.hasPendingBindings()) {
            return true;
        }
        if (shareLinkedIn.hasPendingBindings()) {
            return true;
        }
        if (shareTwitter.hasPendingBindings()) {
            return true;
        }
        if (shareFacebook.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shareMail.setLifecycleOwner(lifecycleOwner);
        shareMessage.setLifecycleOwner(lifecycleOwner);
        shareLinkedIn.setLifecycleOwner(lifecycleOwner);
        shareTwitter.setLifecycleOwner(lifecycleOwner);
        shareFacebook.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a concurrent invalidateAll either lands
            // before the copy or sets a fresh flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Any set flag means the initial binding. Labels come from the root's resources, so they
        // follow the current configuration.
        if (dirtyFlags != 0) {
            this.shareMail.setName(getRoot().getResources().getString(com.cyrozo.ixrodex.R.string.share_mail));
            this.shareMessage.setName(getRoot().getResources().getString(com.cyrozo.ixrodex.R.string.share_message));
            this.shareLinkedIn.setName(getRoot().getResources().getString(com.cyrozo.ixrodex.R.string.share_linked_in));
            this.shareTwitter.setName(getRoot().getResources().getString(com.cyrozo.ixrodex.R.string.share_twitter));
            this.shareFacebook.setName(getRoot().getResources().getString(com.cyrozo.ixrodex.R.string.share_facebook));
        }
        // Runs the nested bindings now, after their names are set, instead of waiting for their
        // own scheduled pass.
        executeBindingsOn(shareMail);
        executeBindingsOn(shareMessage);
        executeBindingsOn(shareLinkedIn);
        executeBindingsOn(shareTwitter);
        executeBindingsOn(shareFacebook);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): initial binding
    flag mapping end*/
}
