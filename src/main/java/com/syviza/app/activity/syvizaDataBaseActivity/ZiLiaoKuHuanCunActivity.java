/*
 * Lists every file of one material item and lets the user pick which ones to cache. Each row
 * carries three flags: isExist when the local cache table has a row for that file and user,
 * isShowUpdate when the stored update time differs from the list's, and isChoice for the current
 * pick. Picked files become FileCacheInfoBean rows, sent in a local broadcast to the cache
 * service. When the service broadcasts Action_ZLKHuanCun_List back, the flags are recomputed from
 * the table and all picks are cleared.
 */
package com.syviza.app.activity.syvizaDataBaseActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.adapter.ZiLiaoKuHuanCunAdapter;
import com.syviza.app.bean.FileListBean;
import com.syviza.app.bean.SubjectDetailDataBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.bean.FileInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;
import com.syviza.app.ziliaokucache.utils.AppDataUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 资料缓存：列出一份资料（"SubjectDetailDataBean"）的全部文件，已缓存的打上标记，有新版本的可再选；
 * 选中后点“缓存”交给缓存服务下载，服务入库后通知这里刷新标记。
 */
public class ZiLiaoKuHuanCunActivity extends AppCompatActivity implements View.OnClickListener {

    private SubjectDetailDataBean subjectBean;
    /**
     * The stored phone number, or "notel" when none is saved, is the user key for both the cache
     * rows and the save directory.
     */
    private String userName;
    private final List<FileListBean> mList = new ArrayList<>();
    private ZiLiaoKuHuanCunAdapter adapter;

    /**
     * Any broadcast on the list action re-reads the cache table; the intent's extras are not read.
     */
    private final BroadcastReceiver huanCunListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            markCachedFiles();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_liao_ku_huan_cun);
        userName = SharedPreferencesUtil1.getStringData("tel", "notel");
        subjectBean = (SubjectDetailDataBean) getIntent().getSerializableExtra("SubjectDetailDataBean");
        ((TextView) findViewById(R.id.tv_huancun_title)).setText(subjectBean.subject_title);
        findViewById(R.id.iv_huancun_back).setOnClickListener(this);
        findViewById(R.id.btn_huancun_start).setOnClickListener(this);

        // Rows are the same bean objects held in subjectBean.file_lists, so the flags set here are
        // written onto those beans.
        mList.addAll(subjectBean.file_lists);
        adapter = new ZiLiaoKuHuanCunAdapter(this, mList);
        ListView listView = findViewById(R.id.lv_huancun);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileListBean bean = mList.get(position);
                // 已缓存且没有新版本的文件不能再选
                if (!bean.isExist || bean.isShowUpdate) {
                    // Tapping again removes the pick; the adapter redraws every row to show the
                    // new state.
                    bean.isChoice = !bean.isChoice;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Runs after the adapter is set, because markCachedFiles ends by notifying it.
        markCachedFiles();

        // Registered here and unregistered in onDestroy, so refreshes arrive only while this
        // screen exists, even when it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(huanCunListReceiver,
                new IntentFilter(AppBroadCastUtils.Action_ZLKHuanCun_List));
    }

    /** 本用户已缓存过的文件标为已存在；缓存时记下的更新时间和服务器的不同就标为有新版本 */
    private void markCachedFiles() {
        for (FileListBean bean : mList) {
            // One table lookup per file, keyed by file_id and user.
            FileCacheInfoBean cached = FileCacheDao.queryDataByFileId(this, bean.file_id + "", userName);
            bean.isExist = cached != null;
            bean.isShowUpdate = false;
            if (cached != null) {
                FileInfoBean infoBean = GsonUtils.jsonToBean(cached.fileInfo, FileInfoBean.class);
                // Both times are compared as text: a list value of 5 against a cached "5" counts
                // as current, while 5 against "3" marks a new version.
                bean.isShowUpdate = !(bean.update_time + "").equals(infoBean.updateTime + "");
            }
            // Picks are cleared on every refresh, so a broadcast from the service also drops any
            // selection made in the meantime.
            bean.isChoice = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_huancun_back:
                finish();
                break;
            case R.id.btn_huancun_start:
                startCache();
                break;
            default:
                break;
        }
    }

    private void startCache() {
        // One directory per user and material title; each file's path is that directory plus the
        // file name.
        String saveDir = AppDataUtils.getSaveDirUrl(this, userName, subjectBean.subject_title);
        List<FileCacheInfoBean> fciDataLists = new ArrayList<>();
        for (FileListBean bean : mList) {
            if (!bean.isChoice) {
                continue;
            }
            FileInfoBean infoBean = new FileInfoBean();
            infoBean.fileName = bean.file_name;
            infoBean.fileId = bean.file_id + "";
            infoBean.fileExt = bean.file_ext;
            infoBean.subjectName = subjectBean.subject_title;
            infoBean.subjectId = subjectBean.subject_id + "";
            infoBean.fileDownUrl = bean.file_url;
            infoBean.fileSaveUrl = saveDir + File.separator + bean.file_name;
            // This update time is the value markCachedFiles later compares against.
            infoBean.updateTime = bean.update_time + "";

            FileCacheInfoBean fciBean = new FileCacheInfoBean();
            fciBean.fileId = infoBean.fileId;
            fciBean.subjectId = infoBean.subjectId;
            fciBean.fileName = bean.file_name;
            fciBean.subjectName = subjectBean.subject_title;
            // The file info travels as a JSON string inside the cache row, the same form
            // markCachedFiles parses back.
            fciBean.fileInfo = GsonUtils.beanToJson(infoBean);
            fciBean.userId = userName;
            fciBean.downUrl = bean.file_url;
            fciBean.saveUrl = infoBean.fileSaveUrl;
            // isUpdate is true when the file was already cached, meaning this pick replaces an
            // older copy.
            fciBean.isUpdate = bean.isExist;
            fciDataLists.add(fciBean);
        }
        // When nothing is picked, only a toast is shown and no broadcast is sent.
        if (fciDataLists.isEmpty()) {
            Toast.makeText(this, "请选择要缓存的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        BroadcastDataBean dataBean = new BroadcastDataBean();
        dataBean.type = AppBroadCastUtils.Type_ZLKHuanCun_List;
        dataBean.fciDataLists = fciDataLists;
        // Hands the rows to the service; the flags here change only when its list broadcast comes
        // back.
        AppBroadCastUtils.sendLocalBroadcastForService(this, dataBean);
        Toast.makeText(this, "已加入缓存", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(huanCunListReceiver);
        super.onDestroy();
    }
}
