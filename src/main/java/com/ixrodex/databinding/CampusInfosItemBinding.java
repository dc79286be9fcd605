/*
 * Gives typed access to the campus_infos_item layout. Overloads that lack a component fill it in
 * from DataBindingUtil.getDefaultComponent() and forward to the overload that takes one. That
 * overload alone calls ViewDataBinding.inflateInternal or bind with this layout's resource id, so
 * there are two real code paths behind the six methods.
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
 * Views and variables of the `campus_infos_item` layout.
 */
public abstract class CampusInfosItemBinding extends ViewDataBinding {
  /**
   * Callable only from subclasses; the local field count sets how many observable fields the base
   * class watches.
   */
  protected CampusInfosItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CampusInfosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root just provides layout parameters, and the new view is not
   * added as its child.
   */
  @NonNull
  @Deprecated
  public static CampusInfosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CampusInfosItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.campus_infos_item, root, attachToRoot, component);
  }

  @NonNull
  public static CampusInfosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent and with attach off, the returned root has no parent layout parameters and no
   * parent.
   */
  @NonNull
  @Deprecated
  public static CampusInfosItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CampusInfosItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.campus_infos_item, null, false, component);
  }

  public static CampusInfosItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view came from inflating campus_infos_item.
   */
  @Deprecated
  public static CampusInfosItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CampusInfosItemBinding)bind(component, view, com.ixrodex.R.layout.campus_infos_item);
  }
}
