/*
 * Typed handle for the special-event list item layout: an ImageView field named btn, a title
 * TextView and one bindable SpeacilEventRes. setData is abstract, so a concrete binding decides
 * how the data reaches the views. getData returns whatever is held in mData. The inflate and bind
 * overloads resolve to the data binding library with the v6_item_special_event layout id, the
 * short forms defaulting the component through DataBindingUtil.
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
 * Views and variables of the `v6_item_special_event` layout.
 */
public abstract class V6ItemSpecialEventBinding extends ViewDataBinding {
  /**
   * Despite the name, this is a plain ImageView. Nothing here sets an image or listener on it.
   */
  @NonNull
  public final android.widget.ImageView btn;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Backing field for getData. It is null until a value is stored.
   */
  @Bindable
  protected com.v6.data.response.SpeacilEventRes mData;

  protected V6ItemSpecialEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView btn,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.title = title;
  }

  public abstract void setData(@Nullable com.v6.data.response.SpeacilEventRes data);

  @Nullable
  public com.v6.data.response.SpeacilEventRes getData() {
    return mData;
  }

  @NonNull
  public static V6ItemSpecialEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ItemSpecialEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the item view is added to it.
    return ViewDataBinding.<V6ItemSpecialEventBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_item_special_event, root, attachToRoot, component);
  }

  @NonNull
  public static V6ItemSpecialEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ItemSpecialEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent, so the caller places the returned root view.
    return ViewDataBinding.<V6ItemSpecialEventBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_item_special_event, null, false, component);
  }

  public static V6ItemSpecialEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ItemSpecialEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a v6_item_special_event layout, and the library's
    // result is cast to this type.
    return (V6ItemSpecialEventBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_item_special_event);
  }
}
