/*
 * Gives typed access to the icon and name views of the meridian_asset_tracking_tab layout, plus
 * one bindable Boolean, isSelected. Instances come from the static inflate and bind methods, which
 * go through ViewDataBinding with R.layout.meridian_asset_tracking_tab. The selection flag is
 * written by setIsSelected, which is implemented in MeridianAssetTrackingTabBindingImpl, where it
 * drives the selected state of both views. getIsSelected returns the stored object.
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
 * Views and variables of the `meridian_asset_tracking_tab` layout.
 */
public abstract class MeridianAssetTrackingTabBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView name;

  /**
   * Boxed so it can be null. Null is the starting value, and the Impl unboxes it to false, meaning
   * not selected.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  protected MeridianAssetTrackingTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
  }

  /**
   * Takes a nullable Boolean; passing null clears the selection instead of failing.
   */
  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static MeridianAssetTrackingTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeridianAssetTrackingTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with this layout id.
    return ViewDataBinding.<MeridianAssetTrackingTabBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_tab, root, attachToRoot, component);
  }

  @NonNull
  public static MeridianAssetTrackingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeridianAssetTrackingTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation; the caller adds getRoot() to a parent.
    return ViewDataBinding.<MeridianAssetTrackingTabBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_tab, null, false, component);
  }

  public static MeridianAssetTrackingTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeridianAssetTrackingTabBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding of a tree that must come from meridian_asset_tracking_tab.
    return (MeridianAssetTrackingTabBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_tab);
  }
}
