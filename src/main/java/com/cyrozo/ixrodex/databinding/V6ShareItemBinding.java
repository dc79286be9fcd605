/*
 * Exposes the shareItemName TextView of `v6_share_item` and a nullable String variable, name.
 * V6ShareItemBindingImpl supplies the setter that pushes the name into that view. The static
 * inflate and bind overloads give the layout id to ViewDataBinding, filling in
 * DataBindingUtil.getDefaultComponent() when no component is passed.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the `v6_share_item` layout.
 */
public abstract class V6ShareItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView shareItemName;

  /**
   * Holds the last value given to setName; it is null until set.
   */
  @Bindable
  protected java.lang.String mName;

  protected V6ShareItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView shareItemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareItemName = shareItemName;
  }

  /**
   * Abstract so the subclass can flag the change and request a rebind when storing the value.
   */
  public abstract void setName(@Nullable java.lang.String name);

  @Nullable
  public java.lang.String getName() {
    return mName;
  }

  @NonNull
  public static V6ShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6ShareItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_share_item, root, attachToRoot, component);
  }

  @NonNull
  public static V6ShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ShareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<V6ShareItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_share_item, null, false, component);
  }

  public static V6ShareItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ShareItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout id and casts the result to this type.
    return (V6ShareItemBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_share_item);
  }
}
