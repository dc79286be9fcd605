/*
 * Holds the six buttons of activity_test_notification_ui in final fields and offers static
 * factories that inflate that layout or bind a view inflated from it. Factories without a
 * component argument fetch the default component from DataBindingUtil and delegate to deprecated
 * overloads, which pass this layout id to ViewDataBinding. No variables are declared, so the
 * buttons are the binding's whole surface.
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
 * Views and variables of the `activity_test_notification_ui` layout; ActivityTestNotificationUiBindingImpl binds them.
 */
public abstract class ActivityTestNotificationUiBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btn1;

  @NonNull
  public final android.widget.Button btn2;

  @NonNull
  public final android.widget.Button btn3;

  @NonNull
  public final android.widget.Button btn4;

  @NonNull
  public final android.widget.Button btn5;

  @NonNull
  public final android.widget.Button btn6;

  protected ActivityTestNotificationUiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btn1,
      android.widget.Button btn2,
      android.widget.Button btn3,
      android.widget.Button btn4,
      android.widget.Button btn5,
      android.widget.Button btn6) {
    // The constructor passes the root and local field count up to ViewDataBinding before storing
    // each button once in its final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btn6 = btn6;
  }

  @NonNull
  public static ActivityTestNotificationUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestNotificationUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout under root; false keeps it detached, with root,
    // if any, only informing layout parameters.
    return ViewDataBinding.<ActivityTestNotificationUiBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_notification_ui, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestNotificationUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestNotificationUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the other inflate with a component, but with no root and no attaching.
    return ViewDataBinding.<ActivityTestNotificationUiBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_notification_ui, null, false, component);
  }

  public static ActivityTestNotificationUiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestNotificationUiBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for view, so view should be the root of an
    // activity_test_notification_ui layout.
    return (ActivityTestNotificationUiBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.activity_test_notification_ui);
  }
}
