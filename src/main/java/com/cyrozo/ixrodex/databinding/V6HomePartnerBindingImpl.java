/*
 * Keeps the partner list screen in step with its AttendeeListVm. Three things set bits in
 * mDirtyFlags and ask for a rebind: setVm, a change reported through onFieldChange in any of the
 * seven observed fields, and invalidateAll. executeBindings then takes and clears those bits under
 * the lock. It pushes the attendee list, the left button label, the following toggle and the
 * selected company and tag labels into the views. The included search binding is invalidated,
 * checked for pending work and executed along with this one. Radio clicks write back into
 * isSelectFollowing, whose change arrives through onFieldChange and schedules another pass.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_home_partner` layout: slot 0 is the root, then include, iRecyclerView, mboundView3, mboundView4, mboundView5.
 */
public class V6HomePartnerBindingImpl extends V6HomePartnerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root view (slot 0) holds one include, v6_include_attendee_search, whose binding
        // lands in slot 1 of a six-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"v6_include_attendee_search"},
            new int[] {1},
            new int[] {com.cyrozo.ixrodex.R.layout.v6_include_attendee_search});
        // Only the recycler view is located by id, into slot 2. mapBindings fills the remaining
        // slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.i_recycler_view, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RadioGroup mboundView3;
    @NonNull
    private final android.widget.RadioButton mboundView4;
    @NonNull
    private final android.widget.RadioButton mboundView5;

    public V6HomePartnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns the six-element array that the
        // private constructor unpacks by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private V6HomePartnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable fields tracked. It matches registrations 0 to 6 in
        // executeBindings and the bound checked in onFieldChange.
        super(bindingComponent, root, 7
            , (com.v6.widget.recyclerView.IRecyclerView) bindings[2]
            , (com.cyrozo.ixrodex.databinding.V6IncludeAttendeeSearchBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.RadioGroup) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RadioButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // The first pass runs even before setVm. With a null vm, texts become null, the left radio
        // is checked and the right one is not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: only the initial-binding bit 0x2 is left, which still
                // passes both the 0x7 and 0x3 checks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // The nested search binding is reset in the same call, so both bind again on the next
        // pass.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm belongs to this layout. Any other id leaves state untouched and returns
        // false.
        if (BR.vm == variableId) {
            setVm((com.v6.ui.home.tab2.AttendeeListVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.home.tab2.AttendeeListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 records a new view model. It passes both the 0x7 and 0x3 checks, so the list
            // and the click listeners are rebuilt.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner, so its lifecycle-aware observations follow this
        // screen's.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Registered field n sets bit 0x4 << n. For example, field 3 (companies) sets 0x20 and
        // field 6 (selTagIndex) sets 0x100. Only whole-object notifications (BR._all) count, and
        // returning true tells the library to rebind.
        if (localFieldId < 7 && fieldId == BR._all) {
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
            // Reading and clearing the flags inside the lock means a change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.home.tab2.AttendeeListVm vm = mVm;
        // Any dirty bit refreshes every view below. Only the list binding and the click listeners
        // are filtered further by bit.
        if (dirtyFlags != 0) {
            androidx.databinding.ObservableField<java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo>> attendees = vm != null ? vm.attendees : null;
            androidx.databinding.ObservableField<java.lang.String> buttonLeftLabel = vm != null ? vm.buttonLeftLabel : null;
            androidx.databinding.ObservableBoolean isSelectFollowing = vm != null ? vm.isSelectFollowing : null;
            // Each updateRegistration points its slot at the current vm's observable and drops the
            // listener on the previous one. A null vm clears all seven slots.
            updateRegistration(0, attendees);
            updateRegistration(1, buttonLeftLabel);
            updateRegistration(2, isSelectFollowing);
            updateRegistration(3, vm != null ? vm.companies : null);
            updateRegistration(4, vm != null ? vm.selCompaniesIndex : null);
            updateRegistration(5, vm != null ? vm.tags : null);
            updateRegistration(6, vm != null ? vm.selTagIndex : null);
            // 0x7 covers a new vm, the initial bind or attendees itself. A change to
            // buttonLeftLabel alone (0x8), for example, leaves the list untouched.
            if ((dirtyFlags & 0x7L) != 0) {
                java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo> list = attendees != null ? attendees.get() : null;
                // A null list is skipped, so the recycler keeps whatever it last showed.
                if (list != null) {
                    com.v6.ui.DataBinder.bindAttendees(this.iRecyclerView, list);
                }
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, buttonLeftLabel != null ? buttonLeftLabel.get() : null);
            // A missing vm or field counts as not following.
            boolean following = isSelectFollowing != null && isSelectFollowing.get();
            // Exactly one radio ends up checked: following true checks mboundView5, and false or
            // missing checks mboundView4.
            this.mboundView4.setChecked(!following);
            this.mboundView5.setChecked(following);
            // the selectors show the chosen company and tag, the first ("All") while none is chosen
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.include.selCompany, vm != null ? choice(vm.companies.get(), vm.selCompaniesIndex.get()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.include.selTag, vm != null ? choice(vm.tags.get(), vm.selTagIndex.get()) : null);
            // 0x3 means a new vm or the initial bind. The listeners are rebuilt only then, because
            // they capture the isSelectFollowing instance taken from the current vm.
            if ((dirtyFlags & 0x3L) != 0) {
                // A click sets the view model's flag. That change fires onFieldChange for field 2
                // (bit 0x10), which re-runs the checked-state lines on the next pass.
                this.mboundView4.setOnClickListener(isSelectFollowing != null ? v -> isSelectFollowing.set(false) : null);
                this.mboundView5.setOnClickListener(isSelectFollowing != null ? v -> isSelectFollowing.set(true) : null);
            }
        }
        // Runs the included binding's pending work on every pass, even when this one had no dirty
        // bits.
        executeBindingsOn(include);
    }

    /**
     * Returns the label at index, falling back to the first entry when index is zero, negative or
     * past the end. A null or empty array gives null. Example with {"All","A","B"}: index 2 gives
     * "B", while 5 or -1 gives "All".
     */
    private static String choice(String[] items, int index) {
        return items == null || items.length == 0 ? null : items[index > 0 && index < items.length ? index : 0];
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): initial binding
        flag 2 (0x4L): observed field 0
        flag 3 (0x8L): observed field 1
        flag 4 (0x10L): observed field 2
        flag 5-8 (0x20L-0x100L): observed fields 3-6
    flag mapping end*/
}
