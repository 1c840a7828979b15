/*
 * Binds a TrainingCampOrderDetailBean.DataBean to the training camp order detail layout by writing
 * its order time, order number and two prices into four TextViews. setOrderDetail and
 * invalidateAll each set a dirty bit and request a rebind. executeBindings later takes and clears
 * those bits under the lock. When bit 0x2 or 0x4 is among them, it builds the labelled strings and
 * pushes them through TextViewBindingAdapter. The DecimalFormat variable is stored, but no binding
 * here reads it.
 */
package com.syviza.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.TrainingCampOrderDetailBean;
import com.syviza.app.utils.CommonUtil;

import java.text.DecimalFormat;

public class ActivityTrainingCampOrderDetailBindingImpl extends ActivityTrainingCampOrderDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the IDs of views that have no binding expression to their slots (5 to 9) in the array
     * that mapBindings fills; slots 0 to 4 hold the root and the expression-bound views, which are
     * located by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar_training_detail, 5);
        sViewsWithIds.put(R.id.tv_package_name_num, 6);
        sViewsWithIds.put(R.id.tv_grade_senior_master_course, 7);
        sViewsWithIds.put(R.id.tv_class_hour_num, 8);
        sViewsWithIds.put(R.id.ib_class_entry, 9);
    }
    private final LinearLayout mboundView0;

    public ActivityTrainingCampOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 10 slots, the highest index used (9) plus one, then hands the
        // filled array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTrainingCampOrderDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5 to 9 come from sViewsWithIds and slots 1 to 4 from tagged views. The 0 means no
        // observable fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[9]
            , (View) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags on these views only served to locate them during mapping, so they are reset to
        // null once the references are held.
        this.mboundView0.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderNum.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvTotalPricePackage.setTag(null);
        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the force-all bit. executeBindings tests 0x6, so this alone makes
                // every text be recomputed. It also replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a bit was set after the last executeBindings took and cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // IDs 3 and 6 route to the two setters. Any other ID returns false, telling the caller
        // that the variable does not belong to this layout.
        if (3 == variableId) {
            setDecimalFormat((DecimalFormat) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((TrainingCampOrderDetailBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDecimalFormat(DecimalFormat DecimalFormat) {
        // Only stores the value: it sets no dirty bit and requests no rebind, because
        // executeBindings never reads it.
        this.mDecimalFormat = DecimalFormat;
    }
    public void setOrderDetail(TrainingCampOrderDetailBean.DataBean orderDetail) {
        this.mOrderDetail = orderDetail;
        synchronized(this) {
            // Bit 0x2 marks the order detail as changed. It is set under the same lock that
            // executeBindings uses to read and clear the flags, so a change made during a bind
            // stays pending for the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so bits set after this point survive for the next
            // pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        TrainingCampOrderDetailBean.DataBean orderDetail = mOrderDetail;
        // With a null orderDetail these defaults stay: null strings and a create time of 0.
        boolean orderDetailJavaLangObjectNull = false;
        String orderDetailSpPrice = null;
        String orderDetailSpPriceJavaLangObjectNullString = null;
        long orderDetailOrderCreateTime = 0L;
        String orderDetailOrderCreateTimeJavaLangObjectNullOrderDetailOrderCreateTimeLong = null;
        String orderDetailOrderTotalPrice = null;
        String orderDetailSpOrderNo = null;

        // 0x6 is 0x2 (order detail set) or 0x4 (invalidateAll). Without either bit nothing is
        // computed or written.
        if ((dirtyFlags & 0x6L) != 0) {

                orderDetailJavaLangObjectNull = (orderDetail) != (null);

                if (orderDetailJavaLangObjectNull) {
                        orderDetailSpPrice = orderDetail.sp_price;
                    orderDetailOrderCreateTime = orderDetail.order_create_time;
                    orderDetailOrderTotalPrice = orderDetail.order_total_price;
                    orderDetailSpOrderNo = orderDetail.sp_order_no;
                }

                // Worked example: sp_price "299" gives "¥299", while order_total_price "299" below
                // gives "¥ 299" with a space.
                orderDetailSpPriceJavaLangObjectNullString = (("¥") + (orderDetailSpPrice));
            // The long create time becomes its decimal string because CommonUtil.getDateAndTime
            // takes a String. The next line overwrites the variable with the label prefix plus the
            // formatted result.
            orderDetailOrderCreateTimeJavaLangObjectNullOrderDetailOrderCreateTimeLong = (String.valueOf(orderDetailOrderCreateTime));
                orderDetailOrderCreateTimeJavaLangObjectNullOrderDetailOrderCreateTimeLong = ("订单时间: ") + (CommonUtil.getDateAndTime(orderDetailOrderCreateTimeJavaLangObjectNullOrderDetailOrderCreateTimeLong));
                orderDetailSpOrderNo = (("订单编号: ") + (orderDetailSpOrderNo));
                orderDetailOrderTotalPrice = (("¥ ") + (orderDetailOrderTotalPrice));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // tvOrderName receives the order time text. The same 0x6 test guards both computing
            // and writing, so views are only touched when the strings were built.
            TextViewBindingAdapter.setText(this.tvOrderName, orderDetailOrderCreateTimeJavaLangObjectNullOrderDetailOrderCreateTimeLong);
            TextViewBindingAdapter.setText(this.tvOrderNum, orderDetailSpOrderNo);
            TextViewBindingAdapter.setText(this.tvOriginalPrice, orderDetailSpPriceJavaLangObjectNullString);
            TextViewBindingAdapter.setText(this.tvTotalPricePackage, orderDetailOrderTotalPrice);
        }
    }
    /**
     * Starts with every bit set. Field initialisers run before the constructor body, so the
     * constructor's invalidateAll replaces this with 0x4 before any bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
