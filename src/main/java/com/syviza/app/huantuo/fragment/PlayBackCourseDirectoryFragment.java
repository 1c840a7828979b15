/*
 * Shows a played-back course's directory as a list and lets the user switch to another lesson.
 * Once the activity exists, it reads its arguments, binds the list to an adapter and starts a
 * chain of requests: course introduction, then the directory for that course's channel, then the
 * book list. Each step starts from the previous step's success callback. Tapping a row other than
 * the current course packs that row into a PlayParamsBean and hands it to the listener's
 * finishPage. The book-list comparison is reported through changeBottomUi, and any failed step
 * reports false; refresh and load-more both rerun the whole chain.
 */
package com.syviza.app.huantuo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.adapter.CourseDirAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.OpenClassListBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayBackCourseDirectoryFragment extends BaseFragment {
    private String TAG = getClass().getSimpleName();
    private ListView listView;
    private CourseDirAdapter adapter;
    /**
     * Rows of the directory, handed to the adapter in onActivityCreated; the directory callback
     * refills it in place and then calls notifyDataSetChanged.
     */
    private List<CourseDataBean> mList = new ArrayList<>();

    private String knowledge_id;
    private String course_type;
    private String course_id;
    /**
     * Stays null until the first onRefresh or onLoadMore, so the load started from
     * onActivityCreated finishes no indicator.
     */
    private RefreshLayout refreshLayoutTemp;
    /**
     * Optional; every call through it is null-checked, so without setListener both item taps and
     * bottom-UI results are silently dropped.
     */
    private ChangeUiStatusListener changeUiStatusListener;
    /**
     * Course ids of the loaded directory, compared against bookIdList to decide the bottom UI;
     * both lists are cleared on each directory success.
     */
    private List<String> courseIdList = new ArrayList<>();
    private List<String> bookIdList = new ArrayList<>();

    /**
     * Arguments go into fields and also into a Bundle, so they are restored if the system
     * recreates the fragment.
     */
    public static PlayBackCourseDirectoryFragment getInstance(String knowledge_iad, String course_type, String course_id) {
        PlayBackCourseDirectoryFragment fragment = new PlayBackCourseDirectoryFragment();
        Bundle args = new Bundle();
        args.putString("knowledge_id", knowledge_iad);
        args.putString("course_type", course_type);
        args.putString("course_id", course_id);
        fragment.setArguments(args);
        fragment.knowledge_id = knowledge_iad;
        fragment.course_type = course_type;
        fragment.course_id = course_id;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relative, container, false);
        listView = view.findViewById(R.id.listView);
        return view;
    }

    public void setListener(ChangeUiStatusListener listener) {
        this.changeUiStatusListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments override the fields set in getInstance, so the values survive recreation, when
        // only the Bundle is restored and the fields start out null.
        if (getArguments() != null) {
            knowledge_id = getArguments().getString("knowledge_id");
            course_type = getArguments().getString("course_type");
            course_id = getArguments().getString("course_id");
        }
        adapter = new CourseDirAdapter(mContext, mList,course_id);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "ChooseContents_PlayPage");
                CourseDataBean courseDataBean = mList.get(position);
                // Tapping the row of the course already shown does nothing; the row's id is turned
                // into a string before comparing it with the String course_id.
                if (course_id.equals(String.valueOf(courseDataBean.course_id))) {
                    return;
                }
                // Numeric row fields are turned into strings with + ""; for example, a course_id
                // of 42 becomes "42".
                PlayParamsBean playParamsBean = new PlayParamsBean();
                playParamsBean.start_course_time = courseDataBean.course_time + "";
                playParamsBean.start_tt_id = courseDataBean.start_tt_id;
                playParamsBean.course_begintime = courseDataBean.course_begintime;
                playParamsBean.course_playtime = courseDataBean.course_playtime;
                playParamsBean.end_tt_id = courseDataBean.end_tt_id;
                playParamsBean.knowledge_id = courseDataBean.knowledge_id + "";
                playParamsBean.course_id = courseDataBean.course_id + "";
                playParamsBean.video_url = courseDataBean.video_url;
                playParamsBean.room_id = courseDataBean.room_id + "";
                playParamsBean.course_name = courseDataBean.course_name;
                playParamsBean.teacher_id = courseDataBean.teacher_id + "";
                playParamsBean.course_type = courseDataBean.course_type;
                if (changeUiStatusListener != null) {
                    // The fragment only passes the chosen lesson's parameters to the host and does
                    // not start playback itself.
                    changeUiStatusListener.finishPage(playParamsBean, false);
                }
            }
        });
        getNetData();
    }

    private void getNetData() {
        // The course directory depends on the channel of the current course, so the introduction
        // is loaded first and its channel passed on; if it fails, the directory is never requested
        // and the refresh indicator is finished.
        OpenCourseApi.opencourse_introduce(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i(TAG, "opencourse_introduce onSuccess, paramString" + paramString);
                CourseIntroduceCommentBean courseIntroduceCommentBean = (CourseIntroduceCommentBean) paramObject;
                getNetCourseDir(courseIntroduceCommentBean.getData().getCourse_channel());
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                LogTools.i(TAG, "opencourse_introduce onFailed status:" + paramInt + ", paramString" + paramString);
                finishLoad();
                if (changeUiStatusListener != null) {
                    changeUiStatusListener.changeBottomUi(false);
                }
            }
        });
    }


    private void getNetCourseDir(int channel_id) {
        OpenCourseApi.getCourseDirlists(knowledge_id, course_type, channel_id + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, "getCourseDirlists onSuccess：" + paramString);
                SpecialCourseBean specialCourseBean = (SpecialCourseBean) paramObject;
                // Both lists are cleared before refilling, so a refresh or load-more replaces the
                // directory instead of appending duplicate rows and ids.
                mList.clear();
                courseIdList.clear();
                bookIdList.clear();
                mList.addAll(specialCourseBean.data);
                adapter.notifyDataSetChanged();
                finishLoad();
                // courseIdList is built from the new rows before the book list is requested, so
                // the later comparison uses the current directory.
                for (CourseDataBean bean : mList) {
                    courseIdList.add(bean.course_id + "");
                }
                OpenCourseApi.booklist(new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        OpenClassListBean openClassListBean = (OpenClassListBean) paramObject;
                        for (OpenClassListBean.OpenClassListItem item : openClassListBean.data) {
                            bookIdList.add(item.course_id);
                        }
                        // Bottom UI is switched on only when every course of the directory is in the book list
                        if (courseIdList.size() > bookIdList.size()) {
                            if (changeUiStatusListener != null) {
                                changeUiStatusListener.changeBottomUi(false);
                            }
                        } else {
                            int size = courseIdList.size();
                            // retainAll drops directory ids that are not in the book list. [1,2]
                            // against [1,5] leaves [1], and since 1 is not 2 the result is false;
                            // against [1,2,5] the size stays 2 and the result is true. An empty
                            // directory keeps size 0 and also gives true. This call changes
                            // courseIdList, which is rebuilt on the next directory load.
                            courseIdList.retainAll(bookIdList);
                            if (courseIdList.size() == size) {
                                if (changeUiStatusListener != null) {
                                    changeUiStatusListener.changeBottomUi(true);
                                }
                            } else {
                                if (changeUiStatusListener != null) {
                                    changeUiStatusListener.changeBottomUi(false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        // A failed book-list request leaves the directory on screen but reports
                        // the bottom UI as off.
                        if (changeUiStatusListener != null) {
                            changeUiStatusListener.changeBottomUi(false);
                        }
                    }
                });

            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                LogTools.d(TAG, "getCourseDirlists onFailed：" + paramString);
                // Clearing happens only on success, so the previous rows stay in mList and on
                // screen after a failure.
                finishLoad();
                if (changeUiStatusListener != null) {
                    changeUiStatusListener.changeBottomUi(false);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        LogTools.d(TAG, TAG + " .... onRefresh");
        if (refreshLayoutTemp == null) {
            refreshLayoutTemp = refreshlayout;
        }
        getNetData();
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {
        LogTools.d(TAG, TAG + " .... onLoadMore");
        if (this.refreshLayoutTemp == null) {
            this.refreshLayoutTemp = refreshlayout;
        }
        getNetData();
    }


    /**
     * Ends both the refresh and the load-more indicator, whichever gesture started the load; does
     * nothing until a layout has been captured.
     */
    private void finishLoad() {
        if (refreshLayoutTemp != null) {
            refreshLayoutTemp.finishRefresh();
            refreshLayoutTemp.finishLoadMore();
        }
    }
}
