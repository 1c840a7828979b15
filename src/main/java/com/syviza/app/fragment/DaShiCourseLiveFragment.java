/*
 * Shows a vertical list of live courses of type live_type, paged 20 at a time through
 * SmartRefreshLayout pull-to-refresh and load-more. getNetData is the only loader: offset 0
 * replaces mList, and any other offset appends to it. After each response it closes both
 * indicators and disables load-more when a page comes back short. A recommendation header is shown
 * only while the list is empty. On failure it either shows a toast or reveals an empty layout
 * whose button jumps to another screen and finishes the activity. initData runs in
 * onActivityCreated, after onCreateView has found every view it uses.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.SpecialDashiCourseRvBaseQuickAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.DashiCourseBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DynamicJumpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师课程直播课
 */
public class DaShiCourseLiveFragment extends Fragment implements View.OnClickListener {

    /**
     * Simple name of the runtime class, used as the log tag.
     */
    private String TAG = getClass().getSimpleName();
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View header;
    private RelativeLayout empty_layout;
    private TextView activity_no_clip_btn;
    //竖版条目的适配器
    private SpecialDashiCourseRvBaseQuickAdapter adapter;
    /**
     * Shared with the adapter; its size is the offset for the next page.
     */
    private List<DashiCourseBean.DataDTO> mList = new ArrayList<>();
    private DashiCourseBean openClassListBean;

    private int live_type = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashi_course_list, container, false);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = view.findViewById(R.id.rv_jing_pin_ke);
        empty_layout = view.findViewById(R.id.empty_layout);
        activity_no_clip_btn = view.findViewById(R.id.activity_no_clip_btn);
        activity_no_clip_btn.setOnClickListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so the default of 1 only holds when
            // there are no arguments at all.
            live_type = bundle.getInt("live_type");
        }
        LogUtils.d(TAG, " live_type " + live_type);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onRefresh");
                // Refresh restarts from offset 0; a successful response then replaces the list.
                getNetData(0);
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                // The offset is the number of rows loaded so far; for example, with 40 rows loaded
                // the request starts at 40.
                getNetData(mList.size());
            }
        });
        //recyclerview
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new SpecialDashiCourseRvBaseQuickAdapter(live_type, getContext(), R.layout.item_dashi_my_course, mList);
        mRecyclerView.setAdapter(adapter);

        //设置headerview
        header = LayoutInflater.from(getContext()).inflate(R.layout.fragment_jp_yuyuetuijian, mRecyclerView, false);

        // The header is added once and kept GONE; only the success callback shows it, when the
        // list is empty.
        adapter.addHeaderView(header);
        setHeadViewShowOrDismiss(false);//默认不显示

        //获取数据
        getNetData(0);
    }

    /**
     * Returns false before initData has created the header.
     */
    public boolean getHeadViewStatus() {
        if (header != null) {
            return header.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    //设置头部的显示  默认不显示
    private void setHeadViewShowOrDismiss(boolean isShow) {
        if (isShow) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

    }


    /**
     * limit is the starting offset; the page size is fixed at 20.
     */
    private void getNetData(final int limit) {

        OpenCourseApi.opencourse_wx_booklist(limit + "", 20 + "", live_type + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                // The list is cleared inside the callback, so the old rows stay visible until the
                // new first page arrives.
                if (limit == 0) {
                    mList.clear();
                }
                openClassListBean = (DashiCourseBean) paramObject;
                //添加所有的数据
                mList.addAll(openClassListBean.data);
                adapter.notifyDataSetChanged();
                // empty_layout is only hidden here; onFailed shows it for statuses other than -1
                // and -2.
                if (mList.size() > 0) {
                    empty_layout.setVisibility(View.GONE);
                }
                finishRefresh();

                boolean can_loadmore = false;
                // A page of exactly 20 may have more behind it; for example, 13 rows turns
                // load-more off, while a final page of exactly 20 leaves it on until the next
                // request returns 0 rows.
                if (openClassListBean.data.size() == 20) {
                    //还有更多数据
                    can_loadmore = true;
                }

                finishLoadMore(can_loadmore);

                //数据为空的时候 显示推荐课程列表
                if (mList.size() == 0) {
                    setHeadViewShowOrDismiss(true);
                } else {
                    //下拉刷新，如果有数据那么就继续隐藏
                    setHeadViewShowOrDismiss(false);
                }

            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", paramString:" + paramString);

                finishRefresh();
                // Passing true keeps the no-more-data flag unset, so the user can retry by
                // scrolling again.
                finishLoadMore(true);
                // -1 shows the message returned in paramString, -2 shows a fixed network-error
                // text, and any other status shows the empty layout.
                if (status == -1) {
                    ToastUtils.showShortToast(paramString);
                } else if (status == -2) {
                    ToastUtils.showShortToast("网络错误，请刷新重试");
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    private void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * Only a false argument sets the no-more-data flag; true leaves any earlier flag as it was.
     */
    private void finishLoadMore(boolean can_loadmore) {
        mSmartRefreshLayout.finishLoadMore();
        //没有更多数据时关闭加载更多
        if (!can_loadmore) {
            mSmartRefreshLayout.setNoMoreData(true);
        }

    }

    @Override
    public void onClick(View v) {

        int vId = v.getId();
        if (vId == R.id.activity_no_clip_btn) {
            // Jumps to the screen registered under "yiDuiYiFragment", then closes the hosting
            // activity.
            DynamicJumpUtil.dynamicJump(getActivity(), "yiDuiYiFragment");
            getActivity().finish();
        }

    }
}
