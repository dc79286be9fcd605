/*
 * Gives screens a typed handle on the post-to-community layout. It holds that layout's photo,
 * photo frame, text box, submit button and title bar, plus one bindable PostToCommunityVM. The
 * static methods either inflate the layout or attach to a view that is already inflated. Overloads
 * without a component argument pass DataBindingUtil's default component to the ones that take it.
 * setVm is abstract, so the subclass decides how a new view model marks views dirty and schedules
 * a rebind.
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
 * Views and variables of the `v6_activity_post_to_community` layout.
 */
public abstract class V6ActivityPostToCommunityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView photo;

  @NonNull
  public final android.widget.FrameLayout photoLayout;

  @NonNull
  public final android.widget.EditText postContent;

  @NonNull
  public final android.widget.Button postSubmit;

  @NonNull
  public final com.v6.widget.title.TitleBar titleBar;

  /**
   * Read by getVm and by the subclass when it binds. It is written only through setVm, so it is
   * null until the screen sets a view model.
   */
  @Bindable
  protected com.v6.ui.home.tab0.PostToCommunityVM mVm;

  /**
   * The views arrive already found in the inflated tree and stay fixed for the life of the
   * binding. _localFieldCount tells the base class how many observable slots the subclass will
   * register.
   */
  protected V6ActivityPostToCommunityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView photo,
      android.widget.FrameLayout photoLayout,
      android.widget.EditText postContent,
      android.widget.Button postSubmit,
      com.v6.widget.title.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photo = photo;
    this.photoLayout = photoLayout;
    this.postContent = postContent;
    this.postSubmit = postSubmit;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable com.v6.ui.home.tab0.PostToCommunityVM vm);

  @Nullable
  public com.v6.ui.home.tab0.PostToCommunityVM getVm() {
    return mVm;
  }

  @NonNull
  public static V6ActivityPostToCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivityPostToCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6ActivityPostToCommunityBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_post_to_community, root, attachToRoot, component);
  }

  @NonNull
  public static V6ActivityPostToCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivityPostToCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree whose root gets no layout
    // params from a parent.
    return ViewDataBinding.<V6ActivityPostToCommunityBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_post_to_community, null, false, component);
  }

  public static V6ActivityPostToCommunityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ActivityPostToCommunityBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6ActivityPostToCommunityBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_activity_post_to_community);
  }
}
