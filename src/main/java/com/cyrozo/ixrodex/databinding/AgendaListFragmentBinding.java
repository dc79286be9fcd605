/*
 * Exposes the views of the agenda_list_fragment layout as final typed fields, plus one bindable
 * AgendaVm. The static factories pass R.layout.agenda_list_fragment to ViewDataBinding and cast
 * the result to this type. The constructor is the only place the view fields are set. The view
 * model is stored in mVm by the implementing setVm, and getVm returns whatever mVm holds, which is
 * null by default.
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
 * Views and variables of the `agenda_list_fragment` layout; AgendaListFragmentBindingImpl binds them.
 */
public abstract class AgendaListFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and non-null, and is assigned exactly once in the constructor from
   * the inflated tree.
   */
  @NonNull
  public final cococ.widget.CTextView agendaAdminTips;

  @NonNull
  public final android.widget.RelativeLayout agendaAdminTipsDiv;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnClearFilter;

  @NonNull
  public final android.widget.ImageView btnColorFilter;

  @NonNull
  public final android.widget.RelativeLayout dateBlock;

  @NonNull
  public final com.google.android.material.tabs.TabLayout dateTabs;

  @NonNull
  public final android.widget.LinearLayout divClearFilter;

  @NonNull
  public final com.v6.widget.refreshView.CoolRefreshView refreshView;

  @NonNull
  public final android.widget.RelativeLayout tab;

  @NonNull
  public final android.widget.RadioButton tabFull;

  @NonNull
  public final android.widget.RadioButton tabMy;

  @NonNull
  public final cococ.widget.CTextView tvEmpty;

  @NonNull
  public final android.widget.TextView venueName;

  @NonNull
  public final com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager;

  /**
   * Protected so the class that implements setVm can store the model. The Bindable annotation
   * gives the variable an id that property-change notifications use.
   */
  @Bindable
  protected com.cyrozo.ixrodex.temp.agenda.AgendaVm mVm;

  protected AgendaListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cococ.widget.CTextView agendaAdminTips,
      android.widget.RelativeLayout agendaAdminTipsDiv,
      com.v6.widget.cxButton.RoundRectBtn btnClearFilter,
      android.widget.ImageView btnColorFilter,
      android.widget.RelativeLayout dateBlock,
      com.google.android.material.tabs.TabLayout dateTabs,
      android.widget.LinearLayout divClearFilter,
      com.v6.widget.refreshView.CoolRefreshView refreshView,
      android.widget.RelativeLayout tab,
      android.widget.RadioButton tabFull,
      android.widget.RadioButton tabMy,
      cococ.widget.CTextView tvEmpty,
      android.widget.TextView venueName,
      com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager) {
    // Passes the observable field count through to ViewDataBinding, which sizes its field-listener
    // storage from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.agendaAdminTips = agendaAdminTips;
    this.agendaAdminTipsDiv = agendaAdminTipsDiv;
    this.btnClearFilter = btnClearFilter;
    this.btnColorFilter = btnColorFilter;
    this.dateBlock = dateBlock;
    this.dateTabs = dateTabs;
    this.divClearFilter = divClearFilter;
    this.refreshView = refreshView;
    this.tab = tab;
    this.tabFull = tabFull;
    this.tabMy = tabMy;
    this.tvEmpty = tvEmpty;
    this.venueName = venueName;
    this.viewPager = viewPager;
  }

  /**
   * Abstract; the concrete binding decides how storing a new model marks the views for rebinding.
   * It accepts null.
   */
  public abstract void setVm(@Nullable com.cyrozo.ixrodex.temp.agenda.AgendaVm vm);

  @Nullable
  public com.cyrozo.ixrodex.temp.agenda.AgendaVm getVm() {
    return mVm;
  }

  /**
   * Uses the default component. The overload that takes a component is marked deprecated, so new
   * callers use this form.
   */
  @NonNull
  public static AgendaListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Single inflation point for both the attached and the detached forms; this layout id must
    // match the layout the fields describe.
    return ViewDataBinding.<AgendaListFragmentBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AgendaListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root and attach flag are fixed to null and false, so the new tree has no parent until the
    // caller adds getRoot() somewhere.
    return ViewDataBinding.<AgendaListFragmentBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_list_fragment, null, false, component);
  }

  public static AgendaListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgendaListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree rather than inflating one; the cast assumes the tree came from
    // agenda_list_fragment.
    return (AgendaListFragmentBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.agenda_list_fragment);
  }
}
