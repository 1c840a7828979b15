/*
 * Shows the current user's cached material grouped into folders, one row per group returned by
 * FileCacheDao.queryGroupSubjectData. The views are built once in onCreate, and the rows are
 * reloaded on every onResume, so changes made on the edit or file screens appear when the user
 * comes back. When there are no rows, an empty-state panel replaces the edit icon and offers a
 * jump to the main screen. Tapping a row opens ZLKCacheFileActivity for that row's subjectId, and
 * the edit icon opens ZLKCacheDirEditActivity.
 */
package com.syviza.app.ziliaokucache.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.adapter.CacheDirAdapter;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZLKCacheDirActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private String TAG = "gqntest";
    private String userName;

    private RelativeLayout no_clip_container;
    private TextView activity_no_clip_text, activity_no_clip_btn;
    private ImageView activity_no_clip_img;
    private ImageView iv_left, iv_edit;
    private ListView listView;
    private CacheDirAdapter adapter;
    /**
     * Backing list passed to the adapter in init; initData refills this same instance instead of
     * assigning a new list.
     */
    private List<FileCacheInfoBean> mList = new ArrayList<>();
    // ---------------------------------------- 生命周期 ↓ ----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_zlkcache);

        // The value stored under "tel" is passed to every DAO query on this screen as the user
        // key, with "notel" as the fallback when nothing is stored.
        userName = SharedPreferencesUtil1.getStringData("tel", "notel");
        init();
        initClick();
    }

    private void init() {
        this.no_clip_container = findViewById(R.id.no_clip_activity_container);
        this.activity_no_clip_text = findViewById(R.id.activity_no_clip_text);
        this.activity_no_clip_btn = findViewById(R.id.activity_no_clip_btn);
        this.activity_no_clip_img= findViewById(R.id.activity_no_clip_img);

        this.iv_left = findViewById(R.id.iv_left);
        this.iv_edit = findViewById(R.id.iv_edit);
        this.listView = findViewById(R.id.listView);
        iv_left.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        // The adapter is created while the list is still empty; rows are only loaded later, in
        // onResume.
        adapter = new CacheDirAdapter(context, mList);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onResume() {

        // Reloading here rather than in onCreate means deletions made in ZLKCacheDirEditActivity
        // show up as soon as the user returns.
        initData();

        super.onResume();
    }

    private void initData() {
        List<FileCacheInfoBean> groupSubjectData = FileCacheDao.queryGroupSubjectData(context, userName);
        // Clearing before addAll keeps rows from piling up across repeated onResume calls.
        mList.clear();
        mList.addAll(groupSubjectData);
        adapter.notifyDataSetChanged();
        // Must run after the list is refilled, because it decides only on mList.size().
        setNoDataUiShowOrDismiss();
    }

    /**
     * 设置无内容 UI 的展示或消失
     */
    private void setNoDataUiShowOrDismiss() {

        if (mList.size() == 0) {
            no_clip_container.setVisibility(View.VISIBLE);
            activity_no_clip_text.setText("您还没有下载的资料");
            activity_no_clip_btn.setText("去看看");
            // The listener is attached again on every empty refresh; setOnClickListener replaces
            // the earlier one rather than adding a second.
            activity_no_clip_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("toWhere", "ZiLiaoKuMain");
                    startActivity(intent);
                }
            });
            // With nothing to edit the edit icon is hidden; the else branch shows it again once
            // rows exist.
            iv_edit.setVisibility(View.GONE);

        } else {
            no_clip_container.setVisibility(View.GONE);
            iv_edit.setVisibility(View.VISIBLE);
        }
    }

    private void initClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击「文件夹」
                MobclickAgent.onEvent(context, "Folder_MyCache");

                // position indexes mList directly. Only the row's subjectId is passed on, and the
                // file screen runs its own query with it.
                FileCacheInfoBean bean = mList.get(position);
                Intent intent = new Intent(context, ZLKCacheFileActivity.class);
                intent.putExtra("subjectId", bean.subjectId);
                startActivity(intent);
            }
        });
    }

    // ---------------------------------------- onClick ↓ ----------------------------------------

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_left:

                finish();

                break;

            case R.id.iv_edit:

                Intent intent = new Intent(context, ZLKCacheDirEditActivity.class);
                startActivity(intent);

                break;
        }
    }

}
