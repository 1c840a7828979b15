/*
 * Lets the user pick coupons for one order. It loads the order's coupons page by page through
 * CouponAPI.lists_order and keeps only those whose can_use is "1". They are shown in a list whose
 * check marks mirror selected_coupons_list. The order id, the coupons already chosen and the
 * is_have_free_order flag come in through the Intent. A tap on a row either drops that coupon from
 * selected_coupons_list or adds it once isCanUse has applied the one-per-kind rules, and the
 * adapter is then refreshed so every row re-reads its state from that list. The confirm button,
 * the back button and the back key all end in finishWithIntent, which hands the list and
 * still_use_coupon back to the caller.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.widget.NumberProgressBar;
import com.syviza.app.widget.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CouponSelectActivity extends FatherActivity implements View.OnClickListener {
    private ImageButton btnBack;
    private PullToRefreshLayout prlLayout;
    private ListView mListView;
    private CouponSelectAdapter mAdapter;

    /**
     * Template type codes, compared with template_type as plain strings in isCanUse and getView;
     * codes 3 and 6 are both handled as cash coupons.
     */
    public static final String RECOMMEND_CLASS_HOUR_COUPON = "1";        //!<推荐课时券
    public static final String DISCOUNT_COUPON = "2";                    //!<折扣券
    public static final String CASH_COUPON = "3";                        //!<代金券
    public static final String CASH_COUPON6 = "6";                        //代金券
    public static final String SUBJECT_COUPON = "4";                    //!<扩科券(课时券)
    public static final String RECHARGE_COUPON = "5";                    //!<续费券(课时券)
    /**
     * Coupon status codes for coupon_status; getView compares against COUPON_LOCKED, and the row
     * click handler checks the same "5" literal to ignore locked coupons.
     */
    public static final String COUPON_NOUSE = "0";                        //!<优惠券未使用
    public static final String COUPON_DONEBUY = "1";                    //!<优惠券已购买使用
    public static final String COUPON_DONEUSE = "2";                    //!<优惠券已使用
    public static final String COUPON_COULDNOUSE = "3";                    //!<优惠券不可以用
    public static final String COUPON_REVOKED = "4";                    //!<被撤销
    public static final String COUPON_LOCKED = "5";                    //!<锁定下单
    public static final String COUPON_NOT_ACTIVATED = "6";                //!<未激活


    /**
     * Paging offset sent to the server as the limit argument; set from the response count after
     * the first load and advanced by couponBean.count on each load-more.
     */
    private int startIndex;
    /**
     * Page size, passed as the count argument of every list request.
     */
    private int requestSize = 15;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    private String user_session;
    /**
     * Accumulated list shown by the adapter; each response appends its usable items here.
     */
    private CouponBean couponBean;
    /**
     * Most recent response page, also read by the delayed load-more check.
     */
    private CouponBean newcouponBean;
    private boolean is_have_free_order;

    /**
     * Order whose coupons are requested.
     */
    private String order_id;
    /**
     * Flag returned to the caller; isCanUse and the dialog's confirm button set it true, and
     * cancelCoupon sets it false.
     */
    private boolean still_use_coupon;
    /**
     * Coupons chosen for the order; replaced by the Intent extra in getExtra, so it is null if the
     * caller sent none.
     */
    List<CouponBean.CouponItem> selected_coupons_list = new ArrayList<CouponBean.CouponItem>();


    /**
     * Views are looked up in initView before registerListener attaches listeners to them.
     * user_session is read first because initData only issues a request when a session exists;
     * without one the list stays empty.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coupon_select);
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        initView();
        registerListener();
        initData();
    }

    private void initView() {

        ((TextView) findViewById(R.id.txt_title)).setText("使用优惠券");
        TextView txtRight = (TextView) findViewById(R.id.txt_right);
        txtRight.setText("确定");
        txtRight.setOnClickListener(this);

        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

        prlLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mListView = (ListView) findViewById(R.id.coupon_select_ListView);
        mAdapter = new CouponSelectAdapter(this);
        mListView.setAdapter(mAdapter);
    }


    /**
     * Starts from offset 0 with an empty data list so the adapter counts zero rows and the first
     * response (flag 0) can append to it.
     */
    private void initData() {
        getExtra();
        startIndex = 0;
        if (user_session != null) {
            couponBean = new CouponBean();
            couponBean.data = new ArrayList<CouponBean.CouponItem>();
            coupon_list(startIndex + "", requestSize + "", 0);
        }
    }

    /**
     * Reads the caller's inputs; getSerializableExtra yields null when the caller omitted the
     * list, and isCanUse then refuses every selection.
     */
    private void getExtra() {
        order_id = getIntent().getStringExtra("order_id");
        selected_coupons_list = (List<CouponBean.CouponItem>) getIntent().getSerializableExtra("selected_coupons_list");
        is_have_free_order = getIntent().getBooleanExtra("is_have_free_order", false);
    }


    private void registerListener() {
        btnBack.setOnClickListener(this);

        prlLayout.setOnRefreshListener(new MyListener());


        // Positions index couponBean.data directly, since the adapter shows that list in order.
        mListView.setOnItemClickListener((adapterView, view, position, l) -> {
            CouponBean.CouponItem selected_couponItem = couponBean.data.get(position);
            // Locked coupons (status "5") cannot be toggled.
            boolean isProgress = "5".equalsIgnoreCase(couponBean.data.get(position).coupon_status);
            if (isProgress) {
                return;
            }
            Log.e("onclick", "" + position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // An already checked row is unchecked and every selected entry with the same coupon_id
            // is removed; otherwise the coupon is added only if isCanUse accepts it.
            if (holder.rb_coupon.isChecked()) {
                holder.rb_coupon.setChecked(false);
                holder.rb_coupon.setVisibility(View.GONE);
                for (int i = 0; i < selected_coupons_list.size(); i++) {
                    if (selected_couponItem.coupon_id.equals(selected_coupons_list.get(i).coupon_id)) {
                        selected_coupons_list.remove(i);
                    }
                }
            } else if (isCanUse(selected_couponItem, position)) {
                holder.rb_coupon.setChecked(true);
                holder.rb_coupon.setVisibility(View.VISIBLE);
                selected_coupons_list.add(selected_couponItem);

            }

            // Forces all rows to rebind, so check marks are rebuilt from selected_coupons_list
            // rather than from the tapped view alone.
            mAdapter.notifyDataSetChanged();

        });
    }

    //判断是否可以使用优惠卷
    private boolean isCanUse(final CouponBean.CouponItem selected_couponItem, final int position) {
        // Checks the tapped coupon's template_type against the coupons already selected, showing a
        // toast and returning false on a clash. For example, with a type "3" coupon selected,
        // tapping a type "6" coupon is refused, because 3 and 6 count as the same cash kind. When
        // every check passes it sets still_use_coupon and returns true.
        if (selected_coupons_list == null) {
            return false;
        }
        String template_type = selected_couponItem.template_type;
        // Only a type "1" coupon with give == 1 is limited to one per order; type "1" coupons with
        // another give value skip every check.
        if ("1".equals(template_type) && selected_couponItem.give == 1) {//一个订单只能使用一张转赠推荐券
            for (int i = 0; i < selected_coupons_list.size(); i++) {
                boolean hasGiveCoupon = "1".equals(selected_coupons_list.get(i).template_type) && selected_coupons_list.get(i).give == 1;
                if (hasGiveCoupon) {
                    Toast.makeText(CouponSelectActivity.this, "一个订单只能使用一张转赠推荐券", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else if ("3".equals(template_type) || "6".equals(template_type)) {//一个订单只能使用一张代金券
            for (int i = 0; i < selected_coupons_list.size(); i++) {
                boolean hasCashCoupone = "3".equals(selected_coupons_list.get(i).template_type) || "6".equals(selected_coupons_list.get(i).template_type);
                if (hasCashCoupone) {
                    Toast.makeText(CouponSelectActivity.this, "一个订单只能使用一张代金券", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else if ("4".equals(template_type)) {
            // The dialog does not block: the loop below still runs and the method can return true
            // at once. Choosing cancel later undoes the selection through cancelCoupon, and
            // choosing confirm sets still_use_coupon.
            if (is_have_free_order) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tishi)
                        .setMessage(R.string.tishi_message)
                        .setPositiveButton(R.string.queding, (dialogInterface, i12) -> still_use_coupon = true)
                        .setNegativeButton(R.string.quxiao, (dialogInterface, i1) -> cancelCoupon(position, selected_couponItem))
                        .show();
            }
            //扩科劵只能单独使用，不能和续费券共同使用
            for (int i = 0; i < selected_coupons_list.size(); i++) {
                // Types "4" and "5" exclude each other, and each also allows only one of itself.
                boolean hasResume = "5".equals(selected_coupons_list.get(i).template_type);//续费券
                boolean hasSame = "4".equals(selected_coupons_list.get(i).template_type);//扩科券

                if (hasResume) {
                    Toast.makeText(CouponSelectActivity.this, "扩科券和续费券不能同时使用", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (hasSame) {
                    Toast.makeText(CouponSelectActivity.this, "一个订单只能使用一张扩科券", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else if ("5".equals(template_type)) {

            if (is_have_free_order) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tishi)
                        .setMessage(R.string.tishi_message)
                        .setPositiveButton(R.string.queding, (dialogInterface, i12) -> still_use_coupon = true)
                        .setNegativeButton(R.string.quxiao, (dialogInterface, i1) -> cancelCoupon(position, selected_couponItem))
                        .show();
            }

            for (int i = 0; i < selected_coupons_list.size(); i++) {
                //扩科劵只能单独使用，不能和续费券共同使用
                boolean hasExpand = "4".equals(selected_coupons_list.get(i).template_type);
                boolean hasSame = "5".equals(selected_coupons_list.get(i).template_type);
                if (hasExpand) {
                    Toast.makeText(CouponSelectActivity.this, "扩科券和续费券不能同时使用", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (hasSame) {
                    Toast.makeText(CouponSelectActivity.this, "一个订单只能使用一张扩科券", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } else {
            // Any other type may appear only once per order; its code is compared with the code of
            // each selected coupon.
            if (is_have_free_order) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.tishi)
                        .setMessage(R.string.tishi_message)
                        .setPositiveButton(R.string.queding, (dialogInterface, i12) -> still_use_coupon = true)
                        .setNegativeButton(R.string.quxiao, (dialogInterface, i1) -> cancelCoupon(position, selected_couponItem))
                        .show();
            }

            for (int i = 0; i < selected_coupons_list.size(); i++) {
                if (template_type.equals(selected_coupons_list.get(i).template_type)) {
                    Toast.makeText(CouponSelectActivity.this, "一个订单只能使用一张券", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }


        }
        still_use_coupon = true;
        return true;
    }

    /**
     * Undoes a selection after the user cancels the free-order dialog. ListView children exist
     * only for visible rows, so the child index is the position minus the first visible position;
     * for example, position 7 with row 5 first visible is child 2. The item is removed only if its
     * radio button is still checked.
     */
    private void cancelCoupon(int position, CouponBean.CouponItem selected_couponItem) {
        // 子视图下标相对于第一个可见项
        RadioButton rb_coupon = mListView.getChildAt(position - mListView.getFirstVisiblePosition()).findViewById(R.id.rb_coupon);
        if (rb_coupon.isChecked()) {
            rb_coupon.setChecked(false);
            rb_coupon.setVisibility(View.GONE);
            selected_coupons_list.remove(selected_couponItem);
            still_use_coupon = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left: //返回按钮 当做是取消
                finishWithIntent(RESULT_CANCELED);
                break;
            case R.id.txt_right: //确定按钮 当做是确定
                finishWithIntent(RESULT_OK);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the selection and still_use_coupon to the caller. A null list forces RESULT_CANCELED
     * whatever code was asked for.
     */
    private void finishWithIntent(int resultcode) {
        Intent data = new Intent();
        data.setClass(this, OrderCommitActivity.class);
        data.putExtra("selected_coupons_list", (Serializable) selected_coupons_list);
        data.putExtra("still_use_coupon", still_use_coupon);
        if (selected_coupons_list != null) {
            setResult(resultcode, data);
            finish();
        } else {
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is treated as cancel and consumed here, so the default back handling does
        // not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //back键取消
            finishWithIntent(RESULT_CANCELED);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Binds couponBean.data to rows; every getter reads the activity's current couponBean, so
     * appending to it and calling notifyDataSetChanged is enough to show new items.
     */
    private class CouponSelectAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * @param ctx 上下文
         */
        CouponSelectAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // Before the first response, or with no data list, the list shows no rows.
            if (couponBean != null && couponBean.data != null) {
                return couponBean.data.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            return couponBean.data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: child views are found once, kept in a ViewHolder tag and reused
            // on later binds.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.coupon_list_item, parent, false);
                holder = new ViewHolder();
                holder.coupon_template_value = (TextView) convertView.findViewById(R.id.coupon_template_value); //优惠额度
                holder.tvCouponSign = convertView.findViewById(R.id.tv_coupon_sign);//优惠券标志
                holder.tv_coupon_source = convertView.findViewById(R.id.tv_coupon_source);//优惠券来源
                holder.coupon_type = convertView.findViewById(R.id.coupon_type);
                holder.tvCouponRules = convertView.findViewById(R.id.tv_coupon_rules); //使用条件
                holder.tvCouponValidTime = convertView.findViewById(R.id.tv_coupon_valid_time); //有效期
                holder.tv_coupon_to_use = convertView.findViewById(R.id.tv_coupon_to_use);//马上使用
                holder.rb_coupon = convertView.findViewById(R.id.rb_coupon);//优惠券选择按钮
                holder.rlCouponIcon = convertView.findViewById(R.id.rl_coupon_icon);//优惠券图标
                holder.iv_seal_used_outOfDate = (ImageView) convertView.findViewById(R.id.iv_seal_used_outOfDate);//优惠券已使用或者过期的印章图案
                holder.numberProgressBar_coupon = (NumberProgressBar) convertView.findViewById(R.id.numberProgressBar_coupon);//优惠券进度条
                holder.ll_progress_coupon = (LinearLayout) convertView.findViewById(R.id.ll_progress_coupon);//优惠券进度条布局
                holder.tv_progress_coupon = (TextView) convertView.findViewById(R.id.tv_progress_coupon);//优惠券进度文字

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every bind resets the visibilities it changes, so a recycled row does not keep the
            // previous coupon's state.
            holder.tv_coupon_source.setVisibility(View.GONE);
            String template_type = couponBean.data.get(position).template_type;
            String template_desc = couponBean.data.get(position).template_desc;
            //获取优惠卷id
            String coupon_id = couponBean.data.get(position).coupon_id;
            String type_name = couponBean.data.get(position).type_name;

            holder.tv_coupon_to_use.setVisibility(View.VISIBLE);
            holder.iv_seal_used_outOfDate.setVisibility(View.GONE);
            String coupon_template_value = "";
            if (couponBean.data != null) {
                int hour = 0;
                // A template_hour that does not parse keeps the face value already read and
                // leaves hour at 0. The hour count is rounded down, so
                // "2.5" is shown as 2.
                try {
                    coupon_template_value = couponBean.data.get(position).template_value;//代金券的面值
                    double template_hour = Double.parseDouble(couponBean.data.get(position).template_hour);//课时数
                    hour = (int) Math.floor(template_hour);
                } catch (Exception e) {
                    hour = 0;
                }
                // Cash coupons show their face value with a currency sign; every other type shows
                // the floored hour count with an hour label. The cash icon is set only when the
                // status is not COUPON_LOCKED.
                if ("3".equalsIgnoreCase(template_type) || "6".equalsIgnoreCase(template_type)) {//代金券的操作
                    holder.coupon_template_value.setText(coupon_template_value + "");            //代金额度
                    holder.coupon_type.setText("代金券");
                    holder.coupon_type.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.cash_coupon_purse));
                    holder.tvCouponSign.setText("￥");
                    holder.tvCouponRules.setText("使用条件:" + template_desc);
                    boolean canUse = !couponBean.data.get(position).coupon_status.equalsIgnoreCase(COUPON_LOCKED);
                    if (canUse) {
                        holder.rlCouponIcon.setBackgroundResource(R.drawable.coupon_can_use_cash);            //图标
                    }
                } else if ("1".equals(template_type)) { //转赠课时卷和推荐课时卷
                    holder.coupon_template_value.setText(hour + "");           //课时数
                    holder.coupon_type.setText("推荐券");
                    holder.coupon_type.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.class_hour_orange));
                    holder.tvCouponSign.setText("课时");
                    holder.tvCouponRules.setText("激活条件:" + template_desc);
                    holder.rlCouponIcon.setBackgroundResource(R.drawable.can_use_class_hour_coupon);            //图标
                    holder.tv_coupon_source.setVisibility(View.VISIBLE);
                    holder.tv_coupon_source.setText("来源：" + couponBean.data.get(position).coupon_from);
                } else if ("5".equals(template_type)) {//续费卷
                    holder.coupon_template_value.setText(hour + "");
                    holder.coupon_type.setText("续费券");
                    holder.tvCouponSign.setText("课时");
                    holder.tvCouponRules.setText("激活条件:" + template_desc);
                    holder.coupon_type.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.progress_orange));
                    holder.rlCouponIcon.setBackgroundResource(R.drawable.subject_recharge_coupon);            //图标
                } else if ("4".equals(template_type)) {//扩科卷
                    holder.coupon_template_value.setText(hour + "");
                    holder.coupon_type.setText("扩科券");
                    holder.tvCouponSign.setText("课时");
                    holder.tvCouponRules.setText("激活条件:" + template_desc);
                    holder.coupon_type.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.progress_orange));
                    holder.rlCouponIcon.setBackgroundResource(R.drawable.subject_recharge_coupon);            //图标
                } else {//其他的优惠卷
                    holder.coupon_template_value.setText(hour + "");
                    holder.coupon_type.setText(type_name);
                    holder.tvCouponSign.setText("课时");
                    holder.tvCouponRules.setText("激活条件:" + template_desc);
                    holder.coupon_type.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.progress_orange));
                    holder.rlCouponIcon.setBackgroundResource(R.drawable.subject_recharge_coupon);            //图标
                }

                Long coupon_endtime = 0l;
                Long coupon_begintime = 0l;
                // The end time is parsed first, so if it fails both times stay 0; if only the
                // begin time fails, the end time is kept and the begin time stays 0.
                try {
                    coupon_endtime = Long.parseLong(couponBean.data.get(position).coupon_endtime);
                    coupon_begintime = Long.parseLong(couponBean.data.get(position).coupon_begintime);
                } catch (Exception e) {
                }

                // Validity is shown as begin-end, each formatted by TimeUtil.getChiString.
                String coupon_end_time = TimeUtil.getChiString(coupon_begintime) + "-" + TimeUtil.getChiString(coupon_endtime);
                //优惠券使用期限
                holder.tvCouponValidTime.setText("有效时间：" + coupon_end_time);
                holder.tvCouponRules.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.black_txt));
                holder.tvCouponValidTime.setTextColor(ContextCompat.getColor(CouponSelectActivity.this, R.color.black_txt));
            }

            //隐藏进度与使用按钮，按已选列表恢复选中状态
            holder.ll_progress_coupon.setVisibility(View.GONE);
            // Progress and use-now views are hidden in this picker; the radio button is shown and
            // checked only when this coupon_id appears in selected_coupons_list.
            holder.tv_coupon_to_use.setVisibility(View.GONE);
            holder.rb_coupon.setChecked(false);
            holder.rb_coupon.setVisibility(View.GONE);
            for (int i = 0; selected_coupons_list != null && i < selected_coupons_list.size(); i++) {
                if (coupon_id.equals(selected_coupons_list.get(i).coupon_id)) {
                    holder.rb_coupon.setChecked(true);
                    holder.rb_coupon.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }

    /**
     * Holds a row's child views so recycled rows avoid repeated findViewById lookups.
     */
    static class ViewHolder {
        TextView coupon_template_value; //优惠额度
        TextView tvCouponRules;         //使用条件
        TextView tvCouponSign;          //课时
        TextView coupon_type;           //类型
        TextView tvCouponValidTime;     //有效期
        TextView tv_coupon_to_use;      //马上使用
        RadioButton rb_coupon;          //优惠券选择按钮
        TextView tv_coupon_source;      //优惠券来源
        RelativeLayout rlCouponIcon;          //优惠券图标
        LinearLayout ll_progress_coupon;      //优惠券进度条布局
        TextView tv_progress_coupon;          //优惠券进度布局
        ImageView iv_seal_used_outOfDate;      //优惠券已使用或者过期的印章图案
        NumberProgressBar numberProgressBar_coupon;  //优惠券进度条
    }


    /**
     * Pull-down refresh does nothing here; only load-more fetches another page.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            if (couponBean != null && couponBean.data != null) {
                // Advances the offset by couponBean.count, which only load-more responses assign.
                startIndex = startIndex + couponBean.count;
            }
            coupon_list(startIndex + "", requestSize + "", 1);

            // After a fixed second, reports finish code 0 if the latest response page had items
            // and 3 otherwise; it reads whatever newcouponBean holds at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (newcouponBean != null && newcouponBean.data != null && newcouponBean.data.size() != 0) {
                        pullToRefreshLayout.loadmoreFinish(0);

                    } else {
                        pullToRefreshLayout.loadmoreFinish(3);
                    }
                }
            }, 1000);

        }

    }


    /**
     * 获取订单可用的优惠券列表
     * flag == 1 加载     flag == 0  刷新
     */

    public void coupon_list(String limit, final String count, final int flag) {
        // Only the first load (flag 0) shows the progress dialog; load-more relies on the pull
        // layout's own indicator. The dialog object is created once and reused.
        if (flag == 0) {
            if (processDialogUtilInsidePage == null) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(CouponSelectActivity.this);
            }
            processDialogUtilInsidePage.showProcessDialog();
        }
        LogUtils.i("limit===" + limit);
        // The offset is passed in the API's limit slot and the page size in its count slot.
        CouponAPI.lists_order(order_id, limit, count, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                newcouponBean = (CouponBean) paramObject;
                // An empty or missing page changes nothing in couponBean, but the dialog is still
                // dismissed and the adapter notified below.
                if (newcouponBean != null && newcouponBean.data != null && newcouponBean.data.size() != 0) {
                    if (flag == 1) { //加载
                        LogUtils.e("加载的===flag == 1");
                        // Load-more keeps the response count in couponBean so the next onLoadMore
                        // can advance the offset by it.
                        couponBean.count = newcouponBean.count;
                        for (int i = 0; i < newcouponBean.data.size(); i++) {
                            if ("1".equals(newcouponBean.data.get(i).can_use)) {
                                couponBean.data.add(newcouponBean.data.get(i));
                            }
                        }

                    } else if (flag == 0) { //刷新
                        LogUtils.e("刷新的===flag == 0");
                        // After the first load, the next offset is the count the server returned.
                        startIndex = newcouponBean.count;
                        LogUtils.e("couponBean.data.size() == " + couponBean.data.size());

                        // Only coupons with can_use "1" are appended; the others are never shown.
                        for (int i = 0; i < newcouponBean.data.size(); i++) {
                            if ("1".equals(newcouponBean.data.get(i).can_use)) {
                                couponBean.data.add(newcouponBean.data.get(i));
                            }

                        }

                    }
                }

                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                //应该显示网络错误
                Log.v("优惠券列表", paramString + "");
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
                // Only failure code -1 produces a network-error toast; other codes are just logged
                // after the dialog is dismissed.
                if (-1 == paramInt) {
                    Toast.makeText(CouponSelectActivity.this, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }


            }
        });


    }


}
