/*
 * Gives typed access to the EditTexts and buttons of a time zone test screen, all found by id.
 * Nothing is bound from data. The constructor's invalidateAll sets bit 0x1, and executeBindings
 * only clears the flags, so the fields start empty until other code fills them.
 */
package com.cyrozo.ixrodex.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;

public class ActivityTestTimezoneBindingImpl extends ActivityTestTimezoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Nine ids fill slots 1–9. btn_1 is looked up through a different resource class from the
     * other ids, so the id it gets depends on that class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sourceTime, 1);
        sViewsWithIds.put(R.id.TagetTime, 2);
        sViewsWithIds.put(com.ixrodex.workday.R.id.btn_1, 3);
        sViewsWithIds.put(R.id.st2, 4);
        sViewsWithIds.put(R.id.tz2, 5);
        sViewsWithIds.put(R.id.inputFormat, 6);
        sViewsWithIds.put(R.id.outFormat, 7);
        sViewsWithIds.put(R.id.TargetTime2, 8);
        sViewsWithIds.put(R.id.btn_2, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;
    private long mDirtyFlags = -1L;

    public ActivityTestTimezoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 10 is the size of the bindings array: the root ScrollView plus nine views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds)
                );
    }
    private ActivityTestTimezoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The slot order here follows the base constructor's parameters, starting with slot 2,
        // then 8 and 3. Reordering either list swaps which views land in which fields, and a
        // mismatch between an EditText and a Button slot fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[8]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            );
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // The first pass only resets the flags.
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
        // The layout declares no variables, so no id leads to a setter.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
