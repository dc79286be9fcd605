/*
 * Exposes every id'd view of the `v6_page_attendee_profile` layout as a public final field, and
 * holds three bindable variables (an AttendeeVm and two Boolean flags) whose setters are left to a
 * subclass. The static inflate and bind methods are the entry points: each overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin, which
 * hands the layout id to ViewDataBinding. Callers then set the variables and let the subclass push
 * them into the views.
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
 * Views and variables of the `v6_page_attendee_profile` layout; V6PageAttendeeProfileBindingImpl binds them.
 */
public abstract class V6PageAttendeeProfileBinding extends ViewDataBinding {
  /**
   * Each field is assigned once in the constructor from a view the subclass found in the inflated
   * layout, so it points at the same view for the binding's life.
   */
  @NonNull
  public final com.v6.widget.AutoNewLineLayout btnBlock;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnConnect;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnEmail;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnFollow;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnLinkedin;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnMessage;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnShowLocation;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnViewResume;

  @NonNull
  public final android.widget.ScrollView container;

  @NonNull
  public final android.widget.LinearLayout customProfileBlock;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn digitalTransformation;

  @NonNull
  public final android.widget.LinearLayout digitalTransformationLayout;

  @NonNull
  public final com.cyrozo.ixrodex.widget.CustomProfileView layoutCustomerDetail;

  @NonNull
  public final cococ.widget.CTextView pNameDesc;

  @NonNull
  public final android.widget.LinearLayout recruiterContainer;

  @NonNull
  public final com.ixrodex.widget.AvatarView userAvatar;

  @NonNull
  public final cococ.widget.CTextView userBio;

  @NonNull
  public final cococ.widget.CTextView userCompany;

  @NonNull
  public final cococ.widget.CTextView userPhone;

  @NonNull
  public final cococ.widget.CTextView userTitle;

  @NonNull
  public final cococ.widget.CTextView username;

  /**
   * Read by getVm and written only by the subclass setter; it stays null until that setter runs.
   */
  @Bindable
  protected com.v6.ui.attendee.detail.AttendeeVm mVm;

  /**
   * A boxed Boolean, so besides true and false it can be null when the variable has not been set.
   */
  @Bindable
  protected java.lang.Boolean mIsHideMessage;

  @Bindable
  protected java.lang.Boolean mIsHideFollow;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * must arrive in the same order as the fields they fill.
   */
  protected V6PageAttendeeProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.AutoNewLineLayout btnBlock,
      com.v6.widget.cxButton.RoundRectBtn btnConnect,
      com.v6.widget.cxButton.RoundRectBtn btnEmail,
      com.v6.widget.cxButton.RoundRectBtn btnFollow,
      com.v6.widget.cxButton.RoundRectBtn btnLinkedin,
      com.v6.widget.cxButton.RoundRectBtn btnMessage,
      com.v6.widget.cxButton.RoundRectBtn btnShowLocation,
      com.v6.widget.cxButton.RoundRectBtn btnViewResume,
      android.widget.ScrollView container,
      android.widget.LinearLayout customProfileBlock,
      com.v6.widget.cxButton.RoundRectBtn digitalTransformation,
      android.widget.LinearLayout digitalTransformationLayout,
      com.cyrozo.ixrodex.widget.CustomProfileView layoutCustomerDetail,
      cococ.widget.CTextView pNameDesc,
      android.widget.LinearLayout recruiterContainer,
      com.ixrodex.widget.AvatarView userAvatar,
      cococ.widget.CTextView userBio,
      cococ.widget.CTextView userCompany,
      cococ.widget.CTextView userPhone,
      cococ.widget.CTextView userTitle,
      cococ.widget.CTextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBlock = btnBlock;
    this.btnConnect = btnConnect;
    this.btnEmail = btnEmail;
    this.btnFollow = btnFollow;
    this.btnLinkedin = btnLinkedin;
    this.btnMessage = btnMessage;
    this.btnShowLocation = btnShowLocation;
    this.btnViewResume = btnViewResume;
    this.container = container;
    this.customProfileBlock = customProfileBlock;
    this.digitalTransformation = digitalTransformation;
    this.digitalTransformationLayout = digitalTransformationLayout;
    this.layoutCustomerDetail = layoutCustomerDetail;
    this.pNameDesc = pNameDesc;
    this.recruiterContainer = recruiterContainer;
    this.userAvatar = userAvatar;
    this.userBio = userBio;
    this.userCompany = userCompany;
    this.userPhone = userPhone;
    this.userTitle = userTitle;
    this.username = username;
  }

  /**
   * Abstract so the subclass can raise its dirty flag and request a rebind when it stores the
   * value.
   */
  public abstract void setVm(@Nullable com.v6.ui.attendee.detail.AttendeeVm vm);

  @Nullable
  public com.v6.ui.attendee.detail.AttendeeVm getVm() {
    return mVm;
  }

  public abstract void setIsHideMessage(@Nullable java.lang.Boolean isHideMessage);

  @Nullable
  public java.lang.Boolean getIsHideMessage() {
    return mIsHideMessage;
  }

  public abstract void setIsHideFollow(@Nullable java.lang.Boolean isHideFollow);

  @Nullable
  public java.lang.Boolean getIsHideFollow() {
    return mIsHideFollow;
  }

  /**
   * Uses the default component. With attachToRoot true the inflated layout is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static V6PageAttendeeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-null component is handed to ViewDataBinding.inflateInternal together with the layout id,
   * so the new binding uses that component's adapters.
   */
  @NonNull
  @Deprecated
  public static V6PageAttendeeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6PageAttendeeProfileBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_attendee_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view itself.
   */
  @NonNull
  public static V6PageAttendeeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6PageAttendeeProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<V6PageAttendeeProfileBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_page_attendee_profile, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static V6PageAttendeeProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6PageAttendeeProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning a binding for this layout id.
    return (V6PageAttendeeProfileBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_page_attendee_profile);
  }
}
