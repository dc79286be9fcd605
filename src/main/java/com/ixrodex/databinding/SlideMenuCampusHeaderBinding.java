/*
 * Holds the header layout's avatar, container and name views as public fields, plus the user
 * variable that the concrete binding renders. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout's id, and the overloads without a
 * component use DataBindingUtil's default component. setUser is abstract so the subclass can mark
 * its dirty flag and schedule a rebind; getUser only reads the field.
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
 * Views and variables of the `slide_menu_campus_header` layout.
 */
public abstract class SlideMenuCampusHeaderBinding extends ViewDataBinding {
  @NonNull
  public final com.ixrodex.widget.AvatarView slideMenuAvatar;

  @NonNull
  public final android.widget.LinearLayout slideMenuHeaderLayout;

  @NonNull
  public final android.widget.TextView slideMenuName;

  /**
   * Written by the subclass's setUser; stays null until a user is set.
   */
  @Bindable
  protected com.ixrodex.user.source.entities.UserEntity mUser;

  protected SlideMenuCampusHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ixrodex.widget.AvatarView slideMenuAvatar,
      android.widget.LinearLayout slideMenuHeaderLayout,
      android.widget.TextView slideMenuName) {
    // _localFieldCount is how many observable fields the subclass watches; the header
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.slideMenuAvatar = slideMenuAvatar;
    this.slideMenuHeaderLayout = slideMenuHeaderLayout;
    this.slideMenuName = slideMenuName;
  }

  public abstract void setUser(@Nullable com.ixrodex.user.source.entities.UserEntity user);

  @Nullable
  public com.ixrodex.user.source.entities.UserEntity getUser() {
    return mUser;
  }

  @NonNull
  public static SlideMenuCampusHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form with the default component; attachToRoot true adds the
    // inflated view to root, false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuCampusHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideMenuCampusHeaderBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_campus_header, root, attachToRoot, component);
  }

  @NonNull
  public static SlideMenuCampusHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuCampusHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<SlideMenuCampusHeaderBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_campus_header, null, false, component);
  }

  public static SlideMenuCampusHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuCampusHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (SlideMenuCampusHeaderBinding)bind(component, view, com.ixrodex.R.layout.slide_menu_campus_header);
  }
}
