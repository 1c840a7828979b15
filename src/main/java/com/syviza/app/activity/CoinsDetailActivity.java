/*
 * Lists the user's coin records in pages of 20 inside a pull-to-refresh layout. initData loads the
 * first page from offset 0 and replaces the list. onLoadMore asks for the next page at an offset
 * equal to the number of records already held and appends it. After each request the layout's
 * load-more state is finished with 0 on success or 3 on failure. The activity also reports pause
 * and resume to the Umeng analytics agent.
 */
package com.syviza.app.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.adapter.PointsRecordLvAdapter;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.bean.PointsRecordBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.NetWorkUtil;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CoinsDetailActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private ListView lv_points_record;
    /**
     * Holds every record loaded so far; its size is the offset for the next page.
     */
    private List<PointsRecordBean.DataBean> data;
    private PointsRecordLvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_coins_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initView();
        initData();
    }

    private void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefresh_points_record);
        pullToRefreshLayout.setOnRefreshListener(this);

        // 点击返回，关闭界面
        ((ImageButton) findViewById(R.id.finish_back_points_record)).setOnClickListener(this);

        lv_points_record = (ListView) findViewById(R.id.lv_points_record);
        // Starts with a null list so the ListView has an adapter before the first response
        // arrives.
        adapter = new PointsRecordLvAdapter(this, null);
        lv_points_record.setAdapter(adapter);
    }


    private void initData() {
        // Creating an empty list before the request lets onLoadMore read data.size() even if the
        // first page has not loaded yet, in which case it asks from offset 0.
        data = new ArrayList<>();
        CoinsApi.jifen_lists("", "0", "20", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                PointsRecordBean dataBean = new Gson().fromJson(paramString, PointsRecordBean.class);
                data = dataBean.data;
                // The first page replaces data rather than appending to it, and a fresh adapter is
                // bound for it.
                adapter = new PointsRecordLvAdapter(CoinsDetailActivity.this, data);
                lv_points_record.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                pullToRefreshLayout.loadmoreFinish(0);
            }

            @Override
            public void onFailed(int status, String paramString) {
                Log.e("paramString", paramString);
                pullToRefreshLayout.loadmoreFinish(3);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_back_points_record:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The offset is the count already loaded, so after one full page of 20 the next request
        // starts at "20", and after two pages at "40".
        CoinsApi.jifen_lists("", data.size() + "", "20", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                PointsRecordBean dataBean = new Gson().fromJson(paramString, PointsRecordBean.class);
                data.addAll(dataBean.data);
                // A new adapter wraps the grown list each time instead of the current one being
                // reused.
                adapter = new PointsRecordLvAdapter(CoinsDetailActivity.this, data);
                lv_points_record.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                pullToRefreshLayout.loadmoreFinish(0);
            }

            @Override
            public void onFailed(int status, String paramString) {
                Log.e("paramString", paramString);
                // While online, a failure only stops the spinner. While offline, the server
                // message is also shown and the spinner is finished as a failure.
                if (NetWorkUtil.isNetworkConnected(CoinsDetailActivity.this)) {
                    pullToRefreshLayout.loadmoreFinish(3);
                } else {
                    Toast.makeText(CoinsDetailActivity.this, paramString, Toast.LENGTH_SHORT).show();
                    pullToRefreshLayout.loadmoreFinish(3);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the call in onResume so the analytics agent can time each visit to this
        // page.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
