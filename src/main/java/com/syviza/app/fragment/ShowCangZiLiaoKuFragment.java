/*
 * Shows the user's collected material subjects in a swipe-menu list backed by mList, fetched from
 * QuestionBankApi.getSubjectCollectionList in pages of 20. onActivityCreated sets up the one-item
 * swipe menu and the listeners, attaches the adapter and requests the first page. onResume also
 * reloads the first page each time the fragment comes back. Refresh restarts from 0, load more
 * continues from the current row count, and each reply updates mList, ends both loading states and
 * toggles the empty-state panel. Tapping a row opens its detail screen. The swipe item cancels the
 * collection by subject_id and removes matching rows once the server agrees.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.ShowCangZiLiaoKuItemActivity;
import com.syviza.app.adapter.ShowCangZiLiaoKuAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.ZiliaoKuSubjectCollectionBean;
import com.syviza.app.bean.ZiliaokuCollectionBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowCangZiLiaoKuFragment extends Fragment{
    private TextView activity_no_clip_text;
    private RelativeLayout no_clip_container;
    private TextView activity_no_clip_btn;
    private ImageView activity_no_clip_img;
    private String TAG = getClass().getSimpleName();
    private ShowCangZiLiaoKuAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout; //加载更多
    private SwipeMenuListView swipeMenuListView; //侧滑菜单
    /**
     * mList is handed to the adapter in initData, and each change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<ZiliaoKuSubjectCollectionBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoucang, container, false);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        swipeMenuListView = (SwipeMenuListView) view.findViewById(R.id.lv_wodeshoucang);
        no_clip_container = view.findViewById(R.id.no_clip_activity_container);
        activity_no_clip_text = view.findViewById(R.id.activity_no_clip_text);
        activity_no_clip_btn = view.findViewById(R.id.activity_no_clip_btn);
        // The empty-state image is set once here. The panel's visibility is handled later in
        // setNoDataUiShowOrDismiss.
        activity_no_clip_img = view.findViewById(R.id.activity_no_clip_img);

        //无数据时显示的图片
        activity_no_clip_img.setImageResource(R.mipmap.noziliao);
        return view;
    }

    /**
     * With zero rows this shows the panel, text and button. Unlike the button text, the button's
     * own visibility is not set here, so it stays as the layout defines it. Any row hides the
     * panel.
     */
    private void setNoDataUiShowOrDismiss() {
        if (mList.size() == 0) {
            no_clip_container.setVisibility(View.VISIBLE);
            activity_no_clip_text.setText("您还没有收藏的资料");
            activity_no_clip_btn.setText("去看看");
            activity_no_clip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    // The Intent carries toWhere=ZiLiaoKuMain for MainActivity.
                    intent.putExtra("toWhere", "ZiLiaoKuMain");
                    startActivity(intent);
                }
            });
        }else {
            no_clip_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        // onActivityCreated follows onCreateView, so every view field is already bound when setup
        // reads it.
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
        // Each row gets one menu item, so index 0 in onMenuItemClick is this cancel item.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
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
                LogTools.i(TAG, "setOnItemClickListener, position:" + position + ", id:" + id);
                MobclickAgent.onEvent(getContext() ,"Folder_MyCollection");
                // The row object itself goes into the Intent, which compiles only because the bean
                // is Serializable or Parcelable. The detail screen receives a copy of it, not this
                // list entry.
                ZiliaoKuSubjectCollectionBean item = mList.get(position);
                Intent intent = new Intent(getContext() , ShowCangZiLiaoKuItemActivity.class);
                intent.putExtra("ZiliaoKuSubjectCollectionBean", item);
                startActivity(intent);
            }
        });
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                LogTools.i(TAG, "onMenuItemClick, position:" + position + ", index:" + index);
                // The item is read before the request, and removal later matches rows by
                // subject_id rather than by position.
                ZiliaoKuSubjectCollectionBean item = mList.get(position);
                switch (index) {
                    case 0:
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
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                LogTools.i(TAG, "onRefresh");
                // A refresh passes 0, so the reply replaces the whole list.
                getNetData(0);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                LogTools.i(TAG, "onLoadMore");
                // The current row count is sent, e.g. 20 rows loaded means the next request asks
                // with "20" and "20".
                getNetData(mList.size());
            }
        });

        adapter = new ShowCangZiLiaoKuAdapter(getContext(), mList);
        swipeMenuListView.setAdapter(adapter);
        // Initial load. On first display onResume follows and requests the first page again, and
        // whichever reply comes later leaves the rows in place.
        getNetData(0);
    }

    @Override
    public void onResume() {
        // Every return to this fragment reloads from 0, so cancellations made on the detail screen
        // show up here.
        getNetData(0);
        super.onResume();
    }

    /**
     * 获取收藏信息
     * @param limit
     */
    private void getNetData(final int limit){
        // Both numbers go to the API as strings: limit first, then the page size 20.
        QuestionBankApi.getSubjectCollectionList(limit+"", 20+"", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.d(TAG, paramString);
                if (limit == 0) {
                    // Clearing only when limit is 0 makes refresh and onResume replace rows and
                    // load more append them.
                    mList.clear();
                }
                // Unlike the article list, the listener's already-built object is cast here rather
                // than the reply text being parsed, so it has to be a ZiliaokuCollectionBean.
                ZiliaokuCollectionBean bean = (ZiliaokuCollectionBean) paramObject;
                mList.addAll(bean.data);
                adapter.notifyDataSetChanged();
                finishRefresh();
                // A full page of 20 keeps load more on. A shorter page turns it off until a later
                // full page.
                if (bean.data.size() == 20) {
                    finishLoadMore(true);
                }else {
                    finishLoadMore(false);
                }
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                // Status -1 shows the reply text as a toast and leaves the empty-state panel
                // alone. Other statuses re-check the panel against the current rows.
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }else {
                    ToastUtils.showShortToast(paramString);
                }
                finishRefresh();
                // Passing true keeps load more available after a failure so the user can retry.
                finishLoadMore(true);
            }
        });
    }

    /**
     * 取消收藏
     * @param item
     * @param position
     */
    private void getCancelCollectNetData(final ZiliaoKuSubjectCollectionBean item, final int position){
        // subject_id is sent as text with an empty second argument. The list changes only in
        // onSuccess.
        QuestionBankApi.deleteSubjectCollectionItem(item.subject_id+"", "", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i(TAG, "paramString :" + paramString);
                // The row is found again by subject_id, because a reload from onResume or a
                // refresh before this reply arrives can shift rows.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    // Walking from the end lets remove(i) run without skipping rows. All rows with
                    // this subject_id go, compared as text through the appended "".
                    if ((mList.get(i).subject_id + "").equals(item.subject_id + "")) {
                        mList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "取消成功", Toast.LENGTH_SHORT).show();
                setNoDataUiShowOrDismiss();
            }

            @Override
            public void onFailed(int status, String paramString) {
                // On failure mList is left as it was, so the row stays visible.
                Toast.makeText(getContext(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + paramString);
                if (status != -1) {
                    setNoDataUiShowOrDismiss();
                }
            }
        });
    }

    /**
     * Ends the pull-to-refresh state. Every reply calls it, whatever started the request.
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
