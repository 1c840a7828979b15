/*
 * Maps this app's three data-binding layouts to their generated binding classes and back.
 * getDataBinder turns a global R.layout id into a local constant, checks the root view's tag
 * string and builds the matching BindingImpl. getLayoutId does the reverse, from tag string to
 * layout id, and convertBrIdToString turns a BR field id into its name. collectDependencies hands
 * the framework the base adapters mapper for anything not handled here.
 */
package com.syviza.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.syviza.app.databinding.ActivityPackageDetailBindingImpl;
import com.syviza.app.databinding.ActivityTrainingCampOrderDetailBindingImpl;
import com.syviza.app.databinding.ActivityUnimpededCardDetailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYPACKAGEDETAIL = 1;

  private static final int LAYOUT_ACTIVITYTRAININGCAMPORDERDETAIL = 2;

  private static final int LAYOUT_ACTIVITYUNIMPEDEDCARDDETAIL = 3;

  /**
   * Keys are R.layout ids and values are the local constants 1 to 3. SparseIntArray.get yields 0
   * for absent keys, so 0 marks an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syviza.app.R.layout.activity_package_detail, LAYOUT_ACTIVITYPACKAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syviza.app.R.layout.activity_training_camp_order_detail, LAYOUT_ACTIVITYTRAININGCAMPORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syviza.app.R.layout.activity_unimpeded_card_detail, LAYOUT_ACTIVITYUNIMPEDEDCARDDETAIL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip this block and return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPACKAGEDETAIL: {
          // The tag must be exactly the layout name with a _0 suffix. For example,
          // activity_package_detail with tag "layout/activity_package_detail_0" builds
          // ActivityPackageDetailBindingImpl, and any other tag throws.
          if ("layout/activity_package_detail_0".equals(tag)) {
            return new ActivityPackageDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_package_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRAININGCAMPORDERDETAIL: {
          if ("layout/activity_training_camp_order_detail_0".equals(tag)) {
            return new ActivityTrainingCampOrderDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_training_camp_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUNIMPEDEDCARDDETAIL: {
          if ("layout/activity_unimpeded_card_detail_0".equals(tag)) {
            return new ActivityUnimpededCardDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_unimpeded_card_detail is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] views, int layoutId) {
    // The multi-view variant only checks that the first view has a tag, and it returns null
    // whenever it does not throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null or unknown tag gives 0, the same sentinel the forward lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names are indexed by the same numbers as the BR constants; for example, 6 maps to orderDetail.
   * As a nested holder class, this table is filled only when it is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "cashHour");
      sKeys.put(2, "classHourCouponHour");
      sKeys.put(3, "decimalFormat");
      sKeys.put(4, "expansionCouponHour");
      sKeys.put(5, "labiContractUrl");
      sKeys.put(6, "orderDetail");
      sKeys.put(7, "packageHandler");
      sKeys.put(8, "reChargeHour");
    }
  }

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; only _0 tags are listed.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_package_detail_0", com.syviza.app.R.layout.activity_package_detail);
      sKeys.put("layout/activity_training_camp_order_detail_0", com.syviza.app.R.layout.activity_training_camp_order_detail);
      sKeys.put("layout/activity_unimpeded_card_detail_0", com.syviza.app.R.layout.activity_unimpeded_card_detail);
    }
  }
}
