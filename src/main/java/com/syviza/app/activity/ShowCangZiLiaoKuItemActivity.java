/*
 * Shows a paged list of the user's collected files for one subject; the subject arrives as a
 * serialized ZiliaoKuSubjectCollectionBean extra. Pages of 20 load through getSubjectFileList.
 * Pull-to-refresh, onResume and the first load pass 0 and replace the list; load-more passes the
 * current list size and appends. mList is shared by the adapter, the row click handler, the swipe
 * menu and the network callbacks, and every change to it is followed by notifyDataSetChanged.
 * Tapping a row opens a web preview of that file. Swiping shows one action, which calls
 * deleteSubjectCollectionItem and drops the row when the call succeeds.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.activity.syvizaDataBaseActivity.WebViewPreviewActivity;
import com.syviza.app.adapter.ShowCangZiLiaoKuItemAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.ZLFileClipDataItemBean;
import com.syviza.app.bean.ZiliaoKuSubjectCollectionBean;
import com.syviza.app.bean.ZiliaokuFileClipListsBean;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.listener.ApiListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowCangZiLiaoKuItemActivity extends FragmentActivity {
    private Context mContext;

    /**
     * Taken from the runtime class name and used as the log tag.
     */
    private String TAG = getClass().getSimpleName();

    private SwipeMenuListView swipeMenuListView;
    private SmartRefreshLayout smartRefreshLayout;

    /**
     * This same instance is handed to the adapter and never replaced, so changing it and then
     * calling notifyDataSetChanged updates the list on screen.
     */
    private List<ZLFileClipDataItemBean> mList;
    private ShowCangZiLiaoKuItemAdapter adapter;

    /**
     * Forwarded unchanged to the preview screen with each tapped file.
     */
    private ZiliaoKuSubjectCollectionBean zlkscBean;
    private String subject_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shoucangzlkitem);
        mContext = ShowCangZiLiaoKuItemActivity.this;


        mList = new ArrayList<>();
        // The caller must put this extra in the intent; the next line dereferences it at once.
        zlkscBean = (ZiliaoKuSubjectCollectionBean) this.getIntent().getSerializableExtra("ZiliaoKuSubjectCollectionBean");
        subject_id = zlkscBean.subject_id + "";

        // initView must come first, because initData uses the list view and refresh layout that
        // initView looks up.
        initView();
        initData();
    }


    private void initView() {
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText("我的收藏");
        swipeMenuListView = findViewById(R.id.swipeMenuListView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        initSwipeMenu();

    }


    private void initSwipeMenu() {
        creatSwipeMenu();
        setSwipeClickListener();
    }


    /**
     * 创建swipeMenu
     */
    private void creatSwipeMenu() {
        // create the menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds a one-item menu, so index 0 in onMenuItemClick always refers to the uncollect
            // action.
            @Override
            public void create(SwipeMenu menu) {
                // create "取消收藏" item
                SwipeMenuItem openItem = new SwipeMenuItem(mContext);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // set item title
                openItem.setTitle("取消收藏");
                // set item title fontsize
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
     * swipemenu点击事件
     */
    private void setSwipeClickListener() {

        /**
         * item点击事件
         */
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogTools.i(TAG, "setOnItemClickListener, position:" + position + ", id:" + id);
                MobclickAgent.onEvent(mContext, "Document_MyCollection");
                Intent intent = new Intent(mContext, WebViewPreviewActivity.class);
                intent.putExtra("ZiliaoKuSubjectCollectionBean", zlkscBean);
                // position indexes mList directly, because the adapter is backed by that list.
                intent.putExtra("ZLFileClipDataItemBean", (Serializable) mList.get(position));

                startActivity(intent);
            }
        });


        /**
         * swipeMenu点击事件
         */
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                LogTools.i(TAG, "onMenuItemClick, position:" + position + ", index:" + index);
                // The row is read now, while position still matches mList; the network reply comes
                // later.
                final ZLFileClipDataItemBean datasBean = mList.get(position);
                switch (index) {
                    case 0:
                        //取消收藏
                        getCancelCollectNetData(datasBean, position);

                        break;
                }

                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }


    private void initData() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onRefresh");
                // Passing 0 makes the success handler clear the list and turn load-more back on.
                getNetData(0);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogTools.i(TAG, "onLoadMore");
                // Passing the number of rows already shown lets the next page continue after them.
                getNetData(mList.size());
            }
        });
        adapter = new ShowCangZiLiaoKuItemAdapter(mContext, mList);
        swipeMenuListView.setAdapter(adapter);

        // First load. onResume also reloads from 0 each time the screen returns to the foreground.
        getNetData(0);
    }


    @Override
    public void onResume() {
        getNetData(0);
        super.onResume();
    }

    /**
     * 获取相关数据
     *
     * @param limit 0表示刷新，否则为已加载的条数（加载更多）
     */
    private void getNetData(final int limit) {
        // The page size of 20 must stay equal to the full-page check in onSuccess.
        QuestionBankApi.getSubjectFileList(limit + "", 20 + "", subject_id, new ApiListener() {
            @Override
            public void onSuccess(Object object, String message) {
                LogTools.d(TAG, message);
                // Clearing on 0 replaces old rows. Resetting no-more-data re-enables load-more
                // after an earlier short page switched it off.
                if (limit == 0) {
                    mList.clear();
                    smartRefreshLayout.setNoMoreData(false);
                }

                ZiliaokuFileClipListsBean ziliaokuBeanfromJson = ((ZiliaokuFileClipListsBean) object);

                mList.addAll(ziliaokuBeanfromJson.data);

                adapter.notifyDataSetChanged();
                finishRefresh();

                // A full page means more rows may follow. A short page, for example 13 rows, marks
                // the end. If the last page holds exactly 20, one more request returns 0 rows and
                // then ends loading.
                if (ziliaokuBeanfromJson.data.size() == 20) {
                    finishLoadMore(true);//传入false表示没有更多数据

                } else {
                    finishLoadMore(false);

                }

            }

            @Override
            public void onFailed(int status, String msg) {
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + msg);
                // Only status -1 shows its message to the user; other failures are only logged.
                if (status == -1) {
                    ToastUtils.showShortToast(msg);
                }
                finishRefresh();
                // Passing true only stops the footer animation and leaves load-more enabled, so
                // the user can pull again to retry.
                finishLoadMore(true);//传入false表示没有更多数据
            }
        });


    }

    /**
     * 取消收藏
     *
     * @param datasBean 要取消收藏的文件
     * @param position  在列表中的位置
     */
    private void getCancelCollectNetData(ZLFileClipDataItemBean datasBean, final int position) {
        QuestionBankApi.deleteSubjectCollectionItem("", datasBean.file_id + "", new ApiListener() {
            @Override
            public void onSuccess(Object object, String message) {
                LogTools.i(TAG, "paramString :" + message);


                // The row is found again by file_id, because a refresh before this reply arrives
                // can shift rows.
                for (int i = mList.size() - 1; i >= 0; i--) {
                    // Both ids are turned into strings before comparing, so the match does not
                    // depend on file_id's type.
                    if ((mList.get(i).file_id + "").equals(datasBean.file_id + "")) {
                        mList.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();

                Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int status, String message) {

                Toast.makeText(mContext, "取消收藏失败", Toast.LENGTH_SHORT).show();
                LogTools.d(TAG, "数据加载失败 status:" + status + ", mList.size:" + mList.size() + ", paramString:" + message);

            }
        });


    }


    private void finishRefresh() {
        smartRefreshLayout.finishRefresh();

    }

    /**
     * false marks the end of data and stops further load-more. true only ends the animation and
     * keeps any earlier end-of-data mark, which only a successful refresh from 0 clears.
     */
    private void finishLoadMore(boolean isCanLoad) {
        smartRefreshLayout.finishLoadMore();
        if (!isCanLoad) {

            smartRefreshLayout.setNoMoreData(true);
        }
    }

}
