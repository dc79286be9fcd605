/*
 * Exposes the text fields and two buttons of activity_test_timezone as final fields and provides
 * static factories that inflate that layout or bind an existing view from it. The component-free
 * factories look up DataBindingUtil's default component and forward to their deprecated overloads,
 * which give this layout id to ViewDataBinding. No variables are declared, so nothing needs
 * setting before the views are used.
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
 * Views and variables of the `activity_test_timezone` layout; ActivityTestTimezoneBindingImpl binds them.
 */
public abstract class ActivityTestTimezoneBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned just once, in the constructor, from the parameter of
   * the same name.
   */
  @NonNull
  public final android.widget.EditText TagetTime;

  @NonNull
  public final android.widget.EditText TargetTime2;

  @NonNull
  public final android.widget.Button btn1;

  @NonNull
  public final android.widget.Button btn2;

  @NonNull
  public final android.widget.EditText inputFormat;

  @NonNull
  public final android.widget.EditText outFormat;

  @NonNull
  public final android.widget.EditText sourceTime;

  @NonNull
  public final android.widget.EditText st2;

  @NonNull
  public final android.widget.EditText tz2;

  protected ActivityTestTimezoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText TagetTime,
      android.widget.EditText TargetTime2,
      android.widget.Button btn1,
      android.widget.Button btn2,
      android.widget.EditText inputFormat,
      android.widget.EditText outFormat,
      android.widget.EditText sourceTime,
      android.widget.EditText st2,
      android.widget.EditText tz2) {
    // The superclass call comes first, as Java requires, and hands ViewDataBinding the root view
    // and its local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.TagetTime = TagetTime;
    this.TargetTime2 = TargetTime2;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.inputFormat = inputFormat;
    this.outFormat = outFormat;
    this.sourceTime = sourceTime;
    this.st2 = st2;
    this.tz2 = tz2;
  }

  @NonNull
  public static ActivityTestTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, which is null unless one was set via DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: attaching adds the layout under root,
    // otherwise root only lends layout parameters.
    return ViewDataBinding.<ActivityTestTimezoneBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_timezone, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestTimezoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestTimezoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Detached inflation with no parent; the caller places the returned root where it belongs.
    return ViewDataBinding.<ActivityTestTimezoneBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_timezone, null, false, component);
  }

  public static ActivityTestTimezoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestTimezoneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_test_timezone layout.
    return (ActivityTestTimezoneBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.activity_test_timezone);
  }
}
