/*
 * Holds the views of the concierge screen's layout in final fields, plus the concierge view model
 * variable, and offers static factories that either inflate activity_concierge or bind a view
 * already inflated from it. The factories without a component argument fetch DataBindingUtil's
 * default component and hand off to their deprecated overloads, which call ViewDataBinding with
 * this layout id. Reading the model goes through getVm, which returns mVm; storing it is left to
 * the subclass's setVm.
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
 * Views and variables of the `activity_concierge` layout; ActivityConciergeBindingImpl binds them.
 */
public abstract class ActivityConciergeBinding extends ViewDataBinding {
  /**
   * Each view field is final and set exactly once in the constructor, so a binding never swaps its
   * views.
   */
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final cococ.widget.CTextView description;

  @NonNull
  public final com.v6.widget.PercentLinearLayout informationLayout;

  @NonNull
  public final cococ.widget.CTextView selectBox;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn send;

  @NonNull
  public final com.melvetix.widget.title.TitleBar titleBar;

  /**
   * Null until a setVm implementation stores a model, and getVm returns whatever is here.
   */
  @Bindable
  protected com.v6.ui.concierge.ConciergeVM mVm;

  protected ActivityConciergeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout content,
      cococ.widget.CTextView description,
      com.v6.widget.PercentLinearLayout informationLayout,
      cococ.widget.CTextView selectBox,
      com.v6.widget.cxButton.RoundRectBtn send,
      com.melvetix.widget.title.TitleBar titleBar) {
    // The count is handed to ViewDataBinding so it knows how many observable local fields to
    // track.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.description = description;
    this.informationLayout = informationLayout;
    this.selectBox = selectBox;
    this.send = send;
    this.titleBar = titleBar;
  }

  public abstract void setVm(@Nullable com.v6.ui.concierge.ConciergeVM vm);

  @Nullable
  public com.v6.ui.concierge.ConciergeVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityConciergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component, which stays null unless the app registered one with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConciergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityConciergeBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_concierge, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConciergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityConciergeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityConciergeBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.activity_concierge, null, false, component);
  }

  public static ActivityConciergeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConciergeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_concierge layout.
    return (ActivityConciergeBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.activity_concierge);
  }
}
