/*
 * Holds the views of a share window: a cancel text view and five included share-item bindings,
 * each nested binding registered with this one. Callers get an instance through inflate or bind,
 * which look up the concrete binding for the v6_share_window layout through the data binding
 * runtime. The overloads without a component pass DataBindingUtil's default component and then
 * delegate to the deprecated component overloads.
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
 * Views and variables of the `v6_share_window` layout.
 */
public abstract class V6ShareWindowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareFacebook;

  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareLinkedIn;

  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareMail;

  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareMessage;

  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareTwitter;

  protected V6ShareWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnCancel,
      com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareFacebook,
      com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareLinkedIn,
      com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareMail,
      com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareMessage,
      com.cyrozo.ixrodex.databinding.V6ShareItemBinding shareTwitter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.shareFacebook = shareFacebook;
    // Registering each included binding as contained makes this binding its parent, so a rebind
    // the nested item requests goes up to this binding.
    setContainedBinding(this.shareFacebook);
    this.shareLinkedIn = shareLinkedIn;
    setContainedBinding(this.shareLinkedIn);
    this.shareMail = shareMail;
    setContainedBinding(this.shareMail);
    this.shareMessage = shareMessage;
    setContainedBinding(this.shareMessage);
    this.shareTwitter = shareTwitter;
    setContainedBinding(this.shareTwitter);
  }

  @NonNull
  public static V6ShareWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so both three-argument paths end in inflateInternal
    // with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ShareWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding the runtime creates for that layout id.
    return ViewDataBinding.<V6ShareWindowBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_share_window, root, attachToRoot, component);
  }

  @NonNull
  public static V6ShareWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ShareWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached tree, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<V6ShareWindowBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_share_window, null, false, component);
  }

  public static V6ShareWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ShareWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an already inflated v6_share_window layout; the looked-up binding
    // is cast to this type.
    return (V6ShareWindowBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_share_window);
  }
}
