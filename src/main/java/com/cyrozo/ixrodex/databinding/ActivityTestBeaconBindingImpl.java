/*
 * Binds a beacon test screen: it exposes its buttons and EditTexts as typed references and fills
 * two TextViews with fixed text. The views in slots 1 and 2 are found by tag and the rest by id.
 * Only bit 0x1 is used, set by invalidateAll in the constructor, so the two labels are written
 * once on the first executeBindings pass and again after any later invalidateAll.
 */
package com.cyrozo.ixrodex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;

public class ActivityTestBeaconBindingImpl extends ActivityTestBeaconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ten view ids map to slots 3–12 of the 13-slot bindings array. Slots 0–2 hold the root and
     * the two tagged labels.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_campaign_test, 3);
        sViewsWithIds.put(R.id.btn_time_test, 4);
        sViewsWithIds.put(R.id.btn_test_notification, 5);
        sViewsWithIds.put(R.id.btn_test_crash, 6);
        sViewsWithIds.put(R.id.custom_uuid, 7);
        sViewsWithIds.put(R.id.custom_minor, 8);
        sViewsWithIds.put(R.id.beacon_output, 9);
        sViewsWithIds.put(R.id.btn_local, 10);
        sViewsWithIds.put(R.id.btn_remote, 11);
        sViewsWithIds.put(R.id.log, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    private long mDirtyFlags = -1L;

    public ActivityTestBeaconBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds)
                );
    }
    private ActivityTestBeaconBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The slots are passed in the order of the base constructor's parameters, not in slot
        // order. Slot 9 comes first, for example, so this list must stay aligned with that
        // parameter list.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[9]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[12]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The labels are not passed to the base class, so only this class can set their text.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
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
        // No variables exist in this layout, so no id selects any setter.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Text is written only when 0x1 is set, which only invalidateAll does. Otherwise the
        // labels keep whatever was last written.
        if ((dirtyFlags & 0x1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, "Version Name:v7.1.155");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, "Version code:64609");
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
