/*
 * Exposes the views of activity_test_beacon, made up of text fields and test buttons, as final
 * fields, and provides static factories that inflate that layout or bind an existing view from it.
 * Each component-free factory resolves DataBindingUtil's default component and forwards to its
 * deprecated overload, which hands this layout id to ViewDataBinding. The binding declares no
 * variables, so only the views are reachable through it.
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
 * Views and variables of the `activity_test_beacon` layout; ActivityTestBeaconBindingImpl binds them.
 */
public abstract class ActivityTestBeaconBinding extends ViewDataBinding {
  /**
   * All ten view fields are final and set only by the constructor, each from the parameter of the
   * same name.
   */
  @NonNull
  public final android.widget.EditText beaconOutput;

  @NonNull
  public final android.widget.Button btnCampaignTest;

  @NonNull
  public final android.widget.Button btnLocal;

  @NonNull
  public final android.widget.Button btnRemote;

  @NonNull
  public final android.widget.Button btnTestCrash;

  @NonNull
  public final android.widget.Button btnTestNotification;

  @NonNull
  public final android.widget.Button btnTimeTest;

  @NonNull
  public final android.widget.EditText customMinor;

  @NonNull
  public final android.widget.EditText customUuid;

  @NonNull
  public final android.widget.EditText log;

  protected ActivityTestBeaconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText beaconOutput,
      android.widget.Button btnCampaignTest,
      android.widget.Button btnLocal,
      android.widget.Button btnRemote,
      android.widget.Button btnTestCrash,
      android.widget.Button btnTestNotification,
      android.widget.Button btnTimeTest,
      android.widget.EditText customMinor,
      android.widget.EditText customUuid,
      android.widget.EditText log) {
    // The local field count goes to ViewDataBinding, which tracks that many observable local
    // fields for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.beaconOutput = beaconOutput;
    this.btnCampaignTest = btnCampaignTest;
    this.btnLocal = btnLocal;
    this.btnRemote = btnRemote;
    this.btnTestCrash = btnTestCrash;
    this.btnTestNotification = btnTestNotification;
    this.btnTimeTest = btnTimeTest;
    this.customMinor = customMinor;
    this.customUuid = customUuid;
    this.log = log;
  }

  @NonNull
  public static ActivityTestBeaconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component, null unless the app set one through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBeaconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater: true adds the layout under root, false uses
    // root only for layout parameters.
    return ViewDataBinding.<ActivityTestBeaconBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_beacon, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTestBeaconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTestBeaconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent view, leaving the caller to add the root to a view
    // hierarchy.
    return ViewDataBinding.<ActivityTestBeaconBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_test_beacon, null, false, component);
  }

  public static ActivityTestBeaconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTestBeaconBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an activity_test_beacon layout, or the cast to this type
    // can fail.
    return (ActivityTestBeaconBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.activity_test_beacon);
  }
}
