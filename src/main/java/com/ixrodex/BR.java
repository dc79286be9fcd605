package com.ixrodex;

/**
 * Ids of the binding variables in the com.ixrodex layouts (0 means every property).
 */
public class BR {
  public static final int _all = 0;

  public static final int count = 1;

  public static final int data = 2;

  public static final int entities = 3;

  public static final int entity = 4;

  public static final int food = 5;

  public static final int headerHeight = 6;

  public static final int isSelected = 7;

  public static final int user = 8;

  public static final int vm = 9;
}
