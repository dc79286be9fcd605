/*
 * Holds typed references to the three views of the agenda_menu_item layout. It has no bindable
 * variable, so there is no setter or getter beyond the view fields. Callers get an instance
 * through inflate, which creates a new tree from R.layout.agenda_menu_item, or through bind, which
 * wraps an existing tree. Both route through ViewDataBinding and cast the result to this type.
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
 * Views and variables of the `agenda_menu_item` layout; AgendaMenuItemBindingImpl binds them.
 */
public abstract class AgendaMenuItemBinding extends ViewDataBinding {
  /**
   * Assigned only in the constructor. Because these fields are final and non-null, callers can use
   * them directly after inflate or bind returns.
   */
  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.LinearLayout layoutSurvey;

  @NonNull
  public final cococ.widget.CTextView name;

  protected AgendaMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView icon,
      android.widget.LinearLayout layoutSurvey,
      cococ.widget.CTextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.layoutSurvey = layoutSurvey;
    this.name = name;
  }

  @NonNull
  public static AgendaMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call, and its layout id fixes which XML the three fields
    // correspond to.
    return ViewDataBinding.<AgendaMenuItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static AgendaMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment; the caller places getRoot() in a container.
    return ViewDataBinding.<AgendaMenuItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_menu_item, null, false, component);
  }

  public static AgendaMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgendaMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from agenda_menu_item.
    return (AgendaMenuItemBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.agenda_menu_item);
  }
}
