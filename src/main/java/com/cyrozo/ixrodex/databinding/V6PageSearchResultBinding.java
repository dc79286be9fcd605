/*
 * Holds the single id'd view of `v6_page_search_result`, an IRecyclerView, plus a SearchVM
 * variable whose setter a subclass supplies. Its static inflate and bind overloads route through
 * ViewDataBinding with this layout's id. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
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
 * Views and variables of the `v6_page_search_result` layout; V6PageSearchResultBindingImpl binds them.
 */
public abstract class V6PageSearchResultBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass finds in the layout.
   */
  @NonNull
  public final com.v6.widget.recyclerView.IRecyclerView recylerView;

  /**
   * Null until setVm runs; getVm returns it as is.
   */
  @Bindable
  protected com.v6.ui.news.search.SearchVM mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass may register.
   */
  protected V6PageSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.recyclerView.IRecyclerView recylerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recylerView = recylerView;
  }

  public abstract void setVm(@Nullable com.v6.ui.news.search.SearchVM vm);

  @Nullable
  public com.v6.ui.news.search.SearchVM getVm() {
    return mVm;
  }

  @NonNull
  public static V6PageSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6PageSearchResultBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static V6PageSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<V6PageSearchResultBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_search_result, null, false, component);
  }

  public static V6PageSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6PageSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout id and casts the result to this type.
    return (V6PageSearchResultBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_page_search_result);
  }
}
