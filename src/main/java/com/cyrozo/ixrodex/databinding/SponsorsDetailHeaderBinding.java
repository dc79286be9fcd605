/*
 * Abstract data-binding class for the sponsors_detail_header layout, with one view, the text view
 * test, and no bindable variables. Its static inflate and bind factories all pass this layout's id
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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
 * Views and variables of the `sponsors_detail_header` layout.
 */
public abstract class SponsorsDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView test;

  /**
   * Receives the test view found by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected SponsorsDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView test) {
    super(_bindingComponent, _root, _localFieldCount);
    this.test = test;
  }

  @NonNull
  public static SponsorsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SponsorsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false only borrows root's layout
    // parameters.
    return ViewDataBinding.<SponsorsDetailHeaderBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.sponsors_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static SponsorsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SponsorsDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment.
    return ViewDataBinding.<SponsorsDetailHeaderBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.sponsors_detail_header, null, false, component);
  }

  public static SponsorsDetailHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SponsorsDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a sponsors_detail_header inflation.
    return (SponsorsDetailHeaderBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.sponsors_detail_header);
  }
}
