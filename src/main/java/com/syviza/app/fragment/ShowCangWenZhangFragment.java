/*
 * Shows the user's collected articles in a swipe-menu list backed by mList, fetched from
 * TeacherApi.teacher_clip_article in pages of 20. onCreateView binds the views. onActivityCreated
 * then installs the swipe menu and click listeners and loads the first page. Pull-to-refresh
 * reloads from 0, while load more passes the current row count. Each reply updates mList, tells
 * the adapter, ends the refresh and load-more states, and then shows or hides the empty-state
 * panel based on the row count. Tapping a row's single swipe item cancels that collection on the
 * server and, on success, drops the matching rows locally.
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
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.adapter.ShowCangWenZhangAdapter;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.api.TeacherApi;
import com.syviza.app.bean.ChannelItem;
import com.syviza.app.bean.ResultModel;
import com.syviza.app.bean.StudyCircleBean;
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

public class ShowCangWenZhangFragment extends Fragment{
    private String TAG = getClass().getSimpleName();
    private ShowCangWenZhangAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout; //加载更多
    private SwipeMenuListView swipeMenuListView; //侧滑菜单
    private RelativeLayout no_clip_container;
    private TextView activity_no_clip_text;
    private TextView activity_no_clip_btn;
    /**
     * mList is handed to the adapter in initData, and each change to it here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<ChannelItem> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_shoucang, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        swipeMenuListView = view.findViewById(R.id.lv_wodeshoucang);
        no_clip_container = view.findViewById(R.id.no_clip_activity_container);
        activity_no_clip_text = view.findViewById(R.id.activity_no_clip_text);
        activity_no_clip_btn = view.findViewById(R.id.activity_no_clip_btn);
        return view;
    }

    /**
     * Runs after every load or removal, so the panel tracks the current row count: zero rows shows
     * the panel, its text and a button, and any row hides it.
     */
    private void setNoDataUiShowOrDismiss() {
        if (mList.size() == 0) {
            no_clip_container.setVisibility(View.VISIBLE);
            activity_no_clip_btn.setVisibility(View.VISIBLE);
            activity_no_clip_text.setText("您还没有收藏的文章");
            activity_no_clip_btn.setText("找文章");
            // The listener is set again on each empty result, which replaces the earlier one
            // rather than stacking handlers.
            activity_no_clip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // The Intent carries toWhere=Article so MainActivity can tell where the button
                    // should lead.
                    intent.putExtra("toWhere", "Article");
                    startActivity(intent);
                }
            });
        }else {
            no_clip_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        // onActivityCreated follows onCreateView, so every view field is already bound when the
        // menu and data setup read them.
        super.onActivityCreated(savedInstanceState);
        initSwipeMenu();
        initData();
    }

    private void initSwipeMenu() {
        creatSwipeMenu();
        setSwipeClickListener();
    }

    /**
     * 创建列表的侧滑菜单
     */
    private void creatSwipeMenu() {
        // Each row gets the same one-item menu, so index 0 in onMenuItemClick is this cancel item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // getDimensionPixelOffset below turns the dimension resource into whole pixels for
                // the item width.
                SwipeMenuItem openItem = new SwipeMenuItem(getContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item title
                openItem.setTitle("取消收藏");
                // set item title font size
                openItem.setTitleSize(14);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // set item width
                openItem.setWidth(getResources().getDimensionPixelOffset(R.dimen.qb_px_125));
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        swipeMenuListView.setMenuCreator(creator);
    }

    /**
     * 设置侧滑菜单的点击事件
     */
    private void setSwipeClickListener() {
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes straight from the list view and is used as an index into mList.
                LogTools.i(TAG, "setOnItemClickListener, position:" + position + ", id:" + id);
                // The analytics event is logged before the article screen opens.
                MobclickAgent.onEvent(getContext() ,"ScanArticle_MyCollection");
                Intent intent = new Intent(getContext(), StudyCircleWebActivity.class);
                // Each extra is read from the tapped row of mList at the moment of the tap.
                intent.putExtra("news_id", mList.get(position).news_id);
                intent.putExtra("urlString", mList.get(position).news_pic);
                intent.putExtra("imageUrl", mList.get(position).news_pic);
                intent.putExtra("contentString", mList.get(position).news_desc);
                intent.putExtra("titleString", mList.get(position).news_title);
                startActivity(intent);
            }
        });
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                LogTools.i(TAG, "onMenuItemClick, position:" + position + ", index:" + index);
                // The item is read before the request is sent, so later removal finds the row by
                // its news_id, not by this position.
                ChannelItem item = mList.get(position);
                switch (index) {
                    case 0:
                        // position is passed along, but removal matches rows by id.
                        getCancelCollectNetData(item, position);
                        break;
                    default:
                        break;
                }
                // Returning false lets the swipe list close the open menu after the tap.
                return false;
            }
        });
    }

    /**
     * 设置列表的刷新加载
     */
    private void initData() {
        // A refresh passes 0, which makes the reply replace the whole list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogTools.i(TAG, "onRefresh");
                getNetData(0);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogTools.i(TAG, "onLoadMore");
                // The current row count is the value sent, e.g. after two full pages mList.size()
                // is 40, so the request asks with "40" and "20".
                getNetData(mList.size());
            }
        });

        adapter = new ShowCangWenZhangAdapter(getContext(), mList);
        swipeMenuListView.setAdapter(adapter);
        // The first page is requested right after the adapter is attached, so the reply has a list
        // to fill.
        getNetData(0);
    }


    /**
     * 获取收藏过的文章数据
     * @param limit
     */
    private void getNetData(final int limit){
        // Both numbers go to the API as strings: limit first, then the fixed page size 20.
        TeacherApi.teacher_clip_article(limit+"", 20+"", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                if (limit == 0) {
                    // Clearing only when limit is 0 makes refresh replace rows and load more
                    // append them.
                    mList.clear();
                }
                // The reply text is parsed here into a StudyCircleBean whose data list holds the
                // rows.
                StudyCircleBean bean = GsonUtil.json2Bean(paramString, StudyCircleBean.class);
                mList.addAll(bean.data);
                adapter.notifyDataSetChanged();
                finishRefresh();
                // A full page of 20 suggests more rows may follow. A short page turns off load
                // more until a later full page arrives.
                if (bean.data.size() == 20) {
                    finishLoadMore(true);
                }else {
                    finishLoadMore(false);
                }

                // The check comes after mList is updated, so it sees the new row count.
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                // With status -1 the empty-state panel is left as it was. Any other failure status
                // re-checks it against the current rows.
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
                finishRefresh();
                // Passing true keeps load more available after a failure, so the user can pull
                // again to retry.
                finishLoadMore(true);
            }
        });
    }

    /**
     * 收藏点击取消收藏，更新收藏数据
     * @param item
     * @param position
     */
    private void getCancelCollectNetData(final ChannelItem item, final int position) {
        // The server request is keyed by the item's news_id. The list is changed only when the
        // reply succeeds.
        StudyCircleAPI.deleteStudycircle_clip(item.news_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                ResultModel resultModel = (ResultModel) paramObject;
                // The row is found again by news_id, because a refresh or reload before this reply
                // arrives can shift rows or replace the item objects.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    // Walking from the end lets remove(i) run without skipping the next row. Every
                    // row with this id is removed, and appending "" compares the ids as text
                    // whatever their declared type.
                    if ((mList.get(i).news_id + "").equals(item.news_id + "")) {
                        mList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();

                LogTools.d(TAG, "取消收藏 mList.size:" + mList.size() + ", paramString:" + paramString);
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                // On failure mList is not changed, so the row stays in place.
                Toast.makeText(getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh state. Every reply calls it, whether the request was a refresh or a
     * load more.
     */
    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Turns load more off when isCanLoad is false, and on again when it is true.
     */
    private void finishLoadMore(boolean isCanLoad) {
        // Ends the load-more animation before the no-more-data flag is set.
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.setNoMoreData(!isCanLoad);
    }
}
