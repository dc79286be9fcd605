/*
 * Exposes the tab strip, title bar and view pager of the meridian_asset_tracking_page layout as
 * typed final fields, with no bindable variable. The static factories either inflate
 * R.layout.meridian_asset_tracking_page or bind an existing tree through ViewDataBinding.
 * MeridianAssetTrackingPageBindingImpl feeds the constructor with views taken from its mapped
 * slots.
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
 * Views and variables of the `meridian_asset_tracking_page` layout.
 */
public abstract class MeridianAssetTrackingPageBinding extends ViewDataBinding {
  /**
   * Set once in the constructor. The Impl passes slot 2 here, slot 1 as titleBar and slot 3 as
   * viewPager, so the parameter order differs from the slot order.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.v6.widget.title.TitleBar titleBar;

  @NonNull
  public final com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager;

  protected MeridianAssetTrackingPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.tabs.TabLayout tabLayout,
      com.v6.widget.title.TitleBar titleBar,
      com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager) {
    // The observable field count goes to ViewDataBinding; the Impl passes zero.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MeridianAssetTrackingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeridianAssetTrackingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate forms meet here, with the layout id that this field list matches.
    return ViewDataBinding.<MeridianAssetTrackingPageBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_page, root, attachToRoot, component);
  }

  @NonNull
  public static MeridianAssetTrackingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeridianAssetTrackingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation: the caller attaches getRoot() where needed.
    return ViewDataBinding.<MeridianAssetTrackingPageBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_page, null, false, component);
  }

  public static MeridianAssetTrackingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeridianAssetTrackingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a tree inflated from meridian_asset_tracking_page.
    return (MeridianAssetTrackingPageBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.meridian_asset_tracking_page);
  }
}
