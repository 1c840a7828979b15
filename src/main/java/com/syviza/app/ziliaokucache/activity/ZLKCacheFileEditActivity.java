/*
 * Lets the user pick cached files of one subject and delete them. onCreate reads the subject id
 * from the intent and the user key from shared preferences, loads that subject's rows from
 * FileCacheDao into mList, and shows them through CacheFileEditAdapter. Each tap toggles a bean's
 * isChoice flag, and the select-all and delete labels are then recomputed from those flags.
 * Confirming the dialog starts AppRunService and sends the chosen file ids to it as a local
 * broadcast. A local broadcast with action Action_ZLKCache_FileEdit then closes the dialog and
 * reloads the list, and the screen finishes when no rows are left.
 */
package com.syviza.app.ziliaokucache.activity;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.adapter.CacheFileEditAdapter;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.service.AppRunService;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库下载管理，单个科目的下载列表编辑界面
 */
public class ZLKCacheFileEditActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "gqntest";

    private Context context;

    private TextView tv_cancel, tv_quanxuan, tv_delete;
    private ListView listView;
    private CacheFileEditAdapter adapter;
    private ImageView iv_delete;
    private LinearLayout ll_delete;

    /**
     * The adapter holds this same list by reference, so it must be refilled in place and never
     * reassigned. Each bean's isChoice field is the selection state that every method here reads
     * and writes.
     */
    private List<FileCacheInfoBean> mList = new ArrayList<>();

    private Dialog dialog;
    private String subjectId;
    /**
     * Filter passed to the DAO along with subjectId. It is read from the "tel" preference and
     * falls back to "notel" when that key is unset.
     */
    private String userName;

    private LocalBroadcastManager localBroadcastManager;//本地广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_zlkcache_edit);
        subjectId = getIntent().getStringExtra("subjectId");
        userName = SharedPreferencesUtil1.getStringData("tel", "notel");

        // This is registered before any view or the dialog exists. That works because local
        // broadcasts are delivered on the main thread after onCreate has returned, and by then
        // dialog and adapter are set.
        registerLocalReceiver();

        // init must run first: initData notifies the adapter it creates, and initClick attaches
        // listeners to the views it looks up.
        init();
        initDialog();
        initData();
        initClick();
    }

    private void init() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_quanxuan = (TextView) findViewById(R.id.tv_quanxuan);
        listView = (ListView) findViewById(R.id.listView);
        ll_delete = (LinearLayout) findViewById(R.id.ll_delete);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_delete = (TextView) findViewById(R.id.tv_delete);

        tv_cancel.setOnClickListener(this);
        tv_quanxuan.setOnClickListener(this);
        ll_delete.setOnClickListener(this);

        // The adapter gets mList itself rather than a copy, so flags toggled here are drawn on the
        // next notifyDataSetChanged.
        adapter = new CacheFileEditAdapter(context, mList);
        listView.setAdapter(adapter);
    }

    private void initDialog() {
        // 先实例化Dialog
        dialog = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.sure_dialog, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // The window size is fixed from two dimension resources instead of wrapping the inflated
        // layout.
        dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.qb_px_500), getResources().getDimensionPixelOffset(R.dimen.qb_px_260));

        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after confirming; only the receiver dismisses it, and if
                // nothing is chosen it stays up behind the toast.
                deleteData();
            }
        });
    }

    private void initData() {
        List<FileCacheInfoBean> list = FileCacheDao.queryDataBySubjectId(context, subjectId, userName);
        // Clear and refill instead of assigning a new list, so the adapter's reference stays
        // valid.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void initClick() {
        // This replaces the listener set on tv_quanxuan in init, so its clicks never reach the
        // switch in onClick. The current label text decides whether to select all rows or clear
        // them all.
        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tv_text = tv_quanxuan.getText() + "";
                if (tv_text.equals("全选")) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isChoice = true;
                    }
                    tv_quanxuan.setText("全不选");
                    // The count is simply the list size; for example, 5 rows give 删除(5).
                    tv_delete.setText("删除(" + mList.size() + ")");
                    tv_delete.setTextColor(0xff19b955);
                    iv_delete.setImageResource(R.mipmap.delete_selected);
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isChoice = false;
                    }
                    resetChoiceAndDeleteBtnUI();
                }
                adapter.notifyDataSetChanged();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setUiByChoiceBtn(position);
            }
        });
    }

    /**
     * Toggles one row, then recounts every flag from scratch so the labels follow the beans. For
     * example, with 4 rows and 2 picked it shows 删除(2) and leaves the select-all label unchanged.
     * Picking all 4 also switches that label to 全不选, and dropping back to 0 resets both.
     */
    public void setUiByChoiceBtn(int position) {
        mList.get(position).isChoice = !mList.get(position).isChoice;
        adapter.notifyDataSetChanged();

        int selCount = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isChoice) {
                selCount++;
            }
        }
        if (selCount == 0) {
            resetChoiceAndDeleteBtnUI();
        } else {
            if (selCount == mList.size()) {
                tv_delete.setText("删除(" + selCount + ")");
                tv_delete.setTextColor(0xff19b955);
                iv_delete.setImageResource(R.mipmap.delete_selected);
                tv_quanxuan.setText("全不选");
            } else {
                tv_delete.setText("删除(" + selCount + ")");
                tv_delete.setTextColor(0xff19b955);
                iv_delete.setImageResource(R.mipmap.delete_selected);
            }
        }
    }

    /**
     * 重置选中全选按钮，删除按钮为默认状态
     */
    private void resetChoiceAndDeleteBtnUI() {
        tv_quanxuan.setText("全选");
        tv_delete.setText("删除");
        tv_delete.setTextColor(0xff666666);
        iv_delete.setImageResource(R.mipmap.delete_normal);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view and the delete area route here; tv_quanxuan has its own listener.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ll_delete:
                // Deleting waits for the confirm button in the dialog.
                dialog.show();
                break;
        }
    }

    /**
     * Collects the fileId of each chosen row and hands the list to AppRunService through a local
     * broadcast. The removal itself and the later list refresh happen outside this method.
     */
    private void deleteData() {
        //打开资料库下载服务
        Intent serviceIntent = new Intent(this, AppRunService.class);
        // 8.0 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 在 8.0 上启动前台服务
            startForegroundService(serviceIntent);
        } else {
            // 启动以前的版本
            startService(new Intent(this, AppRunService.class));
        }

        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            FileCacheInfoBean itemBean = mList.get(i);
            if (itemBean.isChoice) {
                list.add(itemBean.fileId);
            }
        }

        // When nothing is chosen, a toast is shown and no broadcast is sent, though the service
        // start above has already been issued.
        if (list.size() == 0) {
            ToastUtils.showShortToast("未选中任何条目");
            return;
        }
        BroadcastDataBean broadcastDataBean = new BroadcastDataBean();
        // This type string tells the broadcast's receiver which request this is, and the list
        // carries the chosen file ids.
        broadcastDataBean.type = "Type_ZLKCache_FileEdit_Delete";
        broadcastDataBean.list = list;
        AppBroadCastUtils.sendLocalBroadcastForService(context, broadcastDataBean);
    }


    /**
     * 注册本地广播
     */
    private void registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        // Only this action is received. Its extras are never read, so any broadcast with this
        // action triggers a refresh.
        intentFilter.addAction("Action_ZLKCache_FileEdit");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        localBroadcastManager.unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogTools.d(TAG, "ZLKCacheFileEditActivity收到广播..");
            // Closes the confirm dialog that deleteData left open.
            dialog.dismiss();

            resetChoiceAndDeleteBtnUI();
            // Reloads the rows from the DAO after the labels are reset to their default state.
            initData();

            // With no rows left for this subject there is nothing to edit, so the screen closes.
            if (mList.size() == 0) {
                finish();
            }
        }
    };

}
