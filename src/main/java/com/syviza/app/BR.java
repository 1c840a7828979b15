/*
 * Assigns fixed ids 0 to 8 to bindable property names; InnerBrLookup in DataBinderMapperImpl maps
 * the same numbers back to these names.
 */
package com.syviza.app;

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
