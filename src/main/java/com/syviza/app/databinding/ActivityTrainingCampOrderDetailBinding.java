/*
 * Binds the activity_training_camp_order_detail layout: the factories inflate or wrap that layout
 * through ViewDataBinding, the constructor stores nine views in final public fields, and two
 * @Bindable variables, the training-camp order detail bean and a DecimalFormat, sit in protected
 * fields. Their setters are abstract, so storing a value is left to a concrete subclass, and the
 * getters only read the fields, returning null until something is stored.
 */
package com.syviza.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.TrainingCampOrderDetailBean;

import java.text.DecimalFormat;

public abstract class ActivityTrainingCampOrderDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton ibClassEntry;

    @NonNull
    public final View titleBarTrainingDetail;

    @NonNull
    public final TextView tvClassHourNum;

    @NonNull
    public final TextView tvGradeSeniorMasterCourse;

    @NonNull
    public final TextView tvOrderName;

    @NonNull
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final TextView tvPackageNameNum;

    @NonNull
    public final TextView tvTotalPricePackage;

    /**
     * Typed as TrainingCampOrderDetailBean.DataBean, a different type from the package screen's
     * OrderDetailBean.DataBean, so the same bean cannot be handed to both bindings.
     */
    @Bindable
    protected TrainingCampOrderDetailBean.DataBean mOrderDetail;

    /**
     * Supplied by the caller; this class never creates a formatter itself.
     */
    @Bindable
    protected DecimalFormat mDecimalFormat;

    /**
     * View arguments are positional and seven of them are TextViews, so swapping two of those
     * compiles silently and binds fields to the wrong views.
     */
    protected ActivityTrainingCampOrderDetailBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageButton ibClassEntry, View titleBarTrainingDetail,
        TextView tvClassHourNum, TextView tvGradeSeniorMasterCourse, TextView tvOrderName,
        TextView tvOrderNum, TextView tvOriginalPrice, TextView tvPackageNameNum,
        TextView tvTotalPricePackage) {
        // The superclass is set up first with the component, root view and observable local field
        // count.
        super(_bindingComponent, _root, _localFieldCount);
        this.ibClassEntry = ibClassEntry;
        this.titleBarTrainingDetail = titleBarTrainingDetail;
        this.tvClassHourNum = tvClassHourNum;
        this.tvGradeSeniorMasterCourse = tvGradeSeniorMasterCourse;
        this.tvOrderName = tvOrderName;
        this.tvOrderNum = tvOrderNum;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvPackageNameNum = tvPackageNameNum;
        this.tvTotalPricePackage = tvTotalPricePackage;
    }

    public abstract void setOrderDetail(@Nullable TrainingCampOrderDetailBean.DataBean orderDetail);

    @Nullable
    public TrainingCampOrderDetailBean.DataBean getOrderDetail() {
        return mOrderDetail;
    }

    public abstract void setDecimalFormat(@Nullable DecimalFormat decimalFormat);

    @Nullable
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }

    /**
     * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static ActivityTrainingCampOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTrainingCampOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters and, only when attachToRoot is true, also receives the
        // inflated view.
        return ViewDataBinding.<ActivityTrainingCampOrderDetailBinding>inflateInternal(inflater, R.layout.activity_training_camp_order_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityTrainingCampOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTrainingCampOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attaching, so the caller must put getRoot() into a window or container
        // itself.
        return ViewDataBinding.<ActivityTrainingCampOrderDetailBinding>inflateInternal(inflater, R.layout.activity_training_camp_order_detail, null, false, component);
    }

    /**
     * Wraps an already-inflated view of this layout with the default component instead of
     * inflating again.
     */
    public static ActivityTrainingCampOrderDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTrainingCampOrderDetailBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Casts because ViewDataBinding.bind returns the base binding type.
        return (ActivityTrainingCampOrderDetailBinding)bind(component, view, R.layout.activity_training_camp_order_detail);
    }
}
