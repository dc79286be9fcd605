/*
 * Assigns an integer id to each binding variable name used by the layouts of this module, 24 in
 * all. The numbers are not contiguous, and the names and numbers must match the entries of
 * InnerBrLookup in DataBinderMapperImpl, which turns an id back into its name.
 */
package com.cyrozo.ixrodex;

/**
 * Ids of the binding variables of the app layouts; the bindings of this package use the same numbers inline.
 */
public class BR {
  /**
   * Id 0 is kept for this entry, and variable ids start above it.
   */
  public static final int _all = 0;

  public static final int ag = 1;

  public static final int count = 3;

  public static final int data = 5;

  public static final int entities = 7;

  public static final int entity = 8;

  public static final int food = 10;

  public static final int fragment = 12;

  public static final int headerHeight = 13;

  public static final int isHideFollow = 29;

  public static final int isHideMessage = 33;

  public static final int isSelected = 36;

  public static final int isShowHeaderIcon = 37;

  public static final int name = 45;

  public static final int navigationSubTitle = 46;

  public static final int navigationTitle = 47;

  public static final int shareUrl = 55;

  public static final int subTitle = 58;

  public static final int title = 60;

  public static final int user = 63;

  public static final int view = 66;

  public static final int viewModel = 67;

  /**
   * This is a separate id from viewModel (67), because the names differ in case.
   */
  public static final int viewmodel = 68;

  public static final int vm = 71;
}
