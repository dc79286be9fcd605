/*
 * Binds a CampusInfosEntity to the campus_infos_fragment views by passing its bg_bottom value,
 * with the ImageView at binding slot 1, to bindImage. A dirty-bit mask records either a change of
 * data or a pending first binding. executeBindings reads and clears that mask and calls bindImage
 * only when one of those bits is set. No observable fields are watched, so only setData or
 * invalidateAll lead to a rebind.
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
public class CampusInfosFragmentBindingImpl extends CampusInfosFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 5 are found by id. Slots 0 to 2 hold the root FrameLayout, the ImageView and
        // the LinearLayout.
        sViewsWithIds.put(R.id.templates_infos_header, 3);
        sViewsWithIds.put(R.id.info_campus_refresh, 4);
        sViewsWithIds.put(R.id.info_campus_list, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public CampusInfosFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-slot array, indexes 0 to 5, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CampusInfosFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, so they don't stay on the widgets.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets the initial-binding bit, so the image is bound on the first pass even before any
        // data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the initial-binding bit, and the 0x5 mask includes it.
                mDirtyFlags = 0x4L;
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
        // BR.data and BR.headerHeight are accepted; any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((com.ixrodex.infos.source.entities.info.CampusInfosEntity) variable);
        }
        else if (BR.headerHeight == variableId) {
            setHeaderHeight((java.lang.Float) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.ixrodex.infos.source.entities.info.CampusInfosEntity Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks data as changed, so the next executeBindings passes the new bg_bottom
            // on.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    public void setHeaderHeight(@Nullable java.lang.Float HeaderHeight) {
        // Only stores the value: no bit is set and no rebind is requested, since executeBindings
        // never reads mHeaderHeight.
        this.mHeaderHeight = HeaderHeight;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a setData arriving during the
            // update sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataBgBottom = null;
        com.ixrodex.infos.source.entities.info.CampusInfosEntity data = mData;

        // 0x5 covers data and initial binding. With null data, dataBgBottom stays null and
        // bindImage receives null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (data != null) {
                    // read data.bg_bottom
                    dataBgBottom = data.getBg_bottom();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Called only when the data bit or the initial-binding bit is set, so a rebind with
            // neither bit set leaves the image untouched.
            com.melvetix.common.DataBinderKt.bindImage(this.mboundView1, dataBgBottom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
