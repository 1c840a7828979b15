/*
 * Shows the user's booked courses in a pull-to-refresh list, fetched from OpenCourseApi in pages
 * of 20. Setup runs once the activity exists: it wires refresh to send 0 and load-more to send the
 * number of items held, attaches the adapter with a hidden header, and loads the first page. On
 * success a first page replaces mList and later pages append to it, and the header shows only when
 * the list ends up empty. A first-page failure with a status other than -1 or -2 shows the header
 * and appends recommended courses instead.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.adapter.SpecialCourseRvBaseQuickAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.DashiCourseBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JingPinKeBookedFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private DashiCourseBean openClassListBean;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<CourseDataBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SpecialCourseRvBaseQuickAdapter adapter;
    private View header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_jingpinkebooked_list, container, false);
        mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_jing_pin_ke);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onRefresh");
                int count = 0;
                getNetData(count);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                // Continues after what is already loaded: for example, after two full pages mList
                // holds 40, so the request is sent with "40" as its first argument.
                int count = mList.size();
                getNetData(count);
            }
        });

        //初始化recyclerview
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        header = LayoutInflater.from(getContext()).inflate(R.layout.fragment_jp_yuyuetuijian, mRecyclerView, false);
        adapter = new SpecialCourseRvBaseQuickAdapter(0, getContext(), R.layout.item_spcial_course, mList);
        mRecyclerView.setAdapter(adapter);
        // The header is added after the adapter is set and is hidden straight away; it appears
        // only when a result leaves nothing to show.
        adapter.addHeaderView(header);
        setHeadViewShowOrDismiss(false);
        getNetData(0);
    }

    /**
     * False before initData has created the header, and false while the header is GONE.
     */
    public boolean getHeadViewStatus() {
        if (header != null && header.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    private void setHeadViewShowOrDismiss(boolean showOrDismiss) {
        if (showOrDismiss) {
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    /**
     * limit is sent as the first argument and also marks the first page: 0 clears mList on success
     * and enables the recommended-course fallback on failure. The page size is fixed at 20.
     */
    private void getNetData(final int limit) {
        OpenCourseApi.opencourse_wx_booklist(limit + "", 20 + "", "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                if (limit == 0) {
                    //如果是第一页
                    mList.clear();
                }
                openClassListBean = (DashiCourseBean) paramObject;
                mList.addAll(GsonUtils.jsonToBean(paramString, SpecialCourseBean.class).data);
                adapter.notifyDataSetChanged();
                finishRefresh();
                // A full page of 20 keeps load-more open; a shorter page, for example 13 items,
                // turns on no-more-data.
                if (openClassListBean.data.size() == 20) {
                    finishLoadMore(true);
                } else {
                    finishLoadMore(false);
                }
                // Checked after the append, so the header appears only when this page was empty
                // and no items were kept from earlier pages.
                if (mList.size() == 0) {
                    setHeadViewShowOrDismiss(true);
                } else {
                    setHeadViewShowOrDismiss(false);
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", paramString:" + paramString);
                // Both indicators stop on failure, and load-more stays enabled so the user can
                // retry.
                finishRefresh();
                finishLoadMore(true);
                // -1 shows the server message, -2 a network error; any other status on the first
                // page falls back to recommended courses.
                if (status == -1) {
                    ToastUtils.showShortToast(paramString);

                } else if (status == -2) {
                    ToastUtils.showShortToast("网络错误，请刷新重试");
                } else if (limit == 0) {
                    getTuiJianCourseNet();
                }
            }
        });
    }

    //获取预约课程为空的时候的推荐课程接口
    private void getTuiJianCourseNet() {
        // The header is shown before the request, so it stays visible even if the recommended
        // courses fail to load.
        setHeadViewShowOrDismiss(true);
        OpenCourseApi.getFeedBookCourse(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // Appended without clearing, on top of whatever mList held when the first page
                // failed.
                mList.addAll(((SpecialCourseBean) paramObject).data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int status, String paramString) {

                // Only status -1 gets a message; other failures leave the header above whatever
                // list is shown.
                if (status == -1) {
                    ToastUtils.showShortToast("推荐课程数据加载失败，请刷新重试");
                }
            }
        });
    }

    private void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * No-more-data follows the latest page, so a full page after a refresh clears it.
     */
    private void finishLoadMore(boolean isCanLoad) {
        mSmartRefreshLayout.finishLoadMore();
        if (!isCanLoad) {
            mSmartRefreshLayout.setNoMoreData(true);
        } else {
            mSmartRefreshLayout.setNoMoreData(false);
        }
    }
}
