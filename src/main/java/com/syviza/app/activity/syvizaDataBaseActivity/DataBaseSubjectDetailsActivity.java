/*
 * Shows one subject's details and its file list, marks which files are already cached for the
 * current user, and lets the user collect, share or open the cache screen for the subject.
 * onResume fetches the subject through QuestionBankApi.SubjectListDetails and parses it into
 * listBean. It fills the header views, refills the shared list and flags cached files, comparing
 * each one's update time with the time stored in FileCacheDao. The collection state is queried
 * once in onCreate, and after that the text of tv_collection is the only record toggleCollection
 * reads to decide between adding and removing. The huancun and share buttons stay disabled until
 * the first successful load, because both read listBean.data.
 */
package com.syviza.app.activity.syvizaDataBaseActivity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.adapter.SubjectDetailsAdapter;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.base.BaseActivity;
import com.syviza.app.bean.FileListBean;
import com.syviza.app.bean.SubjectDetailsListBean;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.ShareUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.bean.FileInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class DataBaseSubjectDetailsActivity extends BaseActivity {
    private Context context;
    private TextView title, type, browse, collection, time,tv_collection;
    private ListView listView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced;
     * otherwise the adapter would keep showing the old entries.
     */
    private List<FileListBean> list = new ArrayList<>();
    /**
     * Stays null until the first successful details response, so click handlers that read it must
     * check for null.
     */
    private SubjectDetailsListBean listBean;
    private LinearLayout huancun, shoucang;
    private SubjectDetailsAdapter adapter;
    /**
     * Indexed by subject_type - 1, so type 1 shows the first label and 7 the last; a type of 0 or
     * below leaves the type view unchanged.
     */
    private String[] type_title = {"试卷", "课件", "教案", "知识点", "素材", "学案", "作文"};
    private LinearLayout linear_back, linear_share;
    /**
     * Read from the "tel" preference with "notel" as the fallback, and used as the user key for
     * every FileCacheDao lookup.
     */
    private String  userName;
    private ImageView iv_collection;
    private String subject_id;
    private LinearLayout linear_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        setContentView(R.layout.subject_detail);
        userName = SharedPreferencesUtil1.getStringData("tel", "notel");
        // The id passed to every API call in this screen, including details, collection query, add
        // and delete.
        subject_id = getIntent().getStringExtra("subject_id");
        initView();
        // initData runs only once per creation, while the details are reloaded in onResume on
        // every return to the screen.
        initData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        linear_back = (LinearLayout) findViewById(R.id.linear_back);
        linear_share = (LinearLayout) findViewById(R.id.linear_share);
        type = (TextView) findViewById(R.id.type);
        browse = (TextView) findViewById(R.id.browse);
        collection = (TextView) findViewById(R.id.collection);
        time = (TextView) findViewById(R.id.time);
        listView = (ListView) findViewById(R.id.listView);
        iv_collection = (ImageView) findViewById(R.id.iv_collection);
        tv_collection = (TextView) findViewById(R.id.tv_collection);
        huancun = (LinearLayout) findViewById(R.id.huancun);
        shoucang = (LinearLayout) findViewById(R.id.shoucang);

        // Disabled here and enabled only after the details load succeeds, since both actions need
        // listBean.data.
        huancun.setEnabled(false);
        linear_share.setEnabled(false);
        linear_back.setOnClickListener(this);
        linear_share.setOnClickListener(this);
        huancun.setOnClickListener(this);
        shoucang.setOnClickListener(this);
        adapter = new SubjectDetailsAdapter(list, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(context, "Document_Folder");


                Intent intent = new Intent(DataBaseSubjectDetailsActivity.this, WebViewPreviewActivity.class);
                // The whole subject data goes along with the tapped position; the + ""
                // concatenations below turn a null field into the string "null" rather than a null
                // extra.
                intent.putExtra("SubjectDetailDataBean", listBean.data);
                intent.putExtra("position", position);
                intent.putExtra("file_id", list.get(position).file_id + "");
                intent.putExtra("file_url", list.get(position).file_url + "");
                intent.putExtra("file_name", list.get(position).file_name + "");
                intent.putExtra("desc", listBean.data.subject_desc + "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so view counts and cache flags are refreshed after returning from
        // the preview or cache screens.
        QuestionBankApi.SubjectListDetails(subject_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogTools.i("qaz", paramObject.toString());
                listBean = GsonUtils.jsonToBean(paramObject.toString(), SubjectDetailsListBean.class);
                title.setText(listBean.data.subject_title);
                if (listBean.data.subject_type > 0) {
                    type.setText(type_title[listBean.data.subject_type - 1]);
                }
                browse.setText(String.valueOf(listBean.data.view_total));
                collection.setText(String.valueOf(listBean.data.clip_total));
                // update_time is in seconds; the long literal 1000L keeps the multiplication in
                // long arithmetic, so 1700000000 becomes 1700000000000 ms without int overflow.
                time.setText(TimeUtil.ms2Date(listBean.data.update_time * 1000L, "yyyy-MM-dd"));
                list.clear();
                list.addAll(listBean.data.file_lists);
                // First pass: any file that has a FileCacheDao row for this file id and user is
                // marked isExist and collected for the update check.
                List<FileListBean> fileListBeen = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    FileListBean bean = list.get(i);
                    String id = bean.file_id + "";
                    if (FileCacheDao.queryDataByFileId(context, id, userName) != null) {
                        bean.isExist = true;
                        fileListBeen.add(bean);
                    }
                }
                // Second pass: the cached row is queried again, and its stored fileInfo JSON is
                // parsed to read the cached updateTime.
                for (int i = 0; i < fileListBeen.size(); i++) {
                    FileListBean bean = fileListBeen.get(i);
                    String update_time = bean.update_time + "";
                    String file_id = bean.file_id + "";
                    FileInfoBean infoBean = GsonUtils.jsonToBean(
                            FileCacheDao.queryDataByFileId(context, file_id, userName).fileInfo, FileInfoBean.class);
                    String checkStr = infoBean.updateTime + "";
                    // Both times are compared as strings, so a server value 1600 against a cached
                    // 1500 sets isShowUpdate, and equal values leave the flag as it was.
                    if (!update_time.equals(checkStr)) {
                        bean.isShowUpdate = true;
                    }
                }
                // Redraws only after both passes, so the cache and update flags show up together
                // with the new rows.
                adapter.notifyDataSetChanged();
                huancun.setEnabled(true);
                linear_share.setEnabled(true);
            }

            // A failed load changes nothing; on the first visit huancun and share therefore stay
            // disabled.
            @Override
            public void onFailed(int status, String paramString) {
            }
        });
    }

    private void initData() {
        //查询收藏
        QuestionBankApi.isCollection("", subject_id, new ApiListener() {
            @Override
            public void onFailed(int status, String paramString) {
                if (status == 2 && "已收藏".equals(paramString)) {
                    iv_collection.setImageResource(R.mipmap.have_collection);
                    tv_collection.setTextColor(getResources().getColor(R.color.collection_text_color));
                    tv_collection.setText("已收藏");
                }
            }
            @Override
            public void onSuccess(Object paramObject, String paramString) {
            }
        });


    }

    /**
     * The views registered in initView reach this handler through the activity as their click
     * listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_back:
                finish();
                break;
            case R.id.linear_share:
                MobclickAgent.onEvent(this, "Share_Folder");
                if (listBean != null && listBean.data != null) {
                    // The share link is built from the loaded subject_id, so sharing does nothing
                    // before the details arrive.
                    String url = "http://docs.example/m/subject.html?id=" + listBean.data.subject_id;
                    ShareUtil.showDatabaeShare(this, listBean.data.subject_desc, listBean.data.subject_title, url, null);
                }
                break;
            case R.id.huancun:
                MobclickAgent.onEvent(this, "Cache_Folder");
                if (listBean != null && listBean.data != null) {
                    // The cache screen receives the full subject data and reads its file list from
                    // that data.
                    Intent intent = new Intent(DataBaseSubjectDetailsActivity.this, ZiLiaoKuHuanCunActivity.class);
                    intent.putExtra("SubjectDetailDataBean", listBean.data);
                    startActivity(intent);
                }
                break;
            case R.id.shoucang:
                toggleCollection();
                break;
        }
    }


    /**
     * 收藏或取消收藏课题
     */
    private void toggleCollection() {
        // The label text acts as the state: "收藏" means not yet collected, so an add is sent, and
        // any other text sends a delete.
        if ("收藏".equals(tv_collection.getText().toString())) {
            MobclickAgent.onEvent(this, "Collect_Folder");
            QuestionBankApi.addCollection(subject_id, "",  new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    // The UI changes only on success, so after a failure the label is unchanged
                    // and the next tap repeats the same request.
                    iv_collection.setImageResource(R.mipmap.have_collection);
                    tv_collection.setText("已收藏");
                    tv_collection.setTextColor(getResources().getColor(R.color.collection_text_color));
                }

                @Override
                public void onFailed(int status, String paramString) {

                }
            });
        } else {
            MobclickAgent.onEvent(this, "Uncollect_Folder");
            QuestionBankApi.deleteSubjectCollectionItem(subject_id, "", new ApiListener() {
                @Override
                public void onSuccess(Object paramObject, String paramString) {
                    // Restores the uncollected look so the next tap adds the subject again.
                    iv_collection.setImageResource(R.mipmap.bottom_collection);
                    tv_collection.setText("收藏");
                    tv_collection.setTextColor(getResources().getColor(R.color.black_txt666));
                }

                @Override
                public void onFailed(int status, String paramString) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows started from the share
        // button can finish their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
