/*
 * Keeps the post-to-community views in step with a PostToCommunityVM. The vm's content field fills
 * the text box, typing writes back into that field, and submit clicks go to vm.post. Setters and
 * field callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes
 * and clears those bits under the lock and applies only the steps they select.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `v6_activity_post_to_community` layout: slot 0 is the root, then titleBar, photoLayout, photo,
 * postBlock, postContent (two-way with vm.mContent), postSubmit (vm.post).
 */
public class V6ActivityPostToCommunityBindingImpl extends V6ActivityPostToCommunityBinding {

    /**
     * No included layouts. The array maps each view id to its slot in the bindings array that
     * mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.title_bar, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.photo_layout, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.photo, 3);
        // post_block is found at slot 4, but no field keeps that view.
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.post_block, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.post_content, 5);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.post_submit, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /** Writes the typed text into vm.mContent. */
    private final androidx.databinding.InverseBindingListener postContentChanged = () -> {
        // mVm is read when the text changes, so text typed while no view model is set is not
        // stored anywhere.
        com.v6.ui.home.tab0.PostToCommunityVM vm = mVm;
        if (vm != null) vm.mContent.set(postContent.getText().toString());
    };

    public V6ActivityPostToCommunityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private V6ActivityPostToCommunityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the watched vm.mContent.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.v6.widget.title.TitleBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing, dropping earlier bits. 0x2 passes all three
                // masks in executeBindings (0x7, 0x2, 0x3), so a full pass follows.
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
        // Only BR.vm is known here; any other id returns false and changes nothing.
        if (BR.vm == variableId) {
            setVm((com.v6.ui.home.tab0.PostToCommunityVM) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.v6.ui.home.tab0.PostToCommunityVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 passes the 0x7 and 0x3 masks, so a new vm re-sets the text and the click
            // listener but leaves the text watcher in place.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 reporting a whole-object change counts. It sets 0x4, which passes only the
        // 0x7 mask, so just the text is re-set.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        com.v6.ui.home.tab0.PostToCommunityVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> content = vm != null ? vm.mContent : null;
        // Moves the slot-0 watch to the current vm's field; with no vm the watch is dropped.
        updateRegistration(0, content);
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: typing stores text in vm.mContent through the watcher, which flags 0x4 and
            // re-sets the same text. TextViewBindingAdapter.setText skips unchanged text, so no
            // loop starts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postContent, content != null ? content.get() : null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher is attached only on the initial-binding bit. It reads mVm on each
            // change, so a new vm needs no new watcher.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.postContent, null, null, null, postContentChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The method reference binds to this vm instance; a later setVm replaces it, and a
            // null vm removes the listener.
            this.postSubmit.setOnClickListener(vm != null ? vm::post : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): initial binding
        flag 2 (0x4L): vm.mContent
    flag mapping end*/
}
