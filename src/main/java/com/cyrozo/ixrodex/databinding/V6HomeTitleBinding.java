/*
 * Typed handle for the home title layout, exposing its single TitleBar and no bindable variables.
 * The inflate overloads create v6_home_title through the data binding library, the shorter ones
 * supplying DataBindingUtil's default component. bind wraps a view already inflated from that
 * layout.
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
 * Views and variables of the `v6_home_title` layout.
 */
public abstract class V6HomeTitleBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass finds by id, and never reassigned.
   */
  @NonNull
  public final com.v6.widget.title.TitleBar baseTitleBar;

  protected V6HomeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.title.TitleBar baseTitleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseTitleBar = baseTitleBar;
  }

  @NonNull
  public static V6HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated title layout is added to root. Otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<V6HomeTitleBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_title, root, attachToRoot, component);
  }

  @NonNull
  public static V6HomeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomeTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root view.
    return ViewDataBinding.<V6HomeTitleBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_title, null, false, component);
  }

  public static V6HomeTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6HomeTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a v6_home_title layout, and the library's result is
    // cast to this type.
    return (V6HomeTitleBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_home_title);
  }
}
