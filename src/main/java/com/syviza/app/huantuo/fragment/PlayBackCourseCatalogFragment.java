/*
 * Lists courses related to course_id and, in parallel, asks the booking list whether that course
 * is in it. getNetData fires both requests on activity creation and again on every pull or
 * load-more. Tapping a different course builds a PlayParamsBean and hands it to the listener
 * through finishPage. The booking answer drives changeBottomUi. The first RefreshLayout seen is
 * remembered so finishLoad can stop its indicators.
 */
package com.syviza.app.huantuo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.adapter.CourseRelativeAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayBackCourseCatalogFragment extends BaseFragment {
    private String TAG = this.getClass().getSimpleName();
    private List<CourseDataBean> mList = new ArrayList<>();
    private ListView listView;
    private CourseRelativeAdapter adapter;
    /**
     * Null until the first onRefresh or onLoadMore, so finishLoad after the initial load does
     * nothing; later layouts passed in are ignored.
     */
    private RefreshLayout refreshLayoutTemp;

    private String course_id;
    private ChangeUiStatusListener changeUiStatusListener;

    /**
     * The system recreates fragments through this public no-argument constructor, which is why
     * course_id also lives in the arguments.
     */
    public PlayBackCourseCatalogFragment() {
    }

    /**
     * The course id is set on a field and also kept in arguments, so it is restored if the system
     * recreates the fragment.
     */
    public static PlayBackCourseCatalogFragment getInstance(String course_id) {
        PlayBackCourseCatalogFragment frag = new PlayBackCourseCatalogFragment();
        frag.course_id = course_id;
        Bundle args = new Bundle();
        args.putString("course_id", course_id);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Not kept in the arguments, so a recreated fragment has a null listener until this is called
     * again; every use below checks for null.
     */
    public void setListener(ChangeUiStatusListener changeUiStatusListener) {
        this.changeUiStatusListener = changeUiStatusListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relative, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // course_id must be non-null from here on, since the click handler and booklist
            // callback call course_id.equals.
            course_id = getArguments().getString("course_id");
        }
        adapter = new CourseRelativeAdapter(mContext, mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Logged before the same-course check, so taps on the current course are counted
                // too.
                MobclickAgent.onEvent(getActivity(), "OpenCourse_Recommendation_CourseDetailsPage");

                CourseDataBean info = mList.get(position);
                //播放当前直播间，直接return
                if (course_id.equals(String.valueOf(info.course_id))) {
                    return;
                }
                // Numeric ids become Strings via + "", for example 42 becomes "42"; is_book,
                // play_time, live_time and the other unset fields keep 0, false or null.
                PlayParamsBean pb = new PlayParamsBean();
                pb.start_course_time = info.course_time + "";
                pb.start_tt_id = info.start_tt_id;
                pb.course_begintime = info.course_begintime;
                pb.end_tt_id = info.end_tt_id;
                pb.knowledge_id = info.knowledge_id + "";
                pb.course_id = info.course_id + "";
                pb.video_url = info.video_url;
                pb.room_id = info.room_id + "";
                pb.course_name = info.course_name;
                pb.teacher_id = info.teacher_id + "";
                pb.course_type = info.course_type;
                if (changeUiStatusListener != null) {
                    // false asks the listener not to destroy the SDK when leaving this page.
                    changeUiStatusListener.finishPage(pb, false);
                }
            }
        });
        getNetData();
    }

    private void getNetData() {
        OpenCourseApi.getRelatedCourse(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, "成功：" + paramString);
                SpecialCourseBean bean = (SpecialCourseBean) paramObject;
                // Clearing before adding replaces the list, so repeated refreshes do not duplicate
                // rows and load-more reloads the same first list.
                mList.clear();
                mList.addAll(bean.data);
                adapter.notifyDataSetChanged();
                // Called on success and on failure, so the indicator stops either way; the
                // booklist request does not touch it.
                finishLoad();
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "失败：" + paramString);
                finishLoad();
            }
        });

        OpenCourseApi.booklist(new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                OpenClassListBean openClassListBean = (OpenClassListBean) paramObject;
                // The first item whose course_id matches reports true and stops the scan; an empty
                // list, no match or a failed request reports false.
                for (OpenClassListBean.OpenClassListItem item : openClassListBean.data) {
                    if (course_id.equals(item.course_id)){
                        if (changeUiStatusListener != null){
                            changeUiStatusListener.changeBottomUi(true);
                        }
                        return;
                    }
                }
                if (changeUiStatusListener != null){
                    changeUiStatusListener.changeBottomUi(false);
                }
            }

            @Override
            public void onFailed(int status, String paramString) {
                if (changeUiStatusListener != null){
                    changeUiStatusListener.changeBottomUi(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogTools.d(TAG, TAG + " .... onRefresh");
        if (refreshLayoutTemp == null) {
            refreshLayoutTemp = refreshLayout;
        }
        getNetData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogTools.d(TAG, TAG + " .... onLoadMore");
        if (refreshLayoutTemp == null) {
            refreshLayoutTemp = refreshLayout;
        }
        // Re-fetches the same data as a refresh; no page number is passed.
        getNetData();
    }


    private void finishLoad() {
        if (refreshLayoutTemp != null) {
            // Both are ended because finishLoad does not know whether a refresh or a load-more
            // started the request.
            refreshLayoutTemp.finishRefresh();
            refreshLayoutTemp.finishLoadMore();
        }
    }
}
