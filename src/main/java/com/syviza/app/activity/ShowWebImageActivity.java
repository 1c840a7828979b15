/*
 * Shows a swipeable, zoomable gallery of image URLs received in the launching Intent and lets the
 * user download the page on screen. onCreate reads the "images" array and starting "index", hands
 * the same array to WebImgAdapter, and keeps the "n/total" label in step through onPageSelected.
 * The save button picks the current page's URL and resolves a target file, then a background
 * thread streams that URL to disk and posts a result code to WebHandler, which shows a toast on
 * the main thread. Tapping any photo closes the activity.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.syviza.app.R;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 大图浏览
 */

public class ShowWebImageActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private HackyViewPager vpWebImg;
    private TextView tvIndex;
    /**
     * URLs in page order; the adapter holds the same array, so a pager index is also an index into
     * this array.
     */
    private String[] images;

    /**
     * Target of the latest save, assigned on the UI thread before the download thread starts and
     * then read by that thread.
     */
    private File imgFile;

    /**
     * Created on the main thread in onCreate, so its messages are handled there while the download
     * thread only sends codes to it.
     */
    private WebHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.show_webimage);
        vpWebImg = (HackyViewPager) findViewById(R.id.vp_web_img);
        tvIndex = (TextView) findViewById(R.id.tv_index_web_img);
        TextView tvSave = (TextView) findViewById(R.id.tv_save_web_img);
        tvSave.setOnClickListener(this);
        // Index defaults to 0 when the extra is absent; the label below reads images.length
        // directly, while the adapter alone would treat a null array as zero pages.
        int index = getIntent().getIntExtra("index", 0);
        images = getIntent().getStringArrayExtra("images");
        vpWebImg.setAdapter(new WebImgAdapter(images));
        vpWebImg.addOnPageChangeListener(this);
        // The label is also set explicitly below because selecting the page already current, such
        // as index 0, reports no page change.
        vpWebImg.setCurrentItem(index);
        // Index is 0-based and the label 1-based: index 2 with 5 images shows 3/5.
        tvIndex.setText(index + 1 + "/" + images.length);
        mHandler = new WebHandler();
    }

    /**
     * Static, so it keeps no reference to the activity, and toasts use the application context;
     * code 0 means saved, 1 means failed, and other codes are ignored.
     */
    private static class WebHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MyApplicationLike.getInstance(), "图片已保存至相册！", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(MyApplicationLike.getInstance(), "图片保存失败！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 用户所选的第几张图片
    @Override
    public void onPageSelected(int position) {
        tvIndex.setText(position + 1 + "/" + images.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_web_img:
                int currentItem = vpWebImg.getCurrentItem();
                String image = images[currentItem];
                saveWebImage(image);
                // Posted right after the thread starts, so it normally appears before the result
                // toast from WebHandler.
                Toast.makeText(ShowWebImageActivity.this, "正在保存原图，请稍等", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Saves the image under the external storage folder syviza/syviZaImage, named by the last URL
     * path segment. Two URLs that end in the same segment write to the same file, and the later
     * save replaces the earlier one.
     */
    private void saveWebImage(final String image) {
        Uri uri = Uri.parse(image);
        // For a URL ending in /a/b.jpg the file name is b.jpg.
        String fileName = uri.getLastPathSegment();
        String sdRosDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/syviza/syviZaImage";
        File myRosDir = new File(sdRosDirPath);
        // mkdirs also creates missing parent folders; if the folder still cannot be made, opening
        // the output stream throws an IOException and the failure toast is shown.
        if (!myRosDir.exists()) {
            myRosDir.mkdirs();
        }
        String sdRosPath = sdRosDirPath + "/" + fileName;
        imgFile = new File(sdRosPath);

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL(image);
                    InputStream is = (InputStream) url.getContent();
                    BufferedInputStream bis = new BufferedInputStream(is);

                    FileOutputStream fos = new FileOutputStream(imgFile);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    // Copies in 10 KB chunks; read returns -1 at end of stream, and only the len
                    // bytes actually read are written.
                    byte[] bytes = new byte[10 * 1024];
                    int len = 0;
                    while ((len = bis.read(bytes)) != -1) {
                        bos.write(bytes, 0, len);
                    }
                    bos.flush();
                    bos.close();
                    bis.close();
                    // Success is reported only after both streams are closed, so the file is
                    // complete when the toast appears.
                    mHandler.sendEmptyMessage(0);
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(imgFile);
                    intent.setData(uri);
                    sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Builds one PhotoView per page on demand and registers itself as the tap listener of each, so
     * a tap on any page reaches onPhotoTap.
     */
    private static class WebImgAdapter extends PagerAdapter implements OnPhotoTapListener {

        private String[] images;

        WebImgAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null array yields zero pages rather than an exception.
            return images != null ? images.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public View instantiateItem(final ViewGroup container, final int position) {
            Context context = container.getContext();
            PhotoView photoView = new PhotoView(context);
            photoView.setOnPhotoTapListener(this);
            RequestOptions options = new RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.default_syviza_wide_img);
            Glide.with(context).load(images[position]).apply(options).into(photoView);
            container.addView(photoView, FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the same view added in instantiateItem, since the key object is that view.
            container.removeView(view);
        }

        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
            // Assumes the PhotoView's context, taken from the pager container, is the hosting
            // Activity.
            Activity activity = (Activity) view.getContext();
            activity.finish();
        }
    }
}
