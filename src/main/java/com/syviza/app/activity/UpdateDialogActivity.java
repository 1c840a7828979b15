/*
 * Shows an app-update prompt with the release notes passed in by the caller, downloads the new
 * package into the app cache when an update button is tapped, and hands it to the system installer
 * once its signature matches the installed app. onCreate must set the download path and read the
 * "bean" extra before initView, which reads the force flag from it. When force_upgrade is 1, the
 * optional-update row is hidden, the force button is shown, and Back sends the task to the
 * background instead of closing the dialog. MyDownloadListener shows download progress on both
 * buttons and runs the install step on completion.
 */
package com.syviza.app.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.syviza.app.R;
import com.syviza.app.bean.AppDescBean;
import com.syviza.app.huantuo.view.AutoSplitTextView;

import java.io.File;
import java.util.Arrays;

/**
 * 软件更新弹出dialog
 */
public class UpdateDialogActivity extends Activity{

    private Button btn_update,btn_force_update;
    private TextView tv_wait_update;
    private LinearLayout linear_default_update;//系统默认软件更新按钮layout
    /**
     * Copied from the bean in initView; 1 means a mandatory update, and both the button layout and
     * the Back key handling test for exactly that value.
     */
    private int force_upgrade;
    private AutoSplitTextView desc;
    private AppDescBean descBean;


private String url = "http://s.example/app/android/SyviZa.apk";
    // Set in onCreate to the app's own cache folder, which no other app can write to, so the
    // package that passed the signature check is the one the installer opens.
    private String path;
    /**
     * Id returned by FileDownloader.start for the latest download, which the wait button passes to
     * pause; it stays 0 until an update button is tapped.
     */
    private int downloadTask;
    /**
     * Storage permissions checked before every download; on Android 6.0 and later they are
     * requested at runtime.
     */
    private final String[] permissionS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        path = getCacheDir().getAbsolutePath() + File.separator + "FileDownloader" + File.separator + "SyviZa.apk";
        requestPermission();
        // initView calls methods on descBean, so the launching intent has to carry a serializable
        // AppDescBean under "bean".
        descBean = (AppDescBean) getIntent().getSerializableExtra("bean");
        initView();
    }


    /**
     * 动态获取内存存储读写权限
     */
    private void requestPermission() {
        // Below Android 6.0 these permissions are granted at install time, so there is nothing to
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Both callbacks are empty, so a grant does not start the download; the user taps the
        // update button again once permission is given.
        PermissionListener listener = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {

            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {

            }
        };
        PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("申请权限", "您未开启读写存储卡权限，使用此功能需要开启存储卡权限。", "取消", "确定");
        PermissionsUtil.requestPermission(getApplication(), listener, permissionS, false, info);
    }

    private void initView() {
        force_upgrade = descBean.getForce_upgrade();
        desc = (AutoSplitTextView) findViewById(R.id.desc);
        // The scrolling movement method lets long release notes scroll inside the dialog's text
        // area.
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        desc.setText(descBean.getClient_desc());
        btn_update = (Button) findViewById(R.id.btn_update);
        /**
         *系统默认更新App(非强制升级)
         */
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission the tap only re-requests it and starts no download.
                if(!PermissionsUtil.hasPermission(getApplicationContext(),permissionS)){
                    requestPermission();
                }else{
                    // Only the optional path lets a touch outside the dialog close it; the force
                    // button leaves that setting alone.
                    setFinishOnTouchOutside(true);
                    downloadTask = FileDownloader.getImpl().create(url)
                            .setPath(path)
                            .setListener(new MyDownloadListener())
                            .start();

                }
            }
        });
        tv_wait_update = (TextView) findViewById(R.id.tv_wait_update);
        tv_wait_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses whichever download was started last, then closes the dialog.
                FileDownloader.getImpl().pause(downloadTask);
                finish();
            }
        });
        btn_force_update = (Button) findViewById(R.id.btn_force_update);

        /**
         *系统默认更新App(强制升级)
         */
        btn_force_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!PermissionsUtil.hasPermission(getApplicationContext(),permissionS)){
                    requestPermission();
                }else{
                    downloadTask = FileDownloader.getImpl().create(url)
                            .setPath(path)
                            .setListener(new MyDownloadListener())
                            .start();
                }
            }
        });



        linear_default_update = (LinearLayout) findViewById(R.id.linear_default_update);
        // Any value other than 1 keeps the default update row as the layout defines it.
        if(force_upgrade == 1){
            linear_default_update.setVisibility(View.GONE);
            btn_force_update.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (force_upgrade == 1) {
                // Moving the task back keeps this activity alive, so Back cannot skip a mandatory
                // update; other keys and non-forced updates get the default handling.
                moveTaskToBack(false);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Returns true only when the downloaded archive parses, carries at least one signature, has
     * this app's package name, and its signature array equals the installed app's element by
     * element in the same order. Any other outcome, including a failed lookup of the installed
     * package, yields false.
     */
    private boolean hasMatchingSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private class MyDownloadListener extends FileDownloadSampleListener {

        @Override
        protected void completed(BaseDownloadTask task) {
            btn_update.setText("已下载100%");
            btn_force_update.setText("已下载100%");
            File file = new File(path);
            // A rejected file is deleted and the installer is not opened.
            if (!hasMatchingSignature(file)) {
                file.delete();
                ToastUtils.showShortToast("下载错误");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(UpdateDialogActivity.this, "com.syviza.app.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);

        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            //soFarBytes为已下载字节数，totalBytes为总字节数
            //求得已下载百分比
            int i = (int) (((double)soFarBytes/(double)totalBytes)*(double) 100);
            btn_update.setText("已下载"+i+"%");
            btn_force_update.setText("已下载"+i+"%");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            ToastUtils.showShortToast("下载错误");
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            ToastUtils.showShortToast("已暂停下载");
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }
        @Override
        protected void warn(BaseDownloadTask task) {
            // do nothing!
        }

    }







}
