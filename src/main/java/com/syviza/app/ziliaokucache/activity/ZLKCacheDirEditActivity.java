/*
 * Lets the user pick cached folders and delete them. Rows come from the same grouped DAO query as
 * the folder list, and each bean's isChoice flag holds the selection. The select-all label, delete
 * count, colour and icon are kept in step with those flags. Delete opens a confirm dialog whose
 * confirm button starts AppRunService and sends the chosen subjectIds as a local broadcast. An
 * "Action_ZLKCache_DirEdit" local broadcast then closes the dialog, clears the selection UI and
 * reloads the rows, finishing the activity when none remain. The receiver is registered in
 * onCreate and removed in onDestroy.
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
import com.syviza.app.ziliaokucache.adapter.CacheDirEditAdapter;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.service.AppRunService;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;

import java.util.ArrayList;
import java.util.List;

public class ZLKCacheDirEditActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    private String TAG = "gqntest";
    private String userName;

    private TextView tv_cancel, tv_quanxuan, tv_delete;
    private ListView listView;
    private LinearLayout ll_delete;
    private ImageView iv_delete;
    private CacheDirEditAdapter adapter;
    /**
     * Backing list for the adapter; each bean's isChoice field is the only record of what is
     * selected.
     */
    private List<FileCacheInfoBean> mList = new ArrayList<>();

    private LocalBroadcastManager localBroadcastManager;
    private Dialog dialog;
    // ---------------------------------------- 生命周期 ↓ ----------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_zlkcache_edit);

        userName = SharedPreferencesUtil1.getStringData("tel", "notel");
        // Registered here and unregistered in onDestroy, so refresh broadcasts are handled for the
        // whole life of the activity, even while it is paused.
        registerLocalReceiver();

        init();
        // The dialog is built once and reused: ll_delete only shows it, and its confirm button
        // runs deleteData.
        initDialog();
        initData();
        initClick();
    }

    private void init() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_quanxuan = findViewById(R.id.tv_quanxuan);
        listView = findViewById(R.id.listView);
        ll_delete = findViewById(R.id.ll_delete);
        iv_delete = findViewById(R.id.iv_delete);
        tv_delete = findViewById(R.id.tv_delete);

        tv_cancel.setOnClickListener(this);
        // initClick later replaces this listener with its own, so the onClick switch never
        // receives tv_quanxuan.
        tv_quanxuan.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        adapter = new CacheDirEditAdapter(context, mList);
        listView.setAdapter(adapter);
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.dialog1);
        View view = View.inflate(this, R.layout.sure_dialog, null);
        dialog.setContentView(view);
        // Outside touches are ignored. The dialog closes through its cancel button, the back key
        // or the refresh broadcast.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(getResources().getDimensionPixelOffset(R.dimen.qb_px_500),
                getResources().getDimensionPixelOffset(R.dimen.qb_px_260));
        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the dialog itself. It stays open until an
                // "Action_ZLKCache_DirEdit" broadcast arrives, and it also stays up when nothing
                // was selected.
                deleteData();
            }
        });
    }

    private void initData() {
        List<FileCacheInfoBean> groupSubjectData = FileCacheDao.queryGroupSubjectData(context, userName);
        // Replaces the rows in place; both onCreate and the broadcast receiver call this.
        mList.clear();
        mList.addAll(groupSubjectData);
        adapter.notifyDataSetChanged();
    }

    private void initClick() {
        tv_quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label text decides the direction, and appending "" turns the
                // CharSequence into a String for the comparison. When it reads "全选", every row is
                // marked and the delete button shows the full count, so 4 rows give "删除(4)".
                // Otherwise every mark is cleared and the buttons are reset.
                if ((tv_quanxuan.getText() + "").equals("全选")) {

                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isChoice = true;
                    }
                    tv_quanxuan.setText("全不选");
                    tv_delete.setText("删除(" + mList.size() + ")");
                    tv_delete.setTextColor(0xff19b955);
                    iv_delete.setImageResource(R.mipmap.delete_selected);

                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isChoice = false;
                    }
                    resetChoiceAndDeleteBtnUI();
                }

                // One refresh covers both branches, so the row check marks match the flags.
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
     * 根据选择Btn 设置 UI
     */
    public void setUiByChoiceBtn(int position) {
        // Toggles the tapped row first, then recounts every row instead of keeping a running
        // total, so the count cannot drift from the flags.
        mList.get(position).isChoice = !mList.get(position).isChoice;
        adapter.notifyDataSetChanged();

        int choiceNum = 0;

        for (int j = 0; j < mList.size(); j++) {
            if (mList.get(j).isChoice) {
                choiceNum++;
            }
        }

        // With 3 rows: 0 chosen resets everything, 3 chosen also switches the label to "全不选", and
        // 1 or 2 chosen only update the delete button. In the partial case the label keeps its old
        // text, so after unticking one row of a full selection it still reads "全不选", and a tap on
        // it clears all.
        if (choiceNum == 0) {
            resetChoiceAndDeleteBtnUI();

        } else if (choiceNum == mList.size()) {
            tv_delete.setText("删除(" + choiceNum + ")");
            tv_delete.setTextColor(0xff19b955);
            iv_delete.setImageResource(R.mipmap.delete_selected);
            tv_quanxuan.setText("全不选");

        } else {
            tv_delete.setText("删除(" + choiceNum + ")");
            tv_delete.setTextColor(0xff19b955);
            iv_delete.setImageResource(R.mipmap.delete_selected);
        }
    }

    /**
     * 重置  选择和删除 Btn 界面
     */
    private void resetChoiceAndDeleteBtnUI() {
        // Reached from the deselect-all branch, from a zero count, and after a refresh broadcast.
        tv_quanxuan.setText("全选");

        tv_delete.setText("删除");
        tv_delete.setTextColor(0xff666666);
        iv_delete.setImageResource(R.mipmap.delete_normal);
    }

    // ---------------------------------------- onClick ↓ ----------------------------------------

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;

            case R.id.ll_delete:
                // The dialog is shown even when nothing is selected; deleteData handles the empty
                // case.
                dialog.show();
                break;
        }
    }

    /**
     * 删除数据
     */
    private void deleteData() {

        Intent intent = new Intent(this, AppRunService.class);
        // From Android O on, services are started through startForegroundService. The service is
        // started before the selection is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(new Intent(this, AppRunService.class));
        }

        // Collects the subjectIds of marked rows in list order. With none, a toast is shown and no
        // broadcast is sent.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            FileCacheInfoBean bean = mList.get(i);
            if (bean.isChoice) {
                list.add(bean.subjectId);
            }
        }

        if(list.size() == 0){
            ToastUtils.showShortToast("未选中任何条目");
            return;
        }

        BroadcastDataBean broadcastDataBean = new BroadcastDataBean();
        broadcastDataBean.type = "Type_ZLKCache_DirEdit_Delete";
        broadcastDataBean.list = list;
        // The type string tells the receiving side which operation the list belongs to.
        AppBroadCastUtils.sendLocalBroadcastForService(context, broadcastDataBean);
    }

    // ---------------------------------------- 接收广播 ↓ ----------------------------------------

    private void registerLocalReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Action_ZLKCache_DirEdit");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    private BroadcastReceiver localReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogTools.d(TAG, "ZLKCacheDirEditActivity收到广播..");
            // Dismiss and reset run before initData, so the screen is already back in an
            // unselected state when the rows reload.
            dialog.dismiss();
            resetChoiceAndDeleteBtnUI();

            initData();

            // Leaving once every folder is gone returns to ZLKCacheDirActivity, whose onResume
            // reloads and shows its empty state.
            if (mList.size() == 0) {
                finish();
            }
        }
    };

    // ---------------------------------------- 生命周期 ↓ ----------------------------------------

    @Override
    public void onDestroy() {
        // Pairs with registerLocalReceiver in onCreate, so the receiver does not stay registered
        // after the activity is destroyed.
        localBroadcastManager.unregisterReceiver(localReceiver);
        super.onDestroy();
    }
}
