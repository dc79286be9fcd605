/*
 * Binds the attendee list page to an AttendeesVm, covering the search box, the company and tag
 * selectors with their containers, and the recycler view. Setting the vm marks flag 0x100 and
 * requests a rebind. executeBindings then reads each LiveData of the vm, registers it under a
 * local field id from 0 to 7, and writes only to views whose dirty bits are set. When a registered
 * LiveData changes, onFieldChange turns its id into one dirty bit and returns true, so another
 * pass follows. Text typed into the search box flows back into vm.keyword, and the recycler's
 * load-more and refresh events reach the vm through two callback objects.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.R;

public class AttendeeListPageBindingImpl extends AttendeeListPageBinding implements com.cyrozo.ixrodex.generated.callback.OnLoadMoreListener.Listener, com.cyrozo.ixrodex.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 7 hold the views that carry bindings; their tags are cleared in the
        // constructor. The id table therefore fills only slots 8 to 14.
        sViewsWithIds.put(R.id.main_view, 8);
        sViewsWithIds.put(com.ixrodex.workday.R.id.btn_go, 9);
        sViewsWithIds.put(R.id.list_footer, 10);
        sViewsWithIds.put(R.id.recruiter_div, 11);
        sViewsWithIds.put(R.id.btn_export, 12);
        sViewsWithIds.put(R.id.visible_div, 13);
        sViewsWithIds.put(R.id.sb_visible, 14);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    // listeners
    @Nullable
    private final com.v6.widget.recyclerView.OnLoadMoreListener mCallback16;
    @Nullable
    private final com.v6.widget.recyclerView.OnRefreshListener mCallback17;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editSearchandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.keyword.getValue()
            //         is vm.getKeyword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editSearch);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.getKeyword()
            androidx.lifecycle.MutableLiveData<java.lang.String> vmKeyword = null;
            // vm
            com.v6.ui.attendee.list.AttendeesVm vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmKeyword = vm.getKeyword();

                if (vmKeyword != null) {
                    vmKeyword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public AttendeeListPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 array slots, indices 0 to 14, which is the highest index used by either the tags or
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AttendeeListPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local field ids, 0 to 7, that the base class keeps LiveData
        // registrations for. The cast order must match the base constructor's parameters.
        super(bindingComponent, root, 8
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[12]
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (cococ.widget.CEditText) bindings[2]
            , (com.v6.widget.recyclerView.IRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[14]
            , (cococ.widget.CTextView) bindings[4]
            , (cococ.widget.CTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.companyDiv.setTag(null);
        this.editSearch.setTag(null);
        this.iRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.selCompany.setTag(null);
        this.selTag.setTag(null);
        this.tagsDiv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.cyrozo.ixrodex.generated.callback.OnLoadMoreListener(this, 1);
        mCallback17 = new com.cyrozo.ixrodex.generated.callback.OnRefreshListener(this, 2);
        // Runs after both callbacks are assigned, because the first pass installs them on the
        // recycler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with bit 0x200. Every section mask below
                // includes 0x200 (for example 0x305 & 0x200 is nonzero), so this one bit rereads
                // every value. It also reinstalls the text watcher and the callbacks, which
                // nothing else triggers.
                mDirtyFlags = 0x200L;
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
        // 71 is the vm's id; setVm uses the same number in notifyPropertyChanged.
        if (71 == variableId) {
            setVm((com.v6.ui.attendee.list.AttendeesVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.v6.ui.attendee.list.AttendeesVm Vm) {
        // Every section mask includes 0x100, so a new vm makes the next pass reread all eight
        // LiveData and move each registration to the new vm's objects.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and
        // each handler sets bit 1 << id; for example, id 3 (selTagIndex) sets 0x8. Unknown ids
        // return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelCompaniesIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCompanies((androidx.lifecycle.MutableLiveData<java.lang.String[]>) object, fieldId);
            case 3 :
                return onChangeVmSelTagIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmDataLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmLoadMoreStatus((androidx.lifecycle.MutableLiveData<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status>) object, fieldId);
            case 6 :
                return onChangeVmMAttendees((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo>>) object, fieldId);
            case 7 :
                return onChangeVmTags((androidx.lifecycle.MutableLiveData<java.lang.String[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelCompaniesIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSelCompaniesIndex, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with fieldId 0. Returning true makes the base class
            // schedule another pass, while any other fieldId is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> VmKeyword, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmCompanies(androidx.lifecycle.MutableLiveData<java.lang.String[]> VmCompanies, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmSelTagIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSelTagIndex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDataLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmDataLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmLoadMoreStatus(androidx.lifecycle.MutableLiveData<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status> VmLoadMoreStatus, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMAttendees(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo>> VmMAttendees, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmTags(androidx.lifecycle.MutableLiveData<java.lang.String[]> VmTags, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.v6.ui.attendee.list.AttendeesVm vm = mVm;
        java.lang.String vmKeywordValue = null;
        int selTagTextColor = 0;
        java.lang.String selTagText = null;
        com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status vmLoadMoreStatusValue = null;
        java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo> vmMAttendeesValue = null;
        int selCompanyTextColor = 0;
        boolean vmDataLoadingValue = false;
        int tagsDivVisibility = 0;
        int companyDivVisibility = 0;
        java.lang.String selCompanyText = null;

        // 0x3ff covers bits 0 to 9: the eight LiveData, the vm and the full-rebind bit. Bits from
        // 0x400 upward are set only inside this method.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // 0x305 joins selCompaniesIndex (0x1), companies (0x4), the vm and the full-rebind
            // bit, because the company text depends on both LiveData.
            if ((dirtyFlags & 0x305L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSelCompaniesIndex = null;
                androidx.lifecycle.MutableLiveData<java.lang.String[]> vmCompanies = null;
                java.lang.Integer vmSelCompaniesIndexValue = null;
                java.lang.String[] vmCompaniesValue = null;

                if (vm != null) {
                    // read vm.getSelCompaniesIndex()
                    vmSelCompaniesIndex = vm.getSelCompaniesIndex();
                    // read vm.companies
                    vmCompanies = vm.getCompanies();
                }
                // The registration is renewed each time this group runs. Passing null when there
                // is no vm removes the old observer, and a new vm's LiveData replaces the old one
                // under the same id.
                updateLiveDataRegistration(0, vmSelCompaniesIndex);
                updateLiveDataRegistration(2, vmCompanies);

                if (vmSelCompaniesIndex != null) {
                    // read vm.selCompaniesIndex.getValue()
                    vmSelCompaniesIndexValue = vmSelCompaniesIndex.getValue();
                }
                if (vmCompanies != null) {
                    // read vm.companies.getValue()
                    vmCompaniesValue = vmCompanies.getValue();
                }
                // safeUnbox turns a null index into 0. getFromArray returns null for an index
                // outside the array. For example, {"All","A"} with index 1 gives "A", and with
                // index 5 gives null.
                int selCompaniesIndex = ViewDataBinding.safeUnbox(vmSelCompaniesIndexValue);
                selCompanyText = vmCompaniesValue != null ? getFromArray(vmCompaniesValue, selCompaniesIndex) : null;

                if ((dirtyFlags & 0x301L) != 0) {
                    boolean firstCompanySelected = selCompaniesIndex == 0;
                    if (firstCompanySelected) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                    // Index 0 shows the company in md_grey_500 and any other index shows it in
                    // v6_text_1st. The narrower mask 0x301 leaves out companies, because the color
                    // does not depend on the array.
                    selCompanyTextColor = firstCompanySelected ? getColorFromResource(selCompany, R.color.md_grey_500) : getColorFromResource(selCompany, R.color.v6_text_1st);
                }
                if ((dirtyFlags & 0x304L) != 0) {
                    // A null array counts as length 0, so the company container is GONE for 0 or 1
                    // entries. For example, {"All"} gives GONE and {"All","A"} gives VISIBLE.
                    boolean companiesLengthLessEqual1 = (vmCompaniesValue != null ? vmCompaniesValue.length : 0) <= 1;
                    if (companiesLengthLessEqual1) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                    companyDivVisibility = companiesLengthLessEqual1 ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }


            // The keyword group runs on 0x302: the keyword bit, the vm bit and the full-rebind
            // bit.
            if ((dirtyFlags & 0x302L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmKeyword = null;

                    if (vm != null) {
                        // read vm.getKeyword()
                        vmKeyword = vm.getKeyword();
                    }
                    updateLiveDataRegistration(1, vmKeyword);


                    if (vmKeyword != null) {
                        // read vm.getKeyword().getValue()
                        vmKeywordValue = vmKeyword.getValue();
                    }
            }


            // 0x388 joins selTagIndex (0x8), tags (0x80), the vm and the full-rebind bit, the same
            // way the company group does.
            if ((dirtyFlags & 0x388L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSelTagIndex = null;
                androidx.lifecycle.MutableLiveData<java.lang.String[]> vmTags = null;
                java.lang.Integer vmSelTagIndexValue = null;
                java.lang.String[] vmTagsValue = null;

                if (vm != null) {
                    // read vm.getSelTagIndex()
                    vmSelTagIndex = vm.getSelTagIndex();
                    // read vm.tags
                    vmTags = vm.getTags();
                }
                updateLiveDataRegistration(3, vmSelTagIndex);
                updateLiveDataRegistration(7, vmTags);

                if (vmSelTagIndex != null) {
                    // read vm.selTagIndex.getValue()
                    vmSelTagIndexValue = vmSelTagIndex.getValue();
                }
                if (vmTags != null) {
                    // read vm.tags.getValue()
                    vmTagsValue = vmTags.getValue();
                }
                int selTagIndex = ViewDataBinding.safeUnbox(vmSelTagIndexValue);

                if ((dirtyFlags & 0x308L) != 0) {
                    boolean firstTagSelected = selTagIndex == 0;
                    if (firstTagSelected) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                    // Uses the same color rule as the company selector: index 0, including a null
                    // index, gives md_grey_500.
                    selTagTextColor = firstTagSelected ? getColorFromResource(selTag, R.color.md_grey_500) : getColorFromResource(selTag, R.color.v6_text_1st);
                }
                // The tag text is computed whenever the group runs, while color and visibility use
                // the narrower masks 0x308 and 0x380.
                selTagText = vmTagsValue != null ? getFromArray(vmTagsValue, selTagIndex) : null;
                if ((dirtyFlags & 0x380L) != 0) {
                    boolean tagsLengthLessEqual1 = (vmTagsValue != null ? vmTagsValue.length : 0) <= 1;
                    if (tagsLengthLessEqual1) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                    // 0 or 1 tags, or a null array, hides tagsDiv; two or more show it.
                    tagsDivVisibility = tagsLengthLessEqual1 ? android.view.View.GONE : android.view.View.VISIBLE;
                }
            }


            if ((dirtyFlags & 0x310L) != 0) {
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmDataLoading = null;

                    if (vm != null) {
                        // read vm.getDataLoading()
                        vmDataLoading = vm.getDataLoading();
                    }
                    updateLiveDataRegistration(4, vmDataLoading);


                    // read vm.getDataLoading().getValue()
                    vmDataLoadingValue = ViewDataBinding.safeUnbox(vmDataLoading != null ? vmDataLoading.getValue() : null);
            }


            if ((dirtyFlags & 0x320L) != 0) {
                androidx.lifecycle.MutableLiveData<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status> vmLoadMoreStatus = null;

                    if (vm != null) {
                        // read vm.getLoadMoreStatus()
                        vmLoadMoreStatus = vm.getLoadMoreStatus();
                    }
                    updateLiveDataRegistration(5, vmLoadMoreStatus);


                    // With no vm or no status value, null is passed to setLoadMoreState.
                    if (vmLoadMoreStatus != null) {
                        // read vm.getLoadMoreStatus().getValue()
                        vmLoadMoreStatusValue = vmLoadMoreStatus.getValue();
                    }
            }


            if ((dirtyFlags & 0x340L) != 0) {
                androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.cyrozo.ixrodex.entity.AttendeeItemVo>> vmMAttendees = null;

                    if (vm != null) {
                        // read vm.getMAttendees()
                        vmMAttendees = vm.getMAttendees();
                    }
                    updateLiveDataRegistration(6, vmMAttendees);


                    // A null list value is passed unchanged to bindAttendees.
                    if (vmMAttendees != null) {
                        // read vm.getMAttendees().getValue()
                        vmMAttendeesValue = vmMAttendees.getValue();
                    }
            }
        }
        // Each view write uses the same mask as the step that computed its value. A local left at
        // its default (0, null, false) is therefore never written when its section was skipped.
        if ((dirtyFlags & 0x304L) != 0) {

            this.companyDiv.setVisibility(companyDivVisibility);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSearch, vmKeywordValue);
        }
        // Runs only under 0x200, on the first pass or after invalidateAll. It does not need to run
        // again on setVm, because the watcher and callbacks read mVm at the moment they fire.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(editSearch, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editSearchandroidTextAttrChanged);
            this.iRecyclerView.setOnLoadMoreListener(this.mCallback16);
            this.iRecyclerView.setOnRefreshListener(this.mCallback17);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Hands the attendee list to DataBinder.bindAttendees, which receives the recycler and
            // the list value.
            com.v6.ui.DataBinder.bindAttendees(this.iRecyclerView, vmMAttendeesValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.iRecyclerView.setLoadMoreState(vmLoadMoreStatusValue);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.iRecyclerView.setRefreshing(vmDataLoadingValue);
        }
        if ((dirtyFlags & 0x305L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selCompany, selCompanyText);
        }
        // Uses mask 0x301, not 0x305, so a change to companies alone rewrites the text but keeps
        // the current color.
        if ((dirtyFlags & 0x301L) != 0) {

            this.selCompany.setTextColor(selCompanyTextColor);
        }
        if ((dirtyFlags & 0x388L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selTag, selTagText);
        }
        // Uses mask 0x308, not 0x388, so a change to tags alone leaves the color as it is.
        if ((dirtyFlags & 0x308L) != 0) {

            this.selTag.setTextColor(selTagTextColor);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.tagsDiv.setVisibility(tagsDivVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnLoadMore(int sourceId) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.v6.ui.attendee.list.AttendeesVm vm = mVm;


        // mVm is read once into a local, so the check and the call see the same object. sourceId
        // is not consulted, and with no vm the load-more event is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.onLoadMoreAttendeeList();
        }
    }
    /**
     * Refresh callback for source id 2. Like load-more, it checks mVm once and does nothing when
     * no vm is set.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.v6.ui.attendee.list.AttendeesVm vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.onRefreshAttendeeList();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selCompaniesIndex
        flag 1 (0x2L): vm.keyword
        flag 2 (0x4L): vm.companies
        flag 3 (0x8L): vm.selTagIndex
        flag 4 (0x10L): vm.dataLoading
        flag 5 (0x20L): vm.loadMoreStatus
        flag 6 (0x40L): vm.mAttendees
        flag 7 (0x80L): vm.tags
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
        flag 10 (0x400L): ((vm.companies.getValue() != null ? (((java.lang.String[])vm.companies.getValue()).length) <= (1) : false) ? View.GONE : View.VISIBLE)
        flag 11 (0x800L): ((vm.companies.getValue() != null ? (((java.lang.String[])vm.companies.getValue()).length) <= (1) : false) ? View.GONE : View.VISIBLE)
        flag 12 (0x1000L): (vm.selTagIndex.getValue()) == (0) ? @android:color/md_grey_500 : @android:color/v6_text_1st
        flag 13 (0x2000L): (vm.selTagIndex.getValue()) == (0) ? @android:color/md_grey_500 : @android:color/v6_text_1st
        flag 14 (0x4000L): (vm.tags.getValue() != null ? (((java.lang.String[])vm.tags.getValue()).length) <= (1) : false) ? View.GONE : View.VISIBLE
        flag 15 (0x8000L): (vm.tags.getValue() != null ? (((java.lang.String[])vm.tags.getValue()).length) <= (1) : false) ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): (vm.selCompaniesIndex.getValue()) == (0) ? @android:color/md_grey_500 : @android:color/v6_text_1st
        flag 17 (0x20000L): (vm.selCompaniesIndex.getValue()) == (0) ? @android:color/md_grey_500 : @android:color/v6_text_1st
    flag mapping end*/
}
