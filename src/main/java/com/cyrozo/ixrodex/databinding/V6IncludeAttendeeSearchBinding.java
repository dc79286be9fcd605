/*
 * Typed handle for the attendee search bar layout. It covers a search field, a go button, company
 * and tag containers, and the two TextViews that show the current company and tag choice. It
 * declares no bindable variable, and V6HomePartnerBindingImpl embeds it and writes the selection
 * labels into selCompany and selTag directly. The inflate and bind overloads resolve to the data
 * binding library with the v6_include_attendee_search layout id, the short forms using
 * DataBindingUtil's default component.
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
 * Views and variables of the `v6_include_attendee_search` layout.
 */
public abstract class V6IncludeAttendeeSearchBinding extends ViewDataBinding {
  /**
   * Exposed so callers can attach listeners. No binding code here sets anything on it.
   */
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnGo;

  @NonNull
  public final android.widget.LinearLayout companyDiv;

  @NonNull
  public final android.widget.EditText editSearch;

  @NonNull
  public final android.widget.LinearLayout tagsDiv;

  /**
   * V6HomePartnerBindingImpl writes the chosen company label here, or the first entry while none
   * is chosen.
   */
  @NonNull
  public final android.widget.TextView selCompany;

  /**
   * V6HomePartnerBindingImpl writes the chosen tag label here, with the same first-entry fallback
   * as selCompany.
   */
  @NonNull
  public final android.widget.TextView selTag;

  /**
   * The parameters come in a fixed order that differs from the slot order. The subclass maps each
   * slot to its parameter.
   */
  protected V6IncludeAttendeeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnGo,
      android.widget.LinearLayout companyDiv,
      android.widget.EditText editSearch,
      android.widget.LinearLayout tagsDiv,
      android.widget.TextView selCompany,
      android.widget.TextView selTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGo = btnGo;
    this.companyDiv = companyDiv;
    this.editSearch = editSearch;
    this.tagsDiv = tagsDiv;
    this.selCompany = selCompany;
    this.selTag = selTag;
  }

  @NonNull
  public static V6IncludeAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6IncludeAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the search bar is added to it.
    return ViewDataBinding.<V6IncludeAttendeeSearchBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_include_attendee_search, root, attachToRoot, component);
  }

  @NonNull
  public static V6IncludeAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6IncludeAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller must add the returned root view to a parent.
    return ViewDataBinding.<V6IncludeAttendeeSearchBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_include_attendee_search, null, false, component);
  }

  public static V6IncludeAttendeeSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6IncludeAttendeeSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a v6_include_attendee_search layout, and the
    // library's result is cast to this type.
    return (V6IncludeAttendeeSearchBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_include_attendee_search);
  }
}
