/*
 * Gives code typed access to the views of the agenda_item layout and to one bindable AgItem. All
 * the static inflate and bind methods end in ViewDataBinding with the R.layout.agenda_item id.
 * That call builds or finds the view tree and returns the concrete binding, whose constructor
 * stores each view reference once, so every view field is fixed for the binding's life. The AgItem
 * travels separately: a caller hands it to setAg, whose body lives in a subclass, and getAg reads
 * back whatever mAg holds.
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
 * Views and variables of the `agenda_item` layout; AgendaItemBindingImpl binds them.
 */
public abstract class AgendaItemBinding extends ViewDataBinding {
  /**
   * The view fields are final and annotated non-null. The constructor fills them from the inflated
   * tree and they are never reassigned, so code may keep using them for as long as it holds the
   * binding.
   */
  @NonNull
  public final android.view.View agendaRightLine;

  @NonNull
  public final android.widget.LinearLayout btn;

  @NonNull
  public final android.widget.LinearLayout colorBlock;

  @NonNull
  public final android.widget.LinearLayout contentBody;

  @NonNull
  public final cococ.widget.CTextView date;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.ImageView idAdd;

  @NonNull
  public final cococ.widget.CTextView idDuration;

  @NonNull
  public final cococ.widget.CTextView itemAdress;

  @NonNull
  public final cococ.widget.CTextView itemTitle;

  @NonNull
  public final cococ.widget.CTextView itemTitlePersonal;

  @NonNull
  public final cococ.widget.CTextView label;

  @NonNull
  public final android.widget.FrameLayout layoutArray;

  @NonNull
  public final android.view.View line;

  @NonNull
  public final android.widget.LinearLayout mActionContainer;

  @NonNull
  public final cococ.widget.CTextView speackers;

  @NonNull
  public final cococ.widget.CTextView tvDelete;

  /**
   * Backing field for the bindable ag variable. It is protected so the implementing setAg can
   * assign it, and it starts as null.
   */
  @Bindable
  protected com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem mAg;

  protected AgendaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View agendaRightLine,
      android.widget.LinearLayout btn,
      android.widget.LinearLayout colorBlock,
      android.widget.LinearLayout contentBody,
      cococ.widget.CTextView date,
      android.widget.ImageView icon,
      android.widget.ImageView idAdd,
      cococ.widget.CTextView idDuration,
      cococ.widget.CTextView itemAdress,
      cococ.widget.CTextView itemTitle,
      cococ.widget.CTextView itemTitlePersonal,
      cococ.widget.CTextView label,
      android.widget.FrameLayout layoutArray,
      android.view.View line,
      android.widget.LinearLayout mActionContainer,
      cococ.widget.CTextView speackers,
      cococ.widget.CTextView tvDelete) {
    // The third argument tells ViewDataBinding how many observable local fields the concrete
    // binding tracks; the subclass supplies that count.
    super(_bindingComponent, _root, _localFieldCount);
    this.agendaRightLine = agendaRightLine;
    this.btn = btn;
    this.colorBlock = colorBlock;
    this.contentBody = contentBody;
    this.date = date;
    this.icon = icon;
    this.idAdd = idAdd;
    this.idDuration = idDuration;
    this.itemAdress = itemAdress;
    this.itemTitle = itemTitle;
    this.itemTitlePersonal = itemTitlePersonal;
    this.label = label;
    this.layoutArray = layoutArray;
    this.line = line;
    this.mActionContainer = mActionContainer;
    this.speackers = speackers;
    this.tvDelete = tvDelete;
  }

  public abstract void setAg(@Nullable com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem ag);

  @Nullable
  public com.cyrozo.ixrodex.temp.agenda.agendaTreeView.AgItem getAg() {
    return mAg;
  }

  /**
   * Shortcut that passes the default binding component, so callers need not supply one; the
   * overload that takes a component is marked deprecated.
   */
  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here. The layout id ties this class to agenda_item, so renaming the
    // layout means changing this id in both inflate calls and in bind.
    return ViewDataBinding.<AgendaItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_item, root, attachToRoot, component);
  }

  @NonNull
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgendaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return ViewDataBinding.<AgendaItemBinding>inflateInternal(inflater, com.cyrozo.ixrodex.R.layout.agenda_item, null, false, component);
  }

  public static AgendaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgendaItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a tree that was already inflated instead of creating a new one; the cast expects that
    // tree to come from agenda_item.
    return (AgendaItemBinding)bind(component, view, com.cyrozo.ixrodex.R.layout.agenda_item);
  }
}
