/*
 * Gives callers a typed handle on the list-select dialog layout, whose two views are a
 * RecyclerView and a title bar; it declares no bindable variables. The inflate methods build the
 * layout and the bind methods wrap a view already inflated from it. Overloads without a component
 * argument pass DataBindingUtil's default component.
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
 * Views and variables of the `v6_dialog_list_select` layout.
 */
public abstract class V6DialogListSelectBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * This title bar type comes from the com.melvetix.widget.title package, not the one the other
   * layouts here use.
   */
  @NonNull
  public final com.melvetix.widget.title.TitleBar title;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; for this layout it is
   * 0.
   */
  protected V6DialogListSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView list,
      com.melvetix.widget.title.TitleBar title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.title = title;
  }

  @NonNull
  public static V6DialogListSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6DialogListSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6DialogListSelectBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_dialog_list_select, root, attachToRoot, component);
  }

  @NonNull
  public static V6DialogListSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6DialogListSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller decides where the returned root goes.
    return ViewDataBinding.<V6DialogListSelectBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_dialog_list_select, null, false, component);
  }

  public static V6DialogListSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6DialogListSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6DialogListSelectBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_dialog_list_select);
  }
}
