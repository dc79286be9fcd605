/*
 * Declares the image and label of one navigation entry and its HomeIcons variable, along with
 * inflate and bind entry points for the entry layout. The subclass implements setEntity and
 * applies the icon, the label and the root visibility. The navigation parent creates nine of these
 * as included layouts and sets each one's entity itself.
 */
package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `overview_navigation_item` layout.
 */
public abstract class OverviewNavigationItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView navigationItemImage;

  @NonNull
  public final android.widget.TextView navigationItemLabel;

  /**
   * A null value means the entry has nothing to show; the subclass then makes the root invisible
   * while it keeps its space.
   */
  @Bindable
  protected com.ixrodex.main.source.meetings.entities.HomeIcons mEntity;

  protected OverviewNavigationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView navigationItemImage,
      android.widget.TextView navigationItemLabel) {
    // Both views come in already resolved from the layout's slots, and they stay fixed for the
    // life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationItemImage = navigationItemImage;
    this.navigationItemLabel = navigationItemLabel;
  }

  public abstract void setEntity(@Nullable com.ixrodex.main.source.meetings.entities.HomeIcons entity);

  @Nullable
  public com.ixrodex.main.source.meetings.entities.HomeIcons getEntity() {
    return mEntity;
  }

  @NonNull
  public static OverviewNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverviewNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OverviewNavigationItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.overview_navigation_item, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverviewNavigationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<OverviewNavigationItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.overview_navigation_item, null, false, component);
  }

  public static OverviewNavigationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverviewNavigationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an overview_navigation_item inflation; the cast relies on the
    // layout id passed here.
    return (OverviewNavigationItemBinding)bind(component, view, com.ixrodex.R.layout.overview_navigation_item);
  }
}
