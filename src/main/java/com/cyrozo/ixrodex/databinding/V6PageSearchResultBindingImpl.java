/*
 * Connects a SearchVM to a search result page made of a root LinearLayout, a result-count TextView
 * and an IRecyclerView. Five observable fields of the vm (isLoading, loadMoreStatus, newsRes,
 * isEnd, hideHeader) are registered under local ids 0 to 4. A change to one marks its own bit in
 * mDirtyFlags, while setVm marks a vm bit and invalidateAll a full-refresh bit. executeBindings
 * copies and clears those bits, recomputes only the values whose own bit, the vm bit or the full
 * bit is set, and pushes them into the label and the list. Refresh and load-more events from the
 * list return through the two callback objects and are forwarded to the vm's onRefreshList and
 * onLoadMoreList when a vm is set.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class V6PageSearchResultBindingImpl extends V6PageSearchResultBinding implements com.cyrozo.ixrodex.generated.callback.OnRefreshListener.Listener, com.cyrozo.ixrodex.generated.callback.OnLoadMoreListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-mapped views: the three slots are filled by position (0 root, 1
        // count label, 2 list).
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    private final com.v6.widget.recyclerView.OnRefreshListener mCallback25;
    private final com.v6.widget.recyclerView.OnLoadMoreListener mCallback24;

    /**
     * Collects the 3 views into an array by position and passes it to the private constructor.
     */
    public V6PageSearchResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private V6PageSearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots, one per vm field registered in executeBindings (ids 0
        // to 4).
        super(bindingComponent, root, 5
            , (com.v6.widget.recyclerView.IRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // recylerView is the superclass field filled from slot 2 in the call above.
        this.recylerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.cyrozo.ixrodex.generated.callback.OnRefreshListener(this, 2);
        mCallback24 = new com.cyrozo.ixrodex.generated.callback.OnLoadMoreListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit and is part of every mask executeBindings tests, so
                // all values are recomputed and the listeners attached.
                mDirtyFlags = 0x40L;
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
        // Only id 71, the id setVm notifies with, is accepted; any other id returns false.
        if (71 == variableId) {
            setVm((com.v6.ui.news.search.SearchVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.news.search.SearchVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x20 is inside every per-field mask (0x61 to 0x70), so a new vm re-reads all five
            // fields; it does not reattach listeners, which only follows 0x40.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; each handler below
        // sets one bit, 0x1 through 0x10 in slot order.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmLoadMoreStatus((androidx.databinding.ObservableField<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status>) object, fieldId);
            case 2 :
                return onChangeVmNewsRes((androidx.databinding.ObservableField<com.v6.data.response.NewsRes>) object, fieldId);
            case 3 :
                return onChangeVmIsEnd((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmHideHeader((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableBoolean VmIsLoading, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change; other ids return false without touching the
            // flags.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmLoadMoreStatus(androidx.databinding.ObservableField<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status> VmLoadMoreStatus, int fieldId) {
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
    private boolean onChangeVmNewsRes(androidx.databinding.ObservableField<com.v6.data.response.NewsRes> VmNewsRes, int fieldId) {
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
    private boolean onChangeVmIsEnd(androidx.databinding.ObservableField<java.lang.Boolean> VmIsEnd, int fieldId) {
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
    private boolean onChangeVmHideHeader(androidx.databinding.ObservableField<java.lang.Boolean> VmHideHeader, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock so changes during the pass schedule another pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        com.v6.data.response.NewsRes vmNewsResGet = null;
        java.lang.Boolean vmHideHeaderGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmHideHeaderGet = false;
        java.lang.Boolean vmIsEndGet = null;
        androidx.databinding.ObservableBoolean vmIsLoading = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsEnd = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmHideHeader = null;
        int vmTotal = 0;
        java.util.List<com.v6.data.response.NewsItem> vmDataData = null;
        com.v6.ui.news.search.SearchVM vm = mVm;
        java.lang.String vmTotalMDataFormat = null;
        boolean vmIsLoadingGet = false;
        int vmHideHeaderGetVmHideHeader0VisibleVmHideHeader1GoneVmHideHeader = 0;
        androidx.databinding.ObservableField<com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status> vmLoadMoreStatus = null;
        boolean vmIsEndBoolean = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsEnd = false;
        androidx.databinding.ObservableField<com.v6.data.response.NewsRes> vmNewsRes = null;
        com.v6.widget.recyclerView.footer.LoadMoreFooterView.Status vmLoadMoreStatusGet = null;

        // 0x61 is isLoading (0x1) plus vm (0x20) plus full refresh (0x40); each later block tests
        // its own field bit with the same two extra bits.
        if ((dirtyFlags & 0x61L) != 0) {


                // read vm.isLoading
                vmIsLoading = vm != null ? vm.isLoading : null;

                // Registering null when there is no vm drops the old listener; a null field leaves
                // vmIsLoadingGet false, so the refresh indicator is turned off.
                updateRegistration(0, vmIsLoading);


                if (vmIsLoading != null) {
                    // read vm.isLoading.get()
                    vmIsLoadingGet = vmIsLoading.get();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {



                if (vm != null) {
                    // read vm.loadMoreStatus
                    vmLoadMoreStatus = vm.loadMoreStatus;
                }
                updateRegistration(1, vmLoadMoreStatus);


                // A null vm or field leaves the status null, and null is still passed to
                // setLoadMoreState.
                if (vmLoadMoreStatus != null) {
                    // read vm.loadMoreStatus.get()
                    vmLoadMoreStatusGet = vmLoadMoreStatus.get();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {



                if (vm != null) {
                    // read vm.newsRes
                    vmNewsRes = vm.newsRes;
                }
                updateRegistration(2, vmNewsRes);


                if (vmNewsRes != null) {
                    // read vm.newsRes.get()
                    vmNewsResGet = vmNewsRes.get();
                }


                // Without a response, total stays 0 and data null, so the label reads "0 Results
                // Found" and bindSearch receives null; with total 12 it reads "12 Results Found".
                if (vmNewsResGet != null) {
                    // read vm.newsRes.get().total
                    vmTotal = vmNewsResGet.total;
                    // read vm.newsRes.get().data
                    vmDataData = vmNewsResGet.data;
                }


                // result count label
                vmTotalMDataFormat = (vmTotal)+" Results Found";
        }
        // isEnd is inverted: load more stays enabled until the list reaches its end. E.g. isEnd
        // null unboxes to false, !false is true, so setLoadMoreEnabled(true).
        if ((dirtyFlags & 0x68L) != 0) {

                if (vm != null) {
                    // read vm.isEnd
                    vmIsEnd = vm.isEnd;
                }
                updateRegistration(3, vmIsEnd);


                if (vmIsEnd != null) {
                    // read vm.isEnd.get()
                    vmIsEndGet = vmIsEnd.get();
                }


                // read !vm.isEnd.get()
                vmIsEndBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(vmIsEndGet);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!vm.isEnd.get())
                androidxDatabindingViewDataBindingSafeUnboxVmIsEnd = androidx.databinding.ViewDataBinding.safeUnbox(vmIsEndBoolean);
        }
        // hideHeader true gives GONE for the count label; false, or a null field or vm that
        // unboxes to false, gives VISIBLE.
        if ((dirtyFlags & 0x70L) != 0) {

                if (vm != null) {
                    // read vm.hideHeader
                    vmHideHeader = vm.hideHeader;
                }
                updateRegistration(4, vmHideHeader);


                if (vmHideHeader != null) {
                    // read vm.hideHeader.get()
                    vmHideHeaderGet = vmHideHeader.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hideHeader.get())
                androidxDatabindingViewDataBindingSafeUnboxVmHideHeaderGet = androidx.databinding.ViewDataBinding.safeUnbox(vmHideHeaderGet);


                if((dirtyFlags & 0x70L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmHideHeaderGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            
                // read vm.hideHeader.get() ? View.GONE : View.VISIBLE
                vmHideHeaderGetVmHideHeader0VisibleVmHideHeader1GoneVmHideHeader = ((androidxDatabindingViewDataBindingSafeUnboxVmHideHeaderGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Label text and list data both hang on the newsRes bit, so they are always updated
        // together from the same response.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTotalMDataFormat);
            com.v6.ui.news.search.ResultListFragment.bindSearch(this.recylerView, vmDataData);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Only the count label depends on hideHeader; the list's visibility is never changed
            // here.
            this.mboundView1.setVisibility(vmHideHeaderGetVmHideHeader0VisibleVmHideHeader1GoneVmHideHeader);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives the inverted isEnd computed above, so true means more pages may be
            // requested.
            this.recylerView.setLoadMoreEnabled(androidxDatabindingViewDataBindingSafeUnboxVmIsEnd);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.recylerView.setLoadMoreState(vmLoadMoreStatusGet);
        }
        // Listeners are attached only on a full refresh, i.e. after invalidateAll; setVm does not
        // reattach them, but the handlers read mVm when an event arrives, so a later vm is still
        // reached.
        if ((dirtyFlags & 0x40L) != 0) {

            this.recylerView.setOnLoadMoreListener(mCallback24);
            this.recylerView.setOnRefreshListener(mCallback25);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Shows or hides the refresh indicator from vm.isLoading; with no vm or no field it is
            // set to false.
            this.recylerView.setRefreshing(vmIsLoadingGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // vm
        com.v6.ui.news.search.SearchVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // mVm is copied to a local before the check so a concurrent setVm(null) cannot clear it
        // between check and call; with no vm the refresh event is dropped.
        if (vmJavaLangObjectNull) {


            vm.onRefreshList();
        }
    }
    public final void _internalCallbackOnLoadMore(int sourceId) {
        // localize variables for thread safety
        // vm
        com.v6.ui.news.search.SearchVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // Same pattern for load more: with no vm the event is dropped and onLoadMoreList is not
        // called.
        if (vmJavaLangObjectNull) {


            vm.onLoadMoreList();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoading
        flag 1 (0x2L): vm.loadMoreStatus
        flag 2 (0x4L): vm.newsRes
        flag 3 (0x8L): vm.isEnd
        flag 4 (0x10L): vm.hideHeader
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vm.hideHeader.get()) is false
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(vm.hideHeader.get()) is true
    flag mapping end*/
}
