/*
 * Binds an OrderDetailBean.DataBean to the unimpeded card detail screen. executeBindings reads the
 * order fields and derives the order time, number, class hours, price and expiry text, then
 * decides whether the teacher list and the no-teacher panel are shown. Each decision is recorded
 * as an extra bit in the local dirtyFlags copy, and later steps test those bits to choose which
 * values to compute, so the steps must keep their order. setOrderDetail sets bit 0x2 and
 * invalidateAll sets 0x4; a pass without either bit writes nothing to the views. Date formatting,
 * the header image and the package name label come from CommonUtil and static
 * UnimpededCardDetailActivity helpers.
 */
package com.syviza.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.UnimpededCardDetailActivity;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class ActivityUnimpededCardDetailBindingImpl extends ActivityUnimpededCardDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 13 and 14 hold views without expressions. Slots 0 to 12 are found by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 13);
        sViewsWithIds.put(R.id.iv_head_oct_no_teacher, 14);
    }
    private final LinearLayout mboundView0;
    /**
     * Expression-bound views that the base class does not expose: slot 12 shows expiry, 3 the
     * total hours, 4 the remaining hours, 7 the category name and 8 the class hours.
     */
    private final TextView mboundView12;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView7;
    private final TextView mboundView8;

    public ActivityUnimpededCardDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots, the highest index used (14) plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityUnimpededCardDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 local fields is why onFieldChange always returns false. The argument positions map
        // slots to base fields; for example, slot 11 becomes tvOrderName.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[14]
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[6]
            , (LinearLayout) bindings[5]
            , (View) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[9]
            );
        this.ivUnimpededCardTopBkg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.recyclerViewPackageDetail.setTag(null);
        this.rlNoTeacherOct.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderNum.setTag(null);
        this.tvPackageNameNum.setTag(null);
        this.tvTotalPricePackage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 forces a full recompute and replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // IDs 3 and 6 route to the two setters; any other ID returns false.
        if (3 == variableId) {
            setDecimalFormat((DecimalFormat) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((OrderDetailBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDecimalFormat(DecimalFormat DecimalFormat) {
        // Only stores the value, because executeBindings never reads mDecimalFormat.
        this.mDecimalFormat = DecimalFormat;
    }
    public void setOrderDetail(OrderDetailBean.DataBean orderDetail) {
        this.mOrderDetail = orderDetail;
        synchronized(this) {
            // Bit 0x2 is set under the lock that executeBindings uses to take the flags, so a
            // change made mid-bind waits for the next pass.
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
            // Copy and clear under the lock, so bits set afterwards stay pending for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        OrderDetailBean.DataBean orderDetail = mOrderDetail;
        // Starts true so the no-teacher panel stays hidden whenever teachers exist; only the
        // no-teacher branch below can clear it.
        boolean hideNoTeacherView = true;
        String orderDetailCat_id;
        boolean orderDetailOrderType7Int7;
        String totalClassHourText;
        String orderDetailCat_name;
        boolean orderDetailTeachersJavaLangObjectNull;
        String orderDetailPaymentAmount;
        boolean hasPaymentAmount;
        String orderTimeText;
        String classHourText;
        List<OrderDetailBean.DataBean.TeachersBean> orderDetailTeachers;
        boolean hasExpireTime;
        String orderDetailExpire_time;
        String orderNoText;
        int orderDetailTeacherLevel;
        String orderDetailServiceName;

        // Everything derived from orderDetail is computed only on bit 0x2 or 0x4; otherwise the
        // defaults in the else branch stand and no view is written.
        if ((dirtyFlags & 0x6L) != 0) {
            long orderDetailOrderTime;
            String orderDetailOrderNo;
            int orderDetailOrderType;
            int orderDetailPayNum;
            if (orderDetail != null) {
                orderDetailOrderTime = orderDetail.order_time;
                orderDetailServiceName = orderDetail.service_name;
                orderDetailPaymentAmount = orderDetail.payment_amount;
                orderDetailCat_id = orderDetail.cat_id;
                orderDetailOrderNo = orderDetail.order_no;
                orderDetailOrderType = orderDetail.order_type;
                orderDetailExpire_time = orderDetail.expire_time;
                orderDetailTeacherLevel = orderDetail.teacher_level;
                orderDetailCat_name = orderDetail.cat_name;
                orderDetailPayNum = orderDetail.pay_num;
                orderDetailTeachers = orderDetail.teachers;
            }
            else {
                // With no detail, the order type is 0 (not 7), the counts are 0 and teachers is
                // null, so the order cannot expire and the hours show as 0.
                orderDetailTeachers = null;
                orderDetailCat_name = null;
                orderDetailServiceName = null;
                orderDetailPaymentAmount = null;
                orderDetailExpire_time = null;
                orderDetailCat_id = null;
                orderDetailOrderNo = null;
                orderDetailPayNum = 0;
                orderDetailTeacherLevel = 0;
                orderDetailOrderTime = 0L;
                orderDetailOrderType = 0;
            }
            String orderDetailOrderTimeJavaLangObjectNullOrderDetailOrderTimeLong = String.valueOf(orderDetailOrderTime);
            boolean paymentAmountEmpty = TextUtils.isEmpty(orderDetailPaymentAmount);
            orderNoText = "订单编号: " + orderDetailOrderNo;
            // Type 7 is the only type that can expire; the result is recorded as bit 0x10 for type
            // 7 and 0x8 otherwise.
            orderDetailOrderType7Int7 = 7 == orderDetailOrderType;
            boolean expireTimeEmpty = TextUtils.isEmpty(orderDetailExpire_time);
            // pay_num counts half class hours
            int halfPayNum = orderDetailPayNum / 2;
            orderDetailTeachersJavaLangObjectNull = orderDetailTeachers != null;
            // 0x80006 contains 0x6, so inside this block the test always passes.
            if ((dirtyFlags & 0x80006L) != 0) {
                if (orderDetailOrderType7Int7) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // A null list sets 0x20 and a non-null list sets 0x40; bit 0x40 later gates the
                // size check.
                if (orderDetailTeachersJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            String dateAndTime = CommonUtil.getDateAndTime(orderDetailOrderTimeJavaLangObjectNullOrderDetailOrderTimeLong);
            hasPaymentAmount = !paymentAmountEmpty;
            hasExpireTime = !expireTimeEmpty;
            String halfPayNumString = String.valueOf(halfPayNum);
            String totalHalfPayNumText = "共" + halfPayNum;
            if ((dirtyFlags & 0x6L) != 0) {
                // A non-empty payment amount sets 0x4000, which enables the float parse below.
                if (hasPaymentAmount) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                // A non-empty expire_time sets 0x40000, which enables the date formatting below.
                if (hasExpireTime) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            orderTimeText = "订单时间: " + dateAndTime;
            classHourText = halfPayNumString + "课时";
            // Worked example: pay_num 20 gives "10课时" and "共10课时，剩余".
            totalClassHourText = totalHalfPayNumText + "课时，剩余";
        }
        else {
            totalClassHourText = null;
            orderDetailTeachers = null;
            classHourText = null;
            orderNoText = null;
            orderTimeText = null;
            orderDetailCat_name = null;
            orderDetailServiceName = null;
            orderDetailPaymentAmount = null;
            orderDetailCat_id = null;
            orderDetailExpire_time = null;
            orderDetailTeacherLevel = 0;
            hasPaymentAmount = false;
            hasExpireTime = false;
            orderDetailTeachersJavaLangObjectNull = false;
            orderDetailOrderType7Int7 = false;
        }
        // Reached for type 7 orders. It re-reads expire_time and recomputes hasExpireTime, which
        // gives the same value as above.
        if ((dirtyFlags & 0x10L) != 0) {
            if (orderDetail != null) {
                orderDetailExpire_time = orderDetail.expire_time;
            }
            hasExpireTime = !TextUtils.isEmpty(orderDetailExpire_time);
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasExpireTime) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        String orderDetailPaymentAmountJavaLangObjectNullString;
        // A non-empty payment_amount must parse as a float, because Float.valueOf throws
        // NumberFormatException otherwise. intValue truncates, so "199.8" shows as "199".
        if ((dirtyFlags & 0x4000L) != 0) {
            Float paymentAmountFloat = Float.valueOf(orderDetailPaymentAmount);
            int paymentAmountInt;
            if (paymentAmountFloat != null) {
                paymentAmountInt = paymentAmountFloat.intValue();
            }
            else {
                paymentAmountInt = 0;
            }
            orderDetailPaymentAmountJavaLangObjectNullString = "" + paymentAmountInt;
        }
        else {
            orderDetailPaymentAmountJavaLangObjectNullString = null;
        }
        boolean hasTeachers;
        // True only when bit 0x40 is set (the list is non-null) and the list holds at least one
        // entry; an empty list counts as having no teachers.
        if ((dirtyFlags & 0x40L) != 0 && (orderDetailTeachers != null ? orderDetailTeachers.size() : 0) > 0) {
            hasTeachers = true;
        }
        else {
            hasTeachers = false;
        }
        // only type 7 orders with an expire time can run out
        boolean canExpire;
        int recyclerViewPackageDetailVisibility;
        String totalPriceText;
        if ((dirtyFlags & 0x6L) != 0) {
            if (orderDetailOrderType7Int7) {
                canExpire = hasExpireTime;
            }
            else {
                canExpire = false;
            }
            if (!orderDetailTeachersJavaLangObjectNull) {
                hasTeachers = false;
            }
            // An empty payment amount leaves the price text as "¥ " with nothing after it.
            if (!hasPaymentAmount) {
                orderDetailPaymentAmountJavaLangObjectNullString = "";
            }
            // canExpire sets 0x400, otherwise 0x200; only 0x400 lets expire_time be parsed as a
            // number.
            if ((dirtyFlags & 0x80006L) != 0) {
                if (canExpire) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (hasTeachers) {
                        // Records hasTeachers in two bit pairs: 0x100 and 0x100000 when teachers
                        // exist, 0x80 and 0x80000 when not.
                        dirtyFlags |= 0x100L | 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80L | 0x80000L;
                }
            }
            // The teacher list is visible only with at least one teacher; otherwise it is GONE
            // rather than INVISIBLE, so it takes no space.
            recyclerViewPackageDetailVisibility = hasTeachers ? View.VISIBLE : View.GONE;
            totalPriceText = "¥ " + orderDetailPaymentAmountJavaLangObjectNullString;
        }
        else {
            totalPriceText = null;
            hasTeachers = false;
            recyclerViewPackageDetailVisibility = 0;
            canExpire = false;
        }
        String expireDateText;
        boolean expired;
        // 0x40400 means the expire_time is non-empty or the order can expire. The date text is
        // built only in the first case.
        if ((dirtyFlags & 0x40400L) != 0) {
            if (orderDetail != null) {
                orderDetailExpire_time = orderDetail.expire_time;
            }
            expireDateText = (dirtyFlags & 0x40000L) != 0 ? CommonUtil.getSimpleTimeNoChinese(orderDetailExpire_time) : null;
            if ((dirtyFlags & 0x400L) != 0) {
                // expire_time is in seconds
                int expireTimeSeconds = Integer.parseInt(orderDetailExpire_time);
                // Only orders that can expire reach this parse, and expire_time must then hold an
                // int or Integer.parseInt throws. Worked example: expire_time "1000" with current
                // epoch seconds above 1000 gives expired true.
                expired = System.currentTimeMillis() / 1000L > expireTimeSeconds;
            }
            else {
                expired = false;
            }
        }
        else {
            expireDateText = null;
            expired = false;
        }
        int rlNoTeacherOctVisibility;
        if ((dirtyFlags & 0x80006L) != 0) {
            // expired can be true only for orders that can expire.
            if (!canExpire) {
                expired = false;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (expired) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            long orderDetailDirty = dirtyFlags & 0x6L;
            if (orderDetailDirty != 0) {
                // The no-teacher panel is VISIBLE only when there are no teachers and the order
                // has not expired. Teachers present or an expired order gives GONE.
                if (!hasTeachers) {
                    hideNoTeacherView = expired;
                }
                dirtyFlags |= hideNoTeacherView ? 0x10000L : 0x8000L;
                rlNoTeacherOctVisibility = hideNoTeacherView ? View.GONE : View.VISIBLE;
            }
            else {
                rlNoTeacherOctVisibility = 0;
            }
        }
        else {
            expired = false;
            rlNoTeacherOctVisibility = 0;
        }
        long orderDetailDirty = dirtyFlags & 0x6L;
        String expireText;
        if (orderDetailDirty != 0) {
            // A missing expire time leaves the prefix with nothing after it.
            expireText = "有效期至：" + (!hasExpireTime ? "" : expireDateText);
        }
        else {
            expireText = null;
        }
        // free_num is halved only when the order has not expired (bit 0x800). For example,
        // free_num 9 gives "4", and a null detail gives "0".
        String orderDetailFreeNumDiv2 = (dirtyFlags & 0x800L) != 0 ? "" + (orderDetail != null ? orderDetail.free_num : 0) / 2 : null;
        // An expired card always shows "0" remaining, whatever free_num holds.
        String remainingClassHourText = orderDetailDirty != 0 ? (expired ? "0" : orderDetailFreeNumDiv2) : null;
        if (orderDetailDirty != 0) {
            // All view writes sit in this one guarded block. The header image comes from
            // loadTopImg with cat_id, and the package label from setPackageName with teacher
            // level, service name and category name.
            UnimpededCardDetailActivity.loadTopImg(this.ivUnimpededCardTopBkg, orderDetailCat_id);
            TextViewBindingAdapter.setText(this.mboundView12, expireText);
            TextViewBindingAdapter.setText(this.mboundView3, totalClassHourText);
            TextViewBindingAdapter.setText(this.mboundView4, remainingClassHourText);
            TextViewBindingAdapter.setText(this.mboundView7, orderDetailCat_name);
            TextViewBindingAdapter.setText(this.mboundView8, classHourText);
            this.recyclerViewPackageDetail.setVisibility(recyclerViewPackageDetailVisibility);
            this.rlNoTeacherOct.setVisibility(rlNoTeacherOctVisibility);
            TextViewBindingAdapter.setText(this.tvOrderName, orderTimeText);
            TextViewBindingAdapter.setText(this.tvOrderNum, orderNoText);
            UnimpededCardDetailActivity.setPackageName(this.tvPackageNameNum, orderDetailTeacherLevel, orderDetailServiceName, orderDetailCat_name);
            TextViewBindingAdapter.setText(this.tvTotalPricePackage, totalPriceText);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * bind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
