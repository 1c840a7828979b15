/*
 * Shows a two-column staggered grid of courses fetched 20 at a time, filtered by subjectCat,
 * subjectTag and courseType. hotSpecialCourseData is the single list shared by the adapter and
 * every loader. Each successful response appends to it and advances limit. Changing the subject or
 * the course type, or calling onRefresh, clears the list and resets limit to "0" before fetching
 * again. onLoad and onRefresh are called with a RefreshLayout held outside this class. The
 * fragment keeps that layout so a failed request can mark it as having no more data, and both
 * methods report a "loaing_class" event.
 */
package com.syviza.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;
import com.syviza.app.adapter.DaShiCourseQuickAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.bean.RecommendCourseBean;
import com.syviza.app.bean.TagListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zrq.divider.Divider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名师精品课
 */

public class DaShiCourseFragment extends Fragment {

    private List<TagListBean.DataBean> tagList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; it is changed in place, so the adapter sees new rows
     * after notifyDataSetChanged.
     */
    private List<RecommendCourseBean.RecommendBean> hotSpecialCourseData = new ArrayList<>();
    private RecyclerView rcy_jing_pin_ke;

    private DaShiCourseQuickAdapter adapter;
    private RefreshLayout refreshLayout;

    private View view;
    private String subjectCat;
    private String subjectTag;
    /**
     * Paging offset sent as a string; it equals the number of courses fetched so far, e.g. 20
     * fetched gives "20" for the next page.
     */
    private String limit = "0";
    private String courseType = "0";

    /**
     * The values are stored in fields, not in the argument bundle; onCreateView uses them for the
     * first fetch.
     */
    public static DaShiCourseFragment getInstance(String subjectCat, String subjectTag, String courseType) {
        DaShiCourseFragment daShiCourseFragment = new DaShiCourseFragment();
        daShiCourseFragment.subjectCat = subjectCat;
        daShiCourseFragment.subjectTag = subjectTag;
        daShiCourseFragment.courseType = courseType;
        return daShiCourseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: initView finds the RecyclerView that initRecyclerView configures, and the
        // adapter must exist before the fetch callback calls notifyDataSetChanged.
        view = inflater.inflate(R.layout.fragment_course, container, false);
        initView();
        initRecyclerView();
        getListsByKnowledge(subjectCat, subjectTag);
        return view;
    }

    /**
     * Requests one page of 20 starting at the current limit offset, using the given subject values
     * and the courseType field.
     */
    private void getListsByKnowledge(String subjectCat, String subjectTag) {
        //按知识点分页获取课程列表
        OpenCourseApi.lists_by_knowledge(subjectCat, subjectTag, limit, 20 + "", courseType, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                RecommendCourseBean recommendCourseBean = (RecommendCourseBean) paramObject;
                List<RecommendCourseBean.RecommendBean> course_list = new ArrayList<>();
                List<RecommendCourseBean.RecommendBean> data = recommendCourseBean.data;
                // Entries with course_id 0 are dropped, so a full page of 20 may add fewer rows;
                // the offset counts rows returned, not rows kept.
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).course_id != 0) {
                        course_list.add(data.get(i));
                    }
                }
                hotSpecialCourseData.addAll(course_list);
                // Example: limit "20" and 20 rows returned, 3 of them with course_id 0, so 17 rows
                // are added and limit becomes "40".
                limit = (Integer.parseInt(limit) + data.size()) + "";
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int status, String paramString) {
                // refreshLayout is only set by onLoad or onRefresh; before either has run, a
                // failure changes nothing on screen.
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    private void initRecyclerView() {
        // Two vertical columns; canScrollVertically always returns true.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rcy_jing_pin_ke.setLayoutManager(staggeredGridLayoutManager);
        // With nested scrolling off, the list does not take part in nested scrolling with a
        // scrolling parent.
        rcy_jing_pin_ke.setNestedScrollingEnabled(false);
        rcy_jing_pin_ke.setHasFixedSize(true);
        rcy_jing_pin_ke.setFocusable(false);
        //添加分割线
        rcy_jing_pin_ke.addItemDecoration(Divider.builder()
                .color(Color.WHITE)
                .width(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_9))
                .height(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_26))
                .build());
        // The adapter keeps references to both lists, so later clears and appends show up without
        // a new adapter.
        adapter = new DaShiCourseQuickAdapter(this, hotSpecialCourseData, tagList);
        rcy_jing_pin_ke.setAdapter(adapter);

    }

    private void initView() {
        rcy_jing_pin_ke = view.findViewById(R.id.rcy_jing_pin_ke);
    }

    /**
     * Only stores the value; it is used on the next fetch, and the loaded list is left as it is.
     */
    public void setSubjectCat(String subjectCat) {
        this.subjectCat = subjectCat;
    }

    /**
     * Unlike setSubjectCat, this clears the loaded rows and restarts paging from offset 0 for the
     * new subject.
     */
    public void setSeleSubjectCat(String subjectCat) {
        //选择学科重新加载数据
        this.subjectCat = subjectCat;
        limit = "0";
        hotSpecialCourseData.clear();
        // adapter is null before onCreateView, so the notify is skipped until the view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getListsByKnowledge(subjectCat, subjectTag);
    }

    /**
     * 切换课程类型并重新加载数据
     *
     * @param courseType
     */
    public void selectCourseType(String courseType) {
        this.courseType = courseType;
        limit = "0";
        hotSpecialCourseData.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getListsByKnowledge(subjectCat, subjectTag);
    }

    /**
     * Fetches the next page from the current offset without clearing, and reports the event with
     * type "1".
     */
    public void onLoad(RefreshLayout refreshlayout) {
        refreshLayout = refreshlayout;
        Map<String, Object> paramas = new HashMap<>();
        paramas.put("event", "loaing_class");
        paramas.put("event", "loaing_class");
        BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
        bigDataAction.event = "loaing_class";
        bigDataAction.grade_id = subjectCat;
        bigDataAction.subject_id = subjectTag;
        bigDataAction.type = "1";
        BigDataActionUtil.report(bigDataAction);
        getListsByKnowledge(subjectCat, subjectTag);
        // The load-more indicator is closed as soon as the request is issued, not when the
        // response arrives.
        refreshLayout.finishLoadMore();
    }

    /**
     * Clears the rows and resets the offset before fetching, so the response becomes the first
     * page; the indicator closes after 1500 ms, and setNoMoreData(false) re-enables load-more
     * after an earlier failure has turned it off.
     */
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshLayout = refreshlayout;
        hotSpecialCourseData.clear();
        adapter.notifyDataSetChanged();
        limit = "0";
        refreshLayout.finishRefresh(1500);
        refreshLayout.setNoMoreData(false);
        BigDataBaseBean.BigDataAction bigDataAction = new BigDataBaseBean.BigDataAction();
        bigDataAction.event = "loaing_class";
        bigDataAction.grade_id = subjectCat;
        bigDataAction.subject_id = subjectTag;
        BigDataActionUtil.report(bigDataAction);
        getListsByKnowledge(subjectCat, subjectTag);
    }
}
