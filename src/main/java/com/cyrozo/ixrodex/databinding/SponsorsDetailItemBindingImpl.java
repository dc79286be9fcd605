/*
 * Concrete binding for sponsors_detail_item that shows a sponsor's logo and name. The constructor
 * maps root, sponsorsLogo and btnGo into slots 0 to 2 and requests a first bind. setEntity stores
 * the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags
 * under a lock. Then, if the entity bit or the initial-bind bit is set and an entity exists, it
 * loads the logo with Glide and sets the image's content description to the name. btnGo is exposed
 * but not bound here.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `sponsors_detail_item` layout: slot 0 is the root, then sponsorsLogo, btnGo.
 */
public class SponsorsDetailItemBindingImpl extends SponsorsDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.sponsors_logo, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.btn_go, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SponsorsDetailItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root plus the two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SponsorsDetailItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // btnGo comes first because the base constructor takes it before sponsorsLogo, although
        // its slot is 2.
        super(bindingComponent, root, 0
            , (com.v6.widget.cxButton.RoundRectBtn) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.entity == variableId) {
            setEntity((com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntity(@Nullable com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            // ORed so the initial-binding bit 0x2 survives if no bind has run yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity entity = mEntity;
        // 0x3 covers both the entity bit and the initial-binding bit. A null entity skips both
        // calls, so after setEntity(null) the image and description of the previous entity remain.
        if ((dirtyFlags & 0x3L) != 0 && entity != null) {
            // Glide loads entity.getLogo() asynchronously and puts the result into sponsorsLogo.
            com.bumptech.glide.Glide.with(sponsorsLogo).load(entity.getLogo()).into(sponsorsLogo);
            sponsorsLogo.setContentDescription(entity.getName());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
