/*
 * Shows the teachers the user has collected as a paged list with pull-to-refresh, load-more and a
 * swipe action that removes a teacher from the collection. The view lookup in onCreateView has to
 * come before onActivityCreated, which builds the swipe menu, sets the listeners, binds the
 * adapter to mList and requests the first page. Each list reply replaces or extends mList, ends
 * the refresh and load animations and updates the empty view. Tapping a row opens
 * TeacherDetailActivity for that teacher; a swiped row leaves the list only after the delete
 * request succeeds.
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
import com.syviza.app.activity.TeacherDetailActivity;
import com.syviza.app.adapter.ShowCangLaoShiAdapter;
import com.syviza.app.api.TeacherApi;
import com.syviza.app.bean.TeacherBean;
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

public class ShowCangLaoShiFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private SmartRefreshLayout smartRefreshLayout;
    private SwipeMenuListView swipeMenuListView;
    /**
     * The adapter holds this same list object, so it is changed in place and never reassigned.
     */
    private List<TeacherBean.TeacherItem> mList = new ArrayList<>();
    private ShowCangLaoShiAdapter adapter;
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
     * The button is hidden in both branches, so the empty state here only shows the text and gives
     * no way to navigate.
     */
    private void setNoDataUiShowOrDismiss() {
        if (mList.size() == 0) {//显示
            no_clip_container.setVisibility(View.VISIBLE);
            activity_no_clip_btn.setVisibility(View.GONE);
            activity_no_clip_text.setText("您还没有收藏的老师");
        } else {//隐藏
            no_clip_container.setVisibility(View.GONE);
            activity_no_clip_btn.setVisibility(View.GONE);
        }
    }


    //2.-----------------------------------------onActivityCreated生命周期----------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initSwipeMenu();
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
                // Only one menu item is added, so index 0 in the menu click listener is always
                // this uncollect action.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setTitle("取消收藏");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.WHITE);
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
                MobclickAgent.onEvent(getContext(), "ScanTeacher_MyCollection");
                //----------------------------------老师------------------------------------------------
                Intent intent = new Intent(getContext(), TeacherDetailActivity.class);
                // position indexes mList directly; the teacher id and name travel as extras named
                // teacher_id and teacher_name.
                intent.putExtra("teacher_id", mList.get(position).teacher_id);
                intent.putExtra("teacher_name", mList.get(position).teacher_name);
                startActivity(intent);
            }
        });
        // 侧滑菜单项点击时触发
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                LogTools.i(TAG, "onMenuItemClick, position:" + position + ", index:" + index);
                // The item is taken at swipe time so the delete reply removes this object rather
                // than whatever row sits at position later.
                TeacherBean.TeacherItem item = mList.get(position);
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
                // A refresh starts again from 0, which clears the list once the reply succeeds.
                getNetData(0);
            }
        });
        //2.设置上拉监听
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                // The count of rows already loaded is sent as limit, e.g. 20 rows held gives a
                // request for 20 with a page size of 20.
                getNetData(mList.size());
            }
        });
        //3.绑定适配器
        adapter = new ShowCangLaoShiAdapter(getContext(), mList);
        swipeMenuListView.setAdapter(adapter);
        //4.数据加载
        getNetData(0);
    }


    /**
     * limit 0 replaces the list and any other value appends; the page size of 20 must stay equal
     * to the full-page check below.
     */
    private void getNetData(final int limit) {
        TeacherApi.teacher_clip(limit + "", 20 + "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                // The list is cleared only once data has arrived, so a failed refresh leaves the
                // earlier rows visible.
                if (limit == 0) {
                    mList.clear();
                }
                TeacherBean bean = GsonUtil.json2Bean(paramString, TeacherBean.class);
                mList.addAll(bean.data);
                adapter.notifyDataSetChanged();

                finishRefresh();
                // Exactly 20 items means more may follow; fewer sets no-more-data, and a total of
                // exactly 20 costs one extra load that returns nothing.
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
                // A status of -1 skips the empty-view update; other failures re-check it against
                // the current list.
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
                finishRefresh();
                // Failure passes true, clearing no-more-data so load-more can be tried again.
                finishLoadMore(true);
            }
        });
    }

    /**
     * The row is removed by item rather than by position, since a refresh before the reply can
     * shift positions.
     */
    private void getCancelCollectNetData(final TeacherBean.TeacherItem item, final int position) {
        // teacher_id is passed to the API as it is, with no string conversion.
        TeacherApi.teacher_clip_delete(item.teacher_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // List.remove(Object) drops the first element equal to item by equals, and does
                // nothing if a refresh has already replaced the list contents.
                mList.remove(item);
                adapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();

                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                // On failure the row stays; only the message and, for statuses other than -1, the
                // empty view change.
                Toast.makeText(getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                LogTools.d(TAG, "数据加载失败 status:" + status + "mList.size:" + mList.size() + ", paramString:" + paramString);
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
            }
        });
    }

    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    private void finishLoadMore(boolean isCanLoad) {
        // The load-more animation is ended after every reply, even when the request came from a
        // pull refresh.
        smartRefreshLayout.finishLoadMore();
        // No-more-data follows the latest page, so a full page after a refresh clears it.
        if (!isCanLoad) {//无更多数据
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
    }


}
