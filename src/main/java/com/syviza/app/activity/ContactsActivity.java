/*
 * Shows the student's contacts: one broker entry from the consultant request, and a paged list of
 * teaching-administrator contacts. Both requests run on creation and again on pull-to-refresh.
 * Load-more asks for the next page, using the current list size as the offset. Status code -3 from
 * either request is handled as "nothing to show" instead of an error. The request callbacks close
 * the refresh and load-more indicators through finishRefresh and finishLoadMore.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.adapter.RvAdministratorAdapter;
import com.syviza.app.api.UserApi;
import com.syviza.app.bean.AdminTeacherContactBean;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ContactsActivity 我的通讯录
 */
public class ContactsActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private ImageView iv_dial_broker;
    private RelativeLayout rl_my_broker;
    private RoundedImageView rivHeadIconBroker;
    private TextView tv_broker_name;
    private TextView tv_broker_phone;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set from the consultant reply and dialled by iv_dial_broker. It is stored even when empty,
     * but in that case the dial button is hidden.
     */
    private String brokerPhone; //经纪人电话

    /**
     * Changed in place by adminTeacherList, and each change is followed by notifyDataSetChanged on
     * adminAdapter.
     */
    private List<AdminTeacherContactBean.DataBean> contactList; //教学管理师列表
    private RvAdministratorAdapter adminAdapter;

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // initView runs first so the views and contactList exist before any request callback
        // writes to them.
        initView();
        initData();
    }

    private void initView() {
        TextView txtTitle = (TextView) findViewById(R.id.txt_title_simple);
        txtTitle.setText("我的通讯录");
        findViewById(R.id.ib_left_simple).setOnClickListener(this);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);

        rl_my_broker = (RelativeLayout) findViewById(R.id.rl_my_broker);
        rl_my_broker.setOnClickListener(this);
        rivHeadIconBroker = (RoundedImageView) findViewById(R.id.riv_head_icon);
        tv_broker_name = (TextView) findViewById(R.id.tv_broker_name);
        tv_broker_phone = (TextView) findViewById(R.id.tv_broker_phone);
        iv_dial_broker = (ImageView) findViewById(R.id.iv_dial_broker);
        iv_dial_broker.setOnClickListener(this);

        RecyclerView rvAdminTeacher = (RecyclerView) findViewById(R.id.rv_admin_teacher);
        // Created as an ArrayList because the adapter constructor takes one, and the cast on the
        // next line relies on that.
        contactList = new ArrayList<AdminTeacherContactBean.DataBean>();
        adminAdapter = new RvAdministratorAdapter((ArrayList<AdminTeacherContactBean.DataBean>) contactList, this);
        rvAdminTeacher.setAdapter(adminAdapter);
    }

    private void initData() {
        requestConsultantInfo();
        adminTeacherList(0);
    }

    /**
     * 获取经纪人信息
     */
    private void requestConsultantInfo() {
        String userSession = SharedPreferencesUtil1.getStringData("user_session",
                "");
        UserApi.request_consultant(userSession, new ApiListener() {
            @Override
            public void onSuccess(Object o, String msg) {
                ConsultantBean bean = (ConsultantBean) o;
                ConsultantBean.ConsultantInfo info = bean.data;

                // The broker entry needs both a name and a phone. If either is empty, placeholders
                // are shown, the row cannot be tapped and the dial button is hidden.
                if(TextUtils.isEmpty(info.admin_name) || TextUtils.isEmpty(info.admin_phone)){
                    rl_my_broker.setClickable(false);
                    tv_broker_name.setText("暂无经纪人");
                    tv_broker_phone.setText("暂无电话");
                    iv_dial_broker.setVisibility(View.GONE);
                }else{
                    rl_my_broker.setClickable(true);
                    tv_broker_name.setText(info.admin_name);
                    tv_broker_phone.setText(info.admin_phone);
                    iv_dial_broker.setVisibility(View.VISIBLE);

                    // The avatar loads only when a URL is present and the activity is not closing.
                    if (!TextUtils.isEmpty(info.admin_pic) && !isFinishing()) {
                        Glide.with(ContactsActivity.this)
                                .load(info.admin_pic)
                                .into(rivHeadIconBroker);
                    }
                }
                brokerPhone = info.admin_phone;
            }

            @Override
            public void onFailed(int statusCode, String msg) {
                // -3 gets the same "no broker" placeholders as an empty reply. Other failures only
                // show the message.
                if (statusCode == -3) {
                    rl_my_broker.setClickable(false);
                    tv_broker_name.setText("暂无经纪人");
                    tv_broker_phone.setText("暂无电话");
                    iv_dial_broker.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShortToast(msg);
                }
            }
        });
    }

    /**
     * 获取老师通讯录
     */
    private void adminTeacherList(final int limit) {
        // limit is the number of rows already loaded and is sent as the offset, with a page size
        // of 20. For example, after one full page the load-more call sends offset "20" and size
        // "20". With offset 0 the list is cleared only on success, so a failed refresh keeps the
        // old rows.
        UserApi.student(limit + "", "20", new ApiListener() {
            @Override
            public void onSuccess(Object o, String msg) {
                if (limit == 0) {
                    contactList.clear();
                }
                AdminTeacherContactBean bean = (AdminTeacherContactBean) o;
                contactList.addAll(bean.data);
                adminAdapter.notifyDataSetChanged();

                finishRefresh();
                // Load-more is switched off only when the whole list is empty. A page shorter than
                // 20 does not stop it.
                if(contactList.size() == 0){
                    finishLoadMore(false);
                }else{
                    finishLoadMore(true);
                }
            }

            @Override
            public void onFailed(int statusCode, String msg) {
                // -3 ends both indicators and switches off load-more. Other failures leave
                // load-more on, so the user can retry, and show the message.
                if (statusCode == -3) {
                    finishRefresh();
                    finishLoadMore(false);
                } else {
                    finishRefresh();
                    finishLoadMore(true);
                    ToastUtils.showShortToast(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.rl_my_broker:
                MobclickAgent.onEvent(this, "学管师电话_通讯录");
                BigDataUtil2.onEvent(this, "click", "学管师电话_通讯录");
                //点击经纪人条目
                startActivity(new Intent(this, MyStudyConsultantActivity.class));
                break;
            case R.id.iv_dial_broker:
                //拨打经纪人电话
                MobclickAgent.onEvent(this, "老师电话_通讯录");
                BigDataUtil2.onEvent(this, "click", "老师电话_通讯录");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + brokerPhone));
                // Each dial tap records two pairs of analytics events: the one above and this one.
                MobclickAgent.onEvent(this, "拨打学习管理师电话");
                BigDataUtil2.onEvent(this, "event", "拨打学习管理师电话");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的通讯录");
        MobclickAgent.onResume(this);

        BigDataUtil2.onEvent(this, "in", "我的通讯录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的通讯录");
        MobclickAgent.onPause(this);

        BigDataUtil2.onEvent(this, "out", "我的通讯录");
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onRefresh");

        // Re-runs both requests from offset 0. The old contacts stay until the new page arrives.
        initData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogTools.i(TAG, "onLoadMore");

        // Uses the current row count as the offset. For example, 40 loaded rows request rows from
        // 40 on.
        adminTeacherList(contactList.size());
    }

    /**
     * 刷新结束
     */
    private void finishRefresh(){
        mSmartRefreshLayout.finishRefresh();
    }
    /**
     * 加载结束
     *
     * @param isCanLoad 是否能加载
     */
    private void finishLoadMore(boolean isCanLoad){
        mSmartRefreshLayout.finishLoadMore();
        // Only false changes the no-more-data flag; true leaves it as it was.
        if (!isCanLoad) {
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }
}
