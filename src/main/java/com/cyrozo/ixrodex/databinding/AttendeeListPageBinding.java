/*
 * Presents the thirteen views of the attendee_list_page layout as final typed fields and carries
 * one bindable AttendeesVm. The inflate overloads create the tree from
 * R.layout.attendee_list_page, and the bind overloads attach to an existing tree. In each case the
 * work goes through ViewDataBinding, and the result is cast to this type. The view model goes in
 * through setVm, implemented by a subclass, and comes back out through getVm, which returns mVm.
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
 * Views and variables of the `attendee_list_page` layout; AttendeeListPageBindingImpl binds them.
 */
public abstract class AttendeeListPageBinding extends ViewDataBinding {
  /**
   * View fields are final and are set once in the constructor from the inflated layout; none of
   * them changes afterwards.
   */
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnExport;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnGo;

  @NonNull
  public final android.widget.LinearLayout companyDiv;

  @NonNull
  public final cococ.widget.CEditText editSearch;

  @NonNull
  public final com.v6.widget.recyclerView.IRecyclerView iRecyclerView;

  @NonNull
  public final android.widget.LinearLayout listFooter;

  @NonNull
  public final android.widget.LinearLayout mainView;

  @NonNull
  public final android.widget.LinearLayout recruiterDiv;

  @NonNull
  public final com.kyleduo.switchbutton.SwitchButton sbVisible;

  @NonNull
  public final cococ.widget.CTextView selCompany;

  @NonNull
  public final cococ.widget.CTextView selTag;

  @NonNull
  public final android.widget.LinearLayout tagsDiv;

  @NonNull
  public final android.widget.LinearLayout visibleDiv;

  /**
   * Protected backing store for the vm variable, starting as null. The implementing setVm writes
   * it and getVm reads it.
   */
  @Bindable
  protected com.v6.ui.attendee.list.AttendeesVm mVm;

  protected AttendeeListPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnExport,
      com.v6.widget.cxButton.RoundRectBtn btnGo,
      android.widget.LinearLayout companyDiv,
      cococ.widget.CEditText editSearch,
      com.v6.widget.recyclerView.IRecyclerView iRecyclerView,
      android.widget.LinearLayout listFooter,
      android.widget.LinearLayout mainView,
      android.widget.LinearLayout recruiterDiv,
      com.kyleduo.switchbutton.SwitchButton sbVisible,
      cococ.widget.CTextView selCompany,
      cococ.widget.CTextView selTag,
      android.widget.LinearLayout tagsDiv,
      android.widget.LinearLayout visibleDiv) {
    // The subclass supplies the observable-field count, so ViewDataBinding can track that many
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExport = btnExport;
    this.btnGo = btnGo;
    this.companyDiv = companyDiv;
    this.editSearch = editSearch;
    this.iRecyclerView = iRecyclerView;
    this.listFooter = listFooter;
    this.mainView = mainView;
    this.recruiterDiv = recruiterDiv;
    this.sbVisible = sbVisible;
    this.selCompany = selCompany;
    this.selTag = selTag;
    this.tagsDiv = tagsDiv;
    this.visibleDiv = visibleDiv;
  }

  /**
   * Accepts null. What a null model shows depends on the implementing binding.
   */
  public abstract void setVm(@Nullable com.v6.ui.attendee.list.AttendeesVm vm);

  @Nullable
  public com.v6.ui.attendee.list.AttendeesVm getVm() {
    return mVm;
  }

  @NonNull
  public static AttendeeListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Default-component shortcut for the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeeListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Central inflation call. If the layout resource is renamed, this id and the ids in the other
    // inflate and bind methods must change together.
    return ViewDataBinding.<AttendeeListPageBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.attendee_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static AttendeeListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeeListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates an unattached tree; the caller adds getRoot() to a parent.
    return ViewDataBinding.<AttendeeListPageBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.attendee_list_page, null, false, component);
  }

  public static AttendeeListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendeeListPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for an already inflated attendee_list_page tree.
    return (AttendeeListPageBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.attendee_list_page);
  }
}
