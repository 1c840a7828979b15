/*
 * Declares the view references and the two bindable variables for layout
 * activity_unimpeded_card_detail, and provides static factories that inflate or bind that layout.
 * Each factory ends in ViewDataBinding.inflateInternal or bind with the layout ID, which yields
 * the concrete subclass, hence the casts. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The setters are abstract so that the subclass can mark
 * its dirty bits and schedule a rebind, while the getters return the protected fields directly.
 */
package com.syviza.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.view.CircleImageView;

import java.text.DecimalFormat;

public abstract class ActivityUnimpededCardDetailBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings. It is assigned through setOrderDetail, which also
     * flags the change and requests a rebind.
     */
    @Bindable
    protected OrderDetailBean.DataBean mOrderDetail;

    @Bindable
    protected DecimalFormat mDecimalFormat;

    /**
     * Each view reference is final and assigned once in the constructor from the mapped bindings
     * array, so it cannot be swapped after construction.
     */
    public final CircleImageView ivHeadOctNoTeacher;

    public final ImageView ivUnimpededCardTopBkg;

    public final RecyclerView recyclerViewPackageDetail;

    public final LinearLayout rlNoTeacherOct;

    public final View titleBar;

    public final TextView tvOrderName;

    public final TextView tvOrderNum;

    public final TextView tvPackageNameNum;

    public final TextView tvTotalPricePackage;

    /**
     * _localFieldCount sizes the tracking of observable fields; the subclass passes 0.
     */
    protected ActivityUnimpededCardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView ivHeadOctNoTeacher, ImageView ivUnimpededCardTopBkg, RecyclerView recyclerViewPackageDetail, LinearLayout rlNoTeacherOct, View titleBar, TextView tvOrderName, TextView tvOrderNum, TextView tvPackageNameNum, TextView tvTotalPricePackage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHeadOctNoTeacher = ivHeadOctNoTeacher;
        this.ivUnimpededCardTopBkg = ivUnimpededCardTopBkg;
        this.recyclerViewPackageDetail = recyclerViewPackageDetail;
        this.rlNoTeacherOct = rlNoTeacherOct;
        this.titleBar = titleBar;
        this.tvOrderName = tvOrderName;
        this.tvOrderNum = tvOrderNum;
        this.tvPackageNameNum = tvPackageNameNum;
        this.tvTotalPricePackage = tvTotalPricePackage;
    }

    /**
     * An implementation must assign mOrderDetail itself, because getOrderDetail only returns that
     * field.
     */
    public abstract void setOrderDetail(OrderDetailBean.DataBean orderDetail);
    public OrderDetailBean.DataBean getOrderDetail() {
        return mOrderDetail;
    }

    public abstract void setDecimalFormat(DecimalFormat DecimalFormat);
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }

    /**
     * Delegates to the component overload with the default component. It passes no parent, so the
     * inflated root is attached nowhere.
     */
    public static ActivityUnimpededCardDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated view is added to root; with false, root only supplies
     * layout parameters.
     */
    public static ActivityUnimpededCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUnimpededCardDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal resolves R.layout.activity_unimpeded_card_detail to its binding class,
        // which is why the result can be cast to this type.
        return (ActivityUnimpededCardDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_unimpeded_card_detail, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    public static ActivityUnimpededCardDetailBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the caller must add the returned
        // root view to the hierarchy.
        return (ActivityUnimpededCardDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_unimpeded_card_detail, null, false, bindingComponent);
    }
    /**
     * Binds a view that was already inflated from this layout, instead of inflating a new one.
     */
    public static ActivityUnimpededCardDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUnimpededCardDetailBinding bind(View view, Object bindingComponent) {
        return (ActivityUnimpededCardDetailBinding)bind(bindingComponent, view, R.layout.activity_unimpeded_card_detail);
    }
}
