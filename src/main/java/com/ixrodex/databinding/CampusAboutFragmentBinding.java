/*
 * Gives typed access to the campus_about_fragment layout. Any overload without a component
 * argument reads DataBindingUtil.getDefaultComponent() and hands off to its component-taking twin.
 * That twin calls ViewDataBinding.inflateInternal or bind with this layout's resource id, so every
 * path ends in one of those two base calls.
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
 * Views and variables of the `campus_about_fragment` layout.
 */
public abstract class CampusAboutFragmentBinding extends ViewDataBinding {
  /**
   * Only subclasses may construct it; the count passed up sizes the base class's tracking of
   * observable fields.
   */
  protected CampusAboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static CampusAboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root supplies only layout parameters, and the inflated view is not
   * added to it.
   */
  @NonNull
  @Deprecated
  public static CampusAboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CampusAboutFragmentBinding>inflateInternal(inflater, com.ixrodex.R.layout.campus_about_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CampusAboutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent and no attach, the root view is returned standalone, with no layout
   * parameters taken from a parent.
   */
  @NonNull
  @Deprecated
  public static CampusAboutFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<CampusAboutFragmentBinding>inflateInternal(inflater, com.ixrodex.R.layout.campus_about_fragment, null, false, component);
  }

  public static CampusAboutFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes view was inflated from campus_about_fragment.
   */
  @Deprecated
  public static CampusAboutFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CampusAboutFragmentBinding)bind(component, view, com.ixrodex.R.layout.campus_about_fragment);
  }
}
