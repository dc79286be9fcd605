/*
 * Connects an AttendeesVM to the attendees_fragment views and keeps them in step with it. It keeps
 * a dirty-bit mask and observes five LiveData values of the model. On each rebind it pushes the
 * tag and company labels, their selector visibility and the search keywords into the widgets.
 * Setting the model, or a change in any observed LiveData, sets bits and requests a rebind;
 * executeBindings later reads and clears the mask and updates only the views whose inputs are
 * dirty. The search box is two-way: a text watcher installed on the first binding copies typed
 * text back into mKeywords, and the flag table at the end names each bit.
 */
package com.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.BR;
import com.ixrodex.R;

@SuppressWarnings("unchecked")
public class AttendeesFragmentBindingImpl extends AttendeesFragmentBinding  {

    /**
     * There are no included sub-layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 3 are not listed: they hold the
        // root and the three expression-bound views, which mapBindings locates without an id
        // entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attendees_begin_line, 4);
        sViewsWithIds.put(R.id.attendees_end_line, 5);
        sViewsWithIds.put(R.id.attendees_switch_header, 6);
        sViewsWithIds.put(R.id.attendees_search_description, 7);
        sViewsWithIds.put(R.id.attendees_search_layout, 8);
        sViewsWithIds.put(R.id.attendees_btn_go, 9);
        sViewsWithIds.put(R.id.attendees_dropdown, 10);
        sViewsWithIds.put(R.id.refresh_tips, 11);
        sViewsWithIds.put(R.id.attendees_refresh_layout, 12);
        sViewsWithIds.put(R.id.attendees_container, 13);
        sViewsWithIds.put(R.id.attendees_no_found_cover_layout, 14);
        sViewsWithIds.put(R.id.attendees_cover_layout, 15);
        sViewsWithIds.put(R.id.tv_people, 16);
        sViewsWithIds.put(R.id.ali_1, 17);
        sViewsWithIds.put(R.id.ali_2, 18);
        sViewsWithIds.put(R.id.attendees_selected_button, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener attendeesSearchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each change to the search text and stores the current text in vm.mKeywords. The
        // edit is dropped if vm or mKeywords is null. The setValue call returns here through the
        // mKeywords observer as a rebind, where setText leaves the box alone because its content
        // is unchanged, so the round trip does not loop.
        @Override
        public void onChange() {
            // Inverse of vm.mKeywords.getValue()
            //         is vm.mKeywords.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(attendeesSearchInput);
            // vm
            com.ixrodex.attendees.ui.list.AttendeesVM vm = mVm;
            // vm.mKeywords != null
            boolean vmMKeywordsJavaLangObjectNull = false;
            // vm.mKeywords
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMKeywords = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmMKeywords = vm.getMKeywords();

                vmMKeywordsJavaLangObjectNull = (vmMKeywords) != (null);
                if (vmMKeywordsJavaLangObjectNull) {




                    vmMKeywords.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view into a 20-slot array, indexes 0 to 19, which the private
     * constructor unpacks by slot.
     */
    public AttendeesFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private AttendeesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData fields observed, ids 0 to 4 in onFieldChange. Each cast must
        // match the view type at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (com.ixrodex.widget.CButton) bindings[9]
            , (com.ixrodex.widget.CButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (com.ixrodex.widget.CButton) bindings[19]
            , (android.widget.RadioGroup) bindings[6]
            , (com.ixrodex.widget.CButton) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tags mapBindings used to find these views, so they don't stay on the widgets.
        this.attendeesCompaniesSelector.setTag(null);
        this.attendeesSearchInput.setTag(null);
        this.attendeesTagsSelector.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // Sets the initial-binding bit, so the first executeBindings fills every view and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Only bit 0x40 is left, and every mask tested in
                // executeBindings includes it, so all sections run again.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, meaning some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false, telling the caller that variable is
        // not part of this layout. A value that is not an AttendeesVM throws ClassCastException at
        // the cast.
        if (BR.vm == variableId) {
            setVm((com.ixrodex.attendees.ui.list.AttendeesVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixrodex.attendees.ui.list.AttendeesVM Vm) {
        // The field is written before the bit is set. The rebind then reads the new model and
        // re-registers its LiveData, which replaces the observers held on the old model's values.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every model-dependent mask, so a new model refreshes all bound views.
            // The text watcher is not reinstalled, because only bit 0x40 does that.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration. Returning true tells the
        // base class a rebind is needed; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMSelectedTagIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMTags((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 2 :
                return onChangeVmMKeywords((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmMSelectedCompanyIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmMCompanies((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMSelectedTagIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmMSelectedTagIndex, int fieldId) {
        // Only a whole-object change (BR._all) sets the bit; any other field id is ignored. Bit
        // 0x1 feeds only the tag label.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMTags(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> VmMTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds both the tag label and the tag selector's visibility.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMKeywords(androidx.lifecycle.MutableLiveData<java.lang.String> VmMKeywords, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds the search box text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMSelectedCompanyIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmMSelectedCompanyIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 feeds only the company label.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMCompanies(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> VmMCompanies, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x10 feeds both the company label and the company selector's visibility.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock. A change arriving while views are
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMTagsInt0j = 0;
        java.lang.Integer vmMSelectedCompanyIndexGetValue = null;
        java.lang.Integer vmMSelectedTagIndexGetValue = null;
        java.util.ArrayList<java.lang.String> vmMTagsGetValue = null;
        java.lang.String vmMKeywordsGetValue = null;
        int vmMCompaniesInt0j = 0;
        int vmMSelectedCompanyIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedCompanyIndexGetValue = 0;
        int vmMSelectedTagIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedTagIndexGetValue = 0;
        java.util.ArrayList<java.lang.String> vmMCompaniesGetValue = null;
        java.lang.String vmMTagsGetValueInt0jJavaLangStringTags = null;
        java.lang.String vmMCompaniesGetValueInt0jJavaLangStringTags = null;
        int tagsSelectorVisibility = 0;
        int companiesSelectorVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMSelectedCompanyIndex = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmMSelectedTagIndex = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> vmMTags = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMKeywords = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> vmMCompanies = null;
        // Read once, so every section below works from the same model reference.
        com.ixrodex.attendees.ui.list.AttendeesVM vm = mVm;

        // 0x7f covers every input bit; when none is set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x63 covers initial binding, vm, mTags and mSelectedTagIndex, which are the
                // inputs of the tag label.
                if ((dirtyFlags & 0x63L) != 0) {

                        if (vm != null) {
                            // read vm.mSelectedTagIndex
                            vmMSelectedTagIndex = vm.getMSelectedTagIndex();
                            // read vm.mTags
                            vmMTags = vm.getMTags();
                        }
                        // Registering under ids 0 and 1 routes later changes to onFieldChange, and
                        // a null value drops the previous observer. LiveData changes are observed
                        // only once the binding has a lifecycle owner.
                        updateLiveDataRegistration(0, vmMSelectedTagIndex);
                        updateLiveDataRegistration(1, vmMTags);

                        if (vmMSelectedTagIndex != null) {
                            // read vm.mSelectedTagIndex.getValue()
                            vmMSelectedTagIndexGetValue = vmMSelectedTagIndex.getValue();
                        }
                        if (vmMTags != null) {
                            // read vm.mTags.getValue()
                            vmMTagsGetValue = vmMTags.getValue();
                        }


                        // read DynamicUtil.safeUnbox(vm.mSelectedTagIndex.getValue())
                        vmMSelectedTagIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedTagIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMSelectedTagIndexGetValue);
                                if (vmMTagsGetValue != null) {
                                    // read vm.mTags.getValue().get(DynamicUtil.safeUnbox(vm.mSelectedTagIndex.getValue()))
                                    vmMTagsGetValueInt0jJavaLangStringTags = getFromList(vmMTagsGetValue, vmMSelectedTagIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedTagIndexGetValue);
                                }
                        // 0x62 leaves out the index bit, since visibility depends only on the list
                        // size.
                        if ((dirtyFlags & 0x62L) != 0) {
                            // read vm.mTags.getValue().size()
                            vmMTagsInt0j = vmMTagsGetValue != null ? vmMTagsGetValue.size() : 0;
                            // the selector is hidden when there is nothing to choose from
                            tagsSelectorVisibility = vmMTagsInt0j <= 1 ? View.GONE : View.VISIBLE;
                        }
                }

                // 0x64 covers initial binding, vm and mKeywords.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (vm != null) {
                            // read vm.mKeywords
                            vmMKeywords = vm.getMKeywords();
                        }
                        // Id 2 is also the path by which the inverse listener's setValue comes
                        // back as a rebind.
                        updateLiveDataRegistration(2, vmMKeywords);

                        if (vmMKeywords != null) {
                            // read vm.mKeywords.getValue()
                            vmMKeywordsGetValue = vmMKeywords.getValue();
                        }
                }


                // 0x78 covers initial binding, vm, mCompanies and mSelectedCompanyIndex. The steps
                // mirror the tag section, using ids 3 and 4.
                if ((dirtyFlags & 0x78L) != 0) {

                        if (vm != null) {
                            // read vm.mSelectedCompanyIndex
                            vmMSelectedCompanyIndex = vm.getMSelectedCompanyIndex();
                            // read vm.mCompanies
                            vmMCompanies = vm.getMCompanies();
                        }
                        updateLiveDataRegistration(3, vmMSelectedCompanyIndex);
                        updateLiveDataRegistration(4, vmMCompanies);

                        if (vmMSelectedCompanyIndex != null) {
                            // read vm.mSelectedCompanyIndex.getValue()
                            vmMSelectedCompanyIndexGetValue = vmMSelectedCompanyIndex.getValue();
                        }
                        if (vmMCompanies != null) {
                            // read vm.mCompanies.getValue()
                            vmMCompaniesGetValue = vmMCompanies.getValue();
                        }


                        // read DynamicUtil.safeUnbox(vm.mSelectedCompanyIndex.getValue())
                        vmMSelectedCompanyIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedCompanyIndexGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMSelectedCompanyIndexGetValue);
                                if (vmMCompaniesGetValue != null) {
                                    // read vm.mCompanies.getValue().get(DynamicUtil.safeUnbox(vm.mSelectedCompanyIndex.getValue()))
                                    vmMCompaniesGetValueInt0jJavaLangStringTags = getFromList(vmMCompaniesGetValue, vmMSelectedCompanyIndexDynamicUtilGetSafeUnboxJavaLangStringSafeUnboxVmMSelectedCompanyIndexGetValue);
                                }
                        // 0x70 covers initial binding, vm and mCompanies. The same size rule as
                        // for tags hides the selector for fewer than two companies.
                        if ((dirtyFlags & 0x70L) != 0) {
                            // read vm.mCompanies.getValue().size()
                            vmMCompaniesInt0j = vmMCompaniesGetValue != null ? vmMCompaniesGetValue.size() : 0;
                            // the selector is hidden when there is nothing to choose from
                            companiesSelectorVisibility = vmMCompaniesInt0j <= 1 ? View.GONE : View.VISIBLE;
                        }
                }
        }
        // Views are written only after all values are computed. Each write is guarded by the same
        // mask as its value, so a view whose inputs did not change is not touched.
        if ((dirtyFlags & 0x63L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attendeesTagsSelector, vmMTagsGetValueInt0jJavaLangStringTags);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.attendeesTagsSelector.setVisibility(tagsSelectorVisibility);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // setText skips the write when the content is equal, which keeps the cursor in place
            // while the user types.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attendeesSearchInput, vmMKeywordsGetValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Installed only on the initial binding. The three null callbacks mean the inverse
            // listener is the only hook attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.attendeesSearchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, attendeesSearchInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // Null when there is no model, no list, or an index outside the list.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.attendeesCompaniesSelector, vmMCompaniesGetValueInt0jJavaLangStringTags);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.attendeesCompaniesSelector.setVisibility(companiesSelectorVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mSelectedTagIndex
        flag 1 (0x2L): vm.mTags
        flag 2 (0x4L): vm.mKeywords
        flag 3 (0x8L): vm.mSelectedCompanyIndex
        flag 4 (0x10L): vm.mCompanies
        flag 5 (0x20L): vm
        flag 6 (0x40L): initial binding
    flag mapping end*/
}
