/*
 * Abstract data-binding class for the v6_activity_home layout. It exposes fifteen views plus the
 * nested binding of an included title layout. It holds four bindable variables: a HomeVM, a
 * HomeActivity, and navigation title and subtitle strings. The constructor stores each view and
 * links the included binding to this one. The subclass implements the four setters, whose stored
 * values the getters return. Static inflate and bind factories pass this layout's id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. When none is given, the component is
 * DataBindingUtil.getDefaultComponent().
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
 * Views and variables of the `v6_activity_home` layout.
 */
public abstract class V6ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView adminItem;

  @NonNull
  public final android.widget.FrameLayout bottomTab;

  @NonNull
  public final android.widget.TextView contactSupport;

  @NonNull
  public final android.widget.LinearLayout contentBody;

  @NonNull
  public final android.widget.TextView digitalTransformation;

  @NonNull
  public final com.cyrozo.ixrodex.widget.AdvancedDrawerLayout drawerLayout;

  /**
   * A binding object rather than a view. The subclass forwards invalidation, pending checks, the
   * lifecycle owner and each binding pass to it.
   */
  @NonNull
  public final com.cyrozo.ixrodex.databinding.V6HomeTitleBinding include;

  @NonNull
  public final android.widget.LinearLayout navigationMenu;

  @NonNull
  public final android.widget.TextView navigationSubTitleText;

  @NonNull
  public final android.widget.TextView navigationTitleText;

  @NonNull
  public final android.widget.TextView playlistItem;

  @NonNull
  public final android.widget.TextView podcastItem;

  @NonNull
  public final cococ.widget.CTabGroup rightDrawer;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton sendToCommunity;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager;

  /**
   * Stored only by the subclass's setViewModel; null until then.
   */
  @Bindable
  protected com.v6.ui.home.HomeVM mViewModel;

  @Bindable
  protected com.v6.ui.home.HomeActivity mView;

  /**
   * Title string the subclass copies into navigationTitleText on every pass with any dirty bit
   * set.
   */
  @Bindable
  protected java.lang.String mNavigationTitle;

  /**
   * Copied into navigationSubTitleText in the same pass as the title.
   */
  @Bindable
  protected java.lang.String mNavigationSubTitle;

  /**
   * Parameters are in alphabetical field order; the subclass maps each one from its slot in the
   * bindings array.
   */
  protected V6ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView adminItem,
      android.widget.FrameLayout bottomTab,
      android.widget.TextView contactSupport,
      android.widget.LinearLayout contentBody,
      android.widget.TextView digitalTransformation,
      com.cyrozo.ixrodex.widget.AdvancedDrawerLayout drawerLayout,
      com.cyrozo.ixrodex.databinding.V6HomeTitleBinding include,
      android.widget.LinearLayout navigationMenu,
      android.widget.TextView navigationSubTitleText,
      android.widget.TextView navigationTitleText,
      android.widget.TextView playlistItem,
      android.widget.TextView podcastItem,
      cococ.widget.CTabGroup rightDrawer,
      com.google.android.material.floatingactionbutton.FloatingActionButton sendToCommunity,
      com.google.android.material.tabs.TabLayout tabLayout,
      com.cyrozo.ixrodex.widget.ScrollControlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adminItem = adminItem;
    this.bottomTab = bottomTab;
    this.contactSupport = contactSupport;
    this.contentBody = contentBody;
    this.digitalTransformation = digitalTransformation;
    this.drawerLayout = drawerLayout;
    this.include = include;
    // Makes this binding the include's containing binding, so rebind requests from the title
    // layout are routed through this one.
    setContainedBinding(this.include);
    this.navigationMenu = navigationMenu;
    this.navigationSubTitleText = navigationSubTitleText;
    this.navigationTitleText = navigationTitleText;
    this.playlistItem = playlistItem;
    this.podcastItem = podcastItem;
    this.rightDrawer = rightDrawer;
    this.sendToCommunity = sendToCommunity;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * The four setters are abstract so the subclass can set its own dirty bit for each before
   * requesting a rebind.
   */
  public abstract void setViewModel(@Nullable com.v6.ui.home.HomeVM viewModel);

  @Nullable
  public com.v6.ui.home.HomeVM getViewModel() {
    return mViewModel;
  }

  public abstract void setView(@Nullable com.v6.ui.home.HomeActivity view);

  @Nullable
  public com.v6.ui.home.HomeActivity getView() {
    return mView;
  }

  public abstract void setNavigationTitle(@Nullable java.lang.String navigationTitle);

  @Nullable
  public java.lang.String getNavigationTitle() {
    return mNavigationTitle;
  }

  public abstract void setNavigationSubTitle(@Nullable java.lang.String navigationSubTitle);

  @Nullable
  public java.lang.String getNavigationSubTitle() {
    return mNavigationSubTitle;
  }

  @NonNull
  public static V6ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated layout to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<V6ActivityHomeBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static V6ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static V6ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent layout parameters.
    return ViewDataBinding.<V6ActivityHomeBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.v6_activity_home, null, false, component);
  }

  public static V6ActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static V6ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of a v6_activity_home inflation.
    return (V6ActivityHomeBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.v6_activity_home);
  }
}
