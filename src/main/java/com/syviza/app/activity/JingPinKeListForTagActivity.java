/*
 * Lists the courses for one tag, whose name and id arrive as intent extras, in a RecyclerView
 * inside a SmartRefreshLayout. The first load and pull-to-refresh clear mList and request from
 * offset 0. Load-more requests from the current list size. Each response is appended to mList,
 * which the adapter also holds, and then the refresh and load-more indicators are closed.
 * Returning from a tag screen with RESULT_OK replays a playback jump from JSON saved in
 * preferences.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.SpecialCourseRvBaseQuickAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课Tag
 */
public class JingPinKeListForTagActivity extends Activity implements View.OnClickListener {
    private String tag_name;
    private ProcessDialogUtilForInsidePage utilProcess;

    private ImageButton btnBack;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SpecialCourseRvBaseQuickAdapter adapter;
    private List<CourseDataBean> mList = new ArrayList<>();

    private SpecialCourseBean openClassListBean;

    private String cat;
    private String tagId;
    /**
     * Tag id from the intent. getSpecialCourse receives it as a parameter of the same name on
     * every request.
     */
    private String tag_id;

    /**
     * Page size sent as the count, and also the threshold for deciding that the last page has been
     * reached.
     */
    private int LOADCOUNT = 20;

    /**
     * Request code matched in onActivityResult to trigger the stored playback jump.
     */
    public static int REQUESTCODE_TAGACT = 10004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        tag_name = getIntent().getStringExtra("tag_name");
        tag_id = getIntent().getStringExtra("tag_id");
        setContentView(R.layout.activity_jing_pin_ke_list_for_tag);
        initView();
        initRecyclerView();
        initRefreshLayout();
        registerListener();
        // initData must follow initRecyclerView, because getSpecialCourse calls
        // adapter.notifyDataSetChanged.
        initData();
    }

    public void initData() {
        getSpecialCourse(tag_id, 0);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_jing_pin_ke_list_for_tag);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the same mList instance, so clearing or appending to mList followed
        // by a notify is enough to redraw.
        adapter = new SpecialCourseRvBaseQuickAdapter(2, this, R.layout.item_spcial_course, mList);

        mRecyclerView.setAdapter(adapter);
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        TextView tv = (TextView) findViewById(R.id.txt_title);
        tv.setText(tag_name);
    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_left:
                //返回
                finish();

                break;
        }
    }


    private void initRefreshLayout() {
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        getSpecialCourse(tag_id, 2);
    }

    private void refresh() {
        if (adapter != null) {
            // Load-more is switched off during a refresh so that both requests cannot append to
            // the list at once. finishRefresh switches it back on.
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        initData();
    }

    private void finishLoadMore(boolean flag) {
        // false means the last page was short: the footer then shows the no-more-data state and
        // further load-more is stopped.
        if (flag) {
            mSmartRefreshLayout.finishLoadMore(flag);
        } else {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    private void finishRefresh(boolean flag) {
        mSmartRefreshLayout.finishRefresh(flag);
        adapter.notifyDataSetChanged();
        mSmartRefreshLayout.setEnableLoadMore(true);
    }


    // state: 0 first load, 1 refresh, 2 load more
    private void getSpecialCourse(String tag_id, final int state) {
        // Load-more continues from the items already shown. With 40 items the request uses offset
        // 40 and count 20.
        int offset =  mList.size();
        if(state == 1 || state == 0){
            offset = 0;
            // The list is cleared and redrawn before the request, so a refresh briefly shows an
            // empty list.
            mList.clear();
            adapter.notifyDataSetChanged();
        }

        OpenCourseApi.opencourse_feed(
                SharedPreferencesUtil1.getStringData("user_session", ""),
                ""+offset,
                ""+LOADCOUNT,
                null,
                tag_id,
                new ApiListener() {
                    @Override
                    public void onSuccess(Object code, String msg) {
                        openClassListBean = (SpecialCourseBean) code;
                        if (utilProcess != null) {
                            utilProcess.dismissProcessDialog();
                        }
                        // New items are appended. For states 0 and 1 the list was cleared
                        // beforehand, so this becomes the whole list.
                        mList.addAll(openClassListBean.data);

                        if(state == 1 || state == 0){
                            finishRefresh(true);
                        }
                        // A short page ends paging. With a count of 20, a load-more that returns
                        // 15 items triggers the no-more-data footer. For states 0 and 1 the else
                        // branch also runs, closing load-more as successful.
                        if(state == 2 && openClassListBean.data.size()<LOADCOUNT){
                            //已经到最后一页了
                            //没有数据了.我也是有底线的
                            finishLoadMore(false);
                        }else{
                            finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure the list keeps whatever it held; only the indicators are
                        // closed. Refresh is re-enabled after a failed load-more.
                        if(state == 1 || state == 0){
                            finishRefresh(false);
                        }
                        if(state == 2){
                            mSmartRefreshLayout.finishLoadMore(false);
                            mSmartRefreshLayout.setEnableRefresh(true);
                        }
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("单科目课程"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("单科目课程"); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matching results skip super. Any other request code or result is passed up unchanged.
        if(requestCode == REQUESTCODE_TAGACT && resultCode ==RESULT_OK){
            String json = SharedPreferencesUtil1.getStringData("TagActClick","");
            // An empty stored value means no jump was saved, and the result is ignored.
            if(!TextUtils.isEmpty(json)){
                PlayParamsBean playParamsBean = GsonUtils.jsonToBean(json, PlayParamsBean.class);
                HuanTuoActivityUtil.singalJump(JingPinKeListForTagActivity.this, playParamsBean);
            }
        }else{
            super.onActivityResult(requestCode,resultCode,data);
        }
    }
}
