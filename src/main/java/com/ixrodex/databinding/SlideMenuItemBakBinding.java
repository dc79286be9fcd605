/*
 * Abstract binding for the slide_menu_item_bak layout, exposing no view fields and no variables,
 * so only the constructor and static factories exist. Each inflate or bind overload resolves to
 * ViewDataBinding's inflateInternal or bind with this layout's id, and the overloads without a
 * component pass DataBindingUtil's default component.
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
 * Views and variables of the `slide_menu_item_bak` layout.
 */
public abstract class SlideMenuItemBakBinding extends ViewDataBinding {
  protected SlideMenuItemBakBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SlideMenuItemBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; with false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuItemBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideMenuItemBakBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_item_bak, root, attachToRoot, component);
  }

  @NonNull
  public static SlideMenuItemBakBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuItemBakBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach: the caller places the returned root itself.
    return ViewDataBinding.<SlideMenuItemBakBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_item_bak, null, false, component);
  }

  public static SlideMenuItemBakBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuItemBakBinding bind(@NonNull View view, @Nullable Object component) {
    return (SlideMenuItemBakBinding)bind(component, view, com.ixrodex.R.layout.slide_menu_item_bak);
  }
}
