/*
 * Runs as a started service that owns the cached-file downloads. Network changes and local JSON
 * broadcasts are parsed into BroadcastDataBean and dispatched by type to handlers that edit cache
 * rows through FileCacheDao, start, stop or cancel Aria downloads, and notify the UI. Aria calls
 * back through its listener proxy into onPre, taskStart, running, taskComplete and the other task
 * methods, which write state and progress back to the rows. One file being sent is tracked apart
 * by isSendFile and sendDownUrl, and its callbacks report by broadcast instead.
 */
package com.syviza.app.ziliaokucache.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.huantuo.util.LogTools;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.ziliaokucache.bean.BroadcastDataBean;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.DBManager;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.receiver.NetWorkChangReceiver;
import com.syviza.app.ziliaokucache.utils.AppBroadCastUtils;
import com.syviza.app.ziliaokucache.utils.AppDataUtils;
import com.syviza.app.ziliaokucache.utils.FileAppDataUtils;

import java.util.ArrayList;
import java.util.List;

public class AppRunService extends Service {

    private String TAG = "gqntest";
    private Context context;
    /**
     * Set in onStartCommand, which runs after onCreate has registered the receivers, so a
     * broadcast handled in between sees null here. netWorkChange returns early in that case.
     */
    private String userName;
    private MyHandler handler;

    /**
     * Holds the URL of the one file being sent. A later send replaces it, so only the latest send
     * is told apart from cache downloads.
     */
    private String sendDownUrl;

    /**
     * True from YLHuanCun_File_send until that URL completes or fails. While it is set, callbacks
     * whose key equals sendDownUrl skip the database and broadcast the state instead.
     */
    private boolean isSendFile = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogTools.d(TAG, "onStartCommand");
        userName = SharedPreferencesUtil1.getStringData("tel", "12345678901");

        // Below Android O nothing in this block runs, so no channel, foreground state or handler
        // is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "123";
            String CHANNEL_NAME = "aa";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
//这两句代码就是来实现通知的时候不发出声音的代码
            long[] vibratePattern = {0};
            channel.setVibrationPattern(vibratePattern);
            channel.setSound(null, null);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(this,
                    CHANNEL_ID)
                    .build();

            // The service goes into the foreground with an empty notification on the silent
            // channel built above. MyHandler removes it again about one second later.
            startForeground(1, notification);
            // Created on the main thread that runs onStartCommand, so handleMessage, and with it
            // stopForeground, runs on that thread too.
            handler = new MyHandler();
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // An interrupt only prints the trace, and the message is still sent
                        // straight away.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(1);
                }
            }.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogTools.d(TAG, "onCreate");

        context = this;

        registerNetReceiver();

        registerLocalDataReceiver();

        // Registering this service lets Aria deliver task callbacks to it through
        // AppRunService$$DownloadListenerProxy. onDestroy undoes this with unRegister.
        Aria.download(this)
                .register();

        // At most three downloads run at the same time.
        Aria.get(this).getDownloadConfig()
                .setMaxTaskNum(3);
        // Sets the interval, in milliseconds, between Aria's progress updates. These updates drive
        // the running callback and its database writes.
        Aria.get(this).getDownloadConfig()
                .setUpdateInterval(1500);
    }

    /********************************************************
     **************************接口方法***************************
     *****************************************************/

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        LogTools.i("123", "333333");
        LogTools.d(TAG, "onDestroy");
        // Both receivers registered in onCreate are unregistered here using the same instances.
        // Downloads are stopped before Aria is unregistered and the database is closed.
        unregisterReceiver(netWorkChangReceiver);
        localBroadcastManager.unregisterReceiver(localDataReceiver);
        Aria.download(this).stopAllTask();
        Aria.download(this).unRegister();
        DBManager.closeDB();
        super.onDestroy();
    }

    /********************************************************
     **************************（内部）监听网络广播***************************
     *****************************************************/

    private NetWorkChangReceiver netWorkChangReceiver;

    /**
     * 网络实时监听
     */
    private void registerNetReceiver() {
        // Kept in a field because onDestroy needs this same object to unregister it. Its
        // networkStatus also persists across broadcasts.
        netWorkChangReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        // The two wifi actions do not match CONNECTIVITY_ACTION inside the receiver, so they only
        // resend the last known status.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkChangReceiver, filter);
    }

    /********************************************************
     **************************(内部)监听本地广播***************************
     *****************************************************/

    private LocalBroadcastManager localBroadcastManager;

    //通过本地广播获取数据
    private void registerLocalDataReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("Action_ZLKCache_Service");
        localBroadcastManager.registerReceiver(localDataReceiver, localFilter);
    }

    /**
     * The bean is parsed from the JSON string stored under Key_ZLKCache_Service. A type not listed
     * below is ignored.
     */
    private BroadcastReceiver localDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogTools.d(TAG, "service收到本地广播:");
            String jsonData = intent.getStringExtra("Key_ZLKCache_Service");
            LogTools.d(TAG, "服务接收Data：" + jsonData);

            BroadcastDataBean bean = GsonUtils.jsonToBean(jsonData, BroadcastDataBean.class);
            if (bean.type.equals("Type_NetWorkChange")) {
                netWorkChange(bean);
            } else if (bean.type.equals("Type_ZLKCache_DirEdit_Delete")) {
                ZLKCache_DirEdit_Delete(bean);
            } else if (bean.type.equals("Type_ZLKCache_FileEdit_Delete")) {
                ZLKCache_FileEdit_Delete(bean);
            } else if (bean.type.equals("Type_ZLKHuanCun_List")) {
                ZLKHuanCun_List(bean);
            } else if (bean.type.equals("Type_YLHuanCun_File")) {
                // Type_YLHuanCun_File covers two cases: isSendFile selects a one-off send
                // download, and otherwise the file is stored as a cache row.
                if (bean.isSendFile)
                    YLHuanCun_File_send(bean);
                else
                    YLHuanCun_File_cache(bean);
            } else if (bean.type.equals("Type_statebtn_click")) {
                statebtn_click(bean);
            }
        }
    };

    /********************************************************
     **************************各个全局广播事件***************************
     *****************************************************/

    //网络改变：网络可用时，下载数据
    private void netWorkChange(BroadcastDataBean dataBean) {
        if (dataBean.networkStatus == 0) {
            LogTools.d(TAG, "无网络");
        } else {
            LogTools.d(TAG, "有网络");

            if (TextUtils.isEmpty(userName))//还未登录
                return;

            // Each row returned by queryUndownData is restarted through start, which resets its
            // state first. Rows whose downState is 2 are skipped.
            List<FileCacheInfoBean> list = FileCacheDao.queryUndownData(context, userName);
            for (int i = 0; i < list.size(); i++) {
                FileCacheInfoBean fciBean = list.get(i);
                LogTools.d(TAG, "有网络:" + fciBean.fileName);
                if (fciBean.downState != 2)
                    start(fciBean.downUrl, fciBean.saveUrl);
            }
        }
    }

    //首页 删除科目文件夹
    private void ZLKCache_DirEdit_Delete(BroadcastDataBean dataBean) {
        // Order matters here. Rows are queried before their records are deleted, because the
        // folder paths come from them, and downloads are stopped before files are removed. For
        // example, ids [a, b] collect the rows of both subjects, stop all their URLs, delete each
        // row's subject folder, and then delete the rows by subject id.
        List<String> list = dataBean.list;  //获取科目id数组

        List<FileCacheInfoBean> fileCacheList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i);
            fileCacheList.addAll(FileCacheDao.queryDataBySubjectId(context, id, userName));
        }
        stopGroup(fileCacheList);

        for (int i = 0; i < fileCacheList.size(); i++) {
            FileCacheInfoBean fiBean = fileCacheList.get(i);
            // The folder path is derived per row, so a subject with three cached files has its
            // folder deleted three times. A subject with no rows gets no folder deletion at all.
            String saveUrl = AppDataUtils.getSaveDirUrl(context, userName, fiBean.subjectName);
            FileAppDataUtils.deleteFolderFile(saveUrl, true);
        }

        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i);
            FileCacheDao.deleteDataBySubjectId(context, id, userName);
        }
        //通知缓存UI
        AppBroadCastUtils.sendForZLKCacheDirEdit(context);
    }

    //首页 删除文件
    private void ZLKCache_FileEdit_Delete(BroadcastDataBean dataBean) {
        // One row is looked up for each file id. Its download is stopped and its saveUrl deleted
        // before the row itself is removed.
        List<String> list = dataBean.list;  //获取文件id数组
        List<FileCacheInfoBean> fileCacheList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i);
            fileCacheList.add(FileCacheDao.queryDataByFileId(context, id, userName));
        }
        stopGroup(fileCacheList);

        for (int i = 0; i < fileCacheList.size(); i++) {
            FileCacheInfoBean bean = fileCacheList.get(i);
            FileAppDataUtils.deleteFolderFile(bean.saveUrl, true);
        }

        for (int i = 0; i < list.size(); i++) {
            String id = list.get(i);
            FileCacheDao.deleteDataByFileId(context, id, userName);
        }
        //通知缓存UI
        AppBroadCastUtils.sendForZLKCacheFileEdit(context);
    }

    //议论缓存
    private void YLHuanCun_File_cache(BroadcastDataBean dataBean) {
        FileCacheInfoBean fciBean = dataBean.fciBean;

        // Any earlier task and row for the same URL are dropped first, so the new row is the only
        // one for that URL. It is inserted before start so that the callbacks find it to update.
        cancel(fciBean.downUrl);//删除原来的
        FileCacheDao.deleteDataByUrl(context, fciBean.downUrl, userName);
        FileCacheDao.insertData(context, fciBean);
        //通知更新下载UI
        AppBroadCastUtils.sendForYLHuanCunFileCache(context);

        start(fciBean.downUrl, fciBean.saveUrl);
    }

    //议论发送文件
    private void YLHuanCun_File_send(BroadcastDataBean dataBean) {
        // The flag and URL are set before the task is loaded, so its callbacks already go to the
        // send broadcast instead of the cache table.
        isSendFile = true;
        sendDownUrl = dataBean.sendFileDownUrl;
        String sendFileSaveUrl = dataBean.sendFileSaveUrl;
        // Any running download of the same URL is halted first, then reloaded at highest priority
        // with the send's save path.
        stop(sendDownUrl);
        Aria.download(context)
                .load(sendDownUrl)
                .setFilePath(sendFileSaveUrl)
                .setHighestPriority();
    }

    //缓存列表
    private void ZLKHuanCun_List(BroadcastDataBean dataBean) {
        List<FileCacheInfoBean> fciDataLists = dataBean.fciDataLists;

        // Only entries flagged isUpdate lose their old task and row. Every entry in the list is
        // then inserted and started, whether it was flagged or not.
        for (int i = 0; i < fciDataLists.size(); i++) {
            FileCacheInfoBean fiBean = fciDataLists.get(i);
            if (fiBean.isUpdate) {//更新执行：先停止，在删除原始数据，然后插入新的
                cancel(fiBean.downUrl);//删除正在下载的
                FileCacheDao.deleteDataByUrl(context, fiBean.downUrl, userName);
            }
        }

        FileCacheDao.insertGroupData(context, fciDataLists);

        //通知缓存UI
        AppBroadCastUtils.sendForZLKHuanCunList(context);

        startGroup(fciDataLists);
    }

    //任务类型切换（底部‘开始’‘暂停’按键）
    private void statebtn_click(BroadcastDataBean dataBean) {
        FileCacheInfoBean fciBean = dataBean.fciBean;
        String downUrl = fciBean.downUrl;
        String saveUrl = fciBean.saveUrl;
        // A downState of 4 stops the task. Any other value loads it at highest priority without
        // resetState, unlike start.
        if (fciBean.downState == 4) {//停止
            stop(downUrl);
        } else {//开始
            Aria.download(context)
                    .load(downUrl)
                    .setFilePath(saveUrl)
                    .setHighestPriority();
        }
    }

    //start:初始化状态，清除之前的下载状态，从头开始下载
    public void start(String downUrl, String saveUrl) {
        Aria.download(context)
                .load(downUrl)
                .setFilePath(saveUrl)
                .resetState()
                .start();
    }

    public void stop(String downUrl) {
        Aria.download(this).load(downUrl).stop();
    }

    public void cancel(String downUrl) {
        // Passes false as Aria's removeFile flag, so the file already written stays on disk.
        Aria.download(this).load(downUrl).cancel(false);
    }

    //start all
    public void startGroup(List<FileCacheInfoBean> fciLists) {
        for (int i = 0; i < fciLists.size(); i++) {
            FileCacheInfoBean fciBean = fciLists.get(i);
            start(fciBean.downUrl, fciBean.saveUrl);
        }
    }

    public void stopGroup(List<FileCacheInfoBean> fciLists) {
        for (int i = 0; i < fciLists.size(); i++) {
            FileCacheInfoBean fciBean = fciLists.get(i);
            String downUrl = fciBean.downUrl;
            stop(downUrl);
        }
    }

    public void cancelGroup(List<FileCacheInfoBean> fciLists) {
        for (int i = 0; i < fciLists.size(); i++) {
            FileCacheInfoBean fciBean = fciLists.get(i);
            String downUrl = fciBean.downUrl;
            cancel(downUrl);
        }
    }

    /********************************************************
     **************************下载aria***************************
     *****************************************************/

    protected void onPre(DownloadTask task) {
        Log.d(TAG, "onPre");
        // The send URL is checked first. Every other task writes its raw Aria state into the cache
        // row keyed by URL and user.
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
    }

    protected void taskStart(DownloadTask task) {
        Log.d(TAG, "onStart");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
    }

    protected void onWait(DownloadTask task) {
        Log.d(TAG, "onWait");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
    }

    protected void taskResume(DownloadTask task) {
        Log.d(TAG, "resume");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
    }

    protected void running(DownloadTask task) {
        Log.d(TAG, "running:" + task.getKey());
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else {
            // Size, progress and state are written together, and the UI is told to reload, once
            // per update interval.
            long len = task.getFileSize();
            long progress = task.getCurrentProgress();
            String downUrl = task.getKey();
            int state = task.getState();

            Log.d(TAG, "--------------:" + progress + "/" + len);
            FileCacheDao.updateInfos(context, len, progress, state, downUrl, userName);
            AppBroadCastUtils.sendLocalBroadcastForUI(context);
        }
    }

    protected void taskStop(DownloadTask task) {
        Log.d(TAG, "stop");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else {
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
            AppBroadCastUtils.sendLocalBroadcastForUI(context);
        }
    }

    protected void taskCancel(DownloadTask task) {
        // A null task returns here before getKey is reached.
        if (task == null) {
            return;
        }
        Log.d(TAG, "cancel");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else {
            FileCacheDao.updateDownState(context, task.getState(), task.getKey(), userName);
            AppBroadCastUtils.sendLocalBroadcastForUI(context);
        }
    }

    protected void taskFail(DownloadTask task) {
        if (task == null) {
            return;
        }
        Log.d(TAG, "fail");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            // The send ends here, so later callbacks for this URL update its cache row again.
            isSendFile = false;
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, task.getState() + "");
        } else {
            // A failed cache download is stored with downState 0 rather than Aria's state, just as
            // taskComplete stores 1.
            FileCacheDao.updateDownState(context, 0, task.getKey(), userName);
            AppBroadCastUtils.sendLocalBroadcastForUI(context);
        }
    }

    protected void taskComplete(DownloadTask task) {
        Log.d(TAG, "Complete");
        if (isSendFile && task.getKey().equals(sendDownUrl)) {
            isSendFile = false;
            // Completion reports the fixed string 1 for the send instead of the task state. It
            // also clears isSendFile, so later callbacks for that URL update its cache row.
            AppBroadCastUtils.sendForYLHuanCunFileSend(context, "1");
        } else {
            FileCacheDao.updateDownState(context, 1, task.getKey(), userName);
            AppBroadCastUtils.sendLocalBroadcastForUI(context);
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message reaching this handler removes the foreground state and its notification,
            // and only message 1 is ever sent to it.
            stopForeground(true);
        }
    }
}
