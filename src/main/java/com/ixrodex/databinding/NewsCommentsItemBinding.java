/*
 * Declares the views and the single entity variable of a comment row, together with the static
 * ways to obtain a binding for it. The inflate overloads inflate the row layout with or without a
 * parent, and bind attaches to a view already inflated from that layout. The non-deprecated
 * overloads pass DataBindingUtil's default component on to their deprecated counterparts, which
 * hand the row's layout id to ViewDataBinding. The concrete subclass supplies setEntity and
 * performs the view updates.
 */
package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `news_comments_item` layout.
 */
public abstract class NewsCommentsItemBinding extends ViewDataBinding {
  @NonNull
  public final com.ixrodex.widget.AvatarView newsCommentAvatar;

  @NonNull
  public final android.widget.TextView newsCommentContent;

  @NonNull
  public final android.widget.TextView newsCommentName;

  @NonNull
  public final android.widget.TextView newsCommentTime;

  /**
   * Holds the comment currently shown. The subclass's setEntity writes it and also schedules the
   * rebind, so assigning the field directly would leave the views showing old text.
   */
  @Bindable
  protected com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity mEntity;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the comment row
   * passes 3, one for each LiveData it listens to.
   */
  protected NewsCommentsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ixrodex.widget.AvatarView newsCommentAvatar,
      android.widget.TextView newsCommentContent,
      android.widget.TextView newsCommentName,
      android.widget.TextView newsCommentTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsCommentAvatar = newsCommentAvatar;
    this.newsCommentContent = newsCommentContent;
    this.newsCommentName = newsCommentName;
    this.newsCommentTime = newsCommentTime;
  }

  public abstract void setEntity(@Nullable com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity entity);

  @Nullable
  public com.ixrodex.news.ui.comments.CommentsAdapter.CommentEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static NewsCommentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Per LayoutInflater, when attachToRoot is false, root only supplies layout parameters and the
    // row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsCommentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsCommentsItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.news_comments_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewsCommentsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsCommentsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout parameters declared on the row's root are not
    // resolved against any container.
    return ViewDataBinding.<NewsCommentsItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.news_comments_item, null, false, component);
  }

  public static NewsCommentsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsCommentsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a news_comments_item inflation; the cast relies on the layout
    // id passed here.
    return (NewsCommentsItemBinding)bind(component, view, com.ixrodex.R.layout.news_comments_item);
  }
}
