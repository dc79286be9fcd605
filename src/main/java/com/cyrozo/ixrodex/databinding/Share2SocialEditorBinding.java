/*
 * Abstract data-binding class for the share_2_social_editor layout. It exposes the layout's five
 * views as final fields and holds one bindable string, the share URL. Every static inflate or bind
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Any instance
 * is a subclass, which must supply setShareUrl; getShareUrl only reads the field that setter
 * fills.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `share_2_social_editor` layout.
 */
public abstract class Share2SocialEditorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView header;

  @NonNull
  public final android.widget.ImageView shareClose;

  @NonNull
  public final android.widget.EditText shareContent;

  @NonNull
  public final android.widget.TextView shareLink;

  @NonNull
  public final android.widget.TextView sharePost;

  /**
   * Last value handed to setShareUrl; null until a setter call stores one.
   */
  @Bindable
  protected java.lang.String mShareUrl;

  /**
   * Stores the views the subclass found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding as the number of observed local fields.
   */
  protected Share2SocialEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView header,
      android.widget.ImageView shareClose,
      android.widget.EditText shareContent,
      android.widget.TextView shareLink,
      android.widget.TextView sharePost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.shareClose = shareClose;
    this.shareContent = shareContent;
    this.shareLink = shareLink;
    this.sharePost = sharePost;
  }

  /**
   * Abstract so the subclass can store the value and also schedule the views to be refreshed.
   */
  public abstract void setShareUrl(@Nullable java.lang.String shareUrl);

  @Nullable
  public java.lang.String getShareUrl() {
    return mShareUrl;
  }

  @NonNull
  public static Share2SocialEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Share2SocialEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<Share2SocialEditorBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.share_2_social_editor, root, attachToRoot, component);
  }

  @NonNull
  public static Share2SocialEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Share2SocialEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<Share2SocialEditorBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.share_2_social_editor, null, false, component);
  }

  public static Share2SocialEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Share2SocialEditorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only when view is the root of a share_2_social_editor inflation.
    return (Share2SocialEditorBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.share_2_social_editor);
  }
}
