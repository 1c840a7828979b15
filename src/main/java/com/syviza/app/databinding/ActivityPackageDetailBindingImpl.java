/*
 * Binds an order detail and three hour counts into the package order screen. Each setter stores
 * its value, sets its dirty bit under the object's lock and asks for a rebind. executeBindings
 * later copies and clears the flags, computes only the texts and visibilities whose bits are set,
 * and writes them to the views. The constructor maps the inflated tree into a 73-slot array,
 * passes the id-only views to the base class and keeps the five views that have no base field.
 * Three click listeners are attached once, on the full pass, and look up the handler each time
 * they fire.
 */
package com.syviza.app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.OrderDetailActivity;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.eventHandlers.PackageDetailHandler;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Binds an order detail and the hour counts into the package order screen, and routes the refund, Labi
 * service and Labi agreement clicks to the package handler. Tagged slots: 0 the root, 1 tv_order_name,
 * 2 tv_order_num, 3 tv_package_name_num, 4 tv_class_hour_num, 5 the cash-hour number in ll_cash_buy_num,
 * 6 the expansion-hour number in ll_expansion_recharge_buy_num, 7 the class-hour number in
 * ll_class_hour_buy_num, 8 recycler_view_package_detail, 9 rl_no_teacher_oct, 10 the Labi panel,
 * 11 ll_call_labi_service, 12 tv_see_labi_agreement, 13 tv_refund_package.
 */
public class ActivityPackageDetailBindingImpl extends ActivityPackageDetailBinding {

    /**
     * No layouts are included, so mapBindings gets null for the included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; these slot numbers must match the indexes
     * the private constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without bound expressions are found by id, in slots 14-72 after the tagged slots 0-13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_progress, 14);
        sViewsWithIds.put(R.id.item_order_tv, 15);
        sViewsWithIds.put(R.id.iv_cash_coupon, 16);
        sViewsWithIds.put(R.id.iv_charge_coupon, 17);
        sViewsWithIds.put(R.id.iv_class_hour_coupon, 18);
        sViewsWithIds.put(R.id.iv_consumed_hour, 19);
        sViewsWithIds.put(R.id.iv_expansion_coupon, 20);
        sViewsWithIds.put(R.id.iv_gift, 21);
        sViewsWithIds.put(R.id.iv_head_oct_no_teacher, 22);
        sViewsWithIds.put(R.id.ll_cash_buy, 23);
        sViewsWithIds.put(R.id.ll_cash_buy_num, 24);
        sViewsWithIds.put(R.id.ll_class_hour_buy, 25);
        sViewsWithIds.put(R.id.ll_class_hour_buy_num, 26);
        sViewsWithIds.put(R.id.ll_coupon_class_hour_free, 27);
        sViewsWithIds.put(R.id.ll_expansion_recharge, 28);
        sViewsWithIds.put(R.id.ll_expansion_recharge_buy_num, 29);
        sViewsWithIds.put(R.id.ll_pay_cancel_refund, 30);
        sViewsWithIds.put(R.id.ll_progress_value, 31);
        sViewsWithIds.put(R.id.ll_recharge_at_once, 32);
        sViewsWithIds.put(R.id.rl_cash_coupon, 33);
        sViewsWithIds.put(R.id.rl_class_hour_detail, 34);
        sViewsWithIds.put(R.id.rl_expansion_detail, 35);
        sViewsWithIds.put(R.id.rl_progress_value, 36);
        sViewsWithIds.put(R.id.rl_recharge_detail, 37);
        sViewsWithIds.put(R.id.title_bar, 38);
        sViewsWithIds.put(R.id.tv_actual_paid, 39);
        sViewsWithIds.put(R.id.tv_actual_paid_or_to_pay, 40);
        sViewsWithIds.put(R.id.tv_cash_buy, 41);
        sViewsWithIds.put(R.id.tv_cash_coupon_value, 42);
        sViewsWithIds.put(R.id.tv_charge_coupon_value, 43);
        sViewsWithIds.put(R.id.tv_class_hour_buy, 44);
        sViewsWithIds.put(R.id.tv_class_hour_num_detail, 45);
        sViewsWithIds.put(R.id.tv_class_hour_value, 46);
        sViewsWithIds.put(R.id.tv_consumed_hours, 47);
        sViewsWithIds.put(R.id.tv_countdown_pay, 48);
        sViewsWithIds.put(R.id.tv_expansion_buy, 49);
        sViewsWithIds.put(R.id.tv_expansion_coupon_value, 50);
        sViewsWithIds.put(R.id.tv_expansion_recharge_buy, 51);
        sViewsWithIds.put(R.id.tv_give_class_hour_or_recharge, 52);
        sViewsWithIds.put(R.id.tv_is_activated, 53);
        sViewsWithIds.put(R.id.tv_labi_pay_periods, 54);
        sViewsWithIds.put(R.id.tv_oct_detail, 55);
        sViewsWithIds.put(R.id.tv_order_cancel, 56);
        sViewsWithIds.put(R.id.tv_order_deadline, 57);
        sViewsWithIds.put(R.id.tv_order_pay, 58);
        sViewsWithIds.put(R.id.tv_original_price, 59);
        sViewsWithIds.put(R.id.tv_payment_method, 60);
        sViewsWithIds.put(R.id.tv_rec_give_course, 61);
        sViewsWithIds.put(R.id.tv_rules_give_coupon, 62);
        sViewsWithIds.put(R.id.tv_shoufu_price, 63);
        sViewsWithIds.put(R.id.tv_total_fenqi_package, 64);
        sViewsWithIds.put(R.id.tv_total_price_package, 65);
        sViewsWithIds.put(R.id.tv_view_repay_plan, 66);
        sViewsWithIds.put(R.id.v_cash_buy, 67);
        sViewsWithIds.put(R.id.v_cash_line, 68);
        sViewsWithIds.put(R.id.v_class_hor_line, 69);
        sViewsWithIds.put(R.id.v_class_hour_buy, 70);
        sViewsWithIds.put(R.id.v_expansion_line, 71);
        sViewsWithIds.put(R.id.v_expansion_recharge_buy, 72);
    }
    /**
     * The root, the three hour-number texts and the Labi panel have no fields in the base class,
     * so the binding keeps them here; they come from slots 0, 5, 6, 7 and 10.
     */
    private final LinearLayout mboundView0;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final LinearLayout mboundView10;
    // The click callbacks read the handler and the contract url when clicked, so a handler set later
    // still receives the click; with no handler set a click does nothing.
    private final View.OnClickListener mCallback1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The field is copied once so that the null check and the call use the same handler
            // even if setPackageHandler runs between them.
            PackageDetailHandler packageHandler = mPackageHandler;
            if (packageHandler != null) {
                packageHandler.callLabiService(view);
            }
        }
    };
    private final View.OnClickListener mCallback2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PackageDetailHandler packageHandler = mPackageHandler;
            if (packageHandler != null) {
                // The url passed is whatever setLabiContractUrl last stored, which is null if it
                // was never set.
                packageHandler.seeLabiInstalmentsAgreement(view, mLabiContractUrl);
            }
        }
    };
    private final View.OnClickListener mCallback3 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            PackageDetailHandler packageHandler = mPackageHandler;
            if (packageHandler != null) {
                packageHandler.onClickRefund(view);
            }
        }
    };

    public ActivityPackageDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills 73 slots: the 14 tagged views (0-13) plus the
        // 59 ids listed above (14-72).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    private ActivityPackageDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order, so tagged
        // views such as bindings[11] and bindings[8] sit among the id views; moving one breaks a
        // cast or binds the wrong view. The 0 is the count of observed fields, which matches
        // onFieldChange never reacting.
        super(bindingComponent, root, 0
            , (CardView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (ImageView) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[21]
            , (CircleImageView) bindings[22]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[30]
            , (LinearLayout) bindings[31]
            , (LinearLayout) bindings[32]
            , (RecyclerView) bindings[8]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[34]
            , (RelativeLayout) bindings[35]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[36]
            , (RelativeLayout) bindings[37]
            , (View) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]
            , (TextView) bindings[41]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[44]
            , (TextView) bindings[4]
            , (TextView) bindings[45]
            , (TextView) bindings[46]
            , (TextView) bindings[47]
            , (TextView) bindings[48]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[52]
            , (TextView) bindings[53]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[57]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[58]
            , (TextView) bindings[59]
            , (TextView) bindings[3]
            , (TextView) bindings[60]
            , (TextView) bindings[61]
            , (TextView) bindings[13]
            , (TextView) bindings[62]
            , (TextView) bindings[12]
            , (TextView) bindings[63]
            , (TextView) bindings[64]
            , (TextView) bindings[65]
            , (TextView) bindings[66]
            , (View) bindings[67]
            , (View) bindings[68]
            , (View) bindings[69]
            , (View) bindings[70]
            , (View) bindings[71]
            , (View) bindings[72]
            );
        // mapBindings found the bound views by their binding tags; those tags are removed from the
        // views once they are mapped.
        this.llCallLabiService.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerViewPackageDetail.setTag(null);
        this.rlNoTeacherOct.setTag(null);
        this.tvClassHourNum.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderNum.setTag(null);
        this.tvPackageNameNum.setTag(null);
        this.tvRefundPackage.setTag(null);
        this.tvSeeLabiAgreement.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // The first pass must bind everything, including the click listeners, which are set only
        // under the all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setters can run on a different thread than executeBindings, so the flags are only
        // touched while holding this object's lock.
        synchronized(this) {
                // 0x10 is the "all" bit; 0x1 cash hour, 0x2 expansion hour, 0x4 class-hour coupon hour,
                // 0x8 order detail.
                mDirtyFlags = 0x10L;
        }
        // This only schedules executeBindings; the views change on the next binding pass, not
        // here.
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
        // Variable ids match the ids the setters pass to notifyPropertyChanged. An unknown id
        // returns false so the caller can try elsewhere, and a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setCashHour((Integer) variable);
        }
        else if (2 == variableId) {
            // The Integer is unboxed into the int setter, so a null value for this id throws
            // NullPointerException.
            setClassHourCouponHour((Integer) variable);
        }
        else if (3 == variableId) {
            setDecimalFormat((DecimalFormat) variable);
        }
        else if (4 == variableId) {
            setExpansionCouponHour((Integer) variable);
        }
        else if (5 == variableId) {
            setLabiContractUrl((String) variable);
        }
        else if (6 == variableId) {
            setOrderDetail((OrderDetailBean.DataBean) variable);
        }
        else if (7 == variableId) {
            setPackageHandler((PackageDetailHandler) variable);
        }
        else if (8 == variableId) {
            setReChargeHour((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The handler, the contract url, the renewal hours and the format set no dirty bit: the click
     * callbacks read the first two when clicked, and executeBindings reads none of them.
     */
    public void setPackageHandler(PackageDetailHandler PackageHandler) {
        this.mPackageHandler = PackageHandler;
    }
    public void setLabiContractUrl(String LabiContractUrl) {
        this.mLabiContractUrl = LabiContractUrl;
    }
    public void setReChargeHour(Integer ReChargeHour) {
        this.mReChargeHour = ReChargeHour;
    }
    public void setDecimalFormat(DecimalFormat DecimalFormat) {
        this.mDecimalFormat = DecimalFormat;
    }
    /**
     * Sets bit 0x1 and notifies id 1, the same id that setVariable maps to this setter, so both
     * property listeners and the next pass see the change. A null value later shows as the text
     * null.
     */
    public void setCashHour(Integer CashHour) {
        this.mCashHour = CashHour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setExpansionCouponHour(Integer ExpansionCouponHour) {
        this.mExpansionCouponHour = ExpansionCouponHour;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * This setter takes an int, so unlike the other hour setters its count can't be null and
     * always shows as a number.
     */
    public void setClassHourCouponHour(int ClassHourCouponHour) {
        this.mClassHourCouponHour = ClassHourCouponHour;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x8 drives every order-derived value at once: the time, number, hours and package name
     * texts and the three visibilities.
     */
    public void setOrderDetail(OrderDetailBean.DataBean OrderDetail) {
        this.mOrderDetail = OrderDetail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets a fresh bit and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Integer cashHour = mCashHour;
        Integer expansionCouponHour = mExpansionCouponHour;
        int classHourCouponHour = mClassHourCouponHour;
        OrderDetailBean.DataBean orderDetail = mOrderDetail;
        String cashHourString = null;
        String expansionCouponHourString = null;
        String classHourCouponHourString = null;
        String orderTimeText = null;
        String orderNoText = null;
        String classHourText = null;
        int orderDetailTeacherLevel = 0;
        String orderDetailServiceName = null;
        String orderDetailCatName = null;
        // These stay 0 (View.VISIBLE) when the order block is skipped, but they are only written
        // inside the same 0x18 check, so that default never reaches a view.
        int recyclerViewPackageDetailVisibility = 0;
        int rlNoTeacherOctVisibility = 0;
        int labiVisibility = 0;

        // Each mask is the group's own bit plus the all bit 0x10. For example, after only
        // setCashHour, dirtyFlags is 0x1: 0x1 & 0x11 is nonzero, so the cash text is built, while
        // 0x1 & 0x18 is 0, so the order views are left as they were.
        if ((dirtyFlags & 0x11L) != 0) {
                // String concatenation turns a null Integer into the text null rather than
                // throwing.
                cashHourString = "" + cashHour;
        }
        if ((dirtyFlags & 0x12L) != 0) {
                expansionCouponHourString = "" + expansionCouponHour;
        }
        if ((dirtyFlags & 0x14L) != 0) {
                classHourCouponHourString = "" + classHourCouponHour;
        }
        // A new order detail or a full pass recomputes every order-derived value together; none of
        // them is updated on its own.
        if ((dirtyFlags & 0x18L) != 0) {
            long orderDetailOrderTime = 0L;
            String orderDetailOrderNo = null;
            int orderDetailPayNum = 0;
            int orderDetailIsLabi = 0;
            List<OrderDetailBean.DataBean.TeachersBean> orderDetailTeachers = null;
            if (orderDetail != null) {
                orderDetailOrderTime = orderDetail.order_time;
                orderDetailOrderNo = orderDetail.order_no;
                orderDetailTeacherLevel = orderDetail.teacher_level;
                orderDetailServiceName = orderDetail.service_name;
                orderDetailCatName = orderDetail.cat_name;
                orderDetailPayNum = orderDetail.pay_num;
                orderDetailIsLabi = orderDetail.is_labi;
                orderDetailTeachers = orderDetail.teachers;
            }
            // With a null order detail the texts are their prefixes plus "null", and the time is
            // formatted from "0".
            orderTimeText = "订单时间: " + CommonUtil.getDateAndTime(String.valueOf(orderDetailOrderTime));
            orderNoText = "订单编号: " + orderDetailOrderNo;
            // pay_num counts half class hours
            classHourText = orderDetailPayNum / 2 + "课时";
            // An empty teacher list shows the no-teacher panel instead of the list.
            boolean hasTeachers = orderDetailTeachers != null && orderDetailTeachers.size() > 0;
            recyclerViewPackageDetailVisibility = hasTeachers ? View.VISIBLE : View.GONE;
            rlNoTeacherOctVisibility = hasTeachers ? View.GONE : View.VISIBLE;
            // Only the exact value 1 shows the Labi panel; 0, any other number or a null detail
            // hides it.
            labiVisibility = orderDetailIsLabi == 1 ? View.VISIBLE : View.GONE;
        }
        // Listeners are attached only during a full pass. Later setters don't need to re-attach
        // them, because the listeners read the handler and url when clicked.
        if ((dirtyFlags & 0x10L) != 0) {
            this.llCallLabiService.setOnClickListener(mCallback1);
            this.tvSeeLabiAgreement.setOnClickListener(mCallback2);
            this.tvRefundPackage.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // rebinding the same hours leaves the view untouched.
            TextViewBindingAdapter.setText(this.mboundView5, cashHourString);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, expansionCouponHourString);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, classHourCouponHourString);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // All seven order-derived writes share the 0x18 check with the computation above, so
            // they always use values from this same pass.
            this.mboundView10.setVisibility(labiVisibility);
            this.recyclerViewPackageDetail.setVisibility(recyclerViewPackageDetailVisibility);
            this.rlNoTeacherOct.setVisibility(rlNoTeacherOctVisibility);
            TextViewBindingAdapter.setText(this.tvClassHourNum, classHourText);
            TextViewBindingAdapter.setText(this.tvOrderName, orderTimeText);
            TextViewBindingAdapter.setText(this.tvOrderNum, orderNoText);
            // With a null detail, the package name is built from level 0 and null service and
            // category names.
            OrderDetailActivity.setPackageName(this.tvPackageNameNum, orderDetailTeacherLevel, orderDetailServiceName, orderDetailCatName);
        }
    }
    /**
     * Stays all ones only until the constructor's invalidateAll sets 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
