/*
 * Abstract binding for the attendees_fragment layout. It holds final references to the layout's
 * widgets, a bindable AttendeesVM field, and static factories that inflate or attach that layout.
 * Both inflate and bind go through the data binding library to build the concrete subclass.
 * Callers then call setVm so the subclass can push the model's values into the widgets. The
 * constructor only stores the widget references it is handed; every read of the model happens in
 * the implementing class.
 */
package com.ixrodex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrodex.R;
import com.ixrodex.attendees.ui.list.AttendeesVM;
import com.ixrodex.widget.CButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AttendeesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ali1;

  @NonNull
  public final LinearLayout ali2;

  @NonNull
  public final Guideline attendeesBeginLine;

  @NonNull
  public final CButton attendeesBtnGo;

  /**
   * Shows the selected company name and is hidden when there are fewer than two companies; the
   * implementing class writes both its text and its visibility.
   */
  @NonNull
  public final CButton attendeesCompaniesSelector;

  @NonNull
  public final RecyclerView attendeesContainer;

  @NonNull
  public final LinearLayout attendeesCoverLayout;

  @NonNull
  public final LinearLayout attendeesDropdown;

  @NonNull
  public final Guideline attendeesEndLine;

  @NonNull
  public final TextView attendeesNoFoundCoverLayout;

  @NonNull
  public final SmartRefreshLayout attendeesRefreshLayout;

  @NonNull
  public final TextView attendeesSearchDescription;

  /**
   * Two-way bound to the model's mKeywords: model values are written into it, and a text watcher
   * copies the user's edits back.
   */
  @NonNull
  public final EditText attendeesSearchInput;

  @NonNull
  public final LinearLayout attendeesSearchLayout;

  @NonNull
  public final CButton attendeesSelectedButton;

  @NonNull
  public final RadioGroup attendeesSwitchHeader;

  /**
   * Shows the selected tag name and is hidden when the tag list has fewer than two entries; the
   * implementing class writes both its text and its visibility.
   */
  @NonNull
  public final CButton attendeesTagsSelector;

  @NonNull
  public final LinearLayout refreshTips;

  @NonNull
  public final TextView tvPeople;

  @Bindable
  protected AttendeesVM mVm;

  /**
   * _localFieldCount tells the base class how many observable fields (here LiveData values) the
   * subclass will register. The widget arguments arrive already cast from the subclass's view
   * lookup array.
   */
  protected AttendeesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ali1, LinearLayout ali2, Guideline attendeesBeginLine, CButton attendeesBtnGo,
      CButton attendeesCompaniesSelector, RecyclerView attendeesContainer,
      LinearLayout attendeesCoverLayout, LinearLayout attendeesDropdown, Guideline attendeesEndLine,
      TextView attendeesNoFoundCoverLayout, SmartRefreshLayout attendeesRefreshLayout,
      TextView attendeesSearchDescription, EditText attendeesSearchInput,
      LinearLayout attendeesSearchLayout, CButton attendeesSelectedButton,
      RadioGroup attendeesSwitchHeader, CButton attendeesTagsSelector, LinearLayout refreshTips,
      TextView tvPeople) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ali1 = ali1;
    this.ali2 = ali2;
    this.attendeesBeginLine = attendeesBeginLine;
    this.attendeesBtnGo = attendeesBtnGo;
    this.attendeesCompaniesSelector = attendeesCompaniesSelector;
    this.attendeesContainer = attendeesContainer;
    this.attendeesCoverLayout = attendeesCoverLayout;
    this.attendeesDropdown = attendeesDropdown;
    this.attendeesEndLine = attendeesEndLine;
    this.attendeesNoFoundCoverLayout = attendeesNoFoundCoverLayout;
    this.attendeesRefreshLayout = attendeesRefreshLayout;
    this.attendeesSearchDescription = attendeesSearchDescription;
    this.attendeesSearchInput = attendeesSearchInput;
    this.attendeesSearchLayout = attendeesSearchLayout;
    this.attendeesSelectedButton = attendeesSelectedButton;
    this.attendeesSwitchHeader = attendeesSwitchHeader;
    this.attendeesTagsSelector = attendeesTagsSelector;
    this.refreshTips = refreshTips;
    this.tvPeople = tvPeople;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind. With null, the labels
   * get null text and both selectors are hidden, because a missing list counts as zero entries.
   */
  public abstract void setVm(@Nullable AttendeesVM vm);

  @Nullable
  public AttendeesVM getVm() {
    // Returns the last model passed to setVm, or null before any call.
    return mVm;
  }

  @NonNull
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. The view is attached to root only when
    // attachToRoot is true; root still supplies layout parameters either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.attendees_fragment and builds the concrete binding for its
    // root view.
    return ViewDataBinding.<AttendeesFragmentBinding>inflateInternal(inflater, R.layout.attendees_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AttendeesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AttendeesFragmentBinding>inflateInternal(inflater, R.layout.attendees_fragment, null, false, component);
  }

  public static AttendeesFragmentBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated; the view must be the root of
    // attendees_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AttendeesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // If a binding is already attached to the view, that binding is returned. The cast assumes the
    // view came from attendees_fragment.
    return (AttendeesFragmentBinding)bind(component, view, R.layout.attendees_fragment);
  }
}
