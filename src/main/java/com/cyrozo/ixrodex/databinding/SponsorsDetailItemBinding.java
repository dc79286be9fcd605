/*
 * Abstract data-binding class for the sponsors_detail_item layout. It exposes the btnGo button and
 * the sponsorsLogo image view, plus one bindable sponsor item entity. Static inflate and bind
 * factories hand this layout's id to ViewDataBinding.inflateInternal or ViewDataBinding.bind. When
 * no component is given they use DataBindingUtil.getDefaultComponent(). The subclass implements
 * setEntity, which fills mEntity for getEntity to return.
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
 * Views and variables of the `sponsors_detail_item` layout.
 */
public abstract class SponsorsDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final com.v6.widget.cxButton.RoundRectBtn btnGo;

  @NonNull
  public final android.widget.ImageView sponsorsLogo;

  /**
   * Sponsor item currently bound; null until setEntity stores one.
   */
  @Bindable
  protected com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity mEntity;

  /**
   * Arguments arrive in alphabetical field order, btnGo before sponsorsLogo, whatever their layout
   * slots.
   */
  protected SponsorsDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.v6.widget.cxButton.RoundRectBtn btnGo,
      android.widget.ImageView sponsorsLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGo = btnGo;
    this.sponsorsLogo = sponsorsLogo;
  }

  /**
   * Abstract so the subclass can also mark the entity dirty and schedule a rebind.
   */
  public abstract void setEntity(@Nullable com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity entity);

  @Nullable
  public com.cyrozo.ixrodex.temp.sponsors.SponsorsEntity.SponsorItemEntity getEntity() {
    return mEntity;
  }

  @NonNull
  public static SponsorsDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SponsorsDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated item is added to root or only takes root's layout
    // parameters.
    return ViewDataBinding.<SponsorsDetailItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.sponsors_detail_item, root, attachToRoot, component);
  }

  @NonNull
  public static SponsorsDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SponsorsDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the item root gets no parent layout parameters.
    return ViewDataBinding.<SponsorsDetailItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.sponsors_detail_item, null, false, component);
  }

  public static SponsorsDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SponsorsDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SponsorsDetailItemBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.sponsors_detail_item);
  }
}
