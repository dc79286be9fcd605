/*
 * Exposes three id'd views of `v6_page_sel_prefer` (btnNext, container, sbNotification) and two
 * bindable variables, a PreferVM and a SelPreferFragment. V6PageSelPreferBindingImpl defines the
 * setters for both variables. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding, and the shorter ones supply DataBindingUtil.getDefaultComponent().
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
 * Views and variables of the `v6_page_sel_prefer` layout.
 */
public abstract class V6PageSelPreferBinding extends ViewDataBinding {
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnNext;

  /**
   * The subclass hands this layout to PreferBindings.profilePreferViewPager, together with the
   * view model's PreferRes and the fragment's manager.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final com.kyleduo.switchbutton.SwitchButton sbNotification;

  /**
   * The subclass forwards null for whichever of the two variables is still unset, so both must be
   * set before non-null values reach the views.
   */
  @Bindable
  protected com.v6.ui.profile.PreferVM mVm;

  @Bindable
  protected com.v6.ui.profile.SelPreferFragment mFragment;

  /**
   * The view parameters come in alphabetical order by field name, not layout order; the subclass
   * reads them from slots 3, 1 and 2.
   */
  protected V6PageSelPreferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnNext,
      android.widget.LinearLayout container,
      com.kyleduo.switchbutton.SwitchButton sbNotification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.container = container;
    this.sbNotification = sbNotification;
  }

  public abstract void setVm(@Nullable com.v6.ui.profile.PreferVM vm);

  @Nullable
  public com.v6.ui.profile.PreferVM getVm() {
    return mVm;
  }

  public abstract void setFragment(@Nullable com.v6.ui.profile.SelPreferFragment fragment);

  @Nullable
  public com.v6.ui.profile.SelPreferFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static V6PageSelPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSelPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<V6PageSelPreferBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer, root, attachToRoot, component);
  }

  @NonNull
  public static V6PageSelPreferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageSelPreferBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root view itself.
    return ViewDataBinding.<V6PageSelPreferBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer, null, false, component);
  }

  public static V6PageSelPreferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6PageSelPreferBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6PageSelPreferBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_page_sel_prefer);
  }
}
