/*
 * Lets a signed-in user buy an existing order's course again, and shows that teacher's free
 * periods for one week. onCreate reads the order and teacher from the Intent and starts the
 * availability request. It then builds the views, fills name and unit price from the order, and
 * asks for the coupon count. The hour field, plus and minus buttons and TextWatcher all keep
 * hours, timeLength and countPrice in step through countAllPrice. The left and right arrows move
 * startDayIndex by seven days and rebuild the headers and grid. Confirm runs a chain of calls
 * (order_add, detail, pay_add), each started from the previous one's success callback, and ends by
 * opening PayWayActivity.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.syviza.app.R;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.PayApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CouponBean;
import com.syviza.app.bean.CourseItem;
import com.syviza.app.bean.CurriculumBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.OrderDetailBean;
import com.syviza.app.bean.Param;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.TeacherDetailBean2;
import com.syviza.app.bean.Teacher_Time;
import com.syviza.app.bean.WeekDayBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.UserSessionListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.ComparatorTime;
import com.syviza.app.utils.GuideViewUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.ActionSheetDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBuyActivity extends FatherActivity implements View.OnClickListener , Handler.Callback
{
    /**
     * Built lazily by getcurriculumData and shown during each availability request; every outcome
     * of request_teacher_timeApi dismisses it.
     */
    private ProcessDialogUtilForInsidePage utilProcess;/** 进度条进度对话框*/
    // 教师时间
    private ArrayList<Teacher_Time.Teacher_Time_R> teTimeList;
    private static int ShowDayNum = 7;// 界面显示数据
    /**
     * Day offset handed to TimeUtil for the first shown day; preWeek and nextWeek move it by 7,
     * and getWeek, addMonthView and getcurriculumData all read it.
     */
    private int startDayIndex;
    /**
     * Hour count as a BigDecimal for the multiplication in countAllPrice; it stays null until the
     * TextWatcher or a plus/minus click sets it, and no total is computed before then.
     */
    protected BigDecimal timeLength;
    /**
     * Raw time keys parsed from the last non-empty availability response; teTimeList is derived
     * from it.
     */
    public LinkedHashMap aMap;
    private int scheduleOneWidth; // 单个课程表视图的宽度
    public int count;//总数据条数
    private TextView month;
    private LinearLayout schedule_listedition_Top_Left_Imageview;
    private LinearLayout schedule_listedition_Top_Right_Imageview;
    private LinearLayout schedule_listedition_Top_view;
    private LinearLayout schedule_listedition_week_view;// 显示
    private LinearLayout schedule_listedition_coursedate_view;
    private Button confirm,btn_minus, btn_plus;
    private EditText edit_hours;
    private BigDecimal price;
    private BigDecimal countPrice;
    private int hours;
    private String order_id;
    private InputMethodManager imm;
    private TextView activity_course_coupon,txt_payPrice;
    private int Screenwidth;
    private String pay_id,user_session,teacher_id,tt_num,tts;
    /**
     * Backs the availability grid: one "1" or "0" per cell, laid out period by period (all
     * mornings, then all noons, then all evenings), so with seven days index = period * 7 + day.
     */
    ArrayList<String> list = new ArrayList<String>();
    HttpUtils httpUtils = new HttpUtils();
    private ImageButton btnBack;
    private String course_id;
    private RelativeLayout tv_service;
    private RelativeLayout zhishidian_container;
    private ImageView btn_back;
    private String course_name;
    private ActionSheetDialog actionSheetDialog;
    private TeacherDetailBean2.CourseItemOut courseItemOut;
    private  TextView course_tv_price;
    private  TextView course_tv_coursename;
    private ResultModel resultModel;
    /**
     * Coupon count from the last successful coupon_list call that returned data; handleMessage
     * shows the banner only when it is non-zero.
     */
    private int couponNo = 0;
    private MyAdapter1 myAdapter1;
    private Handler myHandler;
    /**
     * Sent as the count argument of coupon_list, so at most this many coupons are asked for.
     */
    private int requestSize = 15;
    private CouponBean couponBean;
    private OrderDetailBean orderDetailBean;
    /**
     * Day-column containers, one per shown day; they are reused across week changes, so they must
     * be emptied and detached before being filled again.
     */
    private LinearLayout[] weekNums = new LinearLayout[7];// 星期数的显示
    private RelativeLayout[] courses = new RelativeLayout[7];
    private CurriculumBean bean;
    /**
     * Taken from orderItem; 2 and 1 get their own name suffix and hour handling, and any other
     * value (including the default 0) takes the plain branch in initData.
     */
    private int course_type;
    public static final String COUPON_DONEBUY = "1";
    private TextView course_buy_firstone;/*首次购买优惠*/
    /**
     * Order being bought again; initData reads it without a null check, so this screen needs the
     * "orderItem" extra.
     */
    private OrderBean.OrderItem orderItem;

    public void setTeTimeList(ArrayList<Teacher_Time.Teacher_Time_R> teTimeList) {
        this.teTimeList = teTimeList;
    }

    /**
     * Re-reads the session on every return to the foreground, so a login done in another screen is
     * seen before the next purchase.
     */
    @Override
    public void onResume() {
        super.onResume();
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");

    }
    /**
     * The order of steps matters. getScreenSize must run before initLocalData, because
     * initLocalData divides Screenwidth by 7 to get the cell width. initView must run before
     * initData, because initData writes to the views it finds. myHandler is created last; the
     * coupon callback that posts to it is asynchronous and so arrives later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //强制为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getScreenSize();
        courseItemOut = (TeacherDetailBean2.CourseItemOut) getIntent().getSerializableExtra("courseItemOut");

         orderItem = (OrderBean.OrderItem) getIntent().getSerializableExtra("orderItem");

        teacher_id = getIntent().getStringExtra("teacher_id");

        initLocalData();

        setContentView(R.layout.activity_course_buy);
       if (orderItem!=null){
           course_type = orderItem.course_type;
       }
        user_session = SharedPreferencesUtil1.getStringData("user_session","");
        initView();
        registerListener();
        initData();
        /**引导页*/
        new GuideViewUtil(this, R.drawable.guide_course_buy);
        myHandler = new Handler(this);
    }

    /**
     * Fills name, unit price and starting hours from orderItem by course type. For types other
     * than 1, price is set before edit_hours.setText. That setText fires the TextWatcher, which
     * sets hours and timeLength and prices the order. Example: tt_num 6 gives 3 hours, and with
     * price 50 the total is "￥150.00". Integer division means tt_num 5 gives 2.
     */
    private void initData() {


        if (2==course_type) {
            course_name = orderItem.cat_name + orderItem.tag_name + "大师课";
            course_tv_coursename.setText(course_name);
            course_tv_price.setText("￥" + orderItem.price);
            course_id =orderItem.course_id;
            price = new BigDecimal(orderItem.price);
            Integer integer = orderItem.tt_num/2;
            edit_hours.setText("" + integer);
            // Recomputes with the timeLength the TextWatcher just set; the result is the same
            // total.
            countAllPrice();
        } else if (1==course_type) {
            course_name = orderItem.cat_name + orderItem.tag_name + "课时包";
            course_tv_coursename.setText(course_name);
            course_tv_price.setText("￥" + orderItem.price);
            // In this branch edit_hours is not rewritten, so timeLength is still null and
            // countAllPrice returns at once; the shown total is therefore the unit price for the
            // single hour set in initView.
            price = new BigDecimal(orderItem.price);
            countPrice=price;
            txt_payPrice.setText("￥" +orderItem.price);
            course_id =orderItem.course_id;
            countAllPrice();
            /*不能减法*/
            btn_minus.setClickable(false);
            btn_minus.setBackgroundResource(R.drawable.btn_subtract_nodone);
        } else {
            course_name = orderItem.cat_name + orderItem.tag_name;
            course_tv_coursename.setText(course_name);
            course_tv_price.setText("￥" + orderItem.price);
            course_id =orderItem.course_id;
            price = new BigDecimal(orderItem.price);
            Integer i =orderItem.tt_num/2;
            edit_hours.setText("" + i);
            countAllPrice();
        }

        // Coupons are fetched only with a stored session; an empty session skips the request and
        // no banner appears.
        if (!user_session.equalsIgnoreCase("")) {
                //获取优惠券
                coupon_list(user_session, "0", "" + requestSize, null, "1");
        }
    }


    /**
     * Routes all button clicks through onClick; the hour field gets a focus listener for the soft
     * keyboard, and its text edits are handled by the TextWatcher added in initView.
     */
    private void registerListener()
    {
        btn_back.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        zhishidian_container.setOnClickListener(this);
        btn_minus.setOnClickListener(this);
        btn_plus.setOnClickListener(this);
        confirm.setOnClickListener(this);
        edit_hours.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){//获取焦点
                    imm.showSoftInputFromInputMethod(edit_hours.getWindowToken(), 0); //强制显示键盘
                }
                imm.hideSoftInputFromInputMethod(edit_hours.getWindowToken(), 0); //强制隐藏键盘
            }
        });
        schedule_listedition_Top_Left_Imageview.setOnClickListener(this);
        schedule_listedition_Top_Right_Imageview.setOnClickListener(this);
        schedule_listedition_Top_view.setLongClickable(true);
        btnBack.setOnClickListener(this);

    }



    /**
     * Finds the views, sets the starting hours, attaches the hour TextWatcher and builds the month
     * label, weekday headers and date cells. Type 2 takes its hours from the first course in
     * courseItemOut, so that extra must be present and non-empty for type 2. The hour text is set
     * before the watcher is added, so that first value does not trigger a price calculation.
     */
    private void initView() {

        getScreenSize(this);
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title_bar11);
        title.setBackgroundResource(R.color.blue_background);
        zhishidian_container = (RelativeLayout) findViewById(R.id.activity_course_buy_zhishidian_container);
        GridView mGridView = (GridView) findViewById(R.id.activity_course_buy_gridView);
        // The adapter reads list live, so each later notifyDataSetChanged shows whatever list
        // holds at that time.
        mGridView.setAdapter(myAdapter1 = new MyAdapter1());
        mGridView.setSelector(new ColorDrawable(0));
        btn_back = (ImageView) findViewById(R.id.activity_course_buy_btn_back);
        // The course chooser row starts hidden, so its ActionSheetDialog path only runs if the row
        // is shown elsewhere.
        zhishidian_container.setVisibility(View.GONE);
        course_tv_coursename = (TextView) findViewById(R.id.activity_course_buy_rl_course_tv_coursename);
        course_tv_price = (TextView) findViewById(R.id.activity_course_buy_rl_course_tv_price);
        tv_service = (RelativeLayout) findViewById(R.id.activity_course_buy_tv_service);
        course_buy_firstone = (TextView)findViewById(R.id.course_buy_firstone);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (course_type==2) {
            CourseItem courseItem = courseItemOut.getCourse_list().get(0);
            hours = Integer.parseInt(courseItem.course_hour);
        } else {
            hours = 1;
        }
        confirm = (Button) findViewById(R.id.activity_course_buy_btn_confirm);
        btn_minus = (Button) findViewById(R.id.activity_course_buy_btn_minus);
        btn_plus = (Button) findViewById(R.id.activity_course_buy_btn_plus);
        activity_course_coupon = (TextView) findViewById(R.id.activity_course_coupon);
        edit_hours = (EditText) findViewById(R.id.activity_course_buy_edit_hours);
        edit_hours.setText(String.valueOf(hours));
        txt_payPrice = (TextView) findViewById(R.id.activity_course_buy_txt_payPrice);
        edit_hours.setSelection(edit_hours.getText().toString().length());
        edit_hours.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates the button states, hours and the total. Empty text counts as 0
                // hours and shows "￥0.00". For types 1 and 2, a value of 1 or less greys out minus
                // and 99 or more greys out plus; each of these only changes the one button. Values
                // below 1 or above 99 are still priced, and a toast warns about them. Example:
                // typing 120 with price 10 shows "￥1200.00" and warns.
                if (s.toString().trim().length() > 0) {
                    if (course_type == 1 || course_type == 2) {
                        if (Integer.valueOf(s.toString().trim()) <= 1) {
                            /*不能减法*/
                            btn_minus.setClickable(false);
                            btn_minus.setBackgroundResource(R.drawable.btn_subtract_nodone);
                        } else if (Integer.valueOf(s.toString().trim()) >= 99) {
                            /*不能加法*/
                            btn_plus.setClickable(false);
                            btn_plus.setBackgroundResource(R.drawable.btn_plus_nodone);
                        } else {
                            //能减法能加法
                            btn_minus.setClickable(true);
                            btn_minus.setBackgroundResource(R.drawable.style_btn_minus);
                            btn_plus.setClickable(true);
                            btn_plus.setBackgroundResource(R.drawable.style_btn_plus);
                        }
                    }
                    hours = Integer.valueOf(s.toString().trim());
                    timeLength = new BigDecimal(hours);
                    countAllPrice();
                    if (Integer.valueOf(s.toString().trim())<1) {
                        Toast.makeText(CourseBuyActivity.this,"请输入大于1的时长",Toast.LENGTH_SHORT).show();
                    }
                    if (Integer.valueOf(s.toString().trim()) > 99) {
                        Toast.makeText(CourseBuyActivity.this,"请输入小于99的时长",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(CourseBuyActivity.this,"请输入购买时长",Toast.LENGTH_SHORT).show();
                    hours=0;
                    timeLength = new BigDecimal(hours);
                    countAllPrice();
                }
            }
        });

        schedule_listedition_week_view = (LinearLayout) findViewById(R.id.schedule_listedition_week_view);

        // 初始化视图
        schedule_listedition_Top_Left_Imageview = (LinearLayout) findViewById(R.id.schedule_listedition_Top_Left_Imageview);
        schedule_listedition_Top_Right_Imageview = (LinearLayout) findViewById(R.id.schedule_listedition_Top_Right_Imageview);
        schedule_listedition_coursedate_view = (LinearLayout) findViewById(R.id.schedule_listedition_coursedate_view);
        schedule_listedition_Top_view = (LinearLayout) findViewById(R.id.schedule_listedition_Top_view);
        month = (TextView) findViewById(R.id.schedule_listedition_Top_TextView);

        addMonthView();
        addWeekView();
        addDateView();

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        txt_title.setText("课程详情");
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        btnBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Total = unit price × hours, formatted with exactly two decimals. Example: 120.5 × 3 = 361.5,
     * shown as "￥361.50". It does nothing until both price and timeLength are set; once they are,
     * it also makes confirm clickable.
     */
    private void countAllPrice()
    {
        if(null==price || null==timeLength)
        {
            return ; 
        }
        DecimalFormat decimalFormat =new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足
        countPrice = price.multiply(timeLength);
        txt_payPrice.setText("￥" +decimalFormat.format(countPrice));
        confirm.setClickable(true);
    }

    /**
     * Closes the screen; the (View) signature lets it serve as an XML click handler.
     */
    public void imgbtn_left(View view)
    {
        finish();
    }

    /**
     * Builds the course chooser from courseItemOut. The listener treats which as 1-based, so item
     * 1 maps to course_list index 0. Picking an item changes course_id, the unit price and the
     * hour text; the hour change runs through the TextWatcher before countAllPrice.
     */
    public void initDialogStage() {
        final List<CourseItem> course_list = courseItemOut
                .getCourse_list();

        actionSheetDialog = new ActionSheetDialog(CourseBuyActivity.this)
                .builder()
                .setTitle("请选择操作")
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItemsForList(course_list, ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                course_id = course_list.get(which-1).course_id;
                                price = new BigDecimal(course_list.get(which-1).course_price);
                                edit_hours.setText(course_list.get(which-1).course_hour);
                                countAllPrice();
                            }
                        });

    }

    /**
     * Creates the order from the current countPrice, price, tt_num and tts, then reads
     * data.order_id from the raw JSON. If that parse fails, order_id keeps its earlier value;
     * detail is still called with it.
     */
    private void order_add(String cmd, String type,String type_id) {
        OrderApi.order_add(cmd, type, user_session, type_id, tts, "1", countPrice.toString(),
                price.toString(), tt_num, new ApiListener() {
                    private String data;

                    @Override
                    public void onSuccess(Object response, String resultJson) {
                        LogUtils.i("order_add========" + resultJson);
                        resultModel = (ResultModel) response;

                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            data = jsonObject.getString("data");
                            JSONObject dataObject = new JSONObject(data);
                            order_id = dataObject.getString("order_id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e("resultModel.status", "" + resultModel.status);
                        Log.e("order_id", "" + order_id);
                        detail(order_id);
                    }

                    @Override
                    public void onFailed(int errCode, String message) {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads the created order; its data.order_fee and data.original_price are later passed to the
     * payment screen, so pay_add runs only after this succeeds.
     */
    private void detail(String order_id) {
        OrderApi.detail(user_session, "2", order_id, new ApiListener() {
            @Override
            public void onSuccess(Object response, String resultJson) {
                LogUtils.i("order_detail========" + resultJson);
                orderDetailBean = (OrderDetailBean) response;
                pay_add();
            }

            @Override
            public void onFailed(int errCode, String message) {
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers a payment for the order_id field, then opens PayWayActivity with the pay id,
     * hours, server-side fee, original fee, course name and id, and the coupon list. A failure
     * here is silent.
     */
    private void pay_add() {
        PayApi.pay_add(getApplicationContext(), user_session, order_id, new ApiListener() {
            @Override
            public void onSuccess(Object response, String resultJson) {
                LogUtils.i("pay_add=========" + resultJson);
                resultModel = (ResultModel) response;
                pay_id = resultModel.pay_id;
                LogUtils.i("=============================" + pay_id);
                Intent intent = new Intent(getApplicationContext(), PayWayActivity.class);

                intent.putExtra("teacher_id", teacher_id);

                intent.putExtra("pay_id", pay_id);
                intent.putExtra("timeLength", String.valueOf(hours));
                intent.putExtra("countPrice",orderDetailBean.data.order_fee);
                intent.putExtra("course_name", course_name);
                intent.putExtra("original_fee",orderDetailBean.data.original_price);
                intent.putExtra("couponBean", couponBean);
                intent.putExtra("course_id", course_id);
                startActivity(intent);

            }

            @Override
            public void onFailed(int errCode, String message) {

            }
        });
    }

    @Override
    public void onClick(View view) {
                // Handles every click registered in registerListener by view id.
                switch (view.getId()) {
                    case R.id.activity_course_buy_btn_back:
                        finish();
                        break;
                    case R.id.activity_course_buy_zhishidian_container:
                        if (actionSheetDialog != null
                                && actionSheetDialog.mIsShowing() == false) {
                            actionSheetDialog.show() ;
                        } else {
                            if (actionSheetDialog == null) {

                                initDialogStage();
                                actionSheetDialog.show() ;
                            } else {

                                if (actionSheetDialog == null
                                        && actionSheetDialog.mIsShowing()) {
                                    actionSheetDialog.mDismiss();
                                }
                            }

                        }

                        break;
                    case R.id.activity_course_buy_tv_service:
                        CommonUtil.call(getApplicationContext());
                        break;
                    case R.id.activity_course_buy_btn_plus:
                        // The guard here is 999, while the TextWatcher greys out plus at 99;
                        // setText below also runs the watcher, which parses the same value again.
                        if (hours <= 999) {
                            ++hours;
                            edit_hours.setText(String.valueOf(hours));
                            edit_hours.setSelection(edit_hours.getText().toString().length());
                            timeLength = new BigDecimal(hours);
                            countAllPrice();
                        }
                        break;
                    case R.id.activity_course_buy_btn_minus:
                        // Minus can reach 0 hours, which the confirm case then refuses.
                        if (hours >= 1) {
                            --hours;
                            edit_hours.setText(String.valueOf(hours));
                            edit_hours.setSelection(edit_hours.getText().toString().length());
                            timeLength = new BigDecimal(hours);
                            countAllPrice();
                        }

                        break;
                    case R.id.activity_course_buy_btn_confirm:

                        // tt_num is taken before the zero check and sent as the hour count to
                        // order_add.
                        tt_num = String.valueOf(hours);
                        if (0==hours){
                            Toast.makeText(this,"请输入购买时长",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The login check is asynchronous. Without a session the user goes to
                        // LoginActivity with request code 100, and onActivityResult reloads the
                        // session. With a session the repurchase chain starts from orderItem's
                        // order id.
                        UserHolderUtil1.checkUser_session(new UserSessionListener() {
                            @Override
                            public void onLoginChecked(boolean isLogin) {
                                if (!isLogin) {
                                Toast.makeText(CourseBuyActivity.this,"请先登录再购买课程",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(CourseBuyActivity.this, LoginActivity.class);
                                intent.putExtra("fromClassName", "CourseBuyActivity");
                                startActivityForResult(intent, 100);
                                                    } else {
                                    order_add("repurchase", "order_id", orderItem.order_id);
                                                    }
                                                }
                        });

                        break;
                    case R.id.activity_course_buy_edit_hours:
                        edit_hours.setSelection(edit_hours.getText().toString()
                                .length());
                        break;
                    case R.id.schedule_listedition_Top_Left_Imageview:
                        // Going back is allowed only when startDayIndex is below -6 or above 0.
                        // Example: at -2 the click is ignored; at 5 it moves to -2.
                        if (startDayIndex < -6 || startDayIndex > 0) {
                            preWeek();
                        }
                        break;
                    case R.id.schedule_listedition_Top_Right_Imageview:
                        nextWeek();
                        break;
                }
            }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns selected dates and tts (tts is later sent by order_add) and shows
        // the first-purchase label. Code 100 is the login return, which reloads the session and
        // the coupon count.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> stringArrayListExtra = data
                    .getStringArrayListExtra("date");
            tts = data.getStringExtra("tts");
            Log.v("tt_num", "" + tt_num);
            for (int i = 0; i < stringArrayListExtra.size(); i++) {
                Log.v("infoList", "" + stringArrayListExtra.get(i));
            }
            course_buy_firstone.setVisibility(View.VISIBLE);
            return;

        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
            coupon_list(user_session, "0", "" + requestSize, null, "1");

        }
        Log.e("resultCode", "" + resultCode);
    }

    /**
     * Stores the display width in pixels in Screenwidth; it is called again from initView after
     * scheduleOneWidth was already computed from the first reading.
     */
    public void getScreenSize(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        Screenwidth = metric.widthPixels;
    }

    /**
     * 检查优惠
     */

    public void coupon_list(String user_session, String limit, String count, String coupon_type, String coupon_status) {
        // The message is built before the request with method "coupon_list", so handleMessage can
        // tell which call it came from. It is posted on both success and failure, so the banner
        // check always runs.
        final Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("method", "coupon_list");
        msg.setData(bundle);
        CouponAPI.coupon_list(user_session, limit, count, coupon_type, coupon_status, new ApiListener() {
            @Override
            public void onSuccess(Object response, String resultJson) {
                couponBean = (CouponBean) response;
                if (couponBean != null && couponBean.data != null && couponBean.data.size() != 0) {
                    couponNo = couponBean.count;
                }
                Log.v("查询", "查询成功");
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(int errCode, String message) {
                Log.v("优惠卷列表", message + "");
                myHandler.sendMessage(msg);
            }
        });

    }
    // 初始化数据
    private void initLocalData() {
        // Runs before setContentView. It loads the week's day list into bean, computes the column
        // width, and starts the first availability request for the current week.
        startDayIndex = TimeUtil.getMondayOfThisWeek();
        getWeek(startDayIndex);
        scheduleOneWidth = Screenwidth / 7;
        getcurriculumData(startDayIndex, true);
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
    }
    /**
     * No-argument twin of getScreenSize(Activity), called in onCreate so Screenwidth is set before
     * initLocalData uses it.
     */
    public void getScreenSize() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        Screenwidth = metric.widthPixels;
    }

    /**
     * Replaces bean with the ShowDayNum days starting at earlyLyDay; the header, date cell and
     * label builders all read it, so it must run before them.
     */
    public void getWeek(int earlyLyDay) {
        bean = new CurriculumBean();
        bean = TimeUtil.getWeek(earlyLyDay, ShowDayNum);
    }

    /**
     * Moves one week back and rebuilds the date cells and headers. The header container must be
     * cleared before initWeekNum re-adds each reused column; Android refuses to add a view that
     * still has a parent. The label is redrawn from the new bean, and the new week's availability
     * is requested.
     */
    private void preWeek() {// 前一周课程
        startDayIndex = startDayIndex - 7;
        getWeek(startDayIndex);
        addDateView();
        schedule_listedition_week_view.removeAllViews();
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i].removeAllViews();
            initWeekNum(weekNums[i], i);
        }
        addMonthView();
        getcurriculumData(startDayIndex, true);
    }

    /**
     * Forward counterpart of preWeek with the same rebuild order; it has no limit on how far ahead
     * it goes.
     */
    private void nextWeek() {// 后一周课程
        startDayIndex = startDayIndex + 7;
        getWeek(startDayIndex);
        addDateView();
        schedule_listedition_week_view.removeAllViews();
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i].removeAllViews();
            initWeekNum(weekNums[i], i);
        }
        addMonthView();
        getcurriculumData(startDayIndex, true);
    }

    /**
     * Shows "本周" when the seven days from startDayIndex fall in the current week. Otherwise it
     * shows "month.day-month.day" from the first and last day in bean. Any exception leaves the
     * previous label unchanged.
     */
    private void addMonthView() {
        try {
            // 显示本周的
            if (TimeUtil.isThisWeek(TimeUtil.GetDayTimeStamp(startDayIndex),
                    TimeUtil.GetDayTimeStamp(startDayIndex + 6))) {
                month.setText("本周");
            }
            else {
                month.setText(TimeUtil.getMonth(Long.parseLong(TimeUtil
                        .GetDayTimeStamp(startDayIndex)))
                        + "."
                        + bean.getWeekdayList().get(0).getDay()
                        + "-"
                        + TimeUtil.getMonth(Long.parseLong(TimeUtil
                        .GetDayTimeStamp(startDayIndex + 6)))
                        + "."
                        + bean.getWeekdayList().get(6).getDay());
            }
        } catch (Exception e) {

        }

    }


    // 生成一周的日期视图
    private void addDateView() {
        // Old cells are removed first because new RelativeLayouts are created each time; each is
        // scheduleOneWidth wide, so seven together fill the screen width.
        schedule_listedition_coursedate_view.removeAllViews();
        for (int i = 0; i < ShowDayNum; i++) {
            courses[i] = new RelativeLayout(CourseBuyActivity.this);
            courses[i].setLayoutParams(new LinearLayout.LayoutParams(scheduleOneWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            courses[i].setGravity(Gravity.CENTER_HORIZONTAL);
            initNewDateandCoursView(courses[i], i);
        }
    }

    /**
     * Creates the seven reusable header columns once, in initView; week changes refill them
     * through initWeekNum.
     */
    private void addWeekView() {
        for (int i = 0; i < ShowDayNum; i++) {
            weekNums[i] = new LinearLayout(CourseBuyActivity.this);
            weekNums[i].setOrientation(LinearLayout.VERTICAL);
            // 对控件居中
            weekNums[i].setGravity(Gravity.CENTER);
            // 设置每天数字所在的视图布局，和星期数字所在的视图布局大小一样
            weekNums[i].setLayoutParams(new LinearLayout.LayoutParams(scheduleOneWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            initWeekNum(weekNums[i], i);
        }
    }

    /**
     * Adds a weekday label from bean's day at mWeekDay and attaches the column to the header row;
     * the column must not already have a parent.
     */
    public void initWeekNum(LinearLayout ll, final int mWeekDay) {

        // 通过TextView显示当前日期对应的星期几
        TextView week = new TextView(this);
        week.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        week.setText("周" + bean.getWeekdayList().get(mWeekDay).getChiWeek());
        week.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        week.setTextSize(12);
        week.setTextColor(ContextCompat.getColor(this, R.color.black_txt999));
        ll.addView(week);
        schedule_listedition_week_view.addView(ll);
    }

    // 动态加载文本
    private void initNewDateandCoursView(RelativeLayout ll, final int mWeekDay) {
        // The tag holds the day index. The text is the day of month, and both branches of the
        // overdue check set the same grey colour.
        ll.setLongClickable(true);
        ll.setTag(mWeekDay);
        // 日期的显示
        TextView Date = new TextView(this);

        RelativeLayout.LayoutParams rl11 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        RelativeLayout.LayoutParams rl12 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        Date.setId(R.id.tv2_id);
        rl12.addRule(RelativeLayout.BELOW, R.id.tv2_id);
        // Set the layout params.
        Date.setLayoutParams(rl11);
        Date.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        if (TimeUtil.isOverdueTime(bean.getWeekdayList().get(mWeekDay)
                .getTimestamp())) {
            Date.setTextColor(ContextCompat.getColor(this, R.color.black_txt999));
        } else {
            Date.setTextColor(ContextCompat.getColor(this, R.color.black_txt999));
        }
        Date.setTextSize(20);
        Date.setText(bean.getWeekdayList().get(mWeekDay).getDay() + "");
        ll.addView(Date);
        schedule_listedition_coursedate_view.addView(ll);

    }

    /**
     * Shows the progress dialog when asked, then requests availability from startDay up to
     * startDay + ShowDayNum, one week. Every path of the response handler dismisses the dialog.
     */
    private void getcurriculumData(int startDay, boolean IsRefalshImg) {
        if (IsRefalshImg) {
            if (utilProcess == null) {
                utilProcess = new ProcessDialogUtilForInsidePage(this);
            }
            utilProcess.showProcessDialog();
        }
        request_teacher_timeApi(teacher_id, TimeUtil.GetDayTimeStamp(startDay), TimeUtil.GetDayTimeStamp(startDay + ShowDayNum));

    }
    private void request_teacher_timeApi(String teacher_id, final String Starttime, final String Endtime) {

        // Request time in whole seconds since the epoch, cast to int.
        String ctime = Integer.toString((int) (System.currentTimeMillis() / 1000));

        // This list repeats the query parameters so CommonUtil.getEncode can derive the "encode"
        // value from them. A parameter added or changed in one list must be changed in the other
        // as well.
        List<Param> paramList = new ArrayList<Param>();
        paramList.add(new Param("act", "teacher_time"));
        paramList.add(new Param("method", "teacher_time_list"));
        paramList.add(new Param("timestamp", ctime));
        paramList.add(new Param("start_date", Starttime));
        paramList.add(new Param("end_date", Endtime));
        paramList.add(new Param("teacher_id", teacher_id));

        RequestParams params = new RequestParams();
        params.addHeader("channel-id", "android");
        params.addQueryStringParameter("act", "teacher_time");
        params.addQueryStringParameter("method", "teacher_time_list");
        params.addQueryStringParameter("timestamp", ctime);
        params.addQueryStringParameter("start_date", Starttime);
        params.addQueryStringParameter("end_date", Endtime);
        params.addQueryStringParameter("teacher_id", teacher_id);

        params.addQueryStringParameter("encode", CommonUtil.getEncode(paramList));
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://api.service.example/", params, new RequestCallBack<String>() {
            private String error;
            private String status;

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    LogUtils.i("request_teacher_timeApi" + responseInfo.result);
                    JSONObject jo = new JSONObject(responseInfo.result);

                      // getString throws when a key is missing, so a reply without "status" or
                      // "error" falls into the catch and shows an empty grid.
                      status = jo.getString("status");
                      error = jo.getString("error");

                    // Status "0" is success: no data, or a count of "0", gives 21 grey cells and a
                    // default time list. Otherwise each day is checked for each period. Status "2"
                    // shows the server's error text with an empty grid; any other status just
                    // shows an empty grid.
                    if ("0".equals(status)) {
                        if (jo.getString("data") == null
                                || jo.getString("data").equalsIgnoreCase("")
                                || jo.getString("count").equalsIgnoreCase("0")) {
                            /******************** 空界面 ***********************/
                            list = new ArrayList<String>();
                            // 21 = 7 days × 3 periods, matching the three position ranges in
                            // MyAdapter1.
                            for (int i = 0; i < 21; i++) {
                                list.add("0");
                            }


                            myAdapter1.notifyDataSetChanged();

                            // With no server data, teTimeList is still filled from TimeUtil, with
                            // 30 as its argument, so later code reading it finds a list.
                            ArrayList<Teacher_Time.Teacher_Time_R> re = TimeUtil
                                    .GetFirstTeacherTimeList(30);
                            setTeTimeList(re);
                        } else {
                            /******************************加载还有数据的界面************************/
                            list = new ArrayList<String>();
                            // Builds the day list from the response: keys → per-day entries →
                            // completed across the requested range → sorted by ComparatorTime. The
                            // grid index depends on this sorted order.
                            aMap = TimeUtil.getTimeKeys(jo);
                            teTimeList = TimeUtil.getTimeStampKeys(aMap);
                            teTimeList = TimeUtil.formTeacherTime(Starttime,
                                    Endtime, teTimeList);
                            ComparatorTime comparatorTime = new ComparatorTime();
                            Collections.sort(teTimeList, comparatorTime);
                            Log.e("teTimeList.size", "" + teTimeList.size());
                            // The period is the outer loop, so all days' mornings are added first,
                            // then noons, then evenings. Example with seven days: the noon cell of
                            // day 3 lands at 1 × 7 + 3 = 10.
                            for (int j = 0; j < 3; j++) {// 上午、中午、晚上
                                // 3次遍历每个格子

                                for (int i = 0; i < teTimeList.size(); i++) {// 读到的数据的长度
                                    // 高亮显示正常的课程，不在课程时间范围的课程置灰
                                    Log.v("" + teTimeList.get(i).TeacherTimeStamp,
                                            "" + teTimeList.get(i).t1 + "-"
                                                    + teTimeList.get(i).t13 + "-"
                                                    + teTimeList.get(i).t28);
                                    switch (j) {
                                        case 0:// 上午
                                            // A morning is bookable when any of the twelve flags
                                            // t13 to t24 is "1" and TimeUtil does not mark the day
                                            // overdue; otherwise the cell is "0".
                                            if (teTimeList.get(i).t13.equals("1")
                                                    || teTimeList.get(i).t14.equals("1")
                                                    || teTimeList.get(i).t15.equals("1")
                                                    || teTimeList.get(i).t16.equals("1")
                                                    || teTimeList.get(i).t17.equals("1")

                                                    || teTimeList.get(i).t18.equals("1")
                                                    || teTimeList.get(i).t19.equals("1")
                                                    || teTimeList.get(i).t20.equals("1")
                                                    || teTimeList.get(i).t21.equals("1")

                                                    || teTimeList.get(i).t22.equals("1")
                                                    || teTimeList.get(i).t23.equals("1")
                                                    || teTimeList.get(i).t24.equals("1")) {
                                                Log.v(teTimeList.get(i).TeacherTimeStamp +"上午","1");
                                                if (!TimeUtil.isOverdueTime(teTimeList.get(i).TeacherTimeStamp)) {
                                                    list.add("1");
                                                } else {
                                                    list.add("0");
                                                }
                                            } else {
                                                list.add("0");
                                            }
                                            break;
                                        case 1:// 中午
                                            // Noon uses flags t25 to t36 in the same way: any "1"
                                            // on a day not overdue gives "1".
                                            if (teTimeList.get(i).t25.equals("1")
                                                    || teTimeList.get(i).t26.equals("1")
                                                    || teTimeList.get(i).t27.equals("1")
                                                    || teTimeList.get(i).t28.equals("1")
                                                    || teTimeList.get(i).t29.equals("1")

                                                    || teTimeList.get(i).t30.equals("1")
                                                    || teTimeList.get(i).t31.equals("1")
                                                    || teTimeList.get(i).t32.equals("1")
                                                    || teTimeList.get(i).t33.equals("1")

                                                    || teTimeList.get(i).t34.equals("1")
                                                    || teTimeList.get(i).t35.equals("1")
                                                    || teTimeList.get(i).t36.equals("1")) {
                                                Log.v(teTimeList.get(i).TeacherTimeStamp +"中午","1");
                                                if (!TimeUtil.isOverdueTime(teTimeList.get(i).TeacherTimeStamp)) {
                                                    list.add("1");
                                                } else {
                                                    list.add("0");
                                                }
                                            } else {
                                                list.add("0");
                                            }
                                            break;
                                        case 2:// 晚上
                                            // Evening uses flags t37 to t48 in the same way.
                                            if (teTimeList.get(i).t37.equals("1")
                                                    || teTimeList.get(i).t38.equals("1")
                                                    || teTimeList.get(i).t39.equals("1")
                                                    || teTimeList.get(i).t40.equals("1")
                                                    || teTimeList.get(i).t41.equals("1")

                                                    || teTimeList.get(i).t42.equals("1")
                                                    || teTimeList.get(i).t43.equals("1")
                                                    || teTimeList.get(i).t44.equals("1")
                                                    || teTimeList.get(i).t45.equals("1")

                                                    || teTimeList.get(i).t46.equals("1")
                                                    || teTimeList.get(i).t47.equals("1")
                                                    || teTimeList.get(i).t48.equals("1")) {
                                                Log.v(teTimeList.get(i).TeacherTimeStamp +"晚上","1");
                                                if (!TimeUtil.isOverdueTime(teTimeList.get(i).TeacherTimeStamp)) {
                                                    list.add("1");
                                                } else {
                                                    list.add("0");


                                                }
                                            } else {
                                                list.add("0");
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                }

                            }

                            myAdapter1.notifyDataSetChanged();

                            for ( int i=0 ; i<list.size() ; i++){
                                Log.v(list.size()+"",list.get(i));
                            }



                            // Item count from the response, kept in the public count field; the
                            // grid does not use it.
                            count = TimeUtil.getCount(jo);// 数据的个数

                            Log.v("count", count + "");

                        }

                    } else if ("2".equals(status)) {
                        // The server's error text is shown before the grid is cleared.
                        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                        /******************** 空界面 ***********************/
                        list = new ArrayList<String>();
                        for (int i = 0; i < 21; i++) {
                            list.add("0");
                        }
                        myAdapter1.notifyDataSetChanged();
                    } else {
                        /******************** 空界面 ***********************/
                        list = new ArrayList<String>();
                        for (int i = 0; i < 21; i++) {
                            list.add("0");
                        }
                        myAdapter1.notifyDataSetChanged();
                    }

                    if (utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }

                } catch (Exception e) {
                    /******************** 空界面 ***********************/
                    list = new ArrayList<String>();
                    // Any parse or runtime error shows all 21 cells as not bookable and dismisses
                    // the dialog.
                    for (int i = 0; i < 21; i++) {
                        list.add("0");
                    }
                    myAdapter1.notifyDataSetChanged();

                    if (utilProcess != null) {
                        utilProcess.dismissProcessDialog();
                    }
                    e.printStackTrace();
                }
            }

            // A network failure also shows an empty 21-cell grid and a "网络请求失败" toast.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                list = new ArrayList<String>();
                for (int i = 0; i < 21; i++) {
                    list.add("0");
                }
                myAdapter1.notifyDataSetChanged();

                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                Toast.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
            }
        });

    }

    /**
     * Runs on the main thread for messages posted by coupon_list. The banner is shown only for
     * that method with a non-zero couponNo. It is never hidden here, so one that is already
     * showing stays on a later zero result. Returning true marks the message handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Log.d("MyHandler", "handleMessage......");
        if ("coupon_list".equalsIgnoreCase(msg.getData().getString("method"))) {
            if (couponNo != 0) {
                activity_course_coupon.setVisibility(View.VISIBLE);
                activity_course_coupon.setText("有" + couponNo + "张优惠券，可在支付时使用");
            }
        }
        return true;

    }

    /**
     * Grid adapter over list; each position becomes an image cell, and its appearance depends only
     * on the position range and the "1"/"0" value.
     */
    private class MyAdapter1 extends BaseAdapter{
        @Override
        public int getCount() {
            return list!=null?list.size():0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new ImageView is built for each call and convertView is not used; clicks are off,
            // so the grid only displays availability.
            ImageView iv = new ImageView(CourseBuyActivity.this);
            //禁止点击
            iv.setClickable(false);
            // Positions 0–6 are mornings, 7–13 noons and 14 up evenings; a "1" shows the bookable
            // image, anything else that period's own greyed image.
            if (position >= 0 && position < 7) {
                if (list.size() != 0 && list.get(position).equals("1")) {
                    iv.setImageResource(R.drawable.course_buy__can_book);
                } else {
                    iv.setImageResource(R.drawable.course_buy_morning_can_not_book);
                }
            }

            if (position < 14 && position >= 7) {
                if (list.size() != 0 && list.get(position).equals("1")) {
                    iv.setImageResource(R.drawable.course_buy__can_book);
                } else {
                    iv.setImageResource(R.drawable.course_buy_noon_can_not_book);
                }
            }
            if (position >= 14 && position <= 21) {
                if (list.size() != 0 && list.get(position).equals("1")) {
                    iv.setImageResource(R.drawable.course_buy__can_book);
                } else {
                    iv.setImageResource(R.drawable.course_buy_night_can_not_book);
                }
            }

            // Both paddings come from dimension resources, the first for left and right and the
            // second for top and bottom, and set the gap inside each cell.
            int padding = getResources().getDimensionPixelOffset(R.dimen.course_buy_padding);
            int padding2 = getResources().getDimensionPixelOffset(R.dimen.course_buy_padding2);
            iv.setPadding(padding, padding2, padding, padding2);
            return iv;
        }
    }

  }
