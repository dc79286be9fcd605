/*
 * Declares the nine nested item bindings of a navigation layout and the list of HomeIcons it
 * shows, plus static inflate and bind entry points for that layout. The constructor stores each
 * item and registers it with setContainedBinding, which ties the nested bindings to this parent.
 * The subclass implements setEntities and spreads the list over the nine items in order.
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
 * Views and variables of the `overview_navigation` layout.
 */
public abstract class OverviewNavigationBinding extends ViewDataBinding {
  /**
   * The subclass fills the items from list positions 0 to 8 in order, so naviItem1 shows index 0
   * and naviItem9 shows index 8.
   */
  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem1;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem2;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem3;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem4;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem5;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem6;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem7;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem8;

  @NonNull
  public final com.ixrodex.databinding.OverviewNavigationItemBinding naviItem9;

  /**
   * Only the first nine elements can appear because there are exactly nine items. Elements past
   * index 8 are not read, and an item with no element gets a null entity.
   */
  @Bindable
  protected java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons> mEntities;

  protected OverviewNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem1,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem2,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem3,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem4,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem5,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem6,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem7,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem8,
      com.ixrodex.databinding.OverviewNavigationItemBinding naviItem9) {
    // The local field count passed here is 0 for this layout, because the list is a plain variable
    // and not an observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.naviItem1 = naviItem1;
    // setContainedBinding makes this binding the item's container, so a rebind the item requests
    // is routed through this parent's binding pass.
    setContainedBinding(this.naviItem1);
    this.naviItem2 = naviItem2;
    setContainedBinding(this.naviItem2);
    this.naviItem3 = naviItem3;
    setContainedBinding(this.naviItem3);
    this.naviItem4 = naviItem4;
    setContainedBinding(this.naviItem4);
    this.naviItem5 = naviItem5;
    setContainedBinding(this.naviItem5);
    this.naviItem6 = naviItem6;
    setContainedBinding(this.naviItem6);
    this.naviItem7 = naviItem7;
    setContainedBinding(this.naviItem7);
    this.naviItem8 = naviItem8;
    setContainedBinding(this.naviItem8);
    this.naviItem9 = naviItem9;
    setContainedBinding(this.naviItem9);
  }

  public abstract void setEntities(@Nullable java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons> entities);

  @Nullable
  public java.util.List<com.ixrodex.main.source.meetings.entities.HomeIcons> getEntities() {
    return mEntities;
  }

  @NonNull
  public static OverviewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverviewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OverviewNavigationBinding>inflateInternal(inflater, com.ixrodex.R.layout.overview_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static OverviewNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OverviewNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<OverviewNavigationBinding>inflateInternal(inflater, com.ixrodex.R.layout.overview_navigation, null, false, component);
  }

  public static OverviewNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OverviewNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an overview_navigation inflation; the cast relies on the layout
    // id passed here.
    return (OverviewNavigationBinding)bind(component, view, com.ixrodex.R.layout.overview_navigation);
  }
}
