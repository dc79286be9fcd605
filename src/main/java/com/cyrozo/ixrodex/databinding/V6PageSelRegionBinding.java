/*
 * Exposes the btnNext and indicatorPage views of `v6_page_sel_region` and one bindable PreferVM
 * variable. V6PageSelRegionBindingImpl supplies the setter for that variable. The static inflate
 * and bind overloads pass this layout's id to ViewDataBinding, and the shorter ones add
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
 * Views and variables of the `v6_page_sel_region` layout.
 */
public abstract class V6PageSelRegionBinding extends ViewDataBinding {
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnNext;

  /**
   * The subclass hands this pager to PreferBindings.profileRegionViewPager along with the view
   * model's PreferRes.
   */
  @NonNull
  public final com.v6.ui.profile.widget.IndicatorViewPager indicatorPage;

  /**
   * The subclass reads this model's preferRes field and watches it for changes.
   */
  @Bindable
  protected com.v6.ui.profile.PreferVM mVm;

  /**
   * The view parameters follow field-name order; the subclass reads them from slots 2 and 1.
   */
  protected V6PageSelRegionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnNext,
      com.v6.ui.profile.widget.IndicatorViewPager indicatorPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.indicatorPage = indicatorPage;
  }

  public abstract void setVm(@Nullable com.v6.ui.profile.PreferVM vm);

  @Nullable
  public com.v6.ui.profile.PreferVM getVm() {
    return mVm;
  }

  @NonNull
  public static V6PageSelRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSelRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A component passed here goes to inflateInternal with the layout id in place of the default
    // one.
    return ViewDataBinding.<V6PageSelRegionBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_sel_region, root, attachToRoot, component);
  }

  @NonNull
  public static V6PageSelRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSelRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller must place the root view itself.
    return ViewDataBinding.<V6PageSelRegionBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_sel_region, null, false, component);
  }

  public static V6PageSelRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6PageSelRegionBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6PageSelRegionBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_page_sel_region);
  }
}
