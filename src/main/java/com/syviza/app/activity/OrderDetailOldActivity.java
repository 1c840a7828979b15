/*
 * Shows one order's details, its action buttons and its list of scheduled lessons. On create, the
 * order either arrives as a serialized OrderItem in the intent or is fetched by order_id, while
 * the lesson list is always fetched. Both network callbacks post a message to a Handler that calls
 * back into handleMessage, which fills the views, sets the finishOrder or finishOct flag, and
 * dismisses the shared loading dialog once both flags are true. initServerView and onClick apply
 * the same mapping of order_status, order_act, course_status and free_num, so each button label
 * matches the action a tap performs. Lessons that pass couldComment open a comment screen for a
 * result, and the returned comment_id is written back into octBean so the row redraws as reviewed.
 */
package com.syviza.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.PayApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.OctBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderNewBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单详情
 *
 * desc:旧版中的订单详情
 */
public class OrderDetailOldActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {


    private TextView txt_right;
    /**
     * Created in initData with this activity as its Callback. Both API listeners send their
     * completion messages through it, so all view updates after a request happen in handleMessage.
     */
    private Handler handler;
    /**
     * Message code sent when the lesson-list request ends, whether it succeeded or failed.
     */
    public static final int FINISHGETOCT = 1;
    /**
     * Message code sent when the order-detail request ends, whether it succeeded or failed.
     */
    private static final int FINISHGETORDER = 2;
    /**
     * Request code for OctCommentActivity; onActivityResult acts only on this code when the result
     * is RESULT_OK.
     */
    private static final int REQUEST_COMMENT = 100;
    /**
     * 刷新的loading
     **/
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Set only by the success callback of order_oct_list, so it is null until the first lesson
     * list arrives. The adapter, the item click handler and modifyLocalData all read it directly.
     */
    private OctBean octBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_order_detail_old);
        initView();
        initData();
        registListener();
        order_oct_list();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so that analytics records this screen's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Only the primary button, the customer-service text, the back button and the avatar are
     * routed to onClick. The second button gets its own listener in initServerView, and only for
     * the statuses that show it.
     */
    private void registListener() {
        activity_order_detail2_btn.setOnClickListener(this);
        txt_right.setOnClickListener(this);
        imgbtn_left.setOnClickListener(this);
        activity_order_detail2_iv_head_photo.setOnClickListener(this);
    }

    /**
     * Shared by the cancel-order and refund confirmations, which differ only in the toast text
     * passed in. It shows the loading dialog and sends order_del for the current order_id. On
     * success it returns RESULT_OK to the caller and closes this screen.
     */
    private void dingDanDelete(final String reasonOk) {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        OrderApi.order_del(order_id, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String msg) {
                // A ResultModel status of 0 is treated as success.
                if (((ResultModel) obj).status == 0) {
                    if (processDialogUtilInsidePage != null) {
                        processDialogUtilInsidePage.dismissProcessDialog();
                    }
                    Toast.makeText(getApplicationContext(), reasonOk, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up every view and sets the fixed title texts. The second button starts hidden;
     * initServerView decides whether it is shown, based on the order status.
     */
    private void initView() {
        imgbtn_left = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_right.setText("客服");
        txt_title.setText("订单详情");
        activity_order_detail2_teahcer_name = (TextView) findViewById(R.id.activity_order_detail2_teahcer_name);
        activity_order_detail2_course_name = (TextView) findViewById(R.id.activity_order_detail2_course_name);
        activity_order_detail2_course_count = (TextView) findViewById(R.id.activity_order_detail2_course_count);
        activity_order_detail2_course_price = (TextView) findViewById(R.id.activity_order_detail2_course_price);
        activity_order_detail2_order_no = (TextView) findViewById(R.id.activity_order_detail2_order_no);
        activity_order_detail2_order_time = (TextView) findViewById(R.id.activity_order_detail2_order_time);
        activity_order_detail2_coupon = (TextView) findViewById(R.id.activity_order_detail2_coupon);
        activity_order_detail2_price_per_one = (TextView) findViewById(R.id.activity_order_detail2_price_per_one);
        activity_order_detail2_real_pay = (TextView) findViewById(R.id.activity_order_detail2_real_pay);
        activity_order_detail2_iv_head_photo = (ImageView) findViewById(R.id.activity_order_detail2_iv_head_photo);
        activity_order_detail2_btn = (Button) findViewById(R.id.activity_order_detail2_btn);
        activity_order_detail2_btn2 = (Button) findViewById(R.id.activity_order_detail2_btn2);
        activity_order_detail2_btn2.setVisibility(View.GONE);
        activity_order_oct_lv = (ListView) findViewById(R.id.lv_oct_detail);
        activity_order_oct_have_nooct = (TextView) findViewById(R.id.activity_order_oct_have_nooct);
        activity_order_detail2_coupon_container = (RelativeLayout) findViewById(R.id.activity_order_detail2_coupon_container);

    }

    private OrderNewBean orderNewBean;
    /**
     * Comes either from the intent or from the order-detail response. It stays null until one of
     * them supplies it, so onClick checks for null before reading it.
     */
    private OrderBean.OrderItem orderItem;
    /**
     * Set in initData from the intent, either from the order item or from the "order_id" extra.
     * Both network requests and order_del use it.
     */
    private String order_id;
    private ListView activity_order_oct_lv;
    private TextView activity_order_oct_have_nooct;
    private TextView activity_order_detail2_teahcer_name, activity_order_detail2_course_name, activity_order_detail2_course_count, activity_order_detail2_course_price, activity_order_detail2_order_no, activity_order_detail2_order_time, activity_order_detail2_coupon, activity_order_detail2_price_per_one, activity_order_detail2_real_pay;
    private RelativeLayout activity_order_detail2_coupon_container;
    private ImageView activity_order_detail2_iv_head_photo;
    private ImageButton imgbtn_left;
    private Button activity_order_detail2_btn, activity_order_detail2_btn2;

    /**
     * Requires orderItem to be non-null. The status checks are separate if statements, but each
     * order_status value matches at most one block. Example: order_status "3" with free_num 2 sets
     * the primary button to "去预约" and shows "申请退款" on the second button. Order_status "4" with
     * free_num 0, order_act "1" and course_status "2" hides the primary button, and the second
     * button is also hidden.
     */
    private void initServerView() {
        // Statuses "1" and "2" are the ones that onClick routes to pay_add, which matches the
        // "去支付" label set here.
        if ("1".equals(orderItem.order_status) || "2".equals(orderItem.order_status)) {
            if ("2".equals(orderItem.course_status)) {//课程已完结状态，不显示所有按钮
                activity_order_detail2_btn.setVisibility(View.GONE);
                activity_order_detail2_btn2.setVisibility(View.GONE);
            } else {
                activity_order_detail2_btn.setText("去支付");
                activity_order_detail2_btn2.setVisibility(View.VISIBLE);
                activity_order_detail2_btn2.setText("取消订单");
                //点击取消订单
                activity_order_detail2_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(OrderDetailOldActivity.this);
                        alert.setMessage("确定取消订单吗?").setCancelable(false).setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dingDanDelete("取消订单成功");
                                    }
                                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        alert.show();
                    }
                });
            }
        }
        // For statuses 5 and 7, a non-trial order (order_act other than "1") offers "再次购买", which
        // leads to CourseBuyActivity. A trial order offers "重新购买", which opens the teacher page,
        // unless the course is finished.
        if ("5".equals(orderItem.order_status) || "7".equals(orderItem.order_status)) {
            if (!"1".equals(orderItem.order_act)) {
                activity_order_detail2_btn.setText("再次购买");
            } else {
                if ("2".equals(orderItem.course_status)) {//课程已完结状态，不显示所有按钮
                    activity_order_detail2_btn.setVisibility(View.GONE);
                    activity_order_detail2_btn2.setVisibility(View.GONE);
                } else {
                    activity_order_detail2_btn.setText("重新购买");
                }
            }
        }
        // For status 3, any remaining free_num turns the primary action into booking. Otherwise it
        // falls back to buying again, following the same trial rules as above. The second button
        // becomes the refund action in every case under this status.
        if ("3".equals(orderItem.order_status)) {
            if (orderItem.free_num > 0) {
                activity_order_detail2_btn.setText("去预约");
            } else {
                if (!"1".equals(orderItem.order_act)) {//非体验课-》再次购买
                    activity_order_detail2_btn.setText("再次购买");
                } else {//体验课-》重新购买
                    if ("2".equals(orderItem.course_status)) {//课程已完结状态，不显示按钮
                        activity_order_detail2_btn.setVisibility(View.GONE);
                    } else {
                        activity_order_detail2_btn.setText("重新购买");
                    }
                }
            }
            activity_order_detail2_btn2.setVisibility(View.VISIBLE);
            activity_order_detail2_btn2.setText("申请退款");
            // The refund confirmation goes through dingDanDelete, the same call that cancelling an
            // order uses. Only the success toast text differs.
            activity_order_detail2_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(OrderDetailOldActivity.this);
                    alert.setMessage("确定申请退款吗?").setCancelable(false).setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dingDanDelete("申请退款成功");
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                }
            });
        }
        // Statuses 4 and 8 use the same primary-button rules as status 3 but never show a second
        // button.
        if ("4".equals(orderItem.order_status) || "8".equals(orderItem.order_status)) { //已完成
            if (orderItem.free_num > 0) {
                activity_order_detail2_btn.setText("去预约");
            } else {
                if (!"1".equals(orderItem.order_act)) {//非体验课-》再次购买
                    activity_order_detail2_btn.setText("再次购买");
                } else {//体验课-》重新购买
                    if ("2".equals(orderItem.course_status)) {//课程已完结状态，不显示按钮
                        activity_order_detail2_btn.setVisibility(View.GONE);
                    } else {
                        activity_order_detail2_btn.setText("重新购买");
                    }
                }
            }
            activity_order_detail2_btn2.setVisibility(View.GONE);
        }
        // A trial order (order_act "1") shows the trial label in all three price fields instead of
        // amounts. Other orders show the amounts with a ￥ prefix.
        if ("1".equals(orderItem.order_act)) {
            activity_order_detail2_course_price.setText("体验课");
            activity_order_detail2_price_per_one.setText("体验课");
            activity_order_detail2_real_pay.setText("体验课");
        } else {
            activity_order_detail2_course_price.setText("￥" + orderItem.order_fee);
            activity_order_detail2_price_per_one.setText("￥" + orderItem.price);
            // When act_pay is null or empty, the paid amount is shown as "￥0.0".
            if (!TextUtils.isEmpty(orderItem.act_pay)) {
                activity_order_detail2_real_pay.setText("￥" + orderItem.act_pay);
            } else {
                activity_order_detail2_real_pay.setText("￥0.0");
            }
        }
        activity_order_detail2_teahcer_name.setText(orderItem.teacher_name);
        activity_order_detail2_course_name.setText(orderItem.course_name);
        // tt_num is halved with integer division. For example, a tt_num of 5 is shown as 2.
        // pay_add passes the same halved value as timeLength.
        activity_order_detail2_course_count.setText(orderItem.tt_num / 2 + "");

        activity_order_detail2_order_no.setText(orderItem.order_no);
        activity_order_detail2_order_time.setText(CommonUtil.getTime(orderItem.order_time));

        // The coupon row is hidden entirely when there is no active_name.
        if (!TextUtils.isEmpty(orderItem.active_name)) {
            activity_order_detail2_coupon.setText(orderItem.active_name);
        } else {
            activity_order_detail2_coupon_container.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .dontAnimate()
                .placeholder(R.drawable.img_my_photo);
        // Glide loads the teacher photo with the application context, so the request follows the
        // app's lifecycle rather than this activity's. The placeholder is shown until the image
        // arrives.
        Glide.with(getApplicationContext()).load(orderItem.teacher_url).apply(options).into(activity_order_detail2_iv_head_photo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the comment screen is handled. The lesson list is patched
        // in place from the returned extras instead of being fetched again.
        if (requestCode == REQUEST_COMMENT && resultCode == RESULT_OK) {
            String comment_id = data.getStringExtra("comment_id");
            String oct_id = data.getStringExtra("oct_id");
            modifyLocalData(oct_id, comment_id);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copied from orderItem whenever it is set, and passed to TeacherDetailActivity from the
     * avatar and from the trial-order buy-again actions.
     */
    private String teacher_id, teacher_name;
    /**
     * The loading dialog is dismissed only when both flags are true. finishOrder is set at once
     * when the order came from the intent, since no detail request is made in that case.
     */
    private boolean finishOrder, finishOct;

    private void initData() {
        // Must be created before order_detail or order_oct_list build their listeners, because
        // those listeners call handler.obtainMessage() in their instance initializers.
        handler = new Handler(this);
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        orderItem = (OrderBean.OrderItem) getIntent().getSerializableExtra("orderItem");
        if (processDialogUtilInsidePage == null)
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        // A single loading dialog covers both requests; handleMessage dismisses it once both have
        // finished.
        processDialogUtilInsidePage.showProcessDialog();
        if (orderItem != null) {
            teacher_id = orderItem.teacher_id;
            teacher_name = orderItem.teacher_name;
            order_id = orderItem.order_id;
            finishOrder = true;
            initServerView();
        } else {
            // Without a serialized item, only the order id is available, so the details are
            // requested with "2" as the user_type. The views are filled later, in handleMessage.
            order_id = getIntent().getStringExtra("order_id");
            order_detail(user_session, "2", order_id);
        }
    }

    /**
     * Requests a payment record for the current order. On success it opens PayWayActivity with the
     * returned pay_id and the order's course name, id, halved tt_num and order_fee. A failure is
     * only logged.
     */
    private void pay_add() {
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        PayApi.pay_add(getApplicationContext(), user_session, orderItem.order_id, new ApiListener() {
            // These fields hold the latest payment response for this one listener instance.
            private ResultModel resultModel;
            private String pay_id;

            @Override
            public void onSuccess(Object obj, String msg) {
                LogUtils.i("" + msg);
                resultModel = (ResultModel) obj;
                pay_id = resultModel.pay_id;
                LogUtils.i("=============================" + pay_id);
                Intent intent = new Intent(getApplicationContext(), PayWayActivity.class);
                intent.putExtra("pay_id", pay_id);//支付订单号
                intent.putExtra("timeLength", orderItem.tt_num / 2 + "");// 课程时长
                intent.putExtra("countPrice", orderItem.order_fee);// 支付价格
                intent.putExtra("course_name", orderItem.course_name);//科目名称
                intent.putExtra("course_id", orderItem.course_id);
                startActivity(intent);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                LogUtils.i("=============================" + msg);
            }
        });
    }


    /**
     * 根据订单状态响应按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // The primary button repeats the status mapping from initServerView to choose its target
        // screen. The other three views have fixed actions.
        switch (v.getId()) {
            case R.id.activity_order_detail2_btn:
                // Taps that arrive before the order is known are ignored.
                if (orderItem == null) {
                    break;
                }
                if ("1".equals(orderItem.order_status) || "2".equals(orderItem.order_status)) {
                    pay_add();
                }
                if ("5".equals(orderItem.order_status) || "7".equals(orderItem.order_status)) {
                    if (!"1".equals(orderItem.order_act)) {
                        Intent intent2 = new Intent(getApplicationContext(), CourseBuyActivity.class);
                        intent2.putExtra("orderItem", orderItem);
                        intent2.putExtra("teacher_id", orderItem.teacher_id);
                        intent2.putExtra("teacher_name", orderItem.teacher_name);
                        startActivity(intent2);
                    } else {
                        Intent intent = new Intent(this, TeacherDetailActivity.class);
                        intent.putExtra("teacher_id", teacher_id);
                        intent.putExtra("teacher_name", teacher_name);
                        startActivity(intent);
                    }
                }
                // When free_num is above zero, the booking list opens with the whole order item.
                // Otherwise a non-trial order goes to CourseBuyActivity and a trial order goes to
                // the teacher page.
                if ("3".equals(orderItem.order_status) || "4".equals(orderItem.order_status) || "8".equals(orderItem.order_status)) {
                    if (orderItem.free_num > 0) {
                        Intent intent = new Intent(getApplicationContext(), CourseBookListEditionActivity.class);
                        intent.putExtra("orderItem", orderItem);
                        startActivity(intent);
                    } else {
                        if (!"1".equals(orderItem.order_act)) {
                            Intent intent3 = new Intent(getApplicationContext(), CourseBuyActivity.class);
                            intent3.putExtra("orderItem", orderItem);
                            intent3.putExtra("teacher_id", orderItem.teacher_id);
                            intent3.putExtra("teacher_name", orderItem.teacher_name);
                            startActivity(intent3);
                        } else {
                            Intent intent = new Intent(this, TeacherDetailActivity.class);
                            intent.putExtra("teacher_id", teacher_id);
                            intent.putExtra("teacher_name", teacher_name);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.txt_right:
                // The "客服" text in the title bar starts a call through CommonUtil.
                CommonUtil.call(getApplicationContext());
                break;
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.activity_order_detail2_iv_head_photo:
                if (orderItem == null) {
                    break;
                }
                // A teacher_level of "0" shows a toast instead of opening the teacher page.
                if ("0".equals(orderItem.teacher_level)){
                    Toast.makeText(getApplicationContext(),"该老师暂不授课，去看看其他老师",Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(this, TeacherDetailActivity.class);
                    intent.putExtra("teacher_id", teacher_id);
                    intent.putExtra("teacher_name", teacher_name);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case FINISHGETOCT:
                finishOct = true;
                // With no lesson data, whether from a failure or an empty list, the empty-state
                // text is shown instead of the list.
                if (octBean != null && octBean.data != null && octBean.data.size() > 0) {
                    activity_order_oct_have_nooct.setVisibility(View.GONE);
                    myAdapter = new MyAdapter();
                    activity_order_oct_lv.setAdapter(myAdapter);
                    // This runs after setAdapter, so the helper works with the adapter's rows.
                    Utils.setListViewHeightBasedOnChildren(activity_order_oct_lv);
                    myAdapter.notifyDataSetChanged();

                    // Only lessons whose status passes couldComment react to a tap. The comment
                    // screen is started for a result, so onActivityResult can patch that row.
                    activity_order_oct_lv.setOnItemClickListener((adapterView, itemView, position, id) -> {
                        if (couldComment(octBean.data.get(position).oct_status)) {
                            Intent intent = new Intent(getApplicationContext(), OctCommentActivity.class);
                            intent.putExtra("comment_id", octBean.data.get(position).comment_id);
                            intent.putExtra("oct_id", octBean.data.get(position).oct_id);
                            startActivityForResult(intent, REQUEST_COMMENT);
                        }
                    });
                } else {
                    activity_order_oct_have_nooct.setVisibility(View.VISIBLE);
                }
                if (finishOct && finishOrder) {
                    if (processDialogUtilInsidePage != null) {
                        processDialogUtilInsidePage.dismissProcessDialog();
                    }
                }
                break;
            case FINISHGETORDER:
                finishOrder = true;
                // If the response has no data, orderItem and the views are left as they were, but
                // finishOrder is still set so the loading dialog can close.
                if (orderNewBean != null && orderNewBean.data != null) {
                    orderItem = orderNewBean.data;
                    teacher_id = orderItem.teacher_id;
                    teacher_name = orderItem.teacher_name;
                    initServerView();
                }
                if (finishOct && finishOrder) {
                    if (processDialogUtilInsidePage != null) {
                        processDialogUtilInsidePage.dismissProcessDialog();
                    }
                }
                break;
        }
        // Returning true marks every message as handled by this callback.
        return true;
    }

    /**
     * Treats lesson statuses 2, 6, 8, 9, 10, 11, 13, 14 and 15 as open for comments. A null or
     * non-numeric status fails to parse, keeps the default 0 and returns false. For example, "6"
     * returns true, while "3" and "x" return false.
     */
    private boolean couldComment(String oct_status) {
        int status = 0;
        try {
            status = Integer.parseInt(oct_status);
        } catch (Exception e) {
        }
        switch (status) {
            case 2:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * 修改本地数据
     *
     * @param oct_id
     * @param comment_id
     */
    private void modifyLocalData(String oct_id, String comment_id) {
        // Finds the first lesson whose oct_id matches, ignoring case, and stores the new
        // comment_id on it. Refreshing the adapter then turns that row's label from "填写评价" to
        // "已评价".
        int size = octBean.data.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            if (octBean.data.get(i).oct_id.equalsIgnoreCase(oct_id)) {
                octBean.data.get(i).comment_id = comment_id;
                break;
            }
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Created in handleMessage once lesson data exists. modifyLocalData refreshes it after a
     * comment is saved.
     */
    private MyAdapter myAdapter;
    /**
     * Read from shared preferences under "user_session", with "" as the default. It is read again
     * before each request.
     */
    private String user_session;

    /**
     * 加载上课信息
     */
    private void order_oct_list() {
        // The flag is cleared before sending the request, so the dialog cannot close on the order
        // result alone while the lesson list is still loading.
        finishOct = false;
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        OrderApi.order_oct_list(user_session, "2", order_id, new ApiListener() {
            private Message message;

            {
                // The Message is obtained when the listener is built, which requires handler to
                // exist already. Each listener sends its one message exactly once, from either
                // onSuccess or onFailed.
                message = handler.obtainMessage();
            }

            @Override
            public void onSuccess(Object obj, String msg) {
                message.what = FINISHGETOCT;
                // octBean is replaced only on success. After a failure it keeps its previous
                // value, which is null on the first load, and handleMessage then shows the
                // empty-state text.
                octBean = (OctBean) obj;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                message.what = FINISHGETOCT;
                // An errorCode of -2 skips the toast. The completion message is still sent so the
                // loading state advances.
                if (-2 != errorCode) {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Requests the order details. Both outcomes send FINISHGETORDER, so handleMessage always gets
     * a chance to mark the order as finished and close the dialog.
     */
    private void order_detail(String user_session, String user_type, String order_id) {
        OrderApi.order_detail(user_session, user_type, order_id, new ApiListener() {
            private Message message;

            {
                message = handler.obtainMessage();
            }

            @Override
            public void onSuccess(Object obj, String msg) {
                message.what = FINISHGETORDER;
                orderNewBean = (OrderNewBean) obj;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                message.what = FINISHGETORDER;
                handler.sendMessage(message);
                // On failure an empty OrderNewBean is stored and a generic network-failure toast
                // is shown.
                orderNewBean = new OrderNewBean();
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reads octBean directly instead of keeping its own copy, so the changes from modifyLocalData
     * show after notifyDataSetChanged. getCount returns 0 while there is no lesson data.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return octBean != null && octBean.data != null ? octBean.data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return octBean.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            OctBean.Oct oct = octBean.data.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.item_order_oct, null);
                viewHolder.item_order_oct_date = (TextView) view.findViewById(R.id.tv_item_order_oct_date);
                viewHolder.item_order_oct_time = (TextView) view.findViewById(R.id.tv_item_order_oct_time);
                viewHolder.item_order_oct_num = (TextView) view.findViewById(R.id.tv_item_order_oct_hour_num);
                viewHolder.item_order_oct_status = (TextView) view.findViewById(R.id.tv_item_order_oct_status);
                viewHolder.item_order_oct_comment = (TextView) view.findViewById(R.id.tv_order_oct_comment);
                viewHolder.item_order_oct_comment_img = (ImageView) view.findViewById(R.id.item_order_oct_comment_img);
                viewHolder.item_order_oct_comment_li = (LinearLayout) view.findViewById(R.id.item_order_oct_comment_li);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The time range is built from the lesson's start and end time ids through TimeUtil,
            // joined with "-".
            viewHolder.item_order_oct_time.setText(TimeUtil.getStart_time(oct.start_time_id) + "-" + TimeUtil.getEnd_time(oct.end_time_id));
            viewHolder.item_order_oct_date.setText(TimeUtil.getStringTime(oct.tt_time));
            viewHolder.item_order_oct_status.setText(CommonUtil.getOctStatus(oct.oct_status));
            try {
                // tt_num arrives as a string and is halved. For example, "4" shows 2 followed by
                // the "课时" suffix. A value that does not parse leaves this text as it was.
                viewHolder.item_order_oct_num.setText(Integer.parseInt(oct.tt_num) / 2 + "课时");
            } catch (Exception e) {
            }
            if (couldComment(oct.oct_status)) {
                viewHolder.item_order_oct_comment_li.setVisibility(View.VISIBLE);
                // A comment_id of "-1" or "0" counts as not yet reviewed and shows the orange
                // prompt with an orange arrow. Any other value shows the grey reviewed label.
                if ("-1".equalsIgnoreCase(oct.comment_id) || "0".equalsIgnoreCase(oct.comment_id)) {
                    viewHolder.item_order_oct_comment.setText("填写评价");
                    viewHolder.item_order_oct_comment.setTextColor(ContextCompat.getColor(OrderDetailOldActivity.this, R.color.orangeText));
                    viewHolder.item_order_oct_comment_img.setImageResource(R.drawable.arrow_orange);
                } else {
                    viewHolder.item_order_oct_comment.setText("已评价");
                    viewHolder.item_order_oct_comment.setTextColor(ContextCompat.getColor(OrderDetailOldActivity.this, R.color.black_txt999));
                    viewHolder.item_order_oct_comment_img.setImageResource(R.drawable.arrow_see_all);
                }
            } else {
                // Lessons that cannot be commented on hide the whole comment area.
                viewHolder.item_order_oct_comment_li.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Holds the views of one inflated row, so findViewById runs once per row and not on every
     * bind.
     */
    static class ViewHolder {
        TextView item_order_oct_date, item_order_oct_time, item_order_oct_num, item_order_oct_status, item_order_oct_comment;
        ImageView item_order_oct_comment_img;
        LinearLayout item_order_oct_comment_li;
    }
}
