/*
 * Gives typed access to four views of the page_profile layout and one bindable greendao User. The
 * static inflate methods create a new tree, and the bind methods attach to an existing one, all
 * through ViewDataBinding with R.layout.page_profile. The user is stored by setUser, implemented
 * in PageProfileBindingImpl, which also writes the user's name into userName. getUser returns the
 * stored object.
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
 * Views and variables of the `page_profile` layout.
 */
public abstract class PageProfileBinding extends ViewDataBinding {
  /**
   * Final view references, set once in the constructor. The Impl passes slots 4, 3, 2 and 1 in
   * this parameter order.
   */
  @NonNull
  public final com.ixrodex.widget.CButton btnLink;

  @NonNull
  public final android.widget.TextView btnLinkOr;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnNext;

  @NonNull
  public final android.widget.TextView userName;

  /**
   * Null until setUser stores a user. While it is null, the Impl hands a null text to userName.
   */
  @Bindable
  protected com.cyrozo.ixrodex.greendao.User mUser;

  protected PageProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ixrodex.widget.CButton btnLink,
      android.widget.TextView btnLinkOr,
      com.v6.widget.cxButton.RoundRectBtn btnNext,
      android.widget.TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLink = btnLink;
    this.btnLinkOr = btnLinkOr;
    this.btnNext = btnNext;
    this.userName = userName;
  }

  public abstract void setUser(@Nullable com.cyrozo.ixrodex.greendao.User user);

  @Nullable
  public com.cyrozo.ixrodex.greendao.User getUser() {
    return mUser;
  }

  @NonNull
  public static PageProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Single inflation point for both inflate forms that take a component.
    return ViewDataBinding.<PageProfileBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.page_profile, root, attachToRoot, component);
  }

  @NonNull
  public static PageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PageProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attachment; the caller adds getRoot() to a container.
    return ViewDataBinding.<PageProfileBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.page_profile, null, false, component);
  }

  public static PageProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a tree inflated from page_profile.
    return (PageProfileBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.page_profile);
  }
}
