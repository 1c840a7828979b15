/*
 * Hosts an instalment payment page in a WebView and answers the page's file-upload requests from
 * the camera, the video recorder or the gallery. onCreate reads the "url" and "title" extras, and
 * the title decides whether the url is loaded as raw HTML or as an address. When the page asks for
 * a file, the chrome client stores the callback and whether it expects one Uri or an array, then
 * showDialog offers three sources. Each source starts an activity for result, and onActivityResult
 * routes the request code to a handler that sends a file Uri or null back to the page. A load
 * whose address contains either of two site paths is replaced, once, by the order list screen.
 */
package com.syviza.app.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.utils.GetPathFromUri4kitkat;
import com.syviza.app.view.LoadingView;
import com.syviza.app.view.wheelview.ActionSheetDialogForAiHaiMI;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class WebViewInstalmentPayActivity extends AppCompatActivity {
    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * Request codes let onActivityResult tell which flow returned; the gallery handler serves both
     * PICK_PHOTO and PICK_VIDEO.
     */
    private final static int REQUEST_CODE_TAKE_VIDEO = 10;
    private final static int REQUEST_CODE_TAKE_PICETURE = 11;
    private final static int REQUEST_CODE_PICK_PHOTO = 12;
    private final static int REQUEST_CODE_PERMISSION = 13;
    private final static int REQUEST_CODE_PERMISSION_AUDIO = 14;
    private final static int REQUEST_CODE_PICK_VIDEO = 15;


    private WebView webView;
    /**
     * Target files are set just before the capture intent starts and read back in
     * onActivityResult, so the result handlers depend on this same instance having launched the
     * capture.
     */
    private File videofile;
    private File picturefile;
    /**
     * True only when the title extra equals the third title compared in onCreate; it selects
     * loading the url as HTML with a fixed base URL.
     */
    private boolean isMinSheng;
    /**
     * Holds the pending upload callback. Every path must call onReceiveValue exactly once, with a
     * result or null, or the page's file input stays blocked. Non-null results hand a single Uri to a
     * callback the openFileChooser overloads stored as ValueCallback<Uri>, and a Uri[] otherwise.
     */
    public static ValueCallback mFilePathCallback;
    /**
     * Set by toOrderListActivity, so a later matching URL falls through to default loading instead
     * of opening the order list again.
     */
    private boolean haveJumped;
    private LoadingView viewLoading;
    /**
     * True when an openFileChooser overload stored the callback and false for onShowFileChooser;
     * the result handlers use it to pass a Uri or a Uri[].
     */
    private boolean isSingleUriCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_web_view_tlpay);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // The title extra doubles as the page-type selector; calling equals on the literal means a
        // null title is simply no match.
        if ("民生分期".equals(title)) {
            isMinSheng = true;
        }

        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_title.setText(title);
        findViewById(R.id.imgbtn_left).setOnClickListener(v -> finish());
        viewLoading = (LoadingView) findViewById(R.id.activity_webview_loading);
        // Must run before setWebChromeClient below, because initWidget is what assigns webView.
        initWidget();
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Log.e(TAG, "--------调用onShowFileChooser");
                showDialog();

                mFilePathCallback = filePathCallback;
                isSingleUriCallback = false;
                return true;
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.e(TAG, "--------调用openFileChooser");
                showDialog();
                mFilePathCallback = uploadMsg;
                isSingleUriCallback = true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                showDialog();
                mFilePathCallback = uploadMsg;
                isSingleUriCallback = true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                showDialog();
                mFilePathCallback = uploadMsg;
                isSingleUriCallback = true;
            }

        });

        // For the first title the extra is HTML loaded with an empty base URL, for the second it
        // is an address, and for the third it is HTML with a fixed base URL so relative links
        // resolve against that site; any other title loads nothing.
        if ("信用卡分期".equals(title)) {
            webView.loadDataWithBaseURL("", url, "text/html", "UTF-8", "");
        } else if ("库分期".equals(title)) {
            webView.loadUrl(url);
        } else if (isMinSheng) {
            webView.loadDataWithBaseURL("https://www.shop.example", url, "text/html", "UTF-8", "");
        }

        // Asks for microphone and camera up front; the listener ignores the outcome, and the
        // capture methods check the camera permission again themselves.
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWidget() {
        webView = (WebView) findViewById(R.id.tonglianfenqi_webView);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Zoom by gesture without on-screen buttons, no cache so every load goes to the network,
        // DOM storage on, and a single-column layout.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);  //隐藏原生的缩放控件
        //支持缩放
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new MyWebViewClient());
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Substring match, so these paths match whatever query string follows; returning true
            // cancels the load and leaves the screen via toOrderListActivity.
            if (url.contains("http://www.shop.example/user.php") || url.contains("http://pay.shop.example/kufenqi.php")) {
                if (!haveJumped) {  //防止重复跳转
                    toOrderListActivity();
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading view is shown on every page start and only stopped in onPageFinished.
            viewLoading.setVisibility(View.VISIBLE);
            viewLoading.start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (viewLoading != null) {
                viewLoading.stop();
            }
        }
    }

    private void toOrderListActivity() {
        Intent intent = new Intent(WebViewInstalmentPayActivity.this, OrderListActivity.class);
        startActivity(intent);
        // Flag is set before finish so a URL callback arriving while the activity closes does not
        // launch the order list a second time.
        haveJumped = true;
        WebViewInstalmentPayActivity.this.finish();
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionListener listener = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        };
        PermissionsUtil.requestPermission(getApplication(), listener, permissions, false, null);
    }

    private void showDialog() {
        // Back press and outside touches cannot dismiss the sheet, so the page's input is released
        // only by one of the three items or by the listener set below.
        ActionSheetDialogForAiHaiMI dialog = new ActionSheetDialogForAiHaiMI(WebViewInstalmentPayActivity.this).builder()
                .addSheetItem("拍照", ActionSheetDialogForAiHaiMI.SheetItemColor.Blue,
                        which -> takeForPicture())
                .addSheetItem("人脸识别", ActionSheetDialogForAiHaiMI.SheetItemColor.Blue,
                        which -> takeForFace())
                .addSheetItem("相册", ActionSheetDialogForAiHaiMI.SheetItemColor.Blue,
                        which -> takeForPhoto())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        dialog.show();
        // Registers cancelFilePathCallback on the dialog's click listener, which answers the page
        // with null.
        dialog.setOnClickListener(v -> cancelFilePathCallback());
    }

    private void takeForPhoto() {
        // The gallery returns a content Uri in data.getData(), which takePhotoResult turns into a
        // file path.
        Intent i = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, REQUEST_CODE_PICK_PHOTO);
    }

    private void takeForPicture() {
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MyPictures");
        if (!imagePath.exists()) {
            imagePath.mkdirs();
        }
        // The directory is Pictures/MyPictures, created if absent, and the name is "IvMG_" plus
        // the current time in milliseconds plus ".jpg".
        picturefile = new File(imagePath + File.separator + "IvMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");

        Log.e(TAG, "拍照所存路径: ===" + picturefile.getAbsolutePath());

        // Without camera permission the pending callback is answered with null first, so the page
        // is not left waiting, and then permission is asked again; the user must start the upload
        // over.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cancelFilePathCallback();
            requestPermission();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Above M this hands the camera a FileProvider content Uri; on M and below it uses a plain
        // file Uri. The video flow's "< N" test splits at the same level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri uri = FileProvider.getUriForFile(this, "com.syviza.app.fileprovider", picturefile);
            grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picturefile));
        }
        // 启动Activity
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICETURE);
    }

    private void takeForFace() {

        // Videos go to Movies/MyPictures as "Video_" plus the current time in milliseconds plus
        // ".mp4".
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "MyPictures");
        if (!file.exists()) {
            file.mkdirs();
        }
        videofile = new File(file + File.separator + "Video_" + String.valueOf(System.currentTimeMillis()) + ".mp4");
        Log.e(TAG, "视频所存路径: ===" + videofile.getAbsolutePath());

        Uri videoUri;
        // 适配版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            videoUri = Uri.fromFile(videofile);
        } else {
            // 转换后的路径
            videoUri = FileProvider.getUriForFile(WebViewInstalmentPayActivity.this,
                    "com.syviza.app.fileprovider", videofile);
        }
        // 跳转系统相机
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            cancelFilePathCallback();
            requestPermission();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // 启动Activity
        startActivityForResult(intent, REQUEST_CODE_TAKE_VIDEO);
    }

    /**
     * Clears the field after answering, so a second call does nothing and the callback is never
     * answered twice from here.
     */
    private void cancelFilePathCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Unknown request codes are ignored; only the four cases below touch the pending callback.
        switch (requestCode) {
            case REQUEST_CODE_PICK_VIDEO:
            case REQUEST_CODE_PICK_PHOTO:
                takePhotoResult(resultCode, data);
                break;
            case REQUEST_CODE_TAKE_PICETURE:
                takePictureResult(resultCode);
                break;
            case REQUEST_CODE_TAKE_VIDEO:
                takeVideoResult(resultCode);
                break;
        }
    }

    /**
     * The page receives a file Uri rebuilt from the resolved path, not the content Uri the picker
     * returned.
     */
    private void takePhotoResult(int resultCode, Intent data) {
        if (mFilePathCallback != null) {

            // A cancelled pick, one returning no data, or one with no file path falls through to
            // the null branch.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            String path = result == null ? null : GetPathFromUri4kitkat.getPath(this, result);

            if (path != null) {
                Uri uri = Uri.fromFile(new File(path));
                mFilePathCallback.onReceiveValue(isSingleUriCallback ? uri : new Uri[]{uri});

            } else {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    /**
     * The camera writes to the EXTRA_OUTPUT target, so the returned intent is ignored and the Uri
     * comes from picturefile set in takeForPicture.
     */
    private void takePictureResult(int resultCode) {
        if (mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = Uri.fromFile(picturefile);
                mFilePathCallback.onReceiveValue(isSingleUriCallback ? uri : new Uri[]{uri});

            } else {

                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }

    /**
     * Like takePictureResult, the Uri comes from videofile set in takeForFace, not from the
     * returned intent.
     */
    private void takeVideoResult(int resultCode) {
        if (mFilePathCallback != null) {
            if (resultCode == Activity.RESULT_OK) {

                Uri uri = Uri.fromFile(videofile);
                mFilePathCallback.onReceiveValue(isSingleUriCallback ? uri : new Uri[]{uri});

            } else {

                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
        }
    }
}
