/*
 * Shows the courses the user has already viewed in a pull-to-refresh list, fetched from
 * OpenCourseApi in pages of 20. Setup runs after the activity is created: it wires refresh to send
 * 0 and load-more to send the number of items held, sets the adapter, and requests the first page.
 * On success a first page replaces mList and other pages append to it, and a page shorter than 20
 * turns on no-more-data. Failures stop both indicators and show the server text only for status 2.
 */
package com.syviza.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class JingPinKeHistoryFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private SpecialCourseBean openClassListBean;
    /**
     * List handed to the adapter; changes to it are followed by notifyDataSetChanged so the rows
     * match.
     */
    private List<CourseDataBean> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SpecialCourseRvBaseQuickAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the booked list's layout, so both fragments look up the same refresh layout and
        // RecyclerView ids.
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
                // For example, after one full page mList holds 20, so the next request is sent
                // with "20".
                int count = mList.size();
                getNetData(count);
            }
        });

        //初始化recyclerview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new SpecialCourseRvBaseQuickAdapter(1, getContext(), R.layout.item_spcial_course, mList);
        mRecyclerView.setAdapter(adapter);
        getNetData(0);
    }

    /**
     * limit also serves as the first-page test: only 0 clears mList before the new items are
     * added.
     */
    private void getNetData(final int limit) {
        LogTools.e(TAG, "getNetData, limit:" + limit + ", count:" + 20);
        //已看列表不传source
        OpenCourseApi.opencourse_viewlist(null, limit + "", 20 + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i(TAG, paramString);
                if (limit == 0) {
                    //如果是第一页
                    mList.clear();
                }
                openClassListBean = (SpecialCourseBean) paramObject;
                mList.addAll(openClassListBean.data);
                adapter.notifyDataSetChanged();
                finishRefresh();
                // Exactly 20 items leaves load-more open; any fewer marks the end.
                if (openClassListBean.data.size() == 20) {
                    finishLoadMore(true);
                } else {
                    finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.i(TAG, "数据加载失败 status:" + status + ", paramString:" + paramString);
                if (status == 2) {
                    ToastUtils.showShortToast(paramString);
                }
                finishRefresh();
                finishLoadMore(true);
            }
        });
    }

    private void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    /**
     * True only finishes the load animation; false also turns on no-more-data.
     */
    private void finishLoadMore(boolean isCanLoad) {
        mSmartRefreshLayout.finishLoadMore();
        if (!isCanLoad) {
            mSmartRefreshLayout.setNoMoreData(true);
        }
    }

}
