/*
 * Abstract binding for one slide-menu row: an icon ImageView and a label TextView as public
 * fields, plus the HomeIcons entity the row renders. setEntity is abstract so the concrete class
 * can flag and schedule a rebind, while getEntity returns the stored field. The static inflate and
 * bind overloads resolve to ViewDataBinding's inflateInternal or bind with the slide_menu_item
 * layout id, using DataBindingUtil's default component when none is given.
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
 * Views and variables of the `slide_menu_item` layout.
 */
public abstract class SlideMenuItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView slideMenuIcon;

  @NonNull
  public final android.widget.TextView slideMenuLabel;

  /**
   * Assigned only by the subclass's setEntity; null until then.
   */
  @Bindable
  protected com.ixrodex.main.source.meetings.entities.HomeIcons mEntity;

  protected SlideMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView slideMenuIcon,
      android.widget.TextView slideMenuLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.slideMenuIcon = slideMenuIcon;
    this.slideMenuLabel = slideMenuLabel;
  }

  public abstract void setEntity(@Nullable com.ixrodex.main.source.meetings.entities.HomeIcons entity);

  @Nullable
  public com.ixrodex.main.source.meetings.entities.HomeIcons getEntity() {
    return mEntity;
  }

  @NonNull
  public static SlideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the row to root; false uses root only to resolve layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideMenuItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static SlideMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the row's root layout parameters are not resolved against a
    // container.
    return ViewDataBinding.<SlideMenuItemBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_item, null, false, component);
  }

  public static SlideMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SlideMenuItemBinding)bind(component, view, com.ixrodex.R.layout.slide_menu_item);
  }
}
