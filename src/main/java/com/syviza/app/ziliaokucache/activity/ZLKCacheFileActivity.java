/*
 * Lists the cached files of one folder, identified by the subjectId extra, and opens a tapped file
 * in an external viewer. Each load first checks every row against the disk. A row in state 1 whose
 * file is missing or has a different length is set to state 3, and a row in any other state whose
 * file exists at the recorded size is set to 1; the rows are then read again. Loading happens on
 * every onResume and whenever an "Action_ZLKCache_UI" local broadcast arrives, and the activity
 * finishes when the folder has no rows. Retrying a file is handed to the service as a local
 * broadcast.
 */
package com.syviza.app.ziliaokucache.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.adapter.CacheFileAdapter;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;
import com.syviza.app.ziliaokucache.utils.AppDataUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZLKCacheFileActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private String TAG = "gqntest";
    private String userName;

    private ImageView iv_left, iv_edit;
    private ListView listView;
    private CacheFileAdapter adapter;
    private List<FileCacheInfoBean> mList = new ArrayList<>();
    private String subjectId;
    /**
     * Storage permissions requested at runtime before a file is opened on API 23 and up.
     */
    private final String[] permissionS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private LocalBroadcastManager localBroadcastManager;

    // ---------------------------------------- 生命周期 ↓ ----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_zlkcache);

        // The folder key sent by ZLKCacheDirActivity. It scopes every query here and is passed on
        // to the edit screen.
        subjectId = getIntent().getStringExtra("subjectId");
        userName = SharedPreferencesUtil1.getStringData("tel", "notel");
        // Registered for the whole life of the activity, so service updates refresh the list even
        // while another screen is on top.
        registerLocalReceiver();

        init();
        initClick();
    }

    private void init() {
        iv_left = findViewById(R.id.iv_left);
        iv_edit = findViewById(R.id.iv_edit);
        listView = findViewById(R.id.listView);
        iv_left.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        adapter = new CacheFileAdapter(context, mList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {

        initData();

        super.onResume();
    }

    private void initData() {
        // This first query is used only to check files against the disk; the loop below may change
        // the stored states of these rows.
        List<FileCacheInfoBean> fcibList = FileCacheDao.queryDataBySubjectId(context, subjectId, userName);

        //判断文件是否存在，若不存在，更新数据库中该文件的状态为 erro
        for (int i = 0; i < fcibList.size(); i++) {
            FileCacheInfoBean bean = fcibList.get(i);
            File file = new File(bean.saveUrl);
            // With fileSize 2048, a 1024-byte file and state 1, the row becomes state 3. The same
            // bean in state 3 with a 2048-byte file becomes state 1. Rows are updated by downUrl
            // and userName.
            if (bean.downState == 1) {
                if (file.exists()) {
                    if (bean.fileSize != file.length()) {
                        FileCacheDao.updateDownState(context, 3, bean.downUrl, userName);
                    }
                } else {
                    FileCacheDao.updateDownState(context, 3, bean.downUrl, userName);
                }
            } else {
                // A missing file in any state other than 1 leaves the row unchanged.
                if (file.exists()) {
                    if (bean.fileSize == file.length()) {
                        FileCacheDao.updateDownState(context, 1, bean.downUrl, userName);
                    }
                }
            }
        }

        // Queried again so the list shows the states just written, not the stale beans from the
        // first query.
        List<FileCacheInfoBean> freshList = FileCacheDao.queryDataBySubjectId(context, subjectId, userName);
        mList.clear();
        mList.addAll(freshList);
        adapter.notifyDataSetChanged();

        // Leaves when the folder has no rows, for example after everything in it was deleted on
        // the edit screen.
        if (mList.size() == 0) {
            finish();
        }
    }

    // ---------------------------------------- 下载相关 ↓ ----------------------------------------

    /**
     * 状态 Btn 的点击事件
     */
    public void setStateBtnClick(int position) {
        // If the file is already complete on disk, only a reload happens, and the disk check
        // corrects the row. Otherwise the whole bean goes to the service as a
        // "Type_statebtn_click" broadcast.
        FileCacheInfoBean bean = mList.get(position);

        File file = new File(bean.saveUrl);
        if (file.exists() && bean.fileSize == file.length()) {
            initData();
            return;
        }

        BroadcastDataBean broadcastDataBean = new BroadcastDataBean();
        broadcastDataBean.type = "Type_statebtn_click";
        broadcastDataBean.fciBean = bean;
        AppBroadCastUtils.sendLocalBroadcastForService(this, broadcastDataBean);
    }


    private void initClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击「文档-预览」
                MobclickAgent.onEvent(context, "Document_MyCache");

                LogTools.i("qaz", "点击预览");
                FileCacheInfoBean bean = mList.get(position);

                File file = new File(bean.saveUrl);
                // Existence and the recorded size are checked before opening, so a partial file is
                // not passed to the viewer.
                if (file.exists() && bean.fileSize == file.length()) {
                    // Opening waits for the permission flow below.
                    requestPermission(bean.saveUrl);

                } else {
                    // Reloading here lets the disk check re-mark the row before the toast reports
                    // the failure.
                    initData();
                    ToastUtils.showShortToast("文件不存在，或已被删除");
                }

            }
        });
    }

    private void requestPermission(String saveUrl) {
        // Below API 23, storage permissions are granted at install time, so the file opens
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            openLocalFile(saveUrl);
            return;
        }

        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("申请权限",
                "您未开启读写存储卡权限，使用此功能需要开启存储卡权限。",
                "取消", "确定");
        // The application context is passed to the permission helper. On grant the same path is
        // opened; on denial nothing happens.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                openLocalFile(saveUrl);

            }

            @Override
            public void permissionDenied(String[] permissions) {
            }
        }, permissionS, false, tip);
    }

    private void openLocalFile(String path) {
        try {
            // Any exception thrown while opening becomes a toast instead of crashing the screen.
            AppDataUtils.openAndroidFile(context, path);
        } catch (Exception e) {
            ToastUtils.showShortToast("无可用应用");
        }
    }
    // ---------------------------------------- onClick ↓ ----------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:

                finish();

                break;

            case R.id.iv_edit:

                Intent intent = new Intent(context, ZLKCacheFileEditActivity.class);

                // The edit screen gets the same subjectId, so it works on this folder's rows.
                intent.putExtra("subjectId", subjectId);
                startActivity(intent);

                break;
        }
    }

    // ---------------------------------------- 接收广播 ↓ ----------------------------------------

    private void registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Action_ZLKCache_UI");
        localBroadcastManager.registerReceiver(localUIReceiver, intentFilter);
    }

    private BroadcastReceiver localUIReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogTools.d(TAG, "ZLKCacheFileActivity收到广播..");
            // Nothing in the intent is read, so every broadcast triggers a full disk check and
            // reload.
            initData();
        }
    };

    // ---------------------------------------- 生命周期 ↓ ----------------------------------------

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreate.
        localBroadcastManager.unregisterReceiver(localUIReceiver);
        super.onDestroy();
    }
}
