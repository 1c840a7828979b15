/*
 * Shows the invited-friends reward screen: a count of invited users, a coin total for four jf
 * types, and one row per invited user with that user's reward progress. initData starts two
 * independent requests, one to CouponAPI for the invitation list and one to CoinsApi for the coin
 * total. Their callbacks write straight into the views found in initView, so initView must run
 * first. The adapter reads mList directly instead of its own ArrayAdapter storage, so every change
 * to mList must be followed by notifyDataSetChanged. Pull-to-refresh and a result with request and
 * result code 1 both reload the list from index 0.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.api.CouponAPI;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.ReturnCoupon;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.widget.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已邀请好友活动。
 */
public class RewardListActivity extends FatherActivity {
    private TextView tv_reminder_no_friend;
    private TextView tv_person_num;
    private TextView tv_coin_total;
    /**
     * Backing list that the adapter reads through getCount and getView; a replace-mode response
     * swaps in the response's own data list, and getCount treats null as empty.
     */
    private List<ReturnCoupon.ReturnCouponItem> mList = new ArrayList<>();
    private String user_session;
    private MyReturnCouponAdapter mAdapter;
    /**
     * Start index for the first load; nothing here changes it, and the reload paths pass a literal
     * 0 instead.
     */
    private int startIndex = 0;
    /**
     * Sent as the size argument of every list request, so each request asks for up to 1000 items
     * at once and no further pages are fetched.
     */
    private int requestSize = 1000;
    /**
     * Parsed list response from the most recent successful callback.
     */
    private ReturnCoupon returnCoupon;
    private String invited_person_num;
    private String class_hour_coupon_num;
    /**
     * Mode marker compared with the flag argument of return_coupon_list: a flag equal to it
     * replaces mList and updates the count label, and any other value appends.
     */
    private int downFlip = 0;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_reward_list);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {

        findViewById(R.id.imgbtn_left).setOnClickListener(view -> finish());
        TextView tv_title_name = (TextView) findViewById(R.id.txt_title);
        tv_reminder_no_friend = (TextView) findViewById(R.id.tv_reminder_no_friend);

        tv_title_name.setText("已邀请好友");
        ListView lv_my_coupon = (ListView) findViewById(R.id.lv_coupon);

        tv_person_num = (TextView) findViewById(R.id.tv_person_num);
        tv_coin_total = (TextView) findViewById(R.id.tv_coin_total);

        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        pullToRefreshLayout.setOnRefreshListener(new MyListener());

        // The superclass never inflates the resource id of -1, because getView inflates its own
        // row layout.
        mAdapter = new MyReturnCouponAdapter(getApplicationContext(), -1);
        lv_my_coupon.setAdapter(mAdapter);
    }


    private void initData() {
        // The dialog is created on first use and then reused, since onActivityResult also shows
        // it.
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();
        // A missing session is passed on as null, and the request is still made.
        user_session = SharedPreferencesUtil1.getStringData("user_session", null);
        // Both requests run in parallel; only the list callbacks dismiss the progress dialog, and
        // the coin request does not touch it.
        return_coupon_list(user_session, startIndex + "", requestSize + "", downFlip);
        jifen_sum_by_jf_type();//获取得红豆
    }

    /**
     * 获取得红豆
     */
    private void jifen_sum_by_jf_type() {
        // The types are joined with '|' into the single string "3|33|34|35" that the API takes.
        String jf_types = "3" +
                "|" + "33" +
                "|" + "34" +
                "|" + "35";
        CoinsApi.jifen_sum_by_jf_type(jf_types, true, new ApiListener() {
            @Override
            public void onSuccess(Object obj, String msg) {
                try {
                    // The total is read from data.jf_total of the raw response text, not from the
                    // parsed object; a missing key or a malformed body throws JSONException, which
                    // is only printed, and the label keeps its old text.
                    String jf_total = new JSONObject(msg).getJSONObject("data").getString("jf_total");
                    tv_coin_total.setText(jf_total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed coin request leaves the total label unchanged.
            @Override
            public void onFailed(int status, String msg) {
            }
        });
    }

    /**
     * Loads the invited users and routes the result by flag; both callbacks dismiss the progress
     * dialog if one exists, so callers that showed it rely on this to close it.
     */
    public void return_coupon_list(String user_session, String startIndex_, String requestSize_, final int flag) {
        CouponAPI.return_coupon_list(user_session, startIndex_, requestSize_, new ApiListener() {
            @Override
            public void onSuccess(Object object, String response) {
                returnCoupon = (ReturnCoupon) object;
                // The calls in this class all pass downFlip, so they take this branch and replace
                // the list with the response.
                if (flag == downFlip) {
                    mList = returnCoupon.data;
                    tv_person_num.setText(returnCoupon.count + "人");
                } else {
                    mList.addAll(returnCoupon.data);
                }
                mAdapter.notifyDataSetChanged();
                // The empty-list reminder is only hidden here; a successful but empty response
                // leaves it as it was.
                if (mList != null && mList.size() > 0) {
                    tv_reminder_no_friend.setVisibility(View.GONE);
                }

                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

            }

            @Override
            public void onFailed(int status, String msg) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

                // Status 2 with the list-query-failed message counts as no data: the reminder
                // appears only when nothing is loaded yet. The same message with any other status
                // is dropped silently, and every other failure shows its message as a toast.
                if (status == 2 && "列表查询失败".equals(msg)) {
                    if (mList == null || mList.size() == 0) {
                        tv_reminder_no_friend.setVisibility(View.VISIBLE);
                    }
                } else if ("列表查询失败".equals(msg)) {
                } else {
                    Toast.makeText(RewardListActivity.this, msg, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Maps a coupon status code string to its label. Null or empty input falls back to 4 and gives
     * the void label, and a number outside 0 to 6 keeps the unknown label. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException. Example: "3" gives the expired label.
     */
    public String getType(String type) {
        String typeStr = "未知状态";//0是未使用 1是可使用 2是已使用 3是已过期 4是已作废 5冻结中 6是未激活
        int type_int = 4;
        if (!TextUtils.isEmpty(type)) {
            type_int = Integer.parseInt(type);
        }
        switch (type_int) {
            case 0:
                typeStr = "未使用";
                break;
            case 1:
                typeStr = "可使用";
                break;
            case 2:
                typeStr = "已使用";
                break;
            case 3:
                typeStr = "已过期";
                break;
            case 4:
                typeStr = "已作废";
                break;
            case 5:
                typeStr = "冻结中";
                break;
            case 6:
                typeStr = "未激活";
                break;
        }
        return typeStr;
    }

    /**
     * Row adapter whose count and items come from the outer mList, so the activity owns the data
     * and refreshes the rows through notifyDataSetChanged.
     */
    private class MyReturnCouponAdapter extends ArrayAdapter<ReturnCoupon.ReturnCouponItem> {

        LayoutInflater inflater;
        private Context mContext;

        MyReturnCouponAdapter(Context context, int resource) {
            super(context, resource);
            this.mContext = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ReturnCoupon.ReturnCouponItem returnCouponItem = mList.get(position);
            Holder holder = new Holder();
            // A new row view and holder are built on every call and convertView is not reused, so
            // each row starts from the layout's defaults and the branches below only set what
            // differs from them.
            convertView = inflater.inflate(R.layout.activity_reward_list_item, parent, false);
            holder.tv_progress_coupon_reward = (TextView) convertView.findViewById(R.id.tv_progress_coupon_reward);
            holder.tv_coupon_status = (TextView) convertView.findViewById(R.id.tv_coupon_status);
            holder.tv_template_name = (TextView) convertView.findViewById(R.id.tv_template_name);
            holder.tv_coupon_use_reward = (TextView) convertView.findViewById(R.id.tv_coupon_use_reward);
            holder.activity_reward_list_item_progressbar_5 = (ImageView) convertView.findViewById(R.id.activity_reward_list_item_progressbar_5);
            holder.activity_reward_list_item_progressbar_3 = (ImageView) convertView.findViewById(R.id.activity_reward_list_item_progressbar_3);//3个关卡的进度条
            holder.activity_reward_list_item_line = (TextView) convertView.findViewById(R.id.activity_reward_list_item_line);
            holder.tv_progress_coupon_reward = (TextView) convertView.findViewById(R.id.tv_progress_coupon_reward);
            holder.activity_reward_list_item_ll_new = (LinearLayout) convertView.findViewById(R.id.activity_reward_list_item_ll_new);
            holder.activity_reward_list_item_ll_old = (LinearLayout) convertView.findViewById(R.id.activity_reward_list_item_ll_old);
            holder.tv_invited_user = (TextView) convertView.findViewById(R.id.tv_invited_user);

            holder.tv_invited_user.setText("被邀请用户 " + returnCouponItem.user_account);
            // recommend_type selects the row style: 1 shows the coupon section with status and
            // activation progress, 2 shows the three-step progress section, and any other value
            // keeps the layout's defaults.
            switch (returnCouponItem.recommend_type) {
                case 1:
                    holder.activity_reward_list_item_ll_old.setVisibility(View.VISIBLE);
                    holder.activity_reward_list_item_ll_new.setVisibility(View.GONE);
                    holder.tv_coupon_status.setVisibility(View.VISIBLE);
                    // The use button opens CoursePackagePreBuyActivity without extras, whatever
                    // the coupon.
                    holder.tv_coupon_use_reward.setOnClickListener(view -> {
                        Intent intent = new Intent(RewardListActivity.this, CoursePackagePreBuyActivity.class);
                        startActivity(intent);
                    });
                    String status = getType(returnCouponItem.coupon_status);
                    holder.tv_coupon_status.setText(status);
                    //0是未使用 1是可使用 2是已使用 3是已过期 4是已作废 5冻结中 6是未激活
                    if ("可使用".equals(status) || "未使用".equals(status) || "已使用".equals(status)) {
                        if ("已使用".equals(status)) {
                            holder.tv_coupon_use_reward.setVisibility(View.GONE);
                        }
                        if ("可使用".equals(status)) {
                            holder.tv_coupon_status.setTextColor(Color.parseColor("#ff7e1e"));
                        }
                        holder.tv_progress_coupon_reward.setVisibility(View.INVISIBLE);
                        holder.activity_reward_list_item_line.setVisibility(View.VISIBLE);
                        holder.activity_reward_list_item_progressbar_5.setVisibility(View.GONE);
                    } else {
                        holder.tv_coupon_use_reward.setVisibility(View.INVISIBLE);
                        holder.activity_reward_list_item_line.setVisibility(View.GONE);
                        holder.activity_reward_list_item_progressbar_5.setVisibility(View.VISIBLE);
                    }
                    // This check runs after the status branch, so give == 2 overrides the label
                    // with the transferred text and brings the progress text back whatever the
                    // status.
                    if (returnCouponItem.give == 2) {
                        holder.tv_coupon_status.setText("已转赠");
                        holder.tv_coupon_use_reward.setVisibility(View.INVISIBLE);
                        holder.tv_progress_coupon_reward.setVisibility(View.VISIBLE);
                    }
                    // Integer.valueOf parses the string count, so a non-numeric active_num throws
                    // here. The shown value is capped at template_minhour, or at 5 when that is 0:
                    // active_num "7" with template_minhour 6 shows 6/6, and with 0 it shows 5/5.
                    Integer active_num = Integer.valueOf(returnCouponItem.active_num);
                    int template_minhour = returnCouponItem.template_minhour;
                    if (template_minhour != 0) {
                        if (active_num > template_minhour) {
                            active_num = template_minhour;
                        }
                        holder.tv_progress_coupon_reward.setText("激活进度:" + active_num + "/" + template_minhour);
                    } else {
                        if (active_num > 5) {
                            active_num = 5;
                        }
                        holder.tv_progress_coupon_reward.setText("激活进度:" + active_num + "/5");
                    }
                    // The bar image is picked from the raw active_num string, not the capped
                    // value, and only for coupons that are neither transferred nor used. Values
                    // above "5" or other text fall to the full bar, so "7" shows progressbar5_5.
                    if (returnCouponItem.give != 2 && !"已使用".equals(status)) {
                        switch (returnCouponItem.active_num) {
                            case "0":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_0);
                                break;
                            case "1":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_1);
                                break;
                            case "2":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_2);
                                break;
                            case "3":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_3);
                                break;
                            case "4":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_4);
                                break;
                            case "5":
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_5);
                                break;
                            default:
                                holder.activity_reward_list_item_progressbar_5.setImageResource(R.drawable.progressbar5_5);
                                break;
                        }
                    }
                    holder.tv_template_name.setText("奖励：" + returnCouponItem.template_name);
                    break;
                case 2:
                    holder.activity_reward_list_item_ll_old.setVisibility(View.GONE);
                    holder.tv_coupon_status.setVisibility(View.GONE);
                    holder.activity_reward_list_item_ll_new.setVisibility(View.VISIBLE);

                    // The two checks are not exclusive, and the later one wins: order_num 1 with
                    // consumed_hour 12 ends at progressbar3_3, while order_num 0 with
                    // consumed_hour 3 keeps the layout's image.
                    int order_num = returnCouponItem.order_num;
                    if (order_num >= 1) {
                        holder.activity_reward_list_item_progressbar_3.setImageResource(R.drawable.progressbar3_2);
                    }
                    int consumed_hour = returnCouponItem.consumed_hour;
                    if (consumed_hour >= 10) {
                        holder.activity_reward_list_item_progressbar_3.setImageResource(R.drawable.progressbar3_3);
                    }
                    break;
            }
            return convertView;
        }

        /**
         * Holds a row's views only for one getView call, since it is never attached to the row as
         * a tag.
         */
        class Holder {
            TextView tv_coupon_status;
            TextView tv_template_name;
            TextView tv_progress_coupon_reward;
            TextView tv_coupon_use_reward;
            ImageView activity_reward_list_item_progressbar_5;
            ImageView activity_reward_list_item_progressbar_3;
            TextView activity_reward_list_item_line;
            LinearLayout activity_reward_list_item_ll_new;
            LinearLayout activity_reward_list_item_ll_old;
            TextView tv_invited_user;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 triggers a reload. It shows the progress dialog
        // again, which the list callback dismisses, and restarts from index 0 in replace mode.
        if (requestCode == 1) {
            if (resultCode == 1) {//成功了刷新
                LogUtils.d("RewardListActivity onActivityResult, requestCode:1, resultCode:1");
                if (processDialogUtilInsidePage == null) {
                    processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
                }
                processDialogUtilInsidePage.showProcessDialog();
                return_coupon_list(user_session, 0 + "", requestSize + "", downFlip);
            }
        }
    }

    /**
     * 刷新和加载更多的功能
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        /**
         * Reloads from index 0 in replace mode without the progress dialog. A delayed Handler post
         * closes the refresh indicator after a fixed 1000 ms, whether or not the request has
         * finished.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作

            return_coupon_list(user_session, 0 + "", requestSize + "", downFlip);
            new Handler().postDelayed(() -> pullToRefreshLayout.refreshFinish(0), 1000);
        }

        /**
         * No request is made: the load-more indicator is closed with code 3 after 1000 ms, and the
         * list stays unchanged.
         */
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            new Handler().postDelayed(() -> {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(3);
            }, 1000);
        }
    }
}
