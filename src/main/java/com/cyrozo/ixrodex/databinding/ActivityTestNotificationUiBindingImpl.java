/*
 * Gives typed access to six buttons inside a ScrollView on a notification test screen, each found
 * by its id. Nothing is bound from data, so invalidateAll sets bit 0x1 in the constructor and
 * executeBindings only clears it. Click handling and any other behaviour are attached by whatever
 * code receives these references.
 */
package com.cyrozo.ixrodex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.workday.R;

public class ActivityTestNotificationUiBindingImpl extends ActivityTestNotificationUiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each button id maps to the matching slot 1–6, and slot 0 is the root ScrollView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_1, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_2, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_3, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_4, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_5, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_6, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    private long mDirtyFlags = -1L;

    public ActivityTestNotificationUiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 7 is the size of the bindings array: the root plus six buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds)
                );
    }
    private ActivityTestNotificationUiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 means no observable fields are watched, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Schedules the pass that clears the initial -1 flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, the only job of a pass is resetting the flags so hasPendingBindings
        // reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
