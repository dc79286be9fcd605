/*
 * Gives typed access to the info_dining_restaurants_item layout. Every overload without a
 * component gets one from DataBindingUtil.getDefaultComponent() and defers to its counterpart that
 * takes one. That counterpart passes this layout's resource id to ViewDataBinding.inflateInternal
 * or bind, so the public methods share those two base calls.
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
 * Views and variables of the `info_dining_restaurants_item` layout.
 */
public abstract class InfoDiningRestaurantsItemBinding extends ViewDataBinding {
  /**
   * Only subclasses can call it; the local field count sets how many observable fields the base
   * class will track.
   */
  protected InfoDiningRestaurantsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static InfoDiningRestaurantsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is false, root supplies only layout parameters, and the inflated view stays
   * outside it.
   */
  @NonNull
  @Deprecated
  public static InfoDiningRestaurantsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InfoDiningRestaurantsItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_dining_restaurants_item, root, attachToRoot, component);
  }

  @NonNull
  public static InfoDiningRestaurantsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Using a null parent with no attach returns a standalone root that has no layout parameters
   * from a parent.
   */
  @NonNull
  @Deprecated
  public static InfoDiningRestaurantsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<InfoDiningRestaurantsItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.info_dining_restaurants_item, null, false, component);
  }

  public static InfoDiningRestaurantsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only if view was inflated from info_dining_restaurants_item.
   */
  @Deprecated
  public static InfoDiningRestaurantsItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (InfoDiningRestaurantsItemBinding)bind(component, view, com.ixrodex.R.layout.info_dining_restaurants_item);
  }
}
