/*
 * Fills a comment row from a CommentEntity whose name, content and time are each exposed as
 * MutableLiveData. setEntity stores the entity, raises flag 0 and requests a rebind.
 * executeBindings then registers the three LiveData in local slots 0 to 2 and copies their current
 * values into the name, content and time TextViews. When one of those LiveData changes,
 * onFieldChange raises that slot's flag, so the next pass copies the new text. All of these
 * methods share mDirtyFlags, and every access to it synchronizes on the binding.
 */
package com.ixrodex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixrodex.BR;

/**
 * Binds the `news_comments_item` layout: slot 0 is the root, then newsCommentAvatar, newsCommentName, newsCommentContent, newsCommentTime.
 */
public class NewsCommentsItemBindingImpl extends NewsCommentsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four child views are found by id and put in slots 1 to 4 of the bindings array, and
        // the root takes slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ixrodex.R.id.news_comment_avatar, 1);
        sViewsWithIds.put(com.ixrodex.R.id.news_comment_name, 2);
        sViewsWithIds.put(com.ixrodex.R.id.news_comment_content, 3);
        sViewsWithIds.put(com.ixrodex.R.id.news_comment_time, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewsCommentsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NewsCommentsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: content is slot 3 and name is slot 2, so each
        // cast picks its view by slot number.
        super(bindingComponent, root, 3
            , (com.ixrodex.widget.AvatarView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every flag with the initial-binding bit; executeBindings acts on any
                // nonzero value, so this still refreshes all three texts.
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
        // Only the entity id is accepted; any other id returns false and changes nothing.
        if (BR.entity == variableId) {
            setEntity((com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setEntity(@Nullable com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 hold the name, content and time LiveData. A change on slot 1 sets 0x4L << 1
        // = 0x8L, which is flag 3 in the mapping below.
        if (localFieldId < 3 && fieldId == BR._all) {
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
        com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity entity = mEntity;
        // Any raised flag refreshes all three texts at once; no flag is checked on its own.
        if (dirtyFlags != 0) {
            // A null entity yields null LiveData, which drops the registrations and sets each
            // TextView to null text.
            androidx.lifecycle.MutableLiveData<java.lang.String> nameObs = entity != null ? entity.getMNameObs() : null;
            androidx.lifecycle.MutableLiveData<java.lang.String> contentObs = entity != null ? entity.getMContentObs() : null;
            androidx.lifecycle.MutableLiveData<java.lang.String> timeObs = entity != null ? entity.getMTimeObs() : null;
            // Registration comes before the reads so later updates reach onFieldChange. The data
            // binding library only observes LiveData once a lifecycle owner has been set on the
            // binding.
            updateLiveDataRegistration(0, nameObs);
            updateLiveDataRegistration(1, contentObs);
            updateLiveDataRegistration(2, timeObs);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsCommentName, nameObs != null ? nameObs.getValue() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsCommentContent, contentObs != null ? contentObs.getValue() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsCommentTime, timeObs != null ? timeObs.getValue() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): initial binding
        flag 2 (0x4L): observed field 0
        flag 3 (0x8L): observed field 1
        flag 4 (0x10L): observed field 2
    flag mapping end*/
}
