/*
 * Shows the user's collected courses as a paged list with pull-to-refresh, load-more and a swipe
 * action that removes a course from the collection. onCreateView finds the views;
 * onActivityCreated then sets up the swipe menu and listeners and requests the first page. Each
 * list reply replaces or extends mList, which the adapter reads directly, then ends the refresh
 * and load animations and shows or hides the empty view. Tapping a row copies that course into a
 * PlayParamsBean for HuanTuoActivityUtil.singalJump; a swiped row leaves the list only after the
 * delete request succeeds.
 */
package com.syviza.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.adapter.ShowCangJingPinKeAdapter;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.CourseDataBean;
import com.syviza.app.bean.SpecialCourseBean;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowCangJingPinKeFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private SmartRefreshLayout smartRefreshLayout;
    private SwipeMenuListView swipeMenuListView;
    /**
     * The adapter is built over this same list object, so it is only cleared and appended in place
     * and never reassigned.
     */
    private List<CourseDataBean> mList = new ArrayList<>();
    private ShowCangJingPinKeAdapter adapter;
    //没有收藏时的显示
    private RelativeLayout no_clip_container;
    private TextView activity_no_clip_text;
    private TextView activity_no_clip_btn;


    //1.-----------------------------------------onCreateView生命周期----------------------------------------------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shoucang, container, false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        swipeMenuListView = (SwipeMenuListView) view.findViewById(R.id.lv_wodeshoucang);
        no_clip_container = (RelativeLayout) view.findViewById(R.id.no_clip_activity_container);
        activity_no_clip_text = (TextView) view.findViewById(R.id.activity_no_clip_text);
        activity_no_clip_btn = (TextView) view.findViewById(R.id.activity_no_clip_btn);
        return view;
    }


    /**
     * Called after each list load or delete reply so the empty view follows mList; when the list
     * is empty the button opens MainActivity with toWhere set to OpenClassJP, and a fresh click
     * listener replaces the old one each time.
     */
    private void setNoDataUiShowOrDismiss() {
        if (mList.size() == 0) {//显示
            no_clip_container.setVisibility(View.VISIBLE);
            activity_no_clip_text.setText("您还没有收藏的大师课");
            activity_no_clip_btn.setText("找大师课");
            activity_no_clip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    intent.putExtra("toWhere", "OpenClassJP");
                    startActivity(intent);
                }
            });
        } else {//隐藏
            no_clip_container.setVisibility(View.GONE);
        }
    }


    //2.-----------------------------------------onActivityCreated生命周期----------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeMenu();
        // The swipe menu and listeners are set before the first request is sent; both steps use
        // the views found in onCreateView, so this must run after it.
        initData();
    }

    //初始化侧滑按钮
    private void initSwipeMenu() {
        creatSwipeMenu();
        setSwipeClickListener();
    }

    //设置侧滑按钮
    private void creatSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The creator adds exactly one item to each row's menu, so index 0 in the menu
                // click listener always means this uncollect action.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
                // The width comes from a dimension resource converted to whole pixels, so it
                // scales with screen density.
                deleteItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.qb_px_125));
                menu.addMenuItem(deleteItem);
            }
        };
        // 设置creator
        swipeMenuListView.setMenuCreator(creator);
    }


    //设置侧滑按钮点击事件,Item点击事件
    private void setSwipeClickListener() {
        // 点击时触发
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogTools.i(TAG, "setOnItemClickListener, position:" + position + ", id:" + id);
                MobclickAgent.onEvent(getContext(), "WatchClass_MyCollection");
                //----------------------------------- 环拓 点击某一节大师课------------------------------------------------
                CourseDataBean bean = mList.get(position);
                PlayParamsBean paramsBean = new PlayParamsBean();
                // Numeric fields are turned into strings by concatenating an empty string;
                // course_time is copied into start_course_time.
                paramsBean.start_course_time = bean.course_time + "";
                paramsBean.start_tt_id = bean.start_tt_id;
                paramsBean.course_begintime = bean.course_begintime;
                paramsBean.end_tt_id = bean.end_tt_id;
                paramsBean.knowledge_id = bean.knowledge_id + "";
                paramsBean.course_id = bean.course_id + "";
                paramsBean.video_url = bean.video_url;
                paramsBean.room_id = bean.room_id + "";
                paramsBean.course_name = bean.course_name;
                paramsBean.teacher_id = bean.teacher_id + "";
                paramsBean.course_type = bean.course_type;
                HuanTuoActivityUtil.singalJump(getContext(), paramsBean);
            }
        });
        // 侧滑菜单项点击时触发
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                LogTools.i(TAG, "onMenuItemClick, position:" + position + ", index:" + index);
                // The item is taken now so the delete reply can remove this exact object even if
                // rows shift before it arrives.
                CourseDataBean item = mList.get(position);
                if (index == 0) {//点击的是取消收藏
                    getCancelCollectNetData(item, position);
                }
                return false;
            }

        });
    }

    private void initData() {
        //1.设置下拉监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onRefresh");
                // A refresh asks again from 0, and the success path clears the list before adding
                // the new page.
                getNetData(0);
            }
        });
        //2.设置上拉监听
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                // The number of loaded rows is sent as limit, e.g. with 40 rows held the request
                // carries 40 and a page size of 20.
                getNetData(mList.size());
            }
        });
        //3.绑定适配器
        adapter = new ShowCangJingPinKeAdapter(getContext(), mList);
        swipeMenuListView.setAdapter(adapter);
        //4.数据加载
        getNetData(0);
    }


    /**
     * limit 0 means the first page and causes a full replace; any other value appends. The page
     * size is fixed at 20 and must match the full-page check below.
     */
    private void getNetData(final int limit) {
        OpenCourseApi.clip_public_course_lists(limit + "", 20 + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                // The list is cleared only when the reply has arrived, so a failed refresh keeps
                // the old rows on screen.
                if (limit == 0) {
                    mList.clear();
                }
                SpecialCourseBean bean = GsonUtil.json2Bean(paramString, SpecialCourseBean.class);
                mList.addAll(bean.data);
                adapter.notifyDataSetChanged();

                finishRefresh();
                // A full page of 20 may mean more exist; a short page such as 7 sets no-more-data.
                // With exactly 20 items in total, one extra load returns 0 items and then sets it.
                if (bean.data.size() == 20) {//有更多数据
                    finishLoadMore(true);
                } else {//无更多数据
                    finishLoadMore(false);
                }
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                // A status of -1 leaves the empty view as it is; any other failure re-checks it
                // against the current list.
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
                finishRefresh();
                // Passing true clears no-more-data, so the user can pull up again to retry after a
                // failure.
                finishLoadMore(true);
            }
        });
    }

    /**
     * position is the row index at swipe time; the reply removes the swiped item itself, so if the
     * list changes before the reply (such as a refresh), other rows are left alone.
     */
    private void getCancelCollectNetData(final CourseDataBean item, final int position) {
        // The collected entry is identified to the server by course_id.
        OpenCourseApi.clip_public_course_delete(item.course_id + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i(TAG, "paramString :" + paramString);
                // List.remove(Object) drops the first element equal to item by equals, and does
                // nothing if a refresh has already removed it.
                mList.remove(item);
                adapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                // On failure the row stays in the list; only the message and, for statuses other
                // than -1, the empty view change.
                Toast.makeText(getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
            }
        });
    }

    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * No-more-data follows the latest page, so a full page after a pull refresh clears it.
     */
    private void finishLoadMore(boolean isCanLoad) {
        // The load-more animation is ended on every reply, including replies to a pull refresh.
        smartRefreshLayout.finishLoadMore();
        if (!isCanLoad) {//无更多数据
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }


}
