/*
 * Typed handle for the profile header layout: an avatar, a name text and five round buttons, plus
 * one bindable User. setUser is left abstract for the concrete binding, which fills the name from
 * the user. The inflate and bind overloads reach the data binding library with the
 * v6_include_profile_header layout id, the short forms defaulting the component through
 * DataBindingUtil.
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
 * Views and variables of the `v6_include_profile_header` layout.
 */
public abstract class V6IncludeProfileHeaderBinding extends ViewDataBinding {
  /**
   * The buttons are only exposed. The binding itself sets neither their text nor their listeners.
   */
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnEmail;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnFollowers;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnLinkedin;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnUpdateResume;

  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnViewResume;

  /**
   * Exposed for callers, since no binding pass here writes to the avatar.
   */
  @NonNull
  public final com.ixrodex.widget.AvatarView userAvatar;

  /**
   * The subclass writes the user's first and last name here on each pass.
   */
  @NonNull
  public final android.widget.TextView username;

  /**
   * The last User given to setUser. While it is null, a binding pass clears the name text.
   */
  @Bindable
  protected com.cyrozo.ixrodex.greendao.User mUser;

  /**
   * Parameter order differs from slot order. The subclass passes slot 3 for btnEmail, 5 for
   * btnFollowers, 4 for btnLinkedin, 6 for btnUpdateResume, 7 for btnViewResume, 1 for userAvatar
   * and 2 for username.
   */
  protected V6IncludeProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnEmail,
      com.v6.widget.cxButton.RoundRectBtn btnFollowers,
      com.v6.widget.cxButton.RoundRectBtn btnLinkedin,
      com.v6.widget.cxButton.RoundRectBtn btnUpdateResume,
      com.v6.widget.cxButton.RoundRectBtn btnViewResume,
      com.ixrodex.widget.AvatarView userAvatar,
      android.widget.TextView username) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmail = btnEmail;
    this.btnFollowers = btnFollowers;
    this.btnLinkedin = btnLinkedin;
    this.btnUpdateResume = btnUpdateResume;
    this.btnViewResume = btnViewResume;
    this.userAvatar = userAvatar;
    this.username = username;
  }

  /**
   * The subclass stores the user, sets dirty bit 0x1, notifies BR.user observers and requests a
   * rebind.
   */
  public abstract void setUser(@Nullable com.cyrozo.ixrodex.greendao.User user);

  @Nullable
  public com.cyrozo.ixrodex.greendao.User getUser() {
    return mUser;
  }

  @NonNull
  public static V6IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and with attachToRoot true the header becomes its child.
    return ViewDataBinding.<V6IncludeProfileHeaderBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_include_profile_header, root, attachToRoot, component);
  }

  @NonNull
  public static V6IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the returned root view must be added by the caller.
    return ViewDataBinding.<V6IncludeProfileHeaderBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_include_profile_header, null, false, component);
  }

  public static V6IncludeProfileHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6IncludeProfileHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a v6_include_profile_header layout, and the library's
    // result is cast to this type.
    return (V6IncludeProfileHeaderBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_include_profile_header);
  }
}
