/*
 * Gives typed access to the info_dining_detail_menu_item layout. Each overload without a component
 * argument reads DataBindingUtil.getDefaultComponent() and calls the overload that takes one. That
 * overload alone calls ViewDataBinding.inflateInternal or bind with this layout's resource id, so
 * all six methods reduce to those two base calls.
 */
package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `info_dining_detail_menu_item` layout.
 */
public abstract class InfoDiningDetailMenuItemBinding extends ViewDataBinding {
  /**
   * Only subclasses can construct it; the field count passed up sizes the base class's observable
   * field tracking.
   */
  protected InfoDiningDetailMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static InfoDiningDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the inflated view is
   * returned unattached.
   */
  @NonNull
  @Deprecated
  public static InfoDiningDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoDiningDetailMenuItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_dining_detail_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static InfoDiningDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null parent and false attach return a detached root without layout parameters from any
   * parent.
   */
  @NonNull
  @Deprecated
  public static InfoDiningDetailMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InfoDiningDetailMenuItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_dining_detail_menu_item, null, false, component);
  }

  public static InfoDiningDetailMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from info_dining_detail_menu_item.
   */
  @Deprecated
  public static InfoDiningDetailMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoDiningDetailMenuItemBinding)bind(component, view, com.ixrodex.R.layout.info_dining_detail_menu_item);
  }
}
