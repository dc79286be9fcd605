package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `slide_menu_campus_footer` layout.
 */
public abstract class SlideMenuCampusFooterBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the layout's slots and never reassigned.
   */
  @NonNull
  public final android.widget.TextView slideMenuFooterCopyright;

  @NonNull
  public final android.widget.TextView slideMenuFooterTerms;

  @NonNull
  public final android.widget.TextView slideMenuFooterVersion;

  protected SlideMenuCampusFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView slideMenuFooterCopyright,
      android.widget.TextView slideMenuFooterTerms,
      android.widget.TextView slideMenuFooterVersion) {
    // Passes the local field count on to ViewDataBinding; no field of this layout is declared as
    // observed here.
    super(_bindingComponent, _root, _localFieldCount);
    this.slideMenuFooterCopyright = slideMenuFooterCopyright;
    this.slideMenuFooterTerms = slideMenuFooterTerms;
    this.slideMenuFooterVersion = slideMenuFooterVersion;
  }

  @NonNull
  public static SlideMenuCampusFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the overload that does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuCampusFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SlideMenuCampusFooterBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_campus_footer, root, attachToRoot, component);
  }

  @NonNull
  public static SlideMenuCampusFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SlideMenuCampusFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<SlideMenuCampusFooterBinding>inflateInternal(inflater, com.ixrodex.R.layout.slide_menu_campus_footer, null, false, component);
  }

  public static SlideMenuCampusFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SlideMenuCampusFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a slide_menu_campus_footer inflation; the cast relies on the
    // layout id passed here.
    return (SlideMenuCampusFooterBinding)bind(component, view, com.ixrodex.R.layout.slide_menu_campus_footer);
  }
}
