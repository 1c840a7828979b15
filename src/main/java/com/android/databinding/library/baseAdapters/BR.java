/*
 * Assigns each bindable property name a fixed int id, with _all at 0 and the others numbered 1 to
 * 8 in alphabetical order.
 */
package com.android.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;

  public static final int cashHour = 1;

  public static final int classHourCouponHour = 2;

  public static final int decimalFormat = 3;

  public static final int expansionCouponHour = 4;

  public static final int labiContractUrl = 5;

  public static final int orderDetail = 6;

  public static final int packageHandler = 7;

  public static final int reChargeHour = 8;
}
