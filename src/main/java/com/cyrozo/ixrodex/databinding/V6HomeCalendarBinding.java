/*
 * Gives screens a typed handle on the home calendar layout. It holds an IRecyclerView list, two
 * radio buttons for the calendar and promotions tabs, and one bindable CalendarListVM. The inflate
 * methods create the layout and the bind methods wrap an inflated one. Overloads without a
 * component argument pass DataBindingUtil's default component, and setViewmodel is abstract so the
 * subclass can flag the change and schedule a rebind.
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
 * Views and variables of the `v6_home_calendar` layout.
 */
public abstract class V6HomeCalendarBinding extends ViewDataBinding {
  @NonNull
  public final com.v6.widget.recyclerView.IRecyclerView iRecyclerView;

  @NonNull
  public final android.widget.RadioButton tabCalendar;

  @NonNull
  public final android.widget.RadioButton tabPromotions;

  /**
   * Its variable id is BR.viewmodel, so callers of setVariable must use that id, not BR.vm.
   */
  @Bindable
  protected com.v6.ui.home.tab1.CalendarListVM mViewmodel;

  /**
   * The RadioGroup holding both tabs is not passed here; only the subclass keeps it.
   */
  protected V6HomeCalendarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.recyclerView.IRecyclerView iRecyclerView,
      android.widget.RadioButton tabCalendar,
      android.widget.RadioButton tabPromotions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iRecyclerView = iRecyclerView;
    this.tabCalendar = tabCalendar;
    this.tabPromotions = tabPromotions;
  }

  /**
   * A null viewmodel detaches the group's checked-change and the list's refresh listeners on the
   * next pass.
   */
  public abstract void setViewmodel(@Nullable com.v6.ui.home.tab1.CalendarListVM viewmodel);

  @Nullable
  public com.v6.ui.home.tab1.CalendarListVM getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static V6HomeCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomeCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root gives the parent for layout params, and attachToRoot decides whether the result is
    // added to it.
    return ViewDataBinding.<V6HomeCalendarBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_calendar, root, attachToRoot, component);
  }

  @NonNull
  public static V6HomeCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6HomeCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<V6HomeCalendarBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_home_calendar, null, false, component);
  }

  public static V6HomeCalendarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6HomeCalendarBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6HomeCalendarBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_home_calendar);
  }
}
