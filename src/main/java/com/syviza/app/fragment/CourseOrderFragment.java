/*
 * Shows one tab of course orders as a list. The tabPosition argument picks a set of order status
 * codes; pages of ten orders load through OrderApi, the first on creation and whenever a screen
 * opened for result returns, later ones appended through load-more at an offset equal to the rows
 * already loaded. order_type picks one of two row layouts, and status, payment counts and flags
 * decide each row's labels, badges and buttons. Newer-layout buttons share one click handler that
 * acts on their current label, and each newer row runs a payment countdown that is cancelled when
 * the view is destroyed.
 */
package com.syviza.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.CourseBookActivity;
import com.syviza.app.activity.CourseBuyActivity;
import com.syviza.app.activity.CoursePackagePreBuyActivity;
import com.syviza.app.activity.OrderCommitActivity;
import com.syviza.app.activity.OrderDetailActivity;
import com.syviza.app.activity.OrderDetailOldActivity;
import com.syviza.app.activity.OrderListActivity;
import com.syviza.app.activity.PayWayActivity;
import com.syviza.app.activity.UnimpededCardDetailActivity;
import com.syviza.app.api.OrderApi;
import com.syviza.app.api.OrderPackageApi;
import com.syviza.app.api.PayApi;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.SpannableUtil;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment both drives loading and hosts the adapter. The adapter's bind methods and click
 * handlers read and write the fragment fields user_session and orderItem, so those fields are
 * mutable state shared by all list rows.
 */
public class CourseOrderFragment extends Fragment implements View.OnClickListener {
    /**
     * Session token read from preferences in initData, or an empty string when none is stored;
     * pay_add reads it again before each payment request.
     */
    private String user_session;
    /**
     * Last page returned by either loader; only its data list is used, and it is copied into
     * orderItems.
     */
    private OrderBean orderBean;
    private ListView lvCourseOrder;
    /**
     * Row currently being bound. getView stores the row's item here before delegating, and both
     * layout binders read it instead of taking it as a parameter. Several click lambdas overwrite
     * it with their own row's item before acting, so after such a click it holds the clicked row,
     * not the last bound one.
     */
    private OrderBean.OrderItem orderItem;
    /**
     * Backing list of all loaded rows. First-page loads clear and refill it and load-more appends
     * to it. After the first successful load the adapter holds this same list instance, so
     * removals through getmData also change it.
     */
    private List<OrderBean.OrderItem> orderItems;
    MyAdapter myAdapter;
    /**
     * Request code for every startActivityForResult call here; onActivityResult does not check it
     * and reloads on any return.
     */
    protected final static int REQUESTCODE = 70;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Host activity, cast in onCreateView. It serves as the Context for intents, inflation,
     * toasts, dialogs and Glide.
     */
    OrderListActivity orderListActivity;
    /**
     * Empty-state panel, shown instead of the list when a first-page load fails with state -2.
     */
    private RelativeLayout no_order_container;

    /**
     * Order status codes sent to the server for each tab, picked by initData from the tabPosition
     * argument: tab 1 uses the widest set, and tabs 2 to 5 use narrower ones.
     */
    int[] arr_allOrder={1,2,3,4,6,8,10,11,13,14,15,16,17};
    int[] arr_toPayOder = {1,2,10};
    int[] arr_readyClass = {3,14};
    int[] arr_noPay = {7};
    int[] arrFinished = {4,8};//已结束
    /**
     * Status set of this tab. It is fixed in initData and reused unchanged by every reload and
     * load-more request.
     */
    int[] orderStatus;
    /**
     * Every ViewHolderNew created while the view lives, kept so onDestroyView can cancel each
     * row's countdown. Holders are only added here, never removed one by one.
     */
    private final List<ViewHolderNew> newHolders = new ArrayList<>();

    /**
     * Builds the view and starts the first load before returning it, so every findViewById lookup
     * must finish before initData runs, because initData and orderList use the list, the refresh
     * layout and the empty-state panel. The cast of getActivity throws ClassCastException unless
     * the host is an OrderListActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        orderListActivity = (OrderListActivity) getActivity();
        View convertView = inflater.inflate(R.layout.fragment_course_order, container, false);
        pullToRefreshLayout = convertView.findViewById(R.id.activity_order_PullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(new MyListener());
        lvCourseOrder = convertView.findViewById(R.id.activity_order_lv);
        convertView.findViewById(R.id.bt_no_order_to_pre_buy).setOnClickListener(this);
        no_order_container = convertView.findViewById(R.id.no_order_container);
        initData();
        return convertView;

    }

    /**
     * Installs an adapter over a fresh empty list before any data arrives, then maps the tab to
     * its status set and requests the first page. getArguments must be non-null. A missing
     * tabPosition reads as 0 and matches no case; that, like any value outside 1 to 5, leaves
     * orderStatus null.
     */
    private void initData() {
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        myAdapter = new MyAdapter(new ArrayList<OrderBean.OrderItem>());
        lvCourseOrder.setAdapter(myAdapter);
        orderItems = new ArrayList<>();
        int tabPosition = getArguments().getInt("tabPosition");
        switch (tabPosition) {
            case 1:
                orderStatus = arr_allOrder;
                break;
            case 2:
                orderStatus = arr_toPayOder;
                break;
            case 3:
                orderStatus = arr_readyClass;
                break;
            case 4:
                orderStatus = arr_noPay;
                break;
            case 5:
                orderStatus = arrFinished;
                break;
        }
        orderList(orderStatus);
    }

    /**
     * Only the empty-state button is routed here; it opens the package purchase screen and closes
     * the host.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.bt_no_order_to_pre_buy:
                noOrderToBuyCourse();
                break;
        }
    }

    /**
     * Binds OrderItem rows to one of two layouts. The newer layout's buttons are handled by this
     * class's onClick, while older-layout buttons get per-bind lambdas. setmData can swap the list
     * reference, and notifyDataSetChanged must then be called, as both loaders do.
     */
    class MyAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * Replaces the list reference without copying and without notifying; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setmData(List<OrderBean.OrderItem> mData) {
            this.mData = mData;
        }

        List<OrderBean.OrderItem> getmData() {
            return mData;
        }

        /**
         * Rows shown. Before the first load this is the empty list from initData; afterwards it is
         * the fragment's orderItems.
         */
        List<OrderBean.OrderItem> mData;

        public MyAdapter(List<OrderBean.OrderItem> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public OrderBean.OrderItem getItem(int i) {
            return mData.get(i);
        }

        /**
         * Ids are row positions, so they shift when cancelOrder removes a row.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A null order_type also reaches the final return 3, because every comparison calls equals
         * on the literal. The branches for 3 to 9 return the same value as that fallback, so only
         * "1" selects the older layout.
         */
        @Override
        public int getItemViewType(int position) {
            // 类型 1 使用旧版布局，其余使用新版布局
            String order_type = mData.get(position).order_type;
            if ("1".equals(order_type)) {
                return 1;
            } else if ("3".equals(order_type)) {
                return 3;
            } else if ("4".equals(order_type)) {
                return 3;
            } else if ("5".equals(order_type)) {
                return 3;
            } else if ("6".equals(order_type)) {
                return 3;
            } else if ("7".equals(order_type)) {
                return 3;
            } else if ("8".equals(order_type)) {
                return 3;
            } else if ("9".equals(order_type)) {
                return 3;
            }
            return 3;
        }

        /**
         * Stores the row item in the shared orderItem field before choosing a binder, because both
         * binders read that field. getItemViewType only returns 1 or 3, so the switch always
         * assigns view.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            orderItem = getmData().get(position);
            View view = null;
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    view = getViewOld(position, convertView);
                    break;
                case 3:
                    view = getViewNew(position, convertView);
                    break;
            }
            return view;
        }

        /**
         * Binds the older layout. A status-driven branch sets the hours text and the one or two
         * buttons; shared code then applies the expired overlay, the prices, the quantity and the
         * row click.
         */
        private View getViewOld(final int position, View convertView) {
            View view;
            final ViewHolder viewHolder;
            // ListView may pass back a view inflated from either layout, so the tag check inflates
            // a fresh older-layout view rather than casting a ViewHolderNew.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                view = View.inflate(orderListActivity, R.layout.item_order_old, null);
                viewHolder.item_order2 = view.findViewById(R.id.item_order2);
                viewHolder.item_order_status = view.findViewById(R.id.item_order_status);
                viewHolder.item_order_tv = view.findViewById(R.id.item_order_tv);
                viewHolder.item_order2_pic = view.findViewById(R.id.item_order2_pic);
                viewHolder.item_order_btn_order = view.findViewById(R.id.item_order_btn_order);
                viewHolder.item_order_btn_cancelOrder = view.findViewById(R.id.item_order_btn_cancelOrder);
                viewHolder.item_order_coursename = view.findViewById(R.id.item_order_coursename);
                viewHolder.item_order2_tv_reminder_course = view.findViewById(R.id.item_order2_tv_reminder_course);
                viewHolder.item_order2_tv_course_time = view.findViewById(R.id.item_order2_tv_course_time);
                viewHolder.item_order_coursePrice = view.findViewById(R.id.item_order_coursePrice);
                viewHolder.item_order_teachername = view.findViewById(R.id.item_order_teachername);
                viewHolder.item_order_totalPrice = view.findViewById(R.id.item_order_totalPrice);
                viewHolder.item_order_courseNumber = view.findViewById(R.id.item_order_courseNumber);
                viewHolder.imge_course_has_expired = view.findViewById(R.id.imge_course_has_expired);
                viewHolder.course_has_expired = view.findViewById(R.id.course_has_expired);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            // Loads the teacher photo without the crossfade animation, caching on disk under
            // DiskCacheStrategy.ALL, and shows the placeholder until the image arrives.
            RequestOptions requestOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.img_my_photo);
            Glide.with(orderListActivity).load(orderItem.teacher_url).apply(requestOptions).into(viewHolder.item_order2_pic);
            // CommonUtil turns the status code into display text; order_time is turned into a
            // string before it is formatted.
            viewHolder.item_order_status.setText(CommonUtil.getOrderStatus(orderItem.order_status));
            viewHolder.item_order2_tv_course_time.setText(CommonUtil.getDateAndTime("" + orderItem.order_time));
            // Statuses 3, 4 and 8 show the main button. Its label and action depend first on the
            // hours left, then on order_act, then on course_status. The cancel button is hidden at
            // the end of this branch.
            if ("3".equals(orderItem.order_status) || "4".equals(orderItem.order_status)
                    || "8".equals(orderItem.order_status)) {
                viewHolder.item_order_btn_order.setVisibility(View.VISIBLE);
                // Hours left to book take precedence: any positive free_num gives 约课 whatever the
                // order_act.
                if (orderItem.free_num > 0){
                    viewHolder.item_order_btn_order.setText("约课");
                    viewHolder.item_order_btn_order.setOnClickListener(v -> {
                        MobclickAgent.onEvent(orderListActivity, "约课_课程订单");
                        Intent intent = new Intent(orderListActivity, CourseBookActivity.class);
                        // The item is fetched again by position at click time, because the
                        // orderItem field holds whichever row was bound last.
                        OrderBean.OrderItem orderItem1 = getmData().get(position);
                        intent.putExtra("orderItem", orderItem1);
                        // The first teacher, if there is one, is copied into the item before the
                        // booking screen opens.
                        if (!orderItem1.teachers.isEmpty()) {
                            orderItem1.teacher_name = orderItem1.teachers.get(0).teacher_name;
                            orderItem1.teacher_id = orderItem1.teachers.get(0).teacher_id;
                        }
                        startActivityForResult(intent,REQUESTCODE);
                    });
                }
                else if(!"1".equals(orderItem.order_act)){
                    // When order_act is anything other than "1", the label is 再次购买, which opens
                    // the package purchase screen without passing this order.
                    viewHolder.item_order_btn_order.setText("再次购买");
                    viewHolder.item_order_btn_order.setOnClickListener(v -> toBuyPackage());
                }else{
                    // When order_act is "1" and course_status is "2", both buttons are hidden.
                    // Otherwise 重新下单 also leads to the package purchase screen, after pointing
                    // orderItem at this row.
                    if("2".equals(getmData().get(position).course_status)){
                        viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
                        viewHolder.item_order_btn_order.setVisibility(View.GONE);
                    }else{
                        viewHolder.item_order_btn_order.setText("重新下单");
                        viewHolder.item_order_btn_order.setOnClickListener(v -> {
                            orderItem = getmData().get(position);
                            toBuyPackage();
                        });
                    }
                }
                // Hours are counts halved with integer division: tt_num 20 and free_num 13 give
                // "共购买10课时，剩余可约6课时". The first span colours the digits between 买 and the first 课
                // (indices 3 to 5, "10"). The second colours the digits between 约 and the 课 found
                // from index 6 onward (indices 12 to 13, "6"). Searching from index 6 skips the
                // first 课, which sits at index 4 or 5 for a one- or two-digit count.
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("共购买" + orderItem.tt_num / 2 + "课时，剩余可约" + orderItem.free_num / 2 + "课时");
                int posAnBuy = spannableStringBuilder.toString().indexOf("买") + 1;
                int posWord = spannableStringBuilder.toString().indexOf("课");
                int posAnYue = spannableStringBuilder.toString().indexOf("约") + 1;
                int posWordEnd = spannableStringBuilder.toString().indexOf("课", 6);
                // setSpan throws if an end index comes before its start. The empty catch then
                // skips any span not yet applied, but the text is still set below.
                try {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                            orderListActivity, R.color.orangeText)), posAnBuy, posWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                            orderListActivity, R.color.orangeText)), posAnYue, posWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                viewHolder.item_order2_tv_reminder_course.setText(spannableStringBuilder);
                viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
            } else if("1".equals(orderItem.order_status)
                    || "2".equals(orderItem.order_status)){
                // Statuses 1 and 2 show only the bought hours: tt_num 8 gives "共购买4课时", with "4"
                // at indices 3 to 4 coloured.
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("共购买" + orderItem.tt_num / 2 + "课时");
                int posAnBuy = spannableStringBuilder.toString().indexOf("买") + 1;
                int posWord = spannableStringBuilder.toString().indexOf("课");
                try {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                            orderListActivity, R.color.orangeText)), posAnBuy, posWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                viewHolder.item_order2_tv_reminder_course.setText(spannableStringBuilder);

                if("2".equals(orderItem.course_status)){//课程已失效,按钮都不显示
                    viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
                    viewHolder.item_order_btn_order.setVisibility(View.GONE);
                }else{
                    // A payable order shows both buttons: 取消订单 asks for confirmation and then
                    // deletes, and 支付 requests a payment id for this row's item.
                    viewHolder.item_order_btn_order.setVisibility(View.VISIBLE);
                    viewHolder.item_order_btn_cancelOrder.setVisibility(View.VISIBLE);
                    viewHolder.item_order_btn_cancelOrder.setText("取消订单");
                    viewHolder.item_order_btn_cancelOrder.setOnClickListener(v -> cancelOrder(position));
                    viewHolder.item_order_btn_order.setText("支付");
                    // orderItem is pointed at this row first, so pay_add receives the clicked
                    // row's item rather than the last bound one.
                    viewHolder.item_order_btn_order.setOnClickListener(v->{
                        orderItem = getmData().get(position);
                        pay_add(orderItem);
                    });
                }
            }else if("7".equals(orderItem.order_status)){
                // Status 7 on the older layout: the buttons follow order_act first and
                // course_status second.
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("共购买" + orderItem.tt_num / 2 + "课时");
                int posAnBuy = spannableStringBuilder.toString().indexOf("买") + 1;
                int posWord = spannableStringBuilder.toString().indexOf("课");
                try {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                            orderListActivity, R.color.orangeText)), posAnBuy, posWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                viewHolder.item_order2_tv_reminder_course.setText(spannableStringBuilder);
                viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
                if(!"1".equals(orderItem.order_act)){
                    viewHolder.item_order_btn_order.setText("再次购买");
                    viewHolder.item_order_btn_order.setOnClickListener(v -> {
                        orderItem = getmData().get(position);
                        // 再次购买 passes the item and its teacher id and name to the single-course
                        // purchase screen. It uses startActivity, so returning from that screen
                        // does not reload the list.
                        Intent intent = new Intent(orderListActivity, CourseBuyActivity.class);
                        intent.putExtra("orderItem", orderItem);
                        intent.putExtra("teacher_id", orderItem.teacher_id);
                        intent.putExtra("teacher_name", orderItem.teacher_name);
                        startActivity(intent);
                    });
                }else if("2".equals(getmData().get(position).course_status)){
                    // With order_act "1" and course_status "2", the tag image, the status text and
                    // both buttons are hidden, and the expired image and text are shown.
                    viewHolder.item_order_tv.setVisibility(View.GONE);
                    viewHolder.item_order_status.setVisibility(View.GONE);
                    viewHolder.item_order_btn_order.setVisibility(View.GONE);
                    viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
                    viewHolder.imge_course_has_expired.setVisibility(View.VISIBLE);
                    viewHolder.course_has_expired.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.item_order_btn_order.setVisibility(View.VISIBLE);
                    viewHolder.item_order_btn_order.setText("重新下单");
                    viewHolder.item_order_btn_order.setOnClickListener(v -> toBuyPackage());
                }

            }else if("5".equals(orderItem.order_status)){
                // Status 5 shows the bought hours like statuses 1 and 2, then hides the main
                // button for an expired course or relabels it by order_act.
                final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("共购买" + orderItem.tt_num / 2 + "课时");
                int posAnBuy = spannableStringBuilder.toString().indexOf("买") + 1;
                int posWord = spannableStringBuilder.toString().indexOf("课");
                try {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                            orderListActivity, R.color.orangeText)), posAnBuy, posWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
                viewHolder.item_order2_tv_reminder_course.setText(spannableStringBuilder);

                if("2".equals(getmData().get(position).course_status)){
                    viewHolder.item_order_tv.setVisibility(View.GONE);
                    viewHolder.item_order_status.setVisibility(View.GONE);
                    viewHolder.item_order_btn_order.setVisibility(View.GONE);
                    viewHolder.imge_course_has_expired.setVisibility(View.VISIBLE);
                    viewHolder.course_has_expired.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.item_order_btn_order.setVisibility(View.VISIBLE);
                    viewHolder.item_order_btn_cancelOrder.setVisibility(View.GONE);
                    // This listener is only a default; both branches below replace it, because a
                    // view keeps only its last click listener.
                    viewHolder.item_order_btn_order.setOnClickListener(v -> toBuyPackage());
                    if(!"1".equals(orderItem.order_act)){
                        viewHolder.item_order_btn_order.setText("再次购买");
                        viewHolder.item_order_btn_order.setOnClickListener(v -> {
                            orderItem = getmData().get(position);
                            Intent intent = new Intent(orderListActivity, CourseBuyActivity.class);
                            intent.putExtra("orderItem", orderItem);
                            intent.putExtra("teacher_id", orderItem.teacher_id);
                            intent.putExtra("teacher_name", orderItem.teacher_name);
                            startActivity(intent);
                        });
                    }else{
                        // 重新下单 passes only teacher_id, not the item, to the single-course purchase
                        // screen.
                        viewHolder.item_order_btn_order.setText("重新下单");
                        viewHolder.item_order_btn_order.setOnClickListener(v -> {
                            orderItem = getmData().get(position);
                            Intent intent = new Intent(orderListActivity, CourseBuyActivity.class);
                            intent.putExtra("teacher_id", orderItem.teacher_id);
                            startActivity(intent);
                        });
                    }
                }

            }else{
                // Any status not handled above hides the main button on the older layout.
                viewHolder.item_order_btn_order.setVisibility(View.GONE);
            }
			if("2".equals(getmData().get(position).course_status)){
			    //课程已失效：隐藏标签和状态,显示失效图标和文字
                viewHolder.item_order_tv.setVisibility(View.GONE);
                viewHolder.item_order_status.setVisibility(View.GONE);
                viewHolder.imge_course_has_expired.setVisibility(View.VISIBLE);
                viewHolder.course_has_expired.setVisibility(View.VISIBLE);
            }
            else{
			    //课程正常情况
                viewHolder.item_order_tv.setVisibility(View.VISIBLE);
                viewHolder.item_order_status.setVisibility(View.VISIBLE);
                viewHolder.imge_course_has_expired.setVisibility(View.GONE);
                viewHolder.course_has_expired.setVisibility(View.GONE);
            }
            viewHolder.item_order_teachername.setText(orderItem.teacher_name);
            viewHolder.item_order_coursename.setText(orderItem.course_name);
            // When order_act is "1", both price texts become 体验课. Otherwise the unit price and
            // order_fee are shown as given: price 150 and order_fee 3000 display "150元/课时" and
            // "总价:3000元".
            if ("1".equals(orderItem.order_act)) {
                viewHolder.item_order_coursePrice.setText("体验课");
                viewHolder.item_order_totalPrice.setText("总价:体验课");
            } else {
                viewHolder.item_order_coursePrice.setText(orderItem.price + "元/课时");
                viewHolder.item_order_totalPrice.setText("总价:" +orderItem.order_fee +"元");
            }
            // The quantity is tt_num halved with integer division, matching the hours texts above;
            // an odd tt_num of 7 shows "x 3".
            viewHolder.item_order_courseNumber.setText("x " + orderItem.tt_num / 2);

            // Row taps open the older detail screen for result, so the list reloads on return.
            viewHolder.item_order2.setOnClickListener(v -> {
                Intent intent = new Intent(orderListActivity, OrderDetailOldActivity.class);
                OrderBean.OrderItem orderItem1 = getmData().get(position);
                intent.putExtra("orderItem",orderItem1);
                startActivityForResult(intent, REQUESTCODE);
            });

            viewHolder.item_order_btn_order.setTag(position);
            return view;
        }

        /**
         * Opens order confirmation for result with the row's order_id and the isFenqi flag. With
         * no network it shows a toast and opens nothing.
         */
        private void toCommitOrder(int position,boolean isStaged) {
            if (NetWorkUtil.isNetworkConnected(orderListActivity)) {
                Intent intent = new Intent(orderListActivity, OrderCommitActivity.class);
                intent.putExtra("order_id", getmData().get(position).order_id);
                intent.putExtra("isFenqi", isStaged);
                startActivityForResult(intent, REQUESTCODE);
            } else {

                Toast.makeText(orderListActivity, "网络连接异常请检查后重试", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Binds the newer layout in fixed stages: shared texts, a reset of buttons and badges, a
         * per-status switch, the expired override, a payment countdown, then the price and badge
         * chains, type-specific button rules and the exchange override. Later stages overwrite
         * earlier ones, and several stages read the main button's label as set by the switch.
         */
        private View getViewNew(final int position, View convertView) {
            View view;
            final ViewHolderNew viewHolder;

            // New holders are registered in newHolders so their timers can be cancelled when the
            // view is destroyed; reused views keep their existing holder and timer.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolderNew)) {
                viewHolder = new ViewHolderNew();
                view = View.inflate(orderListActivity, R.layout.item_order_new, null);
                viewHolder.tv_item_order_status_new = view.findViewById(R.id.tv_item_order_status_new);
                viewHolder.tvExpireCard = view.findViewById(R.id.tv_expire_card);
                viewHolder.iv_item_order_status_new = view.findViewById(R.id.iv_item_order_status_new);
                viewHolder.item_order_count_down = view.findViewById(R.id.item_order_count_down);
                viewHolder.bt_item_order_btn_order_new = view.findViewById(R.id.bt_item_order_btn_order_new);
                viewHolder.bt_item_cancelOrder_new = view.findViewById(R.id.bt_item_cancelOrder_new);
                viewHolder.tv_course_name_order_new = view.findViewById(R.id.tv_course_name_order_new);
                viewHolder.tv_reminder_course_new = view.findViewById(R.id.tv_reminder_course_new);
                viewHolder.tv_course_time_order_new = view.findViewById(R.id.tv_course_time_order_new);
                viewHolder.tv_item_order_class_hour_new = view.findViewById(R.id.tv_item_order_class_hour_new);
                viewHolder.tv_item_order_totalPrice_new = view.findViewById(R.id.tv_item_order_totalPrice_new);
                viewHolder.img_course_has_expired_new = view.findViewById(R.id.imge_course_has_expired_new);
                viewHolder.tv_course_has_expired_new = view.findViewById(R.id.tv_course_has_expired_new);
                viewHolder.tv_item_order_course_package_name_new = view.findViewById(R.id.tv_item_order_course_package_name_new);
                viewHolder.iv_periods_experience_new = view.findViewById(R.id.iv_periods_experience_new);
                viewHolder.iv_gift_order_new = view.findViewById(R.id.iv_gift_order_new);
                newHolders.add(viewHolder);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolderNew) view.getTag();
            }



            viewHolder.tv_item_order_status_new.setText(CommonUtil.getOrderStatus(orderItem.order_status));
            // Seconds left to pay for this row, captured before the timer is created.
            final int remain_paytime = orderItem.remain_paytime;
            viewHolder.tv_course_time_order_new.setText(CommonUtil.getDateAndTime(""+orderItem.order_time));
            // The package name is followed by a level label that CommonUtil derives from
            // teacher_level and tt_type.
            viewHolder.tv_item_order_course_package_name_new.setText(orderItem.service_name
                    + CommonUtil.getTeacherLevelName(orderItem.teacher_level,orderItem.tt_type));
            // The hours shown here are paid hours, pay_num halved, while the older layout uses
            // tt_num.
            viewHolder.tv_item_order_class_hour_new.setText(orderItem.pay_num / 2 + "课时");

            // Visibility and button labels are reset to the defaults on every bind because rows
            // are recycled. Each status branch below only hides or relabels what it needs, so
            // without this reset a button hidden or relabelled for one order would stay so on a
            // reused row.
            viewHolder.tv_reminder_course_new.setVisibility(View.VISIBLE);
            viewHolder.bt_item_order_btn_order_new.setVisibility(View.VISIBLE);
            viewHolder.bt_item_cancelOrder_new.setVisibility(View.VISIBLE);
            viewHolder.bt_item_order_btn_order_new.setText("续费");
            viewHolder.bt_item_cancelOrder_new.setText("续费");
            viewHolder.iv_periods_experience_new.setVisibility(View.GONE);
            viewHolder.iv_gift_order_new.setVisibility(View.GONE);
            viewHolder.tvExpireCard.setVisibility(View.GONE);

            // Both buttons route to the adapter's onClick, which reads the position from the tag
            // and the action from the label. Every label set below therefore has to be one that
            // onClick compares against.
            viewHolder.bt_item_order_btn_order_new.setOnClickListener(this);
            viewHolder.bt_item_cancelOrder_new.setOnClickListener(this);
            // Positions are stored as Integer tags and cast back in onClick. They are refreshed on
            // every bind because the buttons are reused across rows.
            viewHolder.bt_item_order_btn_order_new.setTag(position);
            viewHolder.bt_item_cancelOrder_new.setTag(position);

            // Default hours-left text: free_num 9 gives "剩余4课时可约". The span runs from index 2,
            // just after 余, to the first 课 at index 3, colouring "4".
            SpannableStringBuilder style = new SpannableStringBuilder("剩余"
                    + orderItem.free_num / 2 + "课时可约");
            int posAnd = style.toString().indexOf("余") + 1;
            int posWord = style.toString().indexOf("课");
            try {
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                        orderListActivity, R.color.orangeText)), posAnd,
                        posWord, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }
            viewHolder.tv_reminder_course_new.setText(style);
            // A null order_status would make this string switch throw NullPointerException.
            String order_status = orderItem.order_status;
            // Statuses with no case here, such as 6, 16 or 17 from the widest set, keep the reset
            // state: both buttons are visible and labelled 续费, and the hours-left text is shown.
            switch (order_status){

                // Statuses 11 and 13 show no buttons and no hours-left text.
                case "11":
                case "13":
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                break;
                // Status 15 hides both buttons but keeps the hours-left text.
                case "15":
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                break;
                // Statuses 1 and 2 offer only 支付 on the main button, and hide it when
                // course_status is "2".
                case "1":
                case "2":
                    viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    if("2".equals(orderItem.course_status)){
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    }else{
                        viewHolder.bt_item_order_btn_order_new.setText("支付");
                    }
                break;
                // Status 3 example: free_num 4 with one teacher, tt_num 20 and pay_num 10 gives a
                // main 约课 and a secondary 支付尾款; order_act "1" would relabel the secondary 购买课程.
                // Without bookable hours or teachers, the main button keeps 续费 unless it becomes
                // 支付尾款, or 购买课程 when order_act is "1", which is set last and wins. The secondary
                // button then stays 续费.
                case "3":
                    // This condition guarantees that onClick can read teachers.get(0) when 约课 is
                    // tapped. 约课 is set only here and in status 14, under the same condition.
                    if(orderItem.free_num > 0 && orderItem.teachers.size() > 0){
                        viewHolder.bt_item_order_btn_order_new.setText("约课");
                        if(orderItem.tt_num != orderItem.pay_num)
                            viewHolder.bt_item_cancelOrder_new.setText("支付尾款");
                        if("1".equals(orderItem.order_act)){
                            viewHolder.bt_item_cancelOrder_new.setText("购买课程");
                        }
                    }
                    else{
                        if(orderItem.tt_num != orderItem.pay_num){
                            viewHolder.bt_item_order_btn_order_new.setText("支付尾款");
                        }
                        if("1".equals(orderItem.order_act)){
                            viewHolder.bt_item_order_btn_order_new.setText("购买课程");
                        }
                    }
                    //以下课程不显示主按钮
                    if("1585".equals(orderItem.course_id) || "1586".equals(orderItem.course_id) ||
                                    "1587".equals(orderItem.course_id) || "1588".equals(orderItem.course_id) ||
                                    "1589".equals(orderItem.course_id) || "1590".equals(orderItem.course_id)||
                                    "8452".equals(orderItem.course_id) || "8453".equals(orderItem.course_id) ||
                                    "8454".equals(orderItem.course_id) || "8455".equals(orderItem.course_id)){
                        // For the course ids listed above, the main button is hidden whatever
                        // label it received; any other course shows it.
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    }else{
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.VISIBLE);
                    }

                    break;
                // Statuses 4 and 8 hide both buttons. 再次购买 comes back only for a fully paid order
                // (tt_num equal to pay_num) whose order_act is not "1".
                case "4":
                case "8":
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    if(orderItem.tt_num == orderItem.pay_num){
                        if (!"1".equals(orderItem.order_act)){
                            viewHolder.bt_item_order_btn_order_new.setVisibility(View.VISIBLE);
                            viewHolder.bt_item_order_btn_order_new.setText("再次购买");
                        }
                    }
                    // 没有支付完的按钮也是再次购买不显示
                    break;
                // Status 5: an expired course hides the status views and the main button.
                // Otherwise the cancel button is hidden, and the main label is 重新下单 when order_act
                // is "1" and 再次购买 for any other value.
                case "5":
                    if("2".equals(getmData().get(position).course_status)){
                        viewHolder.iv_item_order_status_new.setVisibility(View.GONE);
                        viewHolder.item_order_count_down.setVisibility(View.GONE);
                        viewHolder.tv_item_order_status_new.setVisibility(View.GONE);
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);

                        viewHolder.img_course_has_expired_new.setVisibility(View.VISIBLE);
                        viewHolder.tv_course_has_expired_new.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                        if("1".equals(orderItem.order_act)){
                            viewHolder.bt_item_order_btn_order_new.setText("重新下单");
                        }else{
                            viewHolder.bt_item_order_btn_order_new.setText("再次购买");

                        }
                    }
                    break;
                // Status 7: 再次购买 appears only for a fully paid order whose order_type is not "7".
                // Otherwise the row shows no buttons and no hours text.
                case "7":
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                    if(orderItem.pay_num == orderItem.tt_num && !"7".equals(orderItem.order_type)){
                        viewHolder.bt_item_order_btn_order_new.setText("再次购买");
                    }else{
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);

                    }
                    break;
                // Status 10 shows only the main button, labelled 去补差价; onClick sends it to order
                // confirmation, just as it does 支付.
                case "10":

                    viewHolder.bt_item_order_btn_order_new.setText("去补差价");

                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                    break;

                // Status 14 hides the cancel button. When hours and teachers exist it shows 约课 and
                // the hours-left text, rebuilt the same way as the default above; otherwise it
                // hides both the main button and that text.
                case "14":
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    if(orderItem.free_num > 0 && orderItem.teachers.size() > 0){
                        viewHolder.bt_item_order_btn_order_new.setText("约课");
                                SpannableStringBuilder styleFree = new SpannableStringBuilder("剩余"
                                    + orderItem.free_num / 2 + "课时可约");
                            int posAndFree = styleFree.toString().indexOf("余") + 1;
                            int posWordFree = styleFree.toString().indexOf("课");
                            try {
                                styleFree.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                        orderListActivity, R.color.orangeText)), posAndFree,
                                        posWordFree, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                            }
                           viewHolder.tv_reminder_course_new.setText(styleFree);
                           viewHolder.tv_reminder_course_new.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                        viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    }

                    break;


            }
            // Runs after the switch so that an expired course (course_status "2") always ends with
            // both buttons hidden and the status text cleared, whatever the status case chose. No
            // later stage makes a button visible again.
            if("2".equals(getmData().get(position).course_status)){
                //课程已失效
                viewHolder.iv_item_order_status_new.setVisibility(View.GONE);
                viewHolder.item_order_count_down.setVisibility(View.GONE);
                viewHolder.tv_item_order_status_new.setText("");
                viewHolder.img_course_has_expired_new.setVisibility(View.VISIBLE);
                viewHolder.tv_course_has_expired_new.setVisibility(View.VISIBLE);
                viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
            }
            else{
                //课程正常情况
                viewHolder.iv_item_order_status_new.setVisibility(View.VISIBLE);
                // The non-expired branch restores the status views, because case 5 or an earlier
                // bind of this recycled row may have hidden them.
                viewHolder.item_order_count_down.setVisibility(View.VISIBLE);
                viewHolder.tv_item_order_status_new.setVisibility(View.VISIBLE);
                viewHolder.img_course_has_expired_new.setVisibility(View.GONE);
                viewHolder.tv_course_has_expired_new.setVisibility(View.GONE);
            }
            //订单关闭倒计时
            if (viewHolder.countDownTimer != null) {
                // Cancelling the holder's previous timer stops the countdown of an order this
                // recycled view showed earlier from writing into its text.
                viewHolder.countDownTimer.cancel();
            }
            // remain_paytime seconds become milliseconds, with one tick per minute and an
            // immediate first tick, so 1800 seconds give about 30 text updates. With zero or less,
            // start() goes straight to onFinish, which does nothing, so this bind writes no
            // countdown text.
            viewHolder.countDownTimer = new CountDownTimer(remain_paytime * 1000,
                    60 * 1000L) {
                @Override
                public void onTick(long l) {
                    // Stops writing the countdown once the host activity is finishing.
                    if (!orderListActivity.isFinishing()) {
                        // The remaining time formatted by TimeUtil is coloured over its whole
                        // length, then 后订单关闭 follows in black; its five characters give the end
                        // index 5. getResources needs the fragment attached, and onDestroyView
                        // cancels every timer before the fragment detaches.
                        SpannableStringBuilder countDownTime = SpannableUtil
                                .foregroundTextColor(TimeUtil.getFormatTimeSFMzw(l), 0,
                                        TimeUtil.getFormatTimeSFMzw(l).length(),
                                        getResources().getColor(R.color.ff7e1e));
                        SpannableStringBuilder builder = countDownTime.append(SpannableUtil
                                .foregroundTextColor("后订单关闭", 0, 5,
                                        getResources().getColor(R.color.black)));
                        viewHolder.item_order_count_down.setText(builder);
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
            // The course name is cat_name followed directly by tag_name.
            viewHolder.tv_course_name_order_new.setText(orderItem.cat_name
                    + orderItem.tag_name);


            // This badge and the chains below all write the same ImageView, so the last
            // setImageResource wins. An unevenly paid order with is_third_stage 3 first gets the
            // periodization image, and the stage icon then replaces it.
            if(orderItem.tt_num != orderItem.pay_num){
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.periodization);

            }
            // Price text: order_act "1" shows 体验课 with its badge, gift order types 4, 6 and 9 show
            // 赠送不可退, and all other orders show payment_amount.
            if("1".equals(orderItem.order_act)){
                viewHolder.tv_item_order_totalPrice_new.setText("体验课");
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.experience_course);
            } else if("4".equals(orderItem.order_type)||"6".equals(orderItem.order_type)||"9".equals(orderItem.order_type)
                    ){   //赠送课程
                viewHolder.tv_item_order_totalPrice_new.setText("赠送不可退");

            } else{
                // payment_amount must be a numeric string, because Float.valueOf throws on null or
                // non-numeric text. intValue truncates, so "299.9" shows "总价:299".
                int orderFee = Float.valueOf(orderItem.payment_amount).intValue();
                viewHolder.tv_item_order_totalPrice_new.setText("总价:"
                        + orderFee);               }
            // Second badge chain, first match wins: type 4 paid with is_labi gets the labi badge
            // plus the gift icon. Any other order with is_labi gets the labi badge and, in status
            // 2, hides both buttons and shows 支付中. Then come gift types 4 and 6, then
            // is_third_stage 3 to 7, each with its own icon, then is_upgrade.
            if("4".equals(orderItem.order_type) && orderItem.is_labi == 1){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.labi_pay_icon);
                viewHolder.iv_gift_order_new.setImageResource(R.drawable.give_course_order);
                viewHolder.tv_item_order_totalPrice_new.setText("赠送不可退");
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                viewHolder.iv_gift_order_new.setVisibility(View.VISIBLE);

            }else if(orderItem.is_labi == 1){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.labi_pay_icon);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                if("2".equals(orderItem.order_status)){
                    viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    viewHolder.tv_item_order_status_new.setText("支付中");
                }
            } else if("4".equals(orderItem.order_type) || "6".equals(orderItem.order_type)){   //赠送课程
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.give_course_order);
                viewHolder.tv_item_order_totalPrice_new.setText("赠送不可退");
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);

            }
            else if(orderItem.is_third_stage==3){//百度分期
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.baidu_stage_icon);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }else if(orderItem.is_third_stage==4){//通联分期
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.tonglian_installment);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }
            else if(orderItem.is_third_stage==5){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.ai_hai_mi_icon);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }
            else if(orderItem.is_third_stage==6){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.kufenqi_icon);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }
            else if(orderItem.is_third_stage==7){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.labal_minsheng);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }
            else if(orderItem.is_upgrade == 1){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.is_upgrade_icon);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
            }


            // order_type 7: the card badge replaces any earlier badge and the cancel button is
            // hidden. expire_time is compared in seconds with the current time; a past expire_time
            // outside status 7 shows the expiry label and hides the main button and the hours
            // text.
            if("7".equals(orderItem.order_type)){
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.study_unimpeded_card);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                if(orderItem.expire_time < System.currentTimeMillis()/1000 && !"7".equals(orderItem.order_status)){
                    viewHolder.tvExpireCard.setVisibility(View.VISIBLE);
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                    viewHolder.tv_reminder_course_new.setVisibility(View.GONE);
                }
                // For this type only a 约课 label from the switch keeps the main button; any other
                // label hides it.
                if(!"约课".equals(viewHolder.bt_item_order_btn_order_new.getText().toString())){
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                }

            }else if("8".equals(orderItem.order_type) || "9".equals(orderItem.order_type)){
                // Types 8 and 9 hide the cancel button, and hide the main button in statuses 4 and
                // 8 or whenever its label is not 约课.
                viewHolder.bt_item_cancelOrder_new.setVisibility(View.GONE);
                if("4".equalsIgnoreCase(orderItem.order_status)||"8".equalsIgnoreCase(orderItem.order_status)
                        ||!"约课".equals(viewHolder.bt_item_order_btn_order_new.getText().toString())){
                    viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                }

            }

            // active_type 12 is handled last, so its badge, its 兑换不可退 price, the hidden main
            // button and the 已兑换 status text override every earlier stage.
            if(orderItem.active_type == 12){  //兑换课程不能再次购买
                viewHolder.iv_periods_experience_new.setImageResource(R.drawable.img_duihuan);
                viewHolder.iv_periods_experience_new.setVisibility(View.VISIBLE);
                viewHolder.tv_item_order_totalPrice_new.setText("兑换不可退");
                viewHolder.bt_item_order_btn_order_new.setVisibility(View.GONE);
                viewHolder.tv_item_order_status_new.setText("已兑换");
            }
            // Row taps open the card detail screen for order_type 7 and the order detail screen
            // otherwise, both for result so the list reloads on return. The item is looked up by
            // position at tap time.
            view.setOnClickListener(v -> {
                Intent intent;
                if("7".equals(getmData().get(position).order_type)){
                    intent = new Intent(orderListActivity,UnimpededCardDetailActivity.class);
                }else{
                    intent = new Intent(orderListActivity, OrderDetailActivity.class);
                }
                intent.putExtra("order_id", getmData().get(position).order_id);
                intent.putExtra("orderItem", getmData().get(position));
                startActivityForResult(intent, REQUESTCODE);
            });
            return view;
        }

        //取消订单
        private void cancelOrder(final int position) {
            // The dialog cannot be cancelled by tapping outside it; 是 sends the delete request for
            // this row's order_id. Only a result status of 0 counts as success: the row at this
            // position is removed from the shared list and the list refreshes. Any other status
            // leaves the list unchanged, and a failed request shows the server's message.
            new AlertDialog.Builder(orderListActivity)
                    .setMessage("确定取消该订单吗?").setCancelable(false)
                    .setPositiveButton("是", (dialog, which) -> OrderApi.order_del(getmData().get(position).order_id, new ApiListener() {
                        @Override
                        public void onSuccess(Object result, String message) {
                            if (((ResultModel) result).status == 0) {
                                Toast.makeText(orderListActivity, "取消订单成功", Toast.LENGTH_SHORT).show();
                                getmData().remove(position);
                                myAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailed(int state, String message) {
                            Toast.makeText(orderListActivity, message, Toast.LENGTH_SHORT).show();
                        }
                    }))
                    .setNegativeButton("否", (dialog, which) -> dialog.cancel())
                    .show();
        }

        // 获取新订单id
        private void getNewOrder_id(String uid, String oldOrderId, String order_type) {
            // order_type "3" asks the server to repurchase the old order and reads data.order_id
            // from the result object. "5" creates a package order for uid and reads data.order_id
            // by parsing the raw message string twice. Any other type does nothing. Either new id
            // opens order confirmation for result, and a JSON error only prints a stack trace.
            if("3".equals(order_type)){
                OrderPackageApi.repurchase(oldOrderId,new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        try {
                            JSONObject jsonObject = (JSONObject) result;
                            String order_id = jsonObject.getJSONObject("data").getString("order_id");
                            Intent intent = new Intent(orderListActivity, OrderCommitActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivityForResult(intent, REQUESTCODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int state, String message) {
                        Toast.makeText(orderListActivity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }else if("5".equals(order_type)){
                OrderPackageApi.add(uid, false, new ApiListener() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        String data = null;
                        String order_id = null;
                        try {
                            data = new JSONObject(message).getString("data");
                            order_id = new JSONObject(data).getString("order_id");
                            Intent intent = new Intent(orderListActivity, OrderCommitActivity.class);
                            intent.putExtra("order_id", order_id);
                            startActivityForResult(intent, REQUESTCODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailed(int state, String message) {
                        Toast.makeText(orderListActivity, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }

        /**
         * Requests a payment for the item's order with a freshly read session, then opens the
         * payment-way screen with the returned pay_id, the hours (tt_num halved, as text),
         * order_fee and course_name; tt_num 12 sends timeLength "6".
         */
        private void pay_add(final OrderBean.OrderItem orderItem) {
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
            PayApi.pay_add(orderListActivity, user_session, orderItem.order_id, new ApiListener() {
                private ResultModel resultModel;
                private String pay_id;
                @Override
                public void onSuccess(Object result, String message) {
                    LogUtils.i("" + message);
                    resultModel = (ResultModel) result;
                    pay_id = ((ResultModel) result).pay_id; //处理支付id
                    Intent intent = new Intent(orderListActivity, PayWayActivity.class);
                    intent.putExtra("pay_id", pay_id);
                    intent.putExtra("timeLength", orderItem.tt_num/2+"");
                    intent.putExtra("countPrice", orderItem.order_fee);
                    intent.putExtra("course_name", orderItem.course_name);
                    startActivity(intent);
                }

                @Override
                public void onFailed(int state, String message) {

                }
            });
        }

        /**
         * Acts on the button's label rather than on a stored action, so the texts compared here
         * must match the labels getViewNew sets. The row position comes from the tag set at bind
         * time.
         */
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.bt_item_cancelOrder_new:
                    int position = (int) view.getTag();
                    // Secondary button: 支付尾款 goes to order confirmation without the staged flag,
                    // 购买课程 and 续费 go to package purchase, and 取消订单 opens the delete dialog. Any
                    // other label does nothing.
                    String text = ((TextView) view).getText().toString();
                    if ("支付尾款".equals(text)){
                        toCommitOrder(position,false);
                    } else if ("购买课程".equals(text)){
                        toBuyPackage();
                    } else if ("续费".equals(text)){
                        toBuyPackage();
                    } else if("取消订单".equals(text)){
                        cancelOrder(position);
                    }
                    break;
                case R.id.bt_item_order_btn_order_new:

                    int position1 = (int) view.getTag();
                    String text1 = ((TextView) view).getText().toString();
                    OrderBean.OrderItem orderItem = getmData().get(position1);
                    // 约课 with more than one teacher opens booking with no extras. With exactly one
                    // teacher, that teacher is copied into the item, which is passed along.
                    // teachers is non-empty here because getViewNew sets 约课 only when
                    // teachers.size() > 0.
                    if ("约课".equals(text1)) {
                        MobclickAgent.onEvent(orderListActivity, "约课_课程订单");
                        if (orderItem.teachers.size() > 1) {
                            Intent intent = new Intent(orderListActivity, CourseBookActivity.class);
                            startActivityForResult(intent,REQUESTCODE);
                        } else {
                            Intent intent = new Intent(orderListActivity, CourseBookActivity.class);
                            orderItem.teacher_id = orderItem.teachers.get(0).teacher_id;
                            orderItem.teacher_name = orderItem.teachers.get(0).teacher_name;
                            intent.putExtra("orderItem", orderItem);
                            startActivityForResult(intent,REQUESTCODE);
                        }
                    } else if ("购买课程".equals(text1) || "重新下单".equals(text1)) {
                        toBuyPackage();
                    } else if("再次购买".equals(text1)||"续费".equals(text1)){
                        toBuyPackage();
                    } else if ("支付".equals(text1) || "支付尾款".equals(text1) || "去补差价".equals(text1)) {
                        // Payment labels open order confirmation, and any positive is_third_stage
                        // marks the order as staged through the isFenqi extra.
                        if (orderItem.is_third_stage >0) {
                            toCommitOrder(position1,true);
                        } else {
                            toCommitOrder(position1,false);

                        }

                    }

                    break;

            }
        }
    }

    /**
     * Logs an analytics event and opens the package pre-buy screen for result, so the list reloads
     * on return. No order data is passed, so every caller reaches the same screen.
     */
    private void toBuyPackage() {
        MobclickAgent.onEvent(orderListActivity, "购买课程_课程订单");
        Intent intent = new Intent(orderListActivity, CoursePackagePreBuyActivity.class);

        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Cancels every row's countdown and forgets the holders, so no tick writes into a destroyed
     * view or calls getResources after the fragment detaches.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (ViewHolderNew holder : newHolders) {
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
        }
        newHolders.clear();
    }

    /**
     * Reloads the first page for this tab whenever any screen returns, whatever the request and
     * result codes.
     */
    @Override
    // 返回后刷新列表
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        orderList(orderStatus);
    }

    /**
     * Loads the first page with offset "0" and page size "10", both sent as strings. Success
     * replaces all rows, so a reload after paging goes back to ten rows.
     */
    private void orderList(int[] orderStatusList) {
        OrderApi.order_lists(user_session, orderStatusList, "0", "10", new ApiListener() {
            @Override
            public void onSuccess(Object result, String message) {
                no_order_container.setVisibility(View.GONE);
                lvCourseOrder.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setVisibility(View.VISIBLE);

                orderBean = (OrderBean) result;
                //刷新重置下
                orderItems.clear();
                // Clearing before adding makes a reload replace the rows rather than append to
                // them; the adapter then points at orderItems itself.
                orderItems.addAll(orderBean.data);
                myAdapter.setmData(orderItems);
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int state, String message) {
                // State -2 switches to the empty-state panel; any other failure keeps the current
                // list and only shows the message.
                if (-2 == state) {
                    pullToRefreshLayout.setVisibility(View.GONE);
                    no_order_container.setVisibility(View.VISIBLE);
                    lvCourseOrder.setVisibility(View.GONE);

                } else {
                    Toast.makeText(orderListActivity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Maps level ids "1" to "5" to display names; null or any other id gives an empty string.
     */
    private String getTeacherLevelString(String teacurse_level_id) {
        if (teacurse_level_id == null) {
            return "";
        }
        switch (teacurse_level_id) {
            case "1":
                return "大学生";
            case "2":
                return "标准教师";
            case "3":
                return "中级教师";
            case "4":
                return "高级教师";
            case "5":
                return "特级教师";
            default:
                return "";
        }
    }


    /**
     * Cached views of one newer-layout row, plus that row's countdown timer. The timer is kept
     * here so a recycled row can cancel the timer of the order it showed before.
     */
    private static class ViewHolderNew {
        TextView tv_item_order_course_package_name_new; // 课程包名称
        TextView tv_course_name_order_new;
        TextView tv_reminder_course_new;
        TextView tv_course_time_order_new;
        TextView tv_item_order_class_hour_new;
        TextView tv_item_order_totalPrice_new;
        TextView tv_item_order_status_new;
        ImageView iv_item_order_status_new;
        Button bt_item_order_btn_order_new;
        Button bt_item_cancelOrder_new;
        TextView item_order_count_down;

        TextView tv_course_has_expired_new;
        ImageView img_course_has_expired_new;
        TextView tvExpireCard;
        ImageView iv_periods_experience_new;
        ImageView iv_gift_order_new;
        CountDownTimer countDownTimer;


    }

    /**
     * Cached views of one older-layout row; this layout has no countdown, so the holder has no
     * timer.
     */
    static class ViewHolder {
        LinearLayout item_order2;
        TextView item_order_status;
        ImageView item_order_tv;
        ImageView item_order2_pic;
        Button item_order_btn_order;
        Button item_order_btn_cancelOrder;
        TextView item_order_coursename;
        TextView item_order2_tv_reminder_course;
        TextView item_order2_tv_course_time;
        TextView item_order_coursePrice;
        TextView item_order_teachername;
        TextView item_order_totalPrice;
        TextView item_order_courseNumber;

        TextView course_has_expired;
        ImageView imge_course_has_expired;
    }


    // 上拉和下拉刷新的监听器
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        }

        /**
         * Requests the next page at an offset equal to the rows loaded so far: 20 rows give offset
         * "20" with page size "10". Success appends the rows and passes 0 to loadmoreFinish. State
         * -2 passes 3 and keeps the list; any other failure shows a toast and passes 1.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

            //如果加载失败就不需要刷新数据
            OrderApi.order_lists(user_session, orderStatus, myAdapter.getmData().size() + "", "10", new ApiListener() {
                @Override
                public void onSuccess(Object result, String message) {
                    no_order_container.setVisibility(View.GONE);
                    lvCourseOrder.setVisibility(View.VISIBLE);
                    orderBean = (OrderBean) result;
                    orderItems.addAll(orderBean.data);
                    myAdapter.setmData(orderItems);
                    myAdapter.notifyDataSetChanged();
                    pullToRefreshLayout.loadmoreFinish(0);
                }

                @Override
                public void onFailed(int state, String message) {
                    if (-2 == state) {

                        pullToRefreshLayout.loadmoreFinish(3);

                    } else {
                        Toast.makeText(orderListActivity, message, Toast.LENGTH_SHORT).show();
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            });
        }

    }

    /**
     * Opens the package pre-buy screen without expecting a result and finishes the host, so the
     * order list is no longer on the back stack.
     */
    public void noOrderToBuyCourse() {
        Intent intent = new Intent(orderListActivity, CoursePackagePreBuyActivity.class);
        startActivity(intent);
        orderListActivity.finish();
    }
}
