/*
 * Concrete binding for share_2_social_editor. The constructor maps the root and five id'd views
 * into an array indexed by the slots in sViewsWithIds, passes them to the base constructor and
 * schedules a first bind. A long of dirty flags, guarded by synchronized(this), records what
 * changed: 0x1 for shareUrl and 0x2 for the initial bind. setShareUrl and invalidateAll set bits
 * and request a rebind. executeBindings later takes and clears the flags and copies the URL into
 * shareLink.
 */
package com.cyrozo.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyrozo.ixrodex.BR;

/**
 * Binds the `share_2_social_editor` layout: slot 0 is the root, then shareClose, header, shareContent, shareLink, sharePost.
 */
public class Share2SocialEditorBindingImpl extends Share2SocialEditorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this map; the root is read from bindings[0] in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.share_close, 1);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.header, 2);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.share_content, 3);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.share_link, 4);
        sViewsWithIds.put(com.cyrozo.ixrodex.R.id.share_post, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Share2SocialEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size: the root plus the five ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private Share2SocialEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so header comes from slot
        // 2 and shareClose from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's own tag is cleared before setRootTag links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the initial-binding flag set, so the first executeBindings fills shareLink
        // even if setShareUrl is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because executeBindings acts on any
                // nonzero flag.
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.shareUrl == variableId) {
            setShareUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setShareUrl(@Nullable java.lang.String ShareUrl) {
        this.mShareUrl = ShareUrl;
        synchronized(this) {
            // ORed so a still-pending initial-binding bit is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shareUrl);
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
            // Flags are read and cleared under the same lock the setters use. A set arriving
            // during this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String shareUrl = mShareUrl;
        // Any set bit rewrites shareLink: after setShareUrl(u) the flags are 0x1 and the text
        // becomes u. A null URL is passed straight to setText.
        if (dirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareLink, shareUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareUrl
        flag 1 (0x2L): initial binding
    flag mapping end*/
}
