/*
 * Gives typed access to the info_perks_detail_fragment layout. Any overload lacking a component
 * argument reads DataBindingUtil.getDefaultComponent() and forwards to the overload that takes
 * one. That overload calls ViewDataBinding.inflateInternal or bind with this layout's resource id,
 * so inflation and binding each have a single real code path.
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
 * Views and variables of the `info_perks_detail_fragment` layout.
 */
public abstract class InfoPerksDetailFragmentBinding extends ViewDataBinding {
  /**
   * Subclass-only constructor; the local field count passed up sets how many observable fields the
   * base class tracks.
   */
  protected InfoPerksDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static InfoPerksDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root serves only for layout parameters, and the new view is not
   * added as a child.
   */
  @NonNull
  @Deprecated
  public static InfoPerksDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoPerksDetailFragmentBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_perks_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InfoPerksDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Without a parent and without attach, the returned root stands alone and carries no parent
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static InfoPerksDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InfoPerksDetailFragmentBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_perks_detail_fragment, null, false, component);
  }

  public static InfoPerksDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view came from inflating info_perks_detail_fragment.
   */
  @Deprecated
  public static InfoPerksDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoPerksDetailFragmentBinding)bind(component, view, com.ixrodex.R.layout.info_perks_detail_fragment);
  }
}
