/*
 * Connects the agenda list layout's views to the fields of its base binding class, with no binding
 * expressions. The static id table tells mapBindings which slot in the bindings array each view
 * goes into, and the private constructor passes those slots, by index, to the superclass. A vm can
 * be set through setVm or through setVariable with id 71, but executeBindings never reads it and
 * only clears the dirty flags. invalidateAll marks one flag and schedules a pass, and
 * hasPendingBindings reports whether any flag is still set.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;
import com.cyrozo.ixrodex.temp.agenda.AgendaVm;

public class AgendaListFragmentBindingImpl extends AgendaListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is the view's slot in the Object[] from mapBindings. Slot 0 is the root
        // LinearLayout, so the ids use 1 to 14. The ids come from two resource classes, and each
        // one still gets its own slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agenda_admin_tips_div, 1);
        sViewsWithIds.put(com.ixrodex.workday.R.id.agenda_admin_tips, 2);
        sViewsWithIds.put(R.id.btn_color_filter, 3);
        sViewsWithIds.put(R.id.tab, 4);
        sViewsWithIds.put(R.id.tab_full, 5);
        sViewsWithIds.put(R.id.tab_my, 6);
        sViewsWithIds.put(R.id.date_block, 7);
        sViewsWithIds.put(R.id.date_tabs, 8);
        sViewsWithIds.put(com.ixrodex.workday.R.id.tv_empty, 9);
        sViewsWithIds.put(com.ixrodex.workday.R.id.venue_name, 10);
        sViewsWithIds.put(com.ixrodex.workday.R.id.div_clear_filter, 11);
        sViewsWithIds.put(com.ixrodex.workday.R.id.btn_clear_filter, 12);
        sViewsWithIds.put(com.ixrodex.workday.R.id.refresh_view, 13);
        sViewsWithIds.put(R.id.viewPager, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AgendaListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one more than the highest slot in sViewsWithIds, so every mapped view has a place
        // in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AgendaListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observed local fields, which agrees with
        // onFieldChange always returning false. The casts must stay in the order the base
        // constructor takes them, and each index must match its slot in sViewsWithIds.
        super(bindingComponent, root, 0
            , (cococ.widget.CTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.v6.widget.refreshView.CoolRefreshView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[6]
            , (cococ.widget.CTextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.cyrozo.ixrodex.widget.ScrollControlViewPager) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout gave the root view; setRootTag then records this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single bit. Any nonzero value makes
                // hasPendingBindings return true until executeBindings clears it.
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
        // 71 is the only variable id this binding accepts. Any other id returns false, and the
        // value is not stored.
        if (71 == variableId) {
            setVm((AgendaVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable AgendaVm Vm) {
        // No dirty bit is set and no rebind is requested, because executeBindings reads nothing
        // from the vm.
        this.mVm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views. Clearing the flags under the same lock used
            // by invalidateAll is what makes hasPendingBindings turn false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
