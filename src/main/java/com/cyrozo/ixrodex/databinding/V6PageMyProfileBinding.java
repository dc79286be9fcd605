/*
 * Holds typed references to the views of R.layout.v6_page_my_profile and the PreferVM variable
 * bound to that layout. It also offers factory methods that either inflate that layout or wrap a
 * view that already holds it. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload in bind(component, view, layoutId), all with the same layout id; overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). The concrete subclass
 * supplies each view field through the constructor and implements setVm, which stores into mVm and
 * schedules a rebind. getVm only reads mVm back.
 */
package com.cyrozo.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.widget.CButton;
import com.v6.ui.profile.PreferVM;
import com.v6.widget.cxButton.RoundRectBtn;
import com.cyrozo.ixrodex.R;

public abstract class V6PageMyProfileBinding extends ViewDataBinding {
  @NonNull
  public final CButton btnEditPreference;

  @NonNull
  public final CButton btnEditProfile;

  @NonNull
  public final RoundRectBtn digitalTransformation;

  @NonNull
  public final LinearLayout digitalTransformationLayout;

  /**
   * Binding of the included header layout rather than a plain view; the constructor registers it
   * with setContainedBinding so it belongs to this binding's tree.
   */
  @NonNull
  public final V6IncludeProfileHeaderBinding profileHeader;

  @NonNull
  public final TextView userBio;

  @NonNull
  public final View userBiographyLine;

  @NonNull
  public final TextView userBuilding;

  @NonNull
  public final TextView userBuildingTips;

  @NonNull
  public final TextView userDesk;

  @NonNull
  public final TextView userDeskTips;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userEmailTips;

  @NonNull
  public final LinearLayout userHeader2;

  @NonNull
  public final TextView userLocation;

  @NonNull
  public final TextView userLocationTips;

  @NonNull
  public final RecyclerView userOrganizationalStructure;

  @NonNull
  public final CButton userOrganizationalStructureBtn;

  @NonNull
  public final LinearLayout userOrganizationalStructureBtnLayout;

  @NonNull
  public final FrameLayout userOrganizationalStructureContainer;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final TextView userPhoneTips;

  /**
   * Written only by the subclass's setVm and read by getVm and the binding pass, so it stays null
   * until setVm is first called.
   */
  @Bindable
  protected PreferVM mVm;

  /**
   * Receives every view already located and cast by the subclass; _localFieldCount is the number
   * of observable slots the subclass tracks (2 for the profile page implementation).
   */
  protected V6PageMyProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CButton btnEditPreference, CButton btnEditProfile, RoundRectBtn digitalTransformation,
      LinearLayout digitalTransformationLayout, V6IncludeProfileHeaderBinding profileHeader,
      TextView userBio, View userBiographyLine, TextView userBuilding, TextView userBuildingTips,
      TextView userDesk, TextView userDeskTips, TextView userEmail, TextView userEmailTips,
      LinearLayout userHeader2, TextView userLocation, TextView userLocationTips,
      RecyclerView userOrganizationalStructure, CButton userOrganizationalStructureBtn,
      LinearLayout userOrganizationalStructureBtnLayout,
      FrameLayout userOrganizationalStructureContainer, TextView userPhone, TextView userPhoneTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEditPreference = btnEditPreference;
    this.btnEditProfile = btnEditProfile;
    this.digitalTransformation = digitalTransformation;
    this.digitalTransformationLayout = digitalTransformationLayout;
    this.profileHeader = profileHeader;
    // Must follow the assignment above because it passes this.profileHeader; it makes the header
    // binding a child of this one.
    setContainedBinding(this.profileHeader);
    this.userBio = userBio;
    this.userBiographyLine = userBiographyLine;
    this.userBuilding = userBuilding;
    this.userBuildingTips = userBuildingTips;
    this.userDesk = userDesk;
    this.userDeskTips = userDeskTips;
    this.userEmail = userEmail;
    this.userEmailTips = userEmailTips;
    this.userHeader2 = userHeader2;
    this.userLocation = userLocation;
    this.userLocationTips = userLocationTips;
    this.userOrganizationalStructure = userOrganizationalStructure;
    this.userOrganizationalStructureBtn = userOrganizationalStructureBtn;
    this.userOrganizationalStructureBtnLayout = userOrganizationalStructureBtnLayout;
    this.userOrganizationalStructureContainer = userOrganizationalStructureContainer;
    this.userPhone = userPhone;
    this.userPhoneTips = userPhoneTips;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the new vm is applied on
   * the next rebind.
   */
  public abstract void setVm(@Nullable PreferVM vm);

  @Nullable
  public PreferVM getVm() {
    return mVm;
  }

  /**
   * Inflates with the default binding component; with attachToRoot false, root only supplies
   * layout params and the new view is not added to it.
   */
  @NonNull
  public static V6PageMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V6PageMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<V6PageMyProfileBinding>inflateInternal(inflater, R.layout.v6_page_my_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static V6PageMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static V6PageMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<V6PageMyProfileBinding>inflateInternal(inflater, R.layout.v6_page_my_profile, null, false, component);
  }

  /**
   * Wraps an existing view instead of inflating; the view must have been inflated from
   * R.layout.v6_page_my_profile, since the deprecated overload casts the result to this type.
   */
  public static V6PageMyProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6PageMyProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (V6PageMyProfileBinding)bind(component, view, R.layout.v6_page_my_profile);
  }
}
