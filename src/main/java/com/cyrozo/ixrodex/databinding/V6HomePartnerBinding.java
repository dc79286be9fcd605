/*
 * Declares the typed handle for the partner list screen layout: a recycler view, the nested
 * search-bar binding and one bindable AttendeeListVm. setVm is left abstract for the concrete
 * binding, which also owns the dirty tracking. Every static inflate or bind overload ends in the
 * data binding library with the v6_home_partner layout id. The shorter forms fill in
 * DataBindingUtil's default component.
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
 * Views and variables of the `v6_home_partner` layout.
 */
public abstract class V6HomePartnerBinding extends ViewDataBinding {
  @NonNull
  public final com.v6.widget.recyclerView.IRecyclerView iRecyclerView;

  /**
   * Binding of the included search layout, not a plain view. The constructor attaches it to this
   * binding as a contained binding.
   */
  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6IncludeAttendeeSearchBinding include;

  /**
   * Holds the view model last passed to setVm, read back by getVm and by each binding pass. It may
   * be null.
   */
  @Bindable
  protected com.v6.ui.home.tab2.AttendeeListVm mVm;

  protected V6HomePartnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.recyclerView.IRecyclerView iRecyclerView,
      com.cyrozo.ixrodex.databinding.V6IncludeAttendeeSearchBinding include) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iRecyclerView = iRecyclerView;
    this.include = include;
    // Makes this binding the container of the nested one. The subclass also forwards invalidation,
    // pending checks, the lifecycle owner and execution to it.
    setContainedBinding(this.include);
  }

  public abstract void setVm(@Nullable com.v6.ui.home.tab2.AttendeeListVm vm);

  @Nullable
  public com.v6.ui.home.tab2.AttendeeListVm getVm() {
    return mVm;
  }

  @NonNull
  public static V6HomePartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, but with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomePartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
    // inflated view.
    return ViewDataBinding.<V6HomePartnerBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_partner, root, attachToRoot, component);
  }

  @NonNull
  public static V6HomePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomePartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // container itself.
    return ViewDataBinding.<V6HomePartnerBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_partner, null, false, component);
  }

  public static V6HomePartnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6HomePartnerBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated v6_home_partner layout, and the library's
    // result is cast to this type.
    return (V6HomePartnerBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_home_partner);
  }
}
