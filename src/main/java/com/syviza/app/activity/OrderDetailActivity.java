/*
 * Shows the detail of one course-package order and the actions the user may take on it. onCreate
 * reads the order id and the list row from the intent, then initData loads the detail. When the
 * load succeeds, the class-hour summary and progress bar, the booked-course list, the bottom
 * buttons, the instalment section and the payment countdown are built from that one response. The
 * bottom buttons get their labels in setBottomView, and onClick decides what to do by reading
 * those labels back, so the two must use the same strings. onResume checks for a gift on every
 * resume, and onDestroy stops the countdown.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.PackageDetailBookCourseAdapter;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.OrderPackageApi;
import com.syviza.app.bean.LabiContractBean;
import com.syviza.app.bean.LabiDetailBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.databinding.ActivityPackageDetailBinding;
import com.syviza.app.eventHandlers.PackageDetailHandler;
import com.syviza.app.huantuo.entity.GiftBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.CourseUtils;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.SpannableUtil;
import com.syviza.app.utils.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the loaded detail in orderDetail and reads it from the view setup and click handlers.
 * Every method that reads orderDetail assumes the first detail request has already succeeded.
 */
public class OrderDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ActivityPackageDetailBinding binding;
    /**
     * Comes from the "order_id" extra and is used for the detail, instalment, contract, gift,
     * cancel and refund requests.
     */
    private String orderId;
    private String refunds_id;        // 退款编号
    /**
     * Stays null until OrderApi.detail succeeds. Handlers such as the booking-detail click read it
     * without a null check.
     */
    private OrderDetailBean.DataBean orderDetail;
    private PackageDetailHandler packageDetailHandler;
    private CountDownTimer countDownTimer;
    /**
     * The 3600 here is only a starting value. Each successful load replaces it with
     * remain_paytime, in seconds, before the countdown is built.
     */
    private int countTime = 3600;
    private TextView tvRefundPackage, tvOrderCancel;
    private TextView tvOrderPay;
    private TextView tvCountdownPay;  //订单未支付倒计时
    private ImageView itemOrderTv;  //订单未支付
    /**
     * Set from the order that getNewOrder_idAndCommit creates, then passed on to the order commit
     * screen.
     */
    private String order_id_new;
    private String package_id;
    private String user_session;
    private ImageView ivGift;
    private GiftBean giftBean;
    /**
     * Comma-joined gift entries built in onResume and passed to the gift address screen. It is
     * null until a gift check returns data.
     */
    private String giftData;

    /**
     * Both values come from the instalment detail request and stay null until it returns. The
     * repay-plan button passes them on even while they are still null.
     */
    private String bcp_id;
    private String labi_total_fee;
    private String labiContractUrl;
    /**
     * Static, so every instance shares it, and it holds the row of whichever instance was created
     * last. The static setPackageName reads it, which lets that method run without an activity
     * reference.
     */
    private static OrderBean.OrderItem orderItem;

    /**
     * The layout is inflated through data binding before initView, because initView reads its
     * views from the binding. initData(false) then starts the only detail load at startup, without
     * opening the refund detail afterwards.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_package_detail);
        orderId = getIntent().getStringExtra("order_id");
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // May be null if the caller did not send the extra. setBottomView reads its order_status
        // for order types 8 and 9.
        orderItem = (OrderBean.OrderItem) getIntent().getSerializableExtra("orderItem");
        initView();
        initData(false);
    }

    /**
     * 功能 初始化View
     */
    private void initView() {
        // Registers this activity as the click listener for the back button, booking details,
        // cancel and pay buttons, repay plan and gift icon. onClick tells them apart by view id.
        View titleBar = binding.titleBar;
        ((ImageButton) titleBar.findViewById(R.id.imgbtn_left)).setOnClickListener(this);
        ((TextView) titleBar.findViewById(R.id.txt_title)).setText("订单详情");
        binding.tvOctDetail.setOnClickListener(this);
        tvRefundPackage = binding.tvRefundPackage;
        tvOrderCancel = binding.tvOrderCancel;
        ivGift = binding.ivGift;
        tvCountdownPay = binding.tvCountdownPay;
        tvOrderCancel.setOnClickListener(this);
        tvOrderPay = binding.tvOrderPay;
        itemOrderTv = binding.itemOrderTv;
        tvOrderPay.setOnClickListener(this);
        binding.tvViewRepayPlan.setOnClickListener(this);
        ivGift.setOnClickListener(this);
    }


    /**
     * 功能 初始化数据
     *
     * @param isRefundSuccess 是否是退款成功
     */
    public void initData(final boolean isRefundSuccess) {
        // The "2" argument is passed to the detail API as it stands. All the view setup waits for
        // this callback, so until the request succeeds the screen shows only the layout's
        // defaults. A failure shows the server message and builds nothing.
        OrderApi.detail(user_session, "2", orderId, new ApiListener() {
            @Override
            public void onFailed(int status, String msg) {
                Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object paramObject, String source) {
                // These fields are filled before anything else in the callback, because the
                // handler, the button logic and the refund jump all read them.
                orderDetail = ((OrderDetailBean) paramObject).data;
                refunds_id = orderDetail.refunds_id;
                package_id = orderDetail.course_id;
                countTime = orderDetail.remain_paytime;
                // Built fresh on each success with the current refunds_id, so a reload after a
                // refund gives the handler the new refund number.
                packageDetailHandler = new PackageDetailHandler(OrderDetailActivity.this, orderId, refunds_id);
                binding.setPackageHandler(packageDetailHandler);
                binding.setOrderDetail(orderDetail);
                binding.setDecimalFormat(new DecimalFormat("##0.00"));
                // Runs before the bottom buttons and the countdown. It only fills the summary and
                // progress views, and the other steps do not depend on it.
                setClassHourDetail(orderDetail);
                RecyclerView recyclerViewPackageDetail = binding.recyclerViewPackageDetail;
                recyclerViewPackageDetail.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                recyclerViewPackageDetail.setAdapter(new PackageDetailBookCourseAdapter(OrderDetailActivity.this,
                        orderDetail.teachers, orderDetail.oct, orderItem));
                // setLabiLayout sends two more requests only when is_labi is 1. Those results fill
                // their views later, without blocking the rest of this callback.
                setBottomView();
                setLabiLayout();
                // Builds and starts a new countdown from the countTime that was just loaded.
                countDownTime();
                // Passing true opens the refund detail screen once the refreshed data, including
                // refunds_id, has arrived, so the jump uses the new refund number.
                if (isRefundSuccess) {
                    toRefundDetail();
                }
            }
        });
    }


    //倒计时
    private void countDownTime() {

        // Ticks once a minute over countTime seconds; the label shows the remaining millis passed
        // to onTick.
        countDownTimer = new CountDownTimer(countTime * 1000, 60 * 1000) {
            // l is the time left in milliseconds. The first tick fires right after start, and
            // later ticks fire about once a minute. When countTime is 0, start() finishes at once
            // and no tick runs, so itemOrderTv keeps its layout visibility.
            @Override
            public void onTick(long l) {
                LogUtils.d("test");
                // Skipping updates while the activity is finishing keeps ticks that arrive late
                // from touching the views of a closing screen.
                if (!isFinishing()) {
                    // The time is drawn in the highlight colour, followed by "后订单关闭" (order closes
                    // after) in black. The range 0 to 5 covers exactly the five characters of that
                    // suffix.
                    if (l > 0) {

                        SpannableStringBuilder cancel_time = SpannableUtil.foregroundTextColor(TimeUtil.getFormatTimeSFMzw(l), 0, TimeUtil.getFormatTimeSFMzw(l).length(), getResources().getColor(R.color.ff7e1e));
                        cancel_time.append(SpannableUtil.foregroundTextColor("后订单关闭", 0, 5, getResources().getColor(R.color.black)));
                        tvCountdownPay.setText(cancel_time);
                        itemOrderTv.setVisibility(View.VISIBLE);
                    } else
                        itemOrderTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        // onDestroy cancels this timer so that it stops ticking after the screen is gone.
        countDownTimer.start();
        countDownTimer.onFinish();
    }

    /**
     * Appends each element's string form followed by the separator. Elements are not escaped, so
     * an element that already contains the separator cannot be told apart in the result.
     */
    private String listToString(List stringList, char separator) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < stringList.size(); i++) {
            result.append(stringList.get(i)).append(separator);
        }
        // Drops the one trailing separator. For example, the list [a, b] with ',' builds "a,b,"
        // and returns "a,b". An empty list returns "" without cutting anything.
        return stringList.isEmpty() ? "" : result.toString().substring(0, result.toString().length() - 1);
    }

    /**
     * 功能 设置底部按钮
     */
    private void setBottomView() {
        // Starts with the bar and all three buttons visible, then hides or relabels them by
        // status. This reset makes the result depend only on the current orderDetail, even after a
        // reload. A button whose text no branch sets keeps its earlier text.
        LinearLayout llPayCancelRefund = binding.llPayCancelRefund;
        llPayCancelRefund.setVisibility(View.VISIBLE);
        tvOrderCancel.setVisibility(View.VISIBLE);
        tvOrderPay.setVisibility(View.VISIBLE);
        tvRefundPackage.setVisibility(View.VISIBLE);

        // Each case below maps an order_status to button labels. onClick then acts on exactly
        // those label strings, so a label changed here must also change there.
        int order_status = orderDetail.order_status;
        switch (order_status) {
            // Statuses 1 and 2 leave only the pay button, labelled "支付" (pay). Instalment orders,
            // where is_labi is 1, hide the whole bar.
            case 1:
            case 2:
                tvRefundPackage.setVisibility(View.INVISIBLE);
                tvOrderPay.setText("支付");
                tvOrderCancel.setVisibility(View.GONE);
                // Status 2 can bring the pay button back after this block: when is_third_stage is
                // 3, the check after the switch makes it visible again.
                if (orderDetail.is_labi == 1) {
                    llPayCancelRefund.setVisibility(View.GONE);
                }
                break;
            // Status 3 branches three ways: trial orders (order_act 1), fully paid orders (pay_num
            // equals tt_num) and partly paid orders. A booking button appears only when free_num >
            // 0 and at least one teacher is listed. Example: a fully paid order of type 1 with
            // free_num 2 and one teacher gets "约课" (book) on the cancel button and "申请退款" (request
            // refund) on the refund button.
            case 3:
                if (orderDetail.order_act == 1) {  //体验课
                    // teachers is read with size(), so a null list from the server would throw
                    // here.
                    if (orderDetail.free_num > 0 && orderDetail.teachers.size() > 0) {
                        tvOrderCancel.setText("约课");
                    } else {
                        tvOrderCancel.setVisibility(View.INVISIBLE);
                    }
                    tvRefundPackage.setVisibility(View.INVISIBLE);
                    tvOrderPay.setText("购买课程");
                } else {
                    // For order types 4 and 6, booking moves to the pay button and both refund
                    // options are hidden. The same two types read "买赠不可退" in the price field.
                    if (orderDetail.pay_num == orderDetail.tt_num) {
                        if (orderDetail.free_num > 0 && orderDetail.teachers.size() > 0) {
                            if (orderDetail.order_type == 4 || orderDetail.order_type == 6) {
                                tvOrderPay.setText("约课");
                                tvOrderCancel.setText("申请退款");
                                tvOrderCancel.setVisibility(View.INVISIBLE);
                                tvRefundPackage.setVisibility(View.INVISIBLE);
                            } else {
                                tvOrderCancel.setText("约课");
                                tvRefundPackage.setText("申请退款");
                            }
                        } else {
                            tvRefundPackage.setVisibility(View.INVISIBLE);
                            if (orderDetail.order_type == 4 || orderDetail.order_type == 6) {
                                llPayCancelRefund.setVisibility(View.GONE);
                            } else {
                                if (orderDetail.free_num > 0) {
                                    tvOrderCancel.setText("申请退款");
                                } else {
                                    tvOrderCancel.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    } else {
                        // In the partly paid case the pay button reads "支付尾款" (pay balance).
                        // onClick sends that label to the order commit screen, just as it does for
                        // "支付".
                        tvOrderPay.setText("支付尾款");
                        if (orderDetail.free_num > 0 && orderDetail.teachers.size() > 0) {
                            tvOrderCancel.setText("约课");
                            tvRefundPackage.setText("申请退款");
                        } else {
                            if (orderDetail.free_num > 0) {
                                tvOrderCancel.setText("申请退款");
                            } else {
                                tvOrderCancel.setVisibility(View.INVISIBLE);
                            }
                            tvRefundPackage.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                // For these listed course ids, a refund label on the cancel button hides that
                // button. Otherwise the refund button is hidden. Either way, no refund button is
                // left showing.
                if ("1585".equals(orderDetail.course_id) || "1586".equals(orderDetail.course_id) || "1587".equals(orderDetail.course_id) ||
                        "1588".equals(orderDetail.course_id) || "1589".equals(orderDetail.course_id) || "1590".equals(orderDetail.course_id) ||
                        "8452".equals(orderDetail.course_id) || "8453".equals(orderDetail.course_id) || "8454".equals(orderDetail.course_id) ||
                        "8455".equals(orderDetail.course_id)
                ) {
                    // This reads the text that the branches above just set. It must therefore run
                    // after them and before the break.
                    if (tvOrderCancel.getText().toString().equals("申请退款")) {
                        tvOrderCancel.setVisibility(View.INVISIBLE);
                    } else {
                        tvRefundPackage.setVisibility(View.INVISIBLE);
                    }
                    if (tvOrderPay.getText().toString().equals("续费")) {
                        tvOrderPay.setVisibility(View.GONE);
                    }
                }
                break;
            // Statuses 4 and 8 hide all three buttons. A fully paid order that is not a trial
            // brings back only "再次购买" (buy again). Any other order hides the whole bar.
            case 4:
            case 8:
                tvOrderPay.setVisibility(View.INVISIBLE);
                tvRefundPackage.setVisibility(View.INVISIBLE);
                tvOrderCancel.setVisibility(View.INVISIBLE);
                // Both counts come from the same response.
                if (orderDetail.pay_num == orderDetail.tt_num && orderDetail.order_act != 1) {
                    tvOrderPay.setVisibility(View.VISIBLE);
                    tvOrderPay.setText("再次购买");
                } else {
                    llPayCancelRefund.setVisibility(View.GONE);
                }
                break;
            // Case 5 has no break. It hides the bar and then also runs case 7's logic, and since
            // that logic never makes the bar visible again, a status 5 order always ends with the
            // bar hidden.
            case 5:
                llPayCancelRefund.setVisibility(View.GONE);
            // Status 7 with no refund record hides the bar, unless the order is fully paid, in
            // which case "再次购买" still shows. When a refund record exists, "退款详情" (refund details)
            // is offered on the cancel button for fully paid orders and on the pay button
            // otherwise.
            case 7:
                tvRefundPackage.setVisibility(View.INVISIBLE);
                if (orderDetail.order_act == 1) {
                    llPayCancelRefund.setVisibility(View.GONE);
                } else {
                    if (orderDetail.pay_num == orderDetail.tt_num) {
                        tvOrderPay.setText("再次购买");
                        // Integer.parseInt throws NumberFormatException for a non-empty refunds_id
                        // that is not an integer. An id of "0" counts as no refund.
                        if (!TextUtils.isEmpty(orderDetail.refunds_id) && Integer.parseInt(orderDetail.refunds_id) > 0) {
                            tvOrderCancel.setText("退款详情");
                        } else {
                            tvOrderCancel.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvOrderCancel.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(orderDetail.refunds_id) && Integer.parseInt(orderDetail.refunds_id) > 0) {
                            tvOrderPay.setText("退款详情");
                        } else {
                            llPayCancelRefund.setVisibility(View.GONE);
                        }
                    }
                }
                break;

            // Status 10 offers only "去补差价" (pay the difference). onClick handles that label with
            // toCommitOrder.
            case 10:
                tvRefundPackage.setVisibility(View.INVISIBLE);
                tvOrderCancel.setVisibility(View.INVISIBLE);
                tvOrderPay.setText("去补差价");
                break;

            // Status 11 offers only the refund details, and only on the pay button.
            case 11:
                tvRefundPackage.setVisibility(View.INVISIBLE);
                tvOrderCancel.setVisibility(View.INVISIBLE);
                tvOrderPay.setText("退款详情");
                break;
            // Status 13 hides the whole bar. Status 15 below does the same.
            case 13:
                llPayCancelRefund.setVisibility(View.GONE);
                break;
            // Status 14 keeps only a booking button, and only when free hours and teachers exist.
            // Otherwise it hides the bar.
            case 14:
                tvOrderCancel.setVisibility(View.INVISIBLE);
                tvRefundPackage.setVisibility(View.INVISIBLE);
                if (orderDetail.free_num > 0 && orderDetail.teachers.size() > 0) {
                    tvOrderPay.setText("约课");
                } else {
                    llPayCancelRefund.setVisibility(View.GONE);
                }
                break;
            case 15:
                llPayCancelRefund.setVisibility(View.GONE);
                break;
        }

        //分期购 隐藏退款 取消按钮
        if (orderDetail.is_third_stage == 3) {
            // This check runs after the switch and overrides it for third-stage orders. Refund and
            // cancel are always hidden, and the pay button is forced visible with "约课" for
            // statuses 3 and 14, or "支付" for status 2.
            tvOrderCancel.setVisibility(View.INVISIBLE);
            tvRefundPackage.setVisibility(View.INVISIBLE);
            if (orderDetail.order_status == 3 || orderDetail.order_status == 14) {
                tvOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText("约课");
            } else if (orderDetail.order_status == 2) {
                tvOrderPay.setVisibility(View.VISIBLE);
                tvOrderPay.setText("支付");
            }
        }
        // For order types 8 and 9, a booking offer is moved from the cancel button to the pay
        // button, because the next lines hide the cancel and refund buttons.
        if (orderDetail.order_type == 8
                || orderDetail.order_type == 9) {
            if (tvOrderCancel.getText().toString().equals("约课")) {
                tvOrderPay.setText("约课");
            }
            tvRefundPackage.setVisibility(View.INVISIBLE);
            tvOrderCancel.setVisibility(View.INVISIBLE);
            // This status comes from the list row in the intent, not from the loaded detail. Here
            // it is compared as a string. The bar stays only when the pay button ends up as "约课"
            // and the row status is neither "4" nor "8".
            if ("4".equalsIgnoreCase(orderItem.order_status)
                    || "8".equalsIgnoreCase(orderItem.order_status)
                    || !tvOrderPay.getText().toString().equals("约课")) {
                llPayCancelRefund.setVisibility(View.GONE);
            }
        }

        // This last check hides a renew label, whichever branch produced it.
        if (tvOrderPay.getText().toString().equals("续费")) {
            tvOrderPay.setVisibility(View.GONE);
        }

    }

    /**
     * 功能 设置集合课时信息
     *
     * @param orderDetail 订单详情
     */
    private void setClassHourDetail(final OrderDetailBean.DataBean orderDetail) {
        // Sums the hours of each coupon kind, works out the hours bought with cash and the amount
        // actually paid, then sizes the segments of the progress bar. The classHourCouponHour,
        // expansionCouponHour and reChargeHour totals are capped at the order's hour count before
        // they are used for widths.
        List<OrderDetailBean.DataBean.CouponBean> coupon = orderDetail.coupon;
        //扩科券课时
        int expansionCouponHour = 0;
        //小时券课时
        int classHourCouponHour = 0;
        //现金购买课时 = 总课时 - 扩科券 - 小时券 - 续费券
        int cashHour = 0;
        //抵现券面额
        float dx = 0;
        int reChargeHour = 0;

        // Float.valueOf throws on a null or non-numeric payment_amount or order_fee. Prices are
        // cut to whole yuan, with no rounding.
        if (orderDetail.order_type == 4 || orderDetail.order_type == 6) {
            binding.tvTotalPricePackage.setText("买赠不可退");
        } else {
            String text = "¥ " + Float.valueOf(orderDetail.payment_amount).intValue();
            binding.tvTotalPricePackage.setText(text);
        }

        // For trial orders, the total price set just above is cleared, and the original price
        // shows "体验课" (trial class) instead.
        if (orderDetail.order_act == 1) {
            binding.tvTotalPricePackage.setText("");
            binding.tvOriginalPrice.setText("体验课");
        } else {
            String text = "" + Float.valueOf(orderDetail.order_fee).intValue();
            binding.tvOriginalPrice.setText(text);
        }


        // Coupon types map as follows: 1 gives hour coupons, 3 and 6 give a cash deduction, 4
        // gives expansion hours and 5 gives renewal hours. Coupons of any other type are ignored.
        for (OrderDetailBean.DataBean.CouponBean couponBean : coupon) {
            if (couponBean.template_type == 1) {
                classHourCouponHour += couponBean.template_hour;
            } else if (couponBean.template_type == 3 || couponBean.template_type == 6) {
                dx += couponBean.template_value;
            } else if (couponBean.template_type == 4) {
                expansionCouponHour += couponBean.template_hour;
            } else if (couponBean.template_type == 5) {
                reChargeHour += couponBean.template_hour;
            }
        }
        // pay_num counts doubled units, so halving it gives hours, with odd values rounded down.
        int allCouponHour = orderDetail.pay_num / 2;
        // Example: pay_num 40 gives 20 hours. Hour coupons worth 4 and expansion coupons worth 2
        // then leave 14 cash hours. A negative result is raised to 0.
        cashHour = allCouponHour - expansionCouponHour - classHourCouponHour - reChargeHour;
        if (cashHour < 0)
            cashHour = 0;
        // With payment_price "100" and a deduction of 50, 14 cash hours give 1400 - 50 = 1350. The
        // cast cuts off the fraction, and a negative total is shown as 0.
        int actualPaid = (int) (cashHour * Float.parseFloat(orderDetail.payment_price) - dx);
        String text = "￥" + (actualPaid < 0 ? 0 : actualPaid);
        binding.tvActualPaid.setText(text);
        // Trial orders and order types 4 and 6 always show ￥0, replacing the amount computed
        // above.
        if (orderDetail.order_act == 1 || orderDetail.order_type == 4 || orderDetail.order_type == 6) {
            binding.tvActualPaid.setText("￥0");
        }
        RelativeLayout rlCashCoupon = binding.rlCashCoupon;
        // The deduction is shown cut to whole yuan.
        if (dx > 0) {
            rlCashCoupon.setVisibility(View.VISIBLE);
            String text2 = ("-￥" + ((int) dx));
            binding.tvCashCouponValue.setText(text2);
        } else {
            rlCashCoupon.setVisibility(View.GONE);
        }
        RelativeLayout rlClassHourDetail = binding.rlClassHourDetail;
        if (classHourCouponHour > 0) {
            rlClassHourDetail.setVisibility(View.VISIBLE);

            // The hour-coupon, expansion and renewal rows use the coupon totals before they are
            // capped below, so a row can show more hours than the bar has.
            String text2 = ("-￥" + Float.valueOf(orderDetail.payment_price).intValue()) + "*" + CourseUtils.getCourseNumWithSt(classHourCouponHour) + "课时";
            binding.tvClassHourValue.setText(text2);
        } else {
            rlClassHourDetail.setVisibility(View.GONE);
        }

        RelativeLayout rlExpansionDetail = binding.rlExpansionDetail;
        if (expansionCouponHour > 0) {
            rlExpansionDetail.setVisibility(View.VISIBLE);
            String text2 = ("-￥" + Float.valueOf(orderDetail.payment_price).intValue()) + "*" + CourseUtils.getCourseNumWithSt(expansionCouponHour) + "课时";
            binding.tvExpansionCouponValue.setText(text2);
        } else {
            rlExpansionDetail.setVisibility(View.GONE);
        }

        RelativeLayout rlRechargeDetail = binding.rlRechargeDetail;
        if (reChargeHour > 0) {
            rlRechargeDetail.setVisibility(View.VISIBLE);
            String text2 = ("-￥" + Float.valueOf(orderDetail.payment_price).intValue()) + "*" + CourseUtils.getCourseNumWithSt(reChargeHour) + "课时";
            binding.tvChargeCouponValue.setText(text2);
        } else {
            rlRechargeDetail.setVisibility(View.GONE);
        }

        //各券课时不超过总课时
        if (classHourCouponHour > allCouponHour) {
            // These caps must run before the width code. When allCouponHour is 0, they set every
            // coupon count to 0, so the divisions by allCouponHour further down run only when it
            // is nonzero.
            classHourCouponHour = allCouponHour;
        }
        if (reChargeHour > allCouponHour) {
            reChargeHour = allCouponHour;
        }
        if (expansionCouponHour > allCouponHour) {
            expansionCouponHour = allCouponHour;
        }

        //设置上面的数字
        binding.setCashHour(cashHour);
        // These numbers are cumulative positions on the bar. When there is no expansion coupon,
        // the middle marker shows cash plus renewal hours. Otherwise it shows expansion plus cash
        // hours.
        binding.setClassHourCouponHour(classHourCouponHour);
        binding.setReChargeHour(reChargeHour);
        if (expansionCouponHour == 0) {
            binding.setExpansionCouponHour(cashHour + reChargeHour);
        } else {
            binding.setExpansionCouponHour(expansionCouponHour + cashHour);
        }

        //设置各个布局的宽度
        CardView cvProgress = binding.cvProgress;
        // Below API 21, turning off corner-overlap prevention changes how CardView pads its
        // content around the rounded corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cvProgress.setPreventCornerOverlap(false);
        }
        View vCashBuy = binding.vCashBuy;
        ViewGroup.LayoutParams layoutParams = vCashBuy.getLayoutParams();
        // Every segment width is a share of the card's current width. If the card has not been
        // measured yet, this is 0 and every segment gets width 0.
        int progressWidth = cvProgress.getWidth();
        // Example: a card 600 px wide, 14 cash hours and 20 total hours give 600 * 14 / 20 = 420
        // px.
        int viewWidth = allCouponHour == 0 ? 0 : progressWidth * cashHour / allCouponHour;
        layoutParams.width = viewWidth;
        vCashBuy.setLayoutParams(layoutParams);

        LinearLayout llExpansionRechargeBuyNum = binding.llExpansionRechargeBuyNum;
        View vExpansionRechargeBuy = binding.vExpansionRechargeBuy;
        TextView tvExpansionRechargeBuy = binding.tvExpansionRechargeBuy;
        ViewGroup.LayoutParams layoutParams2 = vExpansionRechargeBuy.getLayoutParams();
        int viewWidth2 = 0;
        // The middle segment shows expansion hours when there are any, and renewal hours only when
        // there are none. When both are present, renewal hours get no segment of their own.
        if (expansionCouponHour != 0) {
            viewWidth2 = expansionCouponHour * progressWidth / allCouponHour;
            layoutParams2.width = viewWidth2;
            tvExpansionRechargeBuy.setText("扩科券购课");
        } else if (reChargeHour != 0) {
            viewWidth2 = reChargeHour * progressWidth / allCouponHour;
            layoutParams2.width = viewWidth2;
            tvExpansionRechargeBuy.setText("续费券购课");
        } else {
            binding.llExpansionRecharge.setVisibility(View.GONE);
            tvExpansionRechargeBuy.setVisibility(View.GONE);
            llExpansionRechargeBuyNum.setVisibility(View.GONE);
            layoutParams2.width = 0;
        }
        vExpansionRechargeBuy.setLayoutParams(layoutParams2);

        View vClassHourBuy = binding.vClassHourBuy;
        ViewGroup.LayoutParams layoutParams3 = vClassHourBuy.getLayoutParams();
        // Without hour coupons, the segment and both of its labels are hidden, and the layout
        // params are left unchanged.
        if (classHourCouponHour != 0) {
            layoutParams3.width = classHourCouponHour * progressWidth / allCouponHour;
            vClassHourBuy.setLayoutParams(layoutParams3);
        } else {
            binding.llClassHourBuy.setVisibility(View.GONE);
            binding.llClassHourBuyNum.setVisibility(View.GONE);
            vClassHourBuy.setVisibility(View.GONE);
        }

        // This runs before the cash-segment check. For order types 4 and 6 it replaces the bar
        // with a single full-width gift segment, and the step after it can hide the cash row
        // again.
        displayFreeInfo(orderDetail);

        LinearLayout llCashBuyNum = binding.llCashBuyNum;
        // The cash label is placed right after the cash segment, at viewWidth. The middle label is
        // placed after both segments, at viewWidth + viewWidth2, whether or not those labels are
        // visible.
        if (cashHour != 0) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) llCashBuyNum.getLayoutParams();
            layoutParams1.leftMargin = viewWidth;
            llCashBuyNum.setLayoutParams(layoutParams1);
        } else {
            binding.llCashBuy.setVisibility(View.GONE);
            vCashBuy.setVisibility(View.GONE);
            llCashBuyNum.setVisibility(View.GONE);
        }

        RelativeLayout.LayoutParams layoutParams2x = (RelativeLayout.LayoutParams) llExpansionRechargeBuyNum.getLayoutParams();
        layoutParams2x.setMarginStart(viewWidth + viewWidth2);
        llExpansionRechargeBuyNum.setLayoutParams(layoutParams2x);

        //均乘以2
        int consumedClassHour = orderDetail.have_finished_tt_num / 2;
        // Remaining hours are not clamped. If have_finished_tt_num / 2 is larger than the total,
        // the text shows a negative number.
        int leftClassHour = allCouponHour - consumedClassHour;

        String s = consumedClassHour + "";
        binding.tvConsumedHours.setText(s);
        String s2 = "您已消耗课时" + consumedClassHour + "课时，剩余课时" + leftClassHour + "课时";
        binding.tvClassHourNumDetail.setText(s2);

        ViewGroup.LayoutParams marginLayoutParams = binding.ivConsumedHour.getLayoutParams();
        // The consumed part of the bar and the marker above it use the same width, so the marker
        // stays aligned with the filled part.
        int width = allCouponHour == 0 ? 0 : progressWidth * consumedClassHour / allCouponHour;
        marginLayoutParams.width = width;
        binding.ivConsumedHour.setLayoutParams(marginLayoutParams);
        // This cast assumes rlProgressValue sits inside a LinearLayout. Any other parent would
        // throw ClassCastException.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.rlProgressValue.getLayoutParams();
        layoutParams1.setMarginStart(width);
        binding.rlProgressValue.setLayoutParams(layoutParams1);


    }

    /**
     * Fills the free-gift row. A renewal coupon (coupon_id not 0) takes priority over free hours
     * (free_info). The row is hidden when neither applies, and also when free hours exist but the
     * order is only partly paid.
     */
    private void displayFreeInfo(final OrderDetailBean.DataBean orderDetail) {
        // Order types 4 and 6 are shown as gift hours only: the cash and expansion segments are
        // hidden, and the hour-coupon segment fills the bar.
        if (orderDetail.order_type == 4 || orderDetail.order_type == 6) {
            binding.vCashBuy.setVisibility(View.GONE);
            binding.vExpansionRechargeBuy.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.vClassHourBuy.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.vClassHourBuy.setVisibility(View.VISIBLE);
            binding.tvRecGiveCourse.setText("赠送课时");
            binding.llCashBuy.setVisibility(View.GONE);
            binding.llExpansionRecharge.setVisibility(View.GONE);
            binding.llClassHourBuy.setVisibility(View.VISIBLE);
        }
        // The renewal coupon becomes usable after 20 consumed hours. For example,
        // have_finished_tt_num 41 gives 20 hours, which makes it active.
        if (orderDetail.coupon_id != 0) {
            binding.tvGiveClassHourOrRecharge.setText("赠送续费券1张 ");
            if (orderDetail.have_finished_tt_num / 2 >= 20) {
                binding.tvIsActivated.setText("立即续费");
                binding.tvIsActivated.setTextColor(ContextCompat.getColor(this, R.color.status_tv_coupon_green));
            } else {
                binding.tvIsActivated.setText("未激活");
            }
            binding.tvRulesGiveCoupon.setText("上完20课时，即可使用续费券");
            if (orderDetail.have_finished_tt_num / 2 >= 20) {
                // The renew click is attached only once the threshold is met. It creates a new
                // order for this package and moves on to the commit screen.
                binding.llRechargeAtOnce.setOnClickListener(v -> {
                    getNewOrder_idAndCommit(package_id);
                });
            }
        } else if (orderDetail.free_info != null) {
            // Free hours are offered only when pay_num equals tt_num, which means the order is
            // fully paid.
            if (orderDetail.pay_num != orderDetail.tt_num) {
                binding.llCouponClassHourFree.setVisibility(View.GONE);
            } else {
                // Instalment orders always show 10 free hours. Other orders show free_info.hour
                // parsed as an integer, which throws if the value is not an integer.
                if (orderDetail.is_labi == 1) {
                    binding.tvGiveClassHourOrRecharge.setText("赠送10课时 ");
                } else {
                    String s = "赠送" + Integer.parseInt(orderDetail.free_info.hour) + "课时 ";
                    binding.tvGiveClassHourOrRecharge.setText(s);
                }
                // The free hours count as activated once the consumed hours reach the order's
                // hours, with both halved. For example, 40 finished units against tt_num 40 gives
                // 20 >= 20.
                if (orderDetail.have_finished_tt_num / 2 >= orderDetail.tt_num / 2) {
                    binding.tvIsActivated.setText("已激活");
                } else {
                    binding.tvIsActivated.setText("未激活");
                }
                String s = "本订单消耗" + orderDetail.tt_num / 2 + "课时，即可使用赠送课时";
                binding.tvRulesGiveCoupon.setText(s);

                // Opens this same screen for the gift order. The new instance reloads its own
                // detail from free_order_id and names its package from this order's item.
                binding.llRechargeAtOnce.setOnClickListener(v -> {
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderDetail.free_info.free_order_id);
                    intent.putExtra("orderItem", orderItem);
                    startActivity(intent);
                });
            }
        } else {
            binding.llCouponClassHourFree.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the text service title + teacher level name + "/" + category name. The tt_type comes
     * from the static orderItem, so this throws when no instance has stored a row.
     */
    public static void setPackageName(TextView teacher, int tt_level, String service_title, String catName) {
        teacher.setText(service_title + CommonUtil.getTeacherLevelName(String.valueOf(tt_level), orderItem.tt_type) + "/" + catName);
    }

    @Override
    public void onClick(View view) {
        // The cancel and pay buttons have no fixed action. Each one runs whatever its current
        // label names, so the label must match one of the strings listed here exactly. A label
        // with no match does nothing.
        switch (view.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.iv_gift:
                startActivity(new Intent(this, GiftPacksAddressActivity.class).putExtra("giftData", giftData));
                break;
            case R.id.tv_oct_detail: //查看约课详情
                Intent intent1 = new Intent(this, OctDetailActivity.class);
                intent1.putParcelableArrayListExtra("Oct", orderDetail.oct);
                startActivity(intent1);
                break;
            // The cancel button may carry "约课", "退款详情", "申请退款" or "取消订单". A refund request goes
            // through the binding's handler, which receives the button.
            case R.id.tv_order_cancel:
                String btnText = tvOrderCancel.getText().toString();
                if ("约课".equals(btnText)) {
                    toBookCourse();
                } else if ("退款详情".equals(btnText)) {
                    toRefundDetail();
                } else if ("申请退款".equals(btnText)) {
                    packageDetailHandler.onClickRefund(tvOrderCancel);
                } else if ("取消订单".equals(btnText)) {
                    cancelOrder();
                }
                break;
            // "支付", "去补差价" and "支付尾款" all go to the commit screen for this same order. "续费" and
            // "再次购买" both open the package purchase screen.
            case R.id.tv_order_pay:
                String btnText1 = tvOrderPay.getText().toString();
                if ("支付".equals(btnText1)) {
                    toCommitOrder();
                } else if ("退款详情".equals(btnText1)) {
                    toRefundDetail();
                } else if ("约课".equals(btnText1)) {
                    toBookCourse();
                } else if ("购买课程".equals(btnText1)) {
                    toBuyCourse();
                } else if ("去补差价".equals(btnText1) || "支付尾款".equals(btnText1)) {
                    toCommitOrder();
                } else if ("续费".equals(btnText1) || "再次购买".equals(btnText1)) {
                    toBuyCourse();
                }
                break;
            // The value is passed under the key "bpc_id", together with the total fee from the
            // instalment request. Both are null until that request has returned.
            case R.id.tv_view_repay_plan:
                Intent intent = new Intent(this, RepayPlanActivity.class);
                intent.putExtra("bpc_id", bcp_id);
                intent.putExtra("labi_total_fee", labi_total_fee);
                startActivity(intent);
                break;
        }

    }

    /**
     * 获取新订单id
     */
    private void getNewOrder_idAndCommit(String class_id) {
        // Creates a new order for the given package. If the response cannot be parsed, the stack
        // trace is printed and the commit screen opens with whatever order_id_new already held. A
        // failed request does nothing.
        OrderPackageApi.add(class_id, false, new ApiListener() {
            private String data;
            ResultModel resultModel;

            @Override
            public void onSuccess(Object paramObject, String source) {
                resultModel = (ResultModel) paramObject;
                try {
                    // The "data" field is read as a string and parsed a second time, so it must
                    // itself contain JSON text with an "order_id".
                    data = new JSONObject(source).getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    order_id_new = jsonObject.getString("order_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("resultModel.status", "" + resultModel.status);
                Log.e("order_id", "" + order_id_new);

                // This screen finishes after launching the commit screen, so going back does not
                // return to the old order.
                Intent intent = new Intent(OrderDetailActivity.this, OrderCommitActivity.class);
                intent.putExtra("order_id", order_id_new);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int status, String msg) {
            }
        });
    }

    /**
     * 功能 取消订单
     */
    private void cancelOrder() {
        // On success, RESULT_OK tells the caller that the order is gone, and this screen closes. A
        // failure only shows the server message.
        OrderApi.order_del(orderId, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String source) {
                Toast.makeText(OrderDetailActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int status, String msg) {
                Toast.makeText(OrderDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 功能 跳转到购买课程
     */
    private void toBuyCourse() {
        Intent intent = new Intent(this, CoursePackagePreBuyActivity.class);
        startActivity(intent);
    }

    /**
     * 功能 跳转到退款详情
     */
    private void toRefundDetail() {
        // Passes refunds_id from the most recent successful load as the refund process id,
        // together with this order's id.
        Intent intent = new Intent(this, RefundDetailActivity.class);
        intent.putExtra("process_id", refunds_id);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    /**
     * 功能 跳转到约课
     */
    private void toBookCourse() {
        //跳转到约课页面
        Intent toBookCourse = new Intent(this, CourseBookActivity.class);
        startActivity(toBookCourse);
    }

    /**
     * 功能 跳转到提交订单页
     */
    private void toCommitOrder() {

        // The commit screen opens only when a network connection is present. Otherwise a toast
        // asks the user to check the connection.
        if (NetWorkUtil.isNetworkConnected(this)) {
            Intent intent = new Intent(this, OrderCommitActivity.class);
            // Any positive is_third_stage marks the order as an instalment order for the commit
            // screen, not only the value 3 used in setBottomView.
            if (orderDetail.is_third_stage > 0) {
                intent.putExtra("isFenqi", true);
            }
            intent.putExtra("order_id", orderId);
            startActivity(intent);
            // Finishing here means the detail is loaded again if the user comes back through a new
            // launch.
            finish();
        } else {
            Toast.makeText(this, "网络连接异常请检查后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setLabiLayout() {
        // Both requests start together, and their results can arrive in either order. Each one
        // fills only its own views, and a failure leaves those views at their defaults.
        if (orderDetail.is_labi == 1) {
            LaBiApi.labi_order_detail(user_session, orderId, new ApiListener() {
                @Override
                public void onSuccess(Object t, String source) {
                    LabiDetailBean bean = (LabiDetailBean) t;
                    bcp_id = bean.data.bpc_id;
                    labi_total_fee = bean.data.total_fee;
                    // Builds the text "蜡笔分期/" + period_number + "期".
                    String tempStr = "蜡笔分期/" + bean.data.period_number + "期";
                    binding.tvLabiPayPeriods.setText(tempStr);
                }

                @Override
                public void onFailed(int status, String msg) {

                }
            });
            LaBiApi.af_order_contract(orderId, user_session, new ApiListener() {
                @Override
                public void onSuccess(Object t, String source) {
                    LabiContractBean bean = (LabiContractBean) t;
                    // If several entries carry the name "借款协议", the last one sets the URL bound to
                    // the layout.
                    for (LabiContractBean.DataBean dataBean : bean.data) {
                        if ("借款协议".equals(dataBean.name)) {
                            labiContractUrl = dataBean.url;
                            binding.setLabiContractUrl(labiContractUrl);
                        }
                    }
                }

                @Override
                public void onFailed(int status, String msg) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Analytics page start, resume and the "in" event are sent before super.onResume. onPause
        // sends the matching end, pause and "out" events.
        MobclickAgent.onPageStart("keshibaoDetail"); //统计页面
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "keshibaoDetail");
        super.onResume();
        // The gift check runs on every resume. A non-empty result shows the gift icon and stores
        // the joined entries. An empty or failed result leaves both as they were, so an icon shown
        // earlier stays visible.
        OpenCourseApi.isHaveGift(orderId, new ApiListener() {
            @Override
            public void onSuccess(Object t, String source) {
                giftBean = (GiftBean) t;
                if (giftBean.getData() != null && giftBean.getData().size() > 0) {
                    ivGift.setVisibility(View.VISIBLE);
                    giftData = listToString(giftBean.getData(), ',');
                }
            }

            @Override
            public void onFailed(int status, String msg) {
            }
        });
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("keshibaoDetail");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "keshibaoDetail");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is null when the detail never loaded, because only a successful load
        // creates it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
