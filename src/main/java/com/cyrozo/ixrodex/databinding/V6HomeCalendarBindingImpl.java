/*
 * Connects the home calendar layout to a CalendarListVM. The vm's calendar list feeds the adapter
 * and its loading flag drives the refresh indicator. The tab group and pull-to-refresh call back
 * into the vm. Two observables of the vm sit in local slots 0 and 1. Their changes, or a new vm,
 * set bits in mDirtyFlags and request a rebind, and executeBindings applies what those bits
 * select.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_home_calendar` layout: slot 0 is the root, then tabCalendar, tabPromotions, iRecyclerView, mboundView4.
 */
public class V6HomeCalendarBindingImpl extends V6HomeCalendarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.tab_calendar, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.tab_promotions, 2);
        // The RadioGroup bound as mboundView4 has no entry here; it still takes slot 4 of the five
        // slots mapBindings fills.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.i_recycler_view, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RadioGroup mboundView4;

    public V6HomeCalendarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private V6HomeCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for calendarList and calendarDataLoading.
        super(bindingComponent, root, 2
            , (com.v6.widget.recyclerView.IRecyclerView) bindings[3]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.RadioGroup) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x7 and 0x3 masks, so the first pass sets data, refresh
                // state and both listeners.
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.v6.ui.home.tab1.CalendarListVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable com.v6.ui.home.tab1.CalendarListVM Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x1 also passes both masks, so a new viewmodel re-sets the list and rewires both
            // listeners to it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 sets 0x4 and slot 1 sets 0x4 << 1 = 0x8; other slots or field ids are ignored.
        if (localFieldId < 2 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.home.tab1.CalendarListVM viewmodel = mViewmodel;
        if (dirtyFlags != 0) {
            androidx.databinding.ObservableField<java.util.List<com.v6.data.response.SpeacilEventRes>> calendarList = viewmodel != null ? viewmodel.calendarList : null;
            androidx.databinding.ObservableBoolean calendarDataLoading = viewmodel != null ? viewmodel.calendarDataLoading : null;
            // Re-registering on each pass moves the watches to the current viewmodel's fields, or
            // drops them when it is null.
            updateRegistration(0, calendarList);
            updateRegistration(1, calendarDataLoading);
            // Mask 0x7 holds the viewmodel, initial and list bits. A change in the loading flag
            // alone, 0x8, skips setData.
            if ((dirtyFlags & 0x7L) != 0) {
                java.util.List<com.v6.data.response.SpeacilEventRes> list = calendarList != null ? calendarList.get() : null;
                // Data goes in only when the list is non-null and the adapter is a
                // CalendarAdapter; otherwise the adapter keeps its previous data.
                if (list != null && this.iRecyclerView.getIAdapter() instanceof com.v6.ui.home.tab1.CalendarAdapter) {
                    ((com.v6.ui.home.tab1.CalendarAdapter) this.iRecyclerView.getIAdapter()).setData(list);
                }
            }
            // Runs on any bit; a missing viewmodel or flag counts as not refreshing.
            this.iRecyclerView.setRefreshing(calendarDataLoading != null && calendarDataLoading.get());
            if ((dirtyFlags & 0x3L) != 0) {
                // Both method references bind to this viewmodel instance; a null viewmodel removes
                // both listeners.
                this.mboundView4.setOnCheckedChangeListener(viewmodel != null ? viewmodel::onCalendarCheckedChange : null);
                this.iRecyclerView.setOnRefreshListener(viewmodel != null ? viewmodel::onRefreshCalendarList : null);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel
        flag 1 (0x2L): initial binding
        flag 2 (0x4L): observed field 0
        flag 3 (0x8L): observed field 1
    flag mapping end*/
}
