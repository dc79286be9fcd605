/*
 * Keeps the container, llFriend and title bar views of activity_meridian_map in final fields and
 * supplies static factories to inflate that layout or bind a view inflated from it. The factories
 * without a component argument fetch the default component from DataBindingUtil and delegate to
 * their deprecated overloads, which reach ViewDataBinding with this layout id. No view model
 * variable is declared here, so nothing must be set before the binding is used.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `activity_meridian_map` layout; ActivityMeridianMapBindingImpl binds them.
 */
public abstract class ActivityMeridianMapBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.LinearLayout llFriend;

  @NonNull
  public final com.melvetix.widget.title.TitleBar titleBar;

  /**
   * Views arrive from the caller already looked up; the constructor only stores them, once, in
   * final fields.
   */
  protected ActivityMeridianMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      android.widget.LinearLayout llFriend,
      com.melvetix.widget.title.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.llFriend = llFriend;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityMeridianMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeridianMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout joins root; otherwise root, when non-null, just shapes its
    // layout parameters.
    return ViewDataBinding.<ActivityMeridianMapBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_meridian_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMeridianMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMeridianMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null root and no attaching, so the returned binding's root has no parent.
    return ViewDataBinding.<ActivityMeridianMapBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_meridian_map, null, false, component);
  }

  public static ActivityMeridianMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMeridianMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an activity_meridian_map layout for the cast to succeed.
    return (ActivityMeridianMapBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.activity_meridian_map);
  }
}
