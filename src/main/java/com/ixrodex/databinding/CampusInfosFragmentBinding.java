/*
 * Abstract binding for the campus_infos_fragment layout. It holds final references to the list,
 * the refresh layout and a header view, two bindable values (a CampusInfosEntity and a header
 * height), and static factories that inflate or attach the layout. inflate and bind go through the
 * data binding library to build the implementing class. Callers then call setData to fill the
 * bound views.
 */
package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.R;
import com.ixrodex.infos.source.entities.info.CampusInfosEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class CampusInfosFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView infoCampusList;

  @NonNull
  public final SmartRefreshLayout infoCampusRefresh;

  @NonNull
  public final View templatesInfosHeader;

  /**
   * Source of the bg_bottom image bound by the subclass; setting it marks a flag and triggers a
   * rebind.
   */
  @Bindable
  protected CampusInfosEntity mData;

  /**
   * Kept for callers only: the subclass's setter neither marks a flag nor requests a rebind.
   */
  @Bindable
  protected Float mHeaderHeight;

  /**
   * The subclass passes 0 for _localFieldCount, so no observable fields are watched.
   */
  protected CampusInfosFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView infoCampusList, SmartRefreshLayout infoCampusRefresh,
      View templatesInfosHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoCampusList = infoCampusList;
    this.infoCampusRefresh = infoCampusRefresh;
    this.templatesInfosHeader = templatesInfosHeader;
  }

  public abstract void setData(@Nullable CampusInfosEntity data);

  @Nullable
  public CampusInfosEntity getData() {
    // Returns the last value passed to setData, or null before any call.
    return mData;
  }

  public abstract void setHeaderHeight(@Nullable Float headerHeight);

  @Nullable
  public Float getHeaderHeight() {
    return mHeaderHeight;
  }

  @NonNull
  public static CampusInfosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the view is attached to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusInfosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.campus_infos_fragment and builds the concrete binding for
    // its root view.
    return ViewDataBinding.<CampusInfosFragmentBinding>inflateInternal(inflater, R.layout.campus_infos_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CampusInfosFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CampusInfosFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is detached.
    return ViewDataBinding.<CampusInfosFragmentBinding>inflateInternal(inflater, R.layout.campus_infos_fragment, null, false, component);
  }

  public static CampusInfosFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CampusInfosFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // If a binding is already attached to the view, that binding is returned. The cast assumes the
    // view is the root of campus_infos_fragment.
    return (CampusInfosFragmentBinding)bind(component, view, R.layout.campus_infos_fragment);
  }
}
