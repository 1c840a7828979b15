/*
 * Binds the activity_package_detail layout to Java code. The static inflate and bind factories all
 * go through ViewDataBinding with R.layout.activity_package_detail, and the protected constructor
 * receives each view the screen exposes and stores it in a final public field. Eight @Bindable
 * variables (a handler, four hour counts, a contract URL, the order detail bean and a
 * DecimalFormat) live in protected fields. Their setters are abstract, so storing and applying a
 * value is left to a concrete subclass, while the getters here only read the fields back. A caller
 * obtains an instance from inflate or bind and then calls the setters; until a setter stores
 * something, each getter returns null, or 0 for the int hour count.
 */
package com.syviza.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.eventHandlers.PackageDetailHandler;
import com.syviza.app.view.CircleImageView;

import java.text.DecimalFormat;

public abstract class ActivityPackageDetailBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvProgress;

    @NonNull
    public final ImageView itemOrderTv;

    @NonNull
    public final ImageView ivCashCoupon;

    @NonNull
    public final ImageView ivChargeCoupon;

    @NonNull
    public final ImageView ivClassHourCoupon;

    @NonNull
    public final ImageView ivConsumedHour;

    @NonNull
    public final ImageView ivExpansionCoupon;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final CircleImageView ivHeadOctNoTeacher;

    @NonNull
    public final LinearLayout llCallLabiService;

    @NonNull
    public final LinearLayout llCashBuy;

    @NonNull
    public final LinearLayout llCashBuyNum;

    @NonNull
    public final LinearLayout llClassHourBuy;

    @NonNull
    public final LinearLayout llClassHourBuyNum;

    @NonNull
    public final LinearLayout llCouponClassHourFree;

    @NonNull
    public final LinearLayout llExpansionRecharge;

    @NonNull
    public final LinearLayout llExpansionRechargeBuyNum;

    @NonNull
    public final LinearLayout llPayCancelRefund;

    @NonNull
    public final LinearLayout llProgressValue;

    @NonNull
    public final LinearLayout llRechargeAtOnce;

    @NonNull
    public final RecyclerView recyclerViewPackageDetail;

    @NonNull
    public final RelativeLayout rlCashCoupon;

    @NonNull
    public final RelativeLayout rlClassHourDetail;

    @NonNull
    public final RelativeLayout rlExpansionDetail;

    @NonNull
    public final RelativeLayout rlNoTeacherOct;

    @NonNull
    public final RelativeLayout rlProgressValue;

    @NonNull
    public final RelativeLayout rlRechargeDetail;

    /**
     * Typed only as View, so code that needs a specific widget inside the title bar has to cast it
     * or look that widget up itself.
     */
    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView tvActualPaid;

    @NonNull
    public final TextView tvActualPaidOrToPay;

    @NonNull
    public final TextView tvCashBuy;

    @NonNull
    public final TextView tvCashCouponValue;

    @NonNull
    public final TextView tvChargeCouponValue;

    @NonNull
    public final TextView tvClassHourBuy;

    @NonNull
    public final TextView tvClassHourNum;

    @NonNull
    public final TextView tvClassHourNumDetail;

    @NonNull
    public final TextView tvClassHourValue;

    @NonNull
    public final TextView tvConsumedHours;

    @NonNull
    public final TextView tvCountdownPay;

    @NonNull
    public final TextView tvExpansionBuy;

    @NonNull
    public final TextView tvExpansionCouponValue;

    @NonNull
    public final TextView tvExpansionRechargeBuy;

    @NonNull
    public final TextView tvGiveClassHourOrRecharge;

    @NonNull
    public final TextView tvIsActivated;

    @NonNull
    public final TextView tvLabiPayPeriods;

    @NonNull
    public final TextView tvOctDetail;

    @NonNull
    public final TextView tvOrderCancel;

    @NonNull
    public final TextView tvOrderDeadline;

    @NonNull
    public final TextView tvOrderName;

    @NonNull
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvOrderPay;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvPackageNameNum;

    @NonNull
    public final TextView tvPaymentMethod;

    @NonNull
    public final TextView tvRecGiveCourse;

    @NonNull
    public final TextView tvRefundPackage;

    @NonNull
    public final TextView tvRulesGiveCoupon;

    @NonNull
    public final TextView tvSeeLabiAgreement;

    @NonNull
    public final TextView tvShoufuPrice;

    @NonNull
    public final TextView tvTotalFenqiPackage;

    @NonNull
    public final TextView tvTotalPricePackage;

    @NonNull
    public final TextView tvViewRepayPlan;

    @NonNull
    public final View vCashBuy;

    @NonNull
    public final View vCashLine;

    @NonNull
    public final View vClassHorLine;

    @NonNull
    public final View vClassHourBuy;

    @NonNull
    public final View vExpansionLine;

    @NonNull
    public final View vExpansionRechargeBuy;

    @Bindable
    protected PackageDetailHandler mPackageHandler;

    /**
     * Boxed Integer, so it starts as null and can be set back to null through setCashHour.
     */
    @Bindable
    protected Integer mCashHour;

    @Bindable
    protected String mLabiContractUrl;

    @Bindable
    protected Integer mExpansionCouponHour;

    /**
     * Primitive int, unlike the other hour counts: it starts at 0 and can never hold null.
     */
    @Bindable
    protected int mClassHourCouponHour;

    @Bindable
    protected Integer mReChargeHour;

    /**
     * Holds the nested OrderDetailBean.DataBean type, not OrderDetailBean itself, so callers must
     * pass the inner bean.
     */
    @Bindable
    protected OrderDetailBean.DataBean mOrderDetail;

    /**
     * Supplied from outside; the binding never creates a formatter, so getDecimalFormat returns
     * null until one is set.
     */
    @Bindable
    protected DecimalFormat mDecimalFormat;

    /**
     * View arguments are positional and many share a type, so a caller that swaps two TextViews or
     * two LinearLayouts still compiles but wires those fields to the wrong views;
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding.
     */
    protected ActivityPackageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CardView cvProgress, ImageView itemOrderTv, ImageView ivCashCoupon,
        ImageView ivChargeCoupon, ImageView ivClassHourCoupon, ImageView ivConsumedHour,
        ImageView ivExpansionCoupon, ImageView ivGift, CircleImageView ivHeadOctNoTeacher,
        LinearLayout llCallLabiService, LinearLayout llCashBuy, LinearLayout llCashBuyNum,
        LinearLayout llClassHourBuy, LinearLayout llClassHourBuyNum,
        LinearLayout llCouponClassHourFree, LinearLayout llExpansionRecharge,
        LinearLayout llExpansionRechargeBuyNum, LinearLayout llPayCancelRefund,
        LinearLayout llProgressValue, LinearLayout llRechargeAtOnce,
        RecyclerView recyclerViewPackageDetail, RelativeLayout rlCashCoupon,
        RelativeLayout rlClassHourDetail, RelativeLayout rlExpansionDetail,
        RelativeLayout rlNoTeacherOct, RelativeLayout rlProgressValue,
        RelativeLayout rlRechargeDetail, View titleBar, TextView tvActualPaid,
        TextView tvActualPaidOrToPay, TextView tvCashBuy, TextView tvCashCouponValue,
        TextView tvChargeCouponValue, TextView tvClassHourBuy, TextView tvClassHourNum,
        TextView tvClassHourNumDetail, TextView tvClassHourValue, TextView tvConsumedHours,
        TextView tvCountdownPay, TextView tvExpansionBuy, TextView tvExpansionCouponValue,
        TextView tvExpansionRechargeBuy, TextView tvGiveClassHourOrRecharge, TextView tvIsActivated,
        TextView tvLabiPayPeriods, TextView tvOctDetail, TextView tvOrderCancel,
        TextView tvOrderDeadline, TextView tvOrderName, TextView tvOrderNum, TextView tvOrderPay,
        TextView tvOriginalPrice, TextView tvPackageNameNum, TextView tvPaymentMethod,
        TextView tvRecGiveCourse, TextView tvRefundPackage, TextView tvRulesGiveCoupon,
        TextView tvSeeLabiAgreement, TextView tvShoufuPrice, TextView tvTotalFenqiPackage,
        TextView tvTotalPricePackage, TextView tvViewRepayPlan, View vCashBuy, View vCashLine,
        View vClassHorLine, View vClassHourBuy, View vExpansionLine, View vExpansionRechargeBuy) {
        // The superclass must be set up first; it keeps the root view and component, and
        // _localFieldCount tells it how many observable local fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvProgress = cvProgress;
        this.itemOrderTv = itemOrderTv;
        this.ivCashCoupon = ivCashCoupon;
        this.ivChargeCoupon = ivChargeCoupon;
        this.ivClassHourCoupon = ivClassHourCoupon;
        this.ivConsumedHour = ivConsumedHour;
        this.ivExpansionCoupon = ivExpansionCoupon;
        this.ivGift = ivGift;
        this.ivHeadOctNoTeacher = ivHeadOctNoTeacher;
        this.llCallLabiService = llCallLabiService;
        this.llCashBuy = llCashBuy;
        this.llCashBuyNum = llCashBuyNum;
        this.llClassHourBuy = llClassHourBuy;
        this.llClassHourBuyNum = llClassHourBuyNum;
        this.llCouponClassHourFree = llCouponClassHourFree;
        this.llExpansionRecharge = llExpansionRecharge;
        this.llExpansionRechargeBuyNum = llExpansionRechargeBuyNum;
        this.llPayCancelRefund = llPayCancelRefund;
        this.llProgressValue = llProgressValue;
        this.llRechargeAtOnce = llRechargeAtOnce;
        this.recyclerViewPackageDetail = recyclerViewPackageDetail;
        this.rlCashCoupon = rlCashCoupon;
        this.rlClassHourDetail = rlClassHourDetail;
        this.rlExpansionDetail = rlExpansionDetail;
        this.rlNoTeacherOct = rlNoTeacherOct;
        this.rlProgressValue = rlProgressValue;
        this.rlRechargeDetail = rlRechargeDetail;
        this.titleBar = titleBar;
        this.tvActualPaid = tvActualPaid;
        this.tvActualPaidOrToPay = tvActualPaidOrToPay;
        this.tvCashBuy = tvCashBuy;
        this.tvCashCouponValue = tvCashCouponValue;
        this.tvChargeCouponValue = tvChargeCouponValue;
        this.tvClassHourBuy = tvClassHourBuy;
        this.tvClassHourNum = tvClassHourNum;
        this.tvClassHourNumDetail = tvClassHourNumDetail;
        this.tvClassHourValue = tvClassHourValue;
        this.tvConsumedHours = tvConsumedHours;
        this.tvCountdownPay = tvCountdownPay;
        this.tvExpansionBuy = tvExpansionBuy;
        this.tvExpansionCouponValue = tvExpansionCouponValue;
        this.tvExpansionRechargeBuy = tvExpansionRechargeBuy;
        this.tvGiveClassHourOrRecharge = tvGiveClassHourOrRecharge;
        this.tvIsActivated = tvIsActivated;
        this.tvLabiPayPeriods = tvLabiPayPeriods;
        this.tvOctDetail = tvOctDetail;
        this.tvOrderCancel = tvOrderCancel;
        this.tvOrderDeadline = tvOrderDeadline;
        this.tvOrderName = tvOrderName;
        this.tvOrderNum = tvOrderNum;
        this.tvOrderPay = tvOrderPay;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPackageNameNum = tvPackageNameNum;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvRecGiveCourse = tvRecGiveCourse;
        this.tvRefundPackage = tvRefundPackage;
        this.tvRulesGiveCoupon = tvRulesGiveCoupon;
        this.tvSeeLabiAgreement = tvSeeLabiAgreement;
        this.tvShoufuPrice = tvShoufuPrice;
        this.tvTotalFenqiPackage = tvTotalFenqiPackage;
        this.tvTotalPricePackage = tvTotalPricePackage;
        this.tvViewRepayPlan = tvViewRepayPlan;
        this.vCashBuy = vCashBuy;
        this.vCashLine = vCashLine;
        this.vClassHorLine = vClassHorLine;
        this.vClassHourBuy = vClassHourBuy;
        this.vExpansionLine = vExpansionLine;
        this.vExpansionRechargeBuy = vExpansionRechargeBuy;
    }

    /**
     * Abstract: the concrete subclass decides how the handler is stored and when bound views are
     * refreshed; the getter below only returns mPackageHandler.
     */
    public abstract void setPackageHandler(@Nullable PackageDetailHandler packageHandler);

    @Nullable
    public PackageDetailHandler getPackageHandler() {
        return mPackageHandler;
    }

    /**
     * Accepts null, matching the nullable Integer field it backs.
     */
    public abstract void setCashHour(@Nullable Integer cashHour);

    @Nullable
    public Integer getCashHour() {
        return mCashHour;
    }

    /**
     * Takes the contract URL as a plain string; nothing in this class checks or parses it.
     */
    public abstract void setLabiContractUrl(@Nullable String labiContractUrl);

    @Nullable
    public String getLabiContractUrl() {
        return mLabiContractUrl;
    }

    public abstract void setExpansionCouponHour(@Nullable Integer expansionCouponHour);

    @Nullable
    public Integer getExpansionCouponHour() {
        return mExpansionCouponHour;
    }

    /**
     * Takes a primitive int, so passing a boxed Integer unboxes it at the call site and a null
     * Integer throws NullPointerException there, before this method runs.
     */
    public abstract void setClassHourCouponHour(int classHourCouponHour);

    public int getClassHourCouponHour() {
        return mClassHourCouponHour;
    }

    public abstract void setReChargeHour(@Nullable Integer reChargeHour);

    @Nullable
    public Integer getReChargeHour() {
        return mReChargeHour;
    }

    /**
     * Accepts null, which leaves the screen without an order bean to read from.
     */
    public abstract void setOrderDetail(@Nullable OrderDetailBean.DataBean orderDetail);

    @Nullable
    public OrderDetailBean.DataBean getOrderDetail() {
        return mOrderDetail;
    }

    public abstract void setDecimalFormat(@Nullable DecimalFormat decimalFormat);

    @Nullable
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }

    /**
     * Saves callers from passing a binding component by supplying
     * DataBindingUtil.getDefaultComponent(); the inflating itself happens in the four-argument
     * overload.
     */
    @NonNull
    public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.activity_package_detail through ViewDataBinding.inflateInternal; root
     * supplies layout parameters and, only when attachToRoot is true, also receives the inflated
     * view as a child.
     */
    @NonNull
    @Deprecated
    public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPackageDetailBinding>inflateInternal(inflater, R.layout.activity_package_detail, root, attachToRoot, component);
    }

    /**
     * Shortcut for inflating with no parent, again using the default component.
     */
    @NonNull
    public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false for attachToRoot, so the view is attached nowhere and, as
        // with LayoutInflater, the layout's root element gets no parent to build LayoutParams
        // from; the caller must place getRoot() itself, for example with setContentView.
        return ViewDataBinding.<ActivityPackageDetailBinding>inflateInternal(inflater, R.layout.activity_package_detail, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_package_detail instead of inflating a
     * new one, using the default component.
     */
    public static ActivityPackageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPackageDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding.bind returns the base binding type; the
        // layout id passed with the view selects which binding is built.
        return (ActivityPackageDetailBinding)bind(component, view, R.layout.activity_package_detail);
    }
}
