/*
 * Gives screens a typed handle on the send-notification layout. It holds eleven views, among them
 * two text boxes, a check box, a header icon and several text rows. It also holds two bindable
 * variables: a nullable Boolean for the header icon and a SendNotificationVM. The inflate methods
 * build the layout, alone or into a parent, and the bind methods wrap an inflated view. Each
 * overload without a component argument forwards DataBindingUtil's default component, and both
 * setters are abstract so the subclass can flag the change and schedule a rebind.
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
 * Views and variables of the `v6_activity_send_notification_v2` layout.
 */
public abstract class V6ActivitySendNotificationV2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView additional1;

  @NonNull
  public final android.widget.ImageView headerIcon;

  @NonNull
  public final android.widget.CheckBox isBulletin;

  @NonNull
  public final android.widget.TextView linkTarget;

  @NonNull
  public final android.widget.TextView mAdditional2Option;

  @NonNull
  public final android.widget.EditText notificationMessage;

  @NonNull
  public final android.widget.EditText notificationTitle;

  @NonNull
  public final android.widget.TextView recipients;

  @NonNull
  public final android.widget.TextView submit;

  @NonNull
  public final android.widget.TextView template;

  @NonNull
  public final com.v6.widget.title.TitleBar titleBar;

  /**
   * Boxed and nullable; the subclass treats null as false, which hides the header icon.
   */
  @Bindable
  protected java.lang.Boolean mIsShowHeaderIcon;

  /**
   * Source of the selections and texts the form shows; stays null until setVm is called.
   */
  @Bindable
  protected com.v6.ui.notification.admin.SendNotificationVM mVm;

  /**
   * Views come in already located, and the fields are final and public, so callers use them
   * directly.
   */
  protected V6ActivitySendNotificationV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView additional1,
      android.widget.ImageView headerIcon,
      android.widget.CheckBox isBulletin,
      android.widget.TextView linkTarget,
      android.widget.TextView mAdditional2Option,
      android.widget.EditText notificationMessage,
      android.widget.EditText notificationTitle,
      android.widget.TextView recipients,
      android.widget.TextView submit,
      android.widget.TextView template,
      com.v6.widget.title.TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additional1 = additional1;
    this.headerIcon = headerIcon;
    this.isBulletin = isBulletin;
    this.linkTarget = linkTarget;
    this.mAdditional2Option = mAdditional2Option;
    this.notificationMessage = notificationMessage;
    this.notificationTitle = notificationTitle;
    this.recipients = recipients;
    this.submit = submit;
    this.template = template;
    this.titleBar = titleBar;
  }

  /**
   * Each call only flags the change; views update on the rebind that follows, not during the call.
   */
  public abstract void setIsShowHeaderIcon(@Nullable java.lang.Boolean isShowHeaderIcon);

  @Nullable
  public java.lang.Boolean getIsShowHeaderIcon() {
    return mIsShowHeaderIcon;
  }

  public abstract void setVm(@Nullable com.v6.ui.notification.admin.SendNotificationVM vm);

  @Nullable
  public com.v6.ui.notification.admin.SendNotificationVM getVm() {
    return mVm;
  }

  @NonNull
  public static V6ActivitySendNotificationV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivitySendNotificationV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated root to root, as LayoutInflater does; false only
    // uses root for layout params.
    return ViewDataBinding.<V6ActivitySendNotificationV2Binding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_send_notification_v2, root, attachToRoot, component);
  }

  @NonNull
  public static V6ActivitySendNotificationV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivitySendNotificationV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<V6ActivitySendNotificationV2Binding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_send_notification_v2, null, false, component);
  }

  public static V6ActivitySendNotificationV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ActivitySendNotificationV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by this layout's id and casts the result to this type.
    return (V6ActivitySendNotificationV2Binding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_activity_send_notification_v2);
  }
}
