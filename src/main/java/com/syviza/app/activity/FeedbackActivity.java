/*
 * Collects a feedback form made of a category, free text and up to three pictures, and submits it
 * to the feedback API. The user taps a picture slot and chooses camera or gallery, then
 * permissions are checked, and each picture goes through the system crop screen before
 * onActivityResult fills that slot and reveals the next one. On submit, each filled slot asks the
 * API for an upload address and its file is PUT on a worker thread. Each successful PUT posts a
 * message to handlerMessage, which calls feedback_add once the number of successes equals the
 * number of filled slots. PHOTO_FILE_NAME, uri1 to uri3 and file_url1 to file_url3 are shared
 * state across these steps.
 */
package com.syviza.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.HandlerUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.api.FeedBackApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.ImageImplUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UriPathFileConvertUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

//意见反馈
public class FeedbackActivity extends FatherActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {

    /**
     * Three picture slots share the numbering 1 to 3 across these groups: imgN shows the picked
     * bitmap, RLN is the tappable container, plusN is the empty-state icon and deleteN clears or
     * compacts the slot.
     */
    private ImageView activity_feedback_img1;
    private ImageView activity_feedback_img2;
    private ImageView activity_feedback_img3;

    private RelativeLayout activity_feedback_RL1;
    private RelativeLayout activity_feedback_RL2;
    private RelativeLayout activity_feedback_RL3;

    private ImageView activity_feedback_plus1;
    private ImageView activity_feedback_plus2;
    private ImageView activity_feedback_plus3;

    private Button activity_feedback_delete1;
    private Button activity_feedback_delete2;
    private Button activity_feedback_delete3;

    /**
     * Shows how many of the 200 counted characters remain; it is updated from the text watcher set
     * up in initView.
     */
    private TextView activity_feedback_txt_num;

    /**
     * Five category chips. Tapping one highlights it and sets feedback_num to its number, from 1
     * for the first to 5 for the last.
     */
    private TextView feedback_shiyongyiwen;
    private TextView feedback_fuwutiyan;
    private TextView feedback_shijuesheji;
    private TextView feedback_chanpingongneng;
    private TextView feedback_qita;
    private TextView btn_feedback_tijiao;
    private EditText activity_feedback_edit_content;

    /**
     * Remaining-character count, recomputed on every text change as 200 minus the current text
     * length.
     */
    protected int num = 200;
    /**
     * Category number sent with the submission; it starts at "1", the value the first chip sets.
     */
    private String feedback_num = "1";
    private Context context;
    /**
     * Choice passed from the pick dialog to requestPermission: photoType opens the camera and
     * galleryType opens the image picker.
     */
    private int photoType = 1;
    private int galleryType = 2;
    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to chain a pick
     * or a capture into a crop.
     */
    private int CAMERA_REQUEST_CODE = 1;
    private int CROP_REQUEST_CODE = 2;
    private int ALBUM_REQUEST_CODE = 3;
    private int PHOTO_REVIEW = 4;
    private String TAG = "qaz";
    /**
     * Camera output file, kept in a field because the capture result does not carry it and
     * onActivityResult passes it to CutForCamera.
     */
    private File outputfile;
    /**
     * A non-null uriN marks slot N as holding a picture. Submit counts and uploads these, and the
     * delete buttons decide from them how to compact the slots. Each one is set from the cropped
     * bitmap, not from the picked file.
     */
    private Uri uri1, uri2, uri3;
    /**
     * Names the slot that the current pick-and-crop chain belongs to by matching one of file_name1
     * to file_name3. It is set when a slot is tapped and read again by camera, both crop builders
     * and the crop result, so it must not change while that chain runs.
     */
    private String PHOTO_FILE_NAME = "";
    private String file_name1 = "feedback_pic1.jpg";
    private String file_name2 = "feedback_pic2.jpg";
    private String file_name3 = "feedback_pic3.jpg";

    /**
     * Appended to getExternalCacheDir(). Camera files go here, and crop outputs go into its
     * cutfile subfolder.
     */
    private String path = "/syviza/image";
    /**
     * Local file paths resolved from the slot Uris; they are set on the crop result and resolved
     * again at submit.
     */
    private String url_path1, url_path2, url_path3;
    /**
     * Slot numbers passed to the show, hide and copy helpers, whose switches match on the literal
     * values 1 to 3.
     */
    private int Image1 = 1;
    private int Image2 = 2;
    private int Image3 = 3;

    /**
     * file_urlN holds the server address returned for slot N's upload and is sent by feedback_add;
     * it is reset to an empty string when the slot is cleared. yijian keeps the trimmed text so
     * the handler can submit it after the uploads finish.
     */
    private String user_session, file_url1, file_url2, file_url3, yijian;
    /**
     * what-value of the message SubmitPut sends after a PUT answers 200.
     */
    private static final int PICFAULT = 1;
    /**
     * Created in onCreate on the main thread, so messages sent from the upload thread reach
     * handlerMessage on that thread, where the counters are changed.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * requestTimes is the number of filled slots at submit, and resultTimes is the number of PUTs
     * that answered 200; feedback_add runs when the two become equal.
     */
    private int requestTimes, resultTimes;
    /**
     * Built lazily on the first upload and then reused; every API callback dismisses it if it
     * exists.
     */
    private ProcessDialogUtilForInsidePage utilProcess;

    private List<String> titleNameList;
    /**
     * All three permissions are requested together on API 23 and above, whether the user chose the
     * camera or the gallery.
     */
    private final String[] permissionS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any later code that reads context finds it already
        // set.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        titleNameList = new ArrayList<String>();
        titleNameList.add("使用疑问");
        titleNameList.add("服务体验");
        titleNameList.add("视觉设计");
        titleNameList.add("产品功能");
        titleNameList.add("其他问题");
        initView();
        // Only slot 1 is visible at start; filling a slot in onActivityResult reveals the next
        // one.
        hideImageRL(Image2);
        hideImageRL(Image3);
        // Read once here; when no session is stored, the empty default is passed on to the upload
        // and feedback calls.
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
    }


    /**
     * Called from initView only after the chips, submit button, delete buttons and slot containers
     * have been looked up, because it dereferences each of them.
     */
    private void registerListener() {
        // The title-bar back arrow closes the screen without keeping any of the form.
        findViewById(R.id.imgbtn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_shiyongyiwen.setOnClickListener(this);
        feedback_fuwutiyan.setOnClickListener(this);
        feedback_shijuesheji.setOnClickListener(this);
        feedback_chanpingongneng.setOnClickListener(this);
        feedback_qita.setOnClickListener(this);
        btn_feedback_tijiao.setOnClickListener(this);

        activity_feedback_delete1.setOnClickListener(this);
        activity_feedback_delete2.setOnClickListener(this);
        activity_feedback_delete3.setOnClickListener(this);
        activity_feedback_RL1.setOnClickListener(this);
        activity_feedback_RL2.setOnClickListener(this);
        activity_feedback_RL3.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The chips, the submit button, the delete buttons and the slot containers all route here
        // by view id.
        switch (view.getId()) {
            // Each chip case follows the same pattern: its own background and accent text color,
            // no background and a neutral color on the other four, then its number in
            // feedback_num.
            case R.id.feedback_shiyongyiwen:
                feedback_shiyongyiwen.setBackgroundResource(R.color.color_f9fbfa);
                feedback_fuwutiyan.setBackgroundResource(0);
                feedback_shijuesheji.setBackgroundResource(0);
                feedback_chanpingongneng.setBackgroundResource(0);
                feedback_qita.setBackgroundResource(0);

                feedback_shiyongyiwen.setTextColor(ContextCompat.getColor(context, R.color.color_24b77f));
                feedback_fuwutiyan.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shijuesheji.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_chanpingongneng.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_qita.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_num = "1";
                break;
            case R.id.feedback_fuwutiyan:
                feedback_fuwutiyan.setBackgroundResource(R.color.color_f9fbfa);
                feedback_shiyongyiwen.setBackgroundResource(0);
                feedback_shijuesheji.setBackgroundResource(0);
                feedback_chanpingongneng.setBackgroundResource(0);
                feedback_qita.setBackgroundResource(0);

                feedback_fuwutiyan.setTextColor(ContextCompat.getColor(context, R.color.color_24b77f));
                feedback_shiyongyiwen.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shijuesheji.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_chanpingongneng.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_qita.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_num = "2";
                break;
            case R.id.feedback_shijuesheji:
                feedback_shijuesheji.setBackgroundResource(R.color.color_f9fbfa);
                feedback_shiyongyiwen.setBackgroundResource(0);
                feedback_fuwutiyan.setBackgroundResource(0);
                feedback_chanpingongneng.setBackgroundResource(0);
                feedback_qita.setBackgroundResource(0);

                feedback_shijuesheji.setTextColor(ContextCompat.getColor(context, R.color.color_24b77f));
                feedback_fuwutiyan.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shiyongyiwen.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_chanpingongneng.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_qita.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_num = "3";
                break;
            case R.id.feedback_chanpingongneng:
                feedback_chanpingongneng.setBackgroundResource(R.color.color_f9fbfa);
                feedback_shiyongyiwen.setBackgroundResource(0);
                feedback_fuwutiyan.setBackgroundResource(0);
                feedback_shijuesheji.setBackgroundResource(0);
                feedback_qita.setBackgroundResource(0);

                feedback_chanpingongneng.setTextColor(ContextCompat.getColor(context, R.color.color_24b77f));
                feedback_fuwutiyan.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shijuesheji.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shiyongyiwen.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_qita.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_num = "4";
                break;
            case R.id.feedback_qita:
                feedback_qita.setBackgroundResource(R.color.color_f9fbfa);
                feedback_shiyongyiwen.setBackgroundResource(0);
                feedback_fuwutiyan.setBackgroundResource(0);
                feedback_shijuesheji.setBackgroundResource(0);
                feedback_chanpingongneng.setBackgroundResource(0);

                feedback_qita.setTextColor(ContextCompat.getColor(context, R.color.color_24b77f));
                feedback_fuwutiyan.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shijuesheji.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_shiyongyiwen.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_chanpingongneng.setTextColor(ContextCompat.getColor(context, R.color.color_777777));
                feedback_num = "5";
                break;
            case R.id.btn_feedback_tijiao: {
                // Repeated taps inside FastClickUtil's window are dropped, so the uploads and the
                // submit are not started twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                MobclickAgent.onEvent(this, "提交_意见反馈");
                BigDataUtil2.onEvent(this, "click", "提交_意见反馈");
                // Trimmed, so text made only of spaces counts as empty and is refused with a
                // toast.
                yijian = activity_feedback_edit_content.getText().toString().trim();
                if (TextUtils.isEmpty(yijian)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                } else {
                    // Counts are reset on each submit. requestTimes becomes the number of slots
                    // holding a picture; for example, slots 1 and 2 filled gives 2.
                    requestTimes = 0;
                    resultTimes = 0;
                    if (uri1 != null) {
                        requestTimes++;
                    }
                    if (uri2 != null) {
                        requestTimes++;
                    }
                    if (uri3 != null) {
                        requestTimes++;
                    }
                    // With no pictures the text is submitted at once; otherwise feedback_add is
                    // left to handlerMessage after the last successful PUT.
                    if (requestTimes == 0) {
                        feedback_add(yijian);
                    }
                    if (uri1 != null) {
                        // The Uri is resolved to a file so that its length and extension can be
                        // sent when asking for an upload address.
                        url_path1 = UriPathFileConvertUtils.getUriToPath(context, uri1);
                        File file1 = new File(url_path1);
                        String filename = file1.getName();
                        // type is the text after the last dot, for example "jpg" for a .jpg name;
                        // with no dot, lastIndexOf gives -1 and the whole name is used.
                        int index = filename.lastIndexOf(".");
                        String type = filename.substring(index + 1);
                        String size1 = "" + file1.length();
                        // Integer division in MiB: 3,000,000 bytes gives 2 and passes, while
                        // 3,145,728 bytes gives 3 and is refused with a toast, so that slot is not
                        // uploaded.
                        if (file1.length() / (1024 * 1024) > 2) {//图片要求小于2M
                            Toast.makeText(FeedbackActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                        } else {
                            if (utilProcess == null) {
                                utilProcess = new ProcessDialogUtilForInsidePage(FeedbackActivity.this);
                            }
                            // Every upload shows the same dialog object, which is dismissed when
                            // an upload address arrives or the request fails.
                            utilProcess.showProcessDialog();
                            uploadImage(user_session, file1, size1, type, Image1);
                        }
                    }
                    // Slots 2 and 3 repeat slot 1's steps with their own path fields and slot
                    // number.
                    if (uri2 != null) {
                        url_path2 = UriPathFileConvertUtils.getUriToPath(context, uri2);
                        File file2 = new File(url_path2);
                        String filename = file2.getName();
                        int index = filename.lastIndexOf(".");
                        String type = filename.substring(index + 1);
                        String size2 = "" + file2.length();
                        if (file2.length() / (1024 * 1024) > 2) {//图片要求小于2M
                            Toast.makeText(FeedbackActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                        } else {
                            if (utilProcess == null) {
                                utilProcess = new ProcessDialogUtilForInsidePage(FeedbackActivity.this);
                            }
                            utilProcess.showProcessDialog();
                            uploadImage(user_session, file2, size2, type, Image2);
                        }
                    }

                    if (uri3 != null) {
                        url_path3 = UriPathFileConvertUtils.getUriToPath(context, uri3);
                        File file3 = new File(url_path3);
                        String filename = file3.getName();
                        int index = filename.lastIndexOf(".");
                        String type = filename.substring(index + 1);
                        String size3 = "" + file3.length();
                        if (file3.length() / (1024 * 1024) > 2) {//图片要求小于2M
                            Toast.makeText(FeedbackActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                        } else {
                            if (utilProcess == null) {
                                utilProcess = new ProcessDialogUtilForInsidePage(FeedbackActivity.this);
                            }
                            utilProcess.showProcessDialog();
                            uploadImage(user_session, file3, size3, type, Image3);
                        }
                    }
                }
                break;
            }
            // Deleting slot 1 shifts later pictures forward so that filled slots stay contiguous
            // from slot 1. With slots 2 and 3 both filled, 2 moves to 1, 3 moves to 2, and slot 3
            // is left empty showing its plus icon.
            case R.id.activity_feedback_delete1://删除图片1
                if (uri2 != null) {
                    if (uri3 != null) {
                        copyUri(Image1, Image2);
                        copyUri(Image2, Image3);
                    } else {
                        // Only slot 2 is filled: it moves to slot 1, slot 2 becomes the empty plus
                        // slot, and slot 3 is hidden.
                        copyUri(Image1, Image2);
                        hideImageRL(Image3);
                    }
                    break;
                } else {
                    if (uri3 != null) {
                        copyUri(Image1, Image3);
                        hideImageRL(Image3);
                    } else {
                        // No other picture exists: slot 1 returns to its empty state and the later
                        // slots are hidden, as at start.
                        showPlusImage(Image1);
                        hideImageRL(Image2);
                        hideImageRL(Image3);
                    }
                }
                break;
            case R.id.activity_feedback_delete2://删除图片2
                // With slot 1 filled, deleting slot 2 pulls slot 3 forward if slot 3 has a
                // picture; otherwise slot 2 becomes the empty plus slot and slot 3 is hidden.
                if (uri1 != null) {
                    if (uri3 != null) {
                        copyUri(Image2, Image3);
                    } else {
                        showPlusImage(Image2);
                        hideImageRL(Image3);
                    }
                } else {
                    // Without slot 1, this falls back to the same layout changes as deleting slot
                    // 1.
                    if (uri3 != null) {
                        copyUri(Image1, Image3);
                        hideImageRL(Image3);
                    } else {
                        showPlusImage(Image1);
                        hideImageRL(Image2);
                        hideImageRL(Image3);
                    }
                }
                break;
            case R.id.activity_feedback_delete3://删除图片3
                // Slot 3 is last, so nothing moves; the slot stays visible and only returns to its
                // empty state.
                showPlusImage(Image3);
                break;
            case R.id.activity_feedback_RL1://选择图片一
                // The chosen file name ties the coming camera, crop and result steps to this slot.
                PHOTO_FILE_NAME = file_name1;
                ShowPickDialog();
                break;
            case R.id.activity_feedback_RL2://选择图片二
                PHOTO_FILE_NAME = file_name2;
                ShowPickDialog();
                break;
            case R.id.activity_feedback_RL3://选择图片三
                PHOTO_FILE_NAME = file_name3;
                ShowPickDialog();
                break;
        }
    }

    //把后面的图片移到前面的位置
    private void copyUri(int image1, int image2) {
        // Moves a later slot's picture into an earlier one. The Uri and server address are copied
        // and then cleared at the source, and the bitmap is copied between the views, so the
        // source view's drawable must be the BitmapDrawable that setImageBitmap gave it. With
        // image1 of 1, an image2 of 2 takes slot 2 and any other value takes slot 3; with image1
        // of 2, only an image2 of 3 acts.
        switch (image1) {
            case 1:
                if (image2 == 2) {//第二张移到第一张
                    uri1 = uri2;
                    uri2 = null;
                    file_url1 = file_url2;
                    file_url2 = "";
                    activity_feedback_img1.setImageBitmap(((BitmapDrawable) activity_feedback_img2.getDrawable()).getBitmap());
                    showDeleteImage(Image1);
                    showPlusImage(Image2);
                } else {//第三张移到第一张
                    uri1 = uri3;
                    uri3 = null;
                    file_url1 = file_url3;
                    file_url3 = "";
                    activity_feedback_img1.setImageBitmap(((BitmapDrawable) activity_feedback_img3.getDrawable()).getBitmap());
                    showDeleteImage(Image1);
                    showPlusImage(Image2);
                }
                break;
            case 2:
                if (image2 == 3) {//第三张移到第二张
                    uri2 = uri3;
                    uri3 = null;
                    file_url2 = file_url3;
                    file_url3 = "";
                    activity_feedback_img2.setImageBitmap(((BitmapDrawable) activity_feedback_img3.getDrawable()).getBitmap());
                    showDeleteImage(Image2);
                    showPlusImage(Image3);
                }
                break;
        }
    }

    private void initView() {
        // Slot 1's image is made square at a quarter of the screen width left after 50 dp of
        // spacing. On a 1080 px screen at density 3 that is (1080 - 150) / 4 = 232 px, and only
        // slot 1 gets these params here.
        int screenW = ScreenUtils.getScreenWidth();
        int spacePadding = SizeUtils.dp2px(50f); // 图片间距总和
        int imgWidth = (screenW - spacePadding) / 4;
        ((TextView) findViewById(R.id.txt_title)).setText("意见反馈");
        feedback_shiyongyiwen = (TextView) findViewById(R.id.feedback_shiyongyiwen);
        feedback_fuwutiyan = (TextView) findViewById(R.id.feedback_fuwutiyan);
        feedback_shijuesheji = (TextView) findViewById(R.id.feedback_shijuesheji);
        feedback_chanpingongneng = (TextView) findViewById(R.id.feedback_chanpingongneng);
        feedback_qita = (TextView) findViewById(R.id.feedback_qita);
        btn_feedback_tijiao = (Button) findViewById(R.id.btn_feedback_tijiao);

        activity_feedback_img1 = (ImageView) findViewById(R.id.activity_feedback_img1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        activity_feedback_img1.setLayoutParams(layoutParams);
        activity_feedback_img2 = (ImageView) findViewById(R.id.activity_feedback_img2);
        activity_feedback_img3 = (ImageView) findViewById(R.id.activity_feedback_img3);

        activity_feedback_RL1 = (RelativeLayout) findViewById(R.id.activity_feedback_RL1);
        activity_feedback_RL2 = (RelativeLayout) findViewById(R.id.activity_feedback_RL2);
        activity_feedback_RL3 = (RelativeLayout) findViewById(R.id.activity_feedback_RL3);

        activity_feedback_delete1 = (Button) findViewById(R.id.activity_feedback_delete1);
        activity_feedback_delete2 = (Button) findViewById(R.id.activity_feedback_delete2);
        activity_feedback_delete3 = (Button) findViewById(R.id.activity_feedback_delete3);

        // Delete buttons start invisible; showDeleteImage reveals one when its slot receives a
        // picture.
        activity_feedback_delete1.setVisibility(View.INVISIBLE);
        activity_feedback_delete2.setVisibility(View.INVISIBLE);
        activity_feedback_delete3.setVisibility(View.INVISIBLE);

        activity_feedback_plus1 = (ImageView) findViewById(R.id.activity_feedback_plus1);
        activity_feedback_plus2 = (ImageView) findViewById(R.id.activity_feedback_plus2);
        activity_feedback_plus3 = (ImageView) findViewById(R.id.activity_feedback_plus3);
        registerListener();

        activity_feedback_txt_num = (TextView) findViewById(R.id.activity_feedback_txt_num);
        activity_feedback_edit_content = (EditText) findViewById(R.id.activity_feedback_edit_content);

        activity_feedback_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Counts the untrimmed text, so 35 characters typed, spaces included, shows 165字.
                num = 200 - activity_feedback_edit_content.getText().toString().length();
                activity_feedback_txt_num.setText(num + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //意见反馈的接口
    private void feedback_add(String yijian) {
        // Sends the text, the category in feedback_num, the fixed value "5" and the three server
        // addresses. A slot that was never filled sends null, and a cleared slot sends an empty
        // string. The progress dialog is closed on either outcome.
        LogUtils.i("file_url1", file_url1);
        LogUtils.i("file_url2", file_url2);
        LogUtils.i("file_url3", file_url3);
        FeedBackApi.feedback_add(user_session, "5", yijian, feedback_num, file_url1, file_url2, file_url3, new ApiListener() {
            @Override
            public void onSuccess(Object result, String resultStr) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                try {
                    com.syviza.app.utils.LogUtils.i("反馈返回的数据result===" + resultStr);
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Status "0" thanks the user and closes the screen, and "2" shows a failure
                    // toast and keeps the form. Any other value, or a JSON error, only reaches the
                    // log.
                    String status = jsonObject.getString("status");
                    if ("2".equals(status)) {
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
                    }
                    if ("0".equals(status)) {
                        Toast.makeText(getApplicationContext(), "非常感谢您的填写，我们会积极改进！", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                com.syviza.app.utils.LogUtils.i("反馈返回的数据result===" + msg);
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
            }
        });
    }

    private void ShowPickDialog() {
        // The negative button goes to the camera and the positive button to the gallery; both go
        // through the permission step first.
        new AlertDialog.Builder(this)
                .setTitle("获取照片")
                .setNegativeButton("拍照获取图片", (di, i) -> {
                    di.dismiss();
                    requestPermission(photoType);
                })
                .setPositiveButton("获取图库图片", (di, i) -> {
                    di.dismiss();
                    requestPermission(galleryType);
                })
                .show()
                .setCanceledOnTouchOutside(true);// 点击对话框外部可关闭
    }

    private void requestPermission(int type) {
        // Below API 23, permissions are granted at install time, so the chosen source opens
        // directly.
        if (Build.VERSION.SDK_INT < 23) {
            if (type == photoType) {
                camera();
            } else if (type == galleryType) {
                gallery();
            }
            return;
        }
        PermissionsUtil.TipInfo tip = new PermissionsUtil.TipInfo("申请权限", "您未开启拍照权限，使用此功能请开启所有权限。", "取消", "确定");
        // A denial leaves the form as it was; tapping the slot again starts the request over.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {
                if (type == photoType) {
                    camera();
                } else if (type == galleryType) {
                    gallery();
                }
            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, permissionS, false, tip);
    }

    public void gallery() {
        // Creates the image folder under the external cache, then opens the system picker; the
        // chosen Uri arrives under ALBUM_REQUEST_CODE.
        final File dir = new File(context.getExternalCacheDir() + path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    public void camera() {
        // Any earlier photo for this slot is deleted first, and an empty file is created for the
        // camera to write into; failures here are only logged.
        outputfile = new File(context.getExternalCacheDir() + path, PHOTO_FILE_NAME);
        Uri imageUri;
        try {
            if (outputfile.exists()) {
                outputfile.delete();
            }
            File dir = new File(context.getExternalCacheDir() + path);
            dir.mkdirs();
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT < 24) {//7.0 有所变化
            imageUri = Uri.fromFile(outputfile);
        } else {
            imageUri = FileProvider.getUriForFile(context, "com.syviza.app.fileprovider", outputfile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Crop output Uris per slot, set by the crop builders and read in onActivityResult to load the
     * cropped picture.
     */
    private Uri mCutUri_name1, mCutUri_name2, mCutUri_name3;

    //相册裁剪
    private Intent CutForPhoto(Uri uri) {
        // Builds a crop Intent for a gallery Uri that writes its result to a fresh file under
        // cutfile, named for the current slot. Setting "return-data" to false makes the crop app
        // write to EXTRA_OUTPUT instead of returning the bitmap in the result. Returns null if the
        // output file cannot be created.
        try {
            //直接裁剪
            Intent intent = new Intent("com.android.camera.action.CROP");
            File file = new File(context.getExternalCacheDir() + path + "/cutfile", PHOTO_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }

            File dir = new File(context.getExternalCacheDir() + path + "/cutfile");
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();

            //noinspection ResultOfMethodCallIgnored
            file.createNewFile();
            Uri cropUri = Uri.fromFile(file);

            // Records the output Uri for the slot named by PHOTO_FILE_NAME; a name that matches
            // none of the three leaves every slot Uri unchanged.
            if (PHOTO_FILE_NAME.equals(file_name1)) {
                mCutUri_name1 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name2)) {
                mCutUri_name2 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name3)) {
                mCutUri_name3 = cropUri;
            }


            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", true);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    //拍照裁剪
    private Intent CutForCamera(File file) {
        // Works like CutForPhoto, but its source is the camera file, and the crop output Uri is
        // stored for the slot in the same way.
        try {
            //裁剪结果保存的文件
            File tempFile = new File(context.getExternalCacheDir() + path + "/cutfile", PHOTO_FILE_NAME);

            if (tempFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tempFile.delete();
            }

            File dir = new File(context.getExternalCacheDir() + path + "/cutfile");
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
            //noinspection ResultOfMethodCallIgnored
            tempFile.createNewFile();

            //跳转到调用系统裁剪图片的界面
            Intent intent = new Intent("com.android.camera.action.CROP");
            //7.0有所变化
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                // The read grant lets the crop app open this content Uri, which it accesses under
                // its own identity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, "com.syviza.app.fileprovider", file);
            }
            Uri cropUri = Uri.fromFile(tempFile);

            if (PHOTO_FILE_NAME.equals(file_name1)) {
                mCutUri_name1 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name2)) {
                mCutUri_name2 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name3)) {
                mCutUri_name3 = cropUri;
            }

            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", true);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A cancelled pick, capture or crop matches none of the OK branches, so the slot stays as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick or a photo capture is always followed by a crop, and only the crop result
        // fills a slot.
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = CutForPhoto(data.getData());
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            Intent intent = CutForCamera(outputfile);
            startActivityForResult(intent, CROP_REQUEST_CODE);
        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                // Only the slot named by PHOTO_FILE_NAME matches, since the three file names
                // differ.
                if (file_name1.equals(PHOTO_FILE_NAME)) {
                    url_path1 = UriPathFileConvertUtils.getUriToPath(context, mCutUri_name1);
                    if (url_path1 != null) {
                        Bitmap bitmap;
                        // The EXIF angle is read from the cropped file's path and applied to the
                        // decoded bitmap; a reading of 90 rotates it by 90 degrees, and 0 leaves
                        // it as decoded.
                        int rotate = ImageImplUtils.readPictureDegree(url_path1);
                        bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name1));
                        if (Math.abs(rotate) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(rotate, bitmap);
                        }
                        if (bitmap != null) {
                            // The image now fills its container, replacing the square size that
                            // initView gave slot 1.
                            activity_feedback_img1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            activity_feedback_img1.setImageBitmap(bitmap);
                            showDeleteImage(Image1);
                            // Filling slot 1 reveals slot 2 in its empty plus state when it is
                            // still empty. Slot 3 follows the same pattern, and slot 3 reveals
                            // nothing further.
                            if (uri2 == null) {
                                showImageRL(Image2);
                                showPlusImage(Image2);
                            }
                            // The slot's Uri is built from the decoded and rotated bitmap, so that
                            // version is what submit resolves and uploads; it is set only when
                            // decoding produced a bitmap.
                            uri1 = UriPathFileConvertUtils.bitmapToUri(context, bitmap);
                        }
                    }
                }
                if (file_name2.equals(PHOTO_FILE_NAME)) {
                    url_path2 = UriPathFileConvertUtils.getUriToPath(context, mCutUri_name2);
                    if (url_path2 != null) {
                        Bitmap bitmap;
                        int rotate = ImageImplUtils.readPictureDegree(url_path2);
                        bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name2));
                        if (Math.abs(rotate) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(rotate, bitmap);
                        }
                        if (bitmap != null) {
                            activity_feedback_img2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            activity_feedback_img2.setImageBitmap(bitmap);
                            showDeleteImage(Image2);
                            if (uri3 == null) {
                                showImageRL(Image3);
                                showPlusImage(Image3);
                            }
                            uri2 = UriPathFileConvertUtils.bitmapToUri(context, bitmap);
                        }
                    }
                }
                if (file_name3.equals(PHOTO_FILE_NAME)) {
                    url_path3 = UriPathFileConvertUtils.getUriToPath(context, mCutUri_name3);
                    if (url_path3 != null) {
                        Bitmap bitmap;
                        int rotate = ImageImplUtils.readPictureDegree(url_path3);
                        bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name3));
                        if (Math.abs(rotate) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(rotate, bitmap);
                        }
                        if (bitmap != null) {
                            activity_feedback_img3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            activity_feedback_img3.setImageBitmap(bitmap);
                            showDeleteImage(Image3);
                            uri3 = UriPathFileConvertUtils.bitmapToUri(context, bitmap);
                        }
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PHOTO_REVIEW) {
            // Reads the "url" extra from the Intent that started this activity, for whichever slot
            // is current, regardless of resultCode.
            if (file_name1.equals(PHOTO_FILE_NAME))
                url_path1 = getIntent().getStringExtra("url");
            if (file_name2.equals(PHOTO_FILE_NAME))
                url_path2 = getIntent().getStringExtra("url");
            if (file_name3.equals(PHOTO_FILE_NAME))
                url_path3 = getIntent().getStringExtra("url");
        }
        // The base class receives every result after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //调用新上传图片接口
    private void uploadImage(String user_session, final File file, final String file_size, final String type, final int Image) {
        // Asks the API for an upload address, given the file's size and extension. It stores the
        // returned file_url for the slot and PUTs the file to upload_url on a new thread, which
        // keeps the network call off the main thread. A failure shows the server message and
        // leaves resultTimes short of requestTimes, so feedback_add is not called for this submit.
        FeedBackApi.getFeedbackUploadUrl(user_session, file_size, type, new ApiListener() {
            @Override
            public void onSuccess(Object result, String resultStr) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                // result is cast to TeacherIDCardModel, whose data carries both file_url and
                // upload_url.
                TeacherIDCardModel idCardModel = (TeacherIDCardModel) result;
                switch (Image) {
                    case 1:
                        file_url1 = idCardModel.data.file_url;
                        // The count is raised in handlerMessage only after SubmitPut has stored
                        // the file, so feedback_add is not sent before the PUT succeeds.
                        break;
                    case 2:
                        file_url2 = idCardModel.data.file_url;
                        break;
                    case 3:
                        file_url3 = idCardModel.data.file_url;
                        break;
                }
                final String upload_url = idCardModel.data.upload_url;
                new Thread(() -> SubmitPut(upload_url, file, type)).start();
            }

            @Override
            public void onFailed(int code, String msg) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    //把图片文件PUT到上传地址
    public void SubmitPut(String url, File f, String type) {
        // Runs on a worker thread. Only a 200 answer sends PICFAULT to handlerMessage; any other
        // status or an exception sends nothing, so the submit stays waiting. The connection
        // manager is shut down in every case.
        Message msg = new Message();
        msg.what = PICFAULT;
        int statusCode = 0;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPut httpPut = new HttpPut(url);
            // The header and the entity's content type are both the bare extension, for example
            // "jpg".
            httpPut.addHeader("Content-Type", "" + type);
            FileEntity entity = new FileEntity(f, "" + type);
            httpPut.setEntity(entity);
            HttpResponse response = httpClient.execute(httpPut);
            statusCode = response.getStatusLine().getStatusCode();
            Log.e("statusCode", "" + statusCode);
            if (statusCode == 200) {
                LogUtils.i("服务器正常响应");
                Log.e("titleCertification", "服务器正常响应.....");
                handlerHolder.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                httpClient.getConnectionManager().shutdown();
            } catch (Exception ee) {

            }
        }
    }

    /**
     * Resets a slot to empty while leaving it visible: the Uri and server address are cleared, the
     * plus icon is shown, the delete button is made invisible and the bitmap is removed.
     */
    private void showPlusImage(int number) {
        switch (number) {
            case 1:
                uri1 = null;
                file_url1 = "";
                activity_feedback_plus1.setVisibility(View.VISIBLE);
                activity_feedback_delete1.setVisibility(View.INVISIBLE);
                activity_feedback_img1.setImageBitmap(null);
                break;
            case 2:
                uri2 = null;
                file_url2 = "";
                activity_feedback_plus2.setVisibility(View.VISIBLE);
                activity_feedback_delete2.setVisibility(View.INVISIBLE);
                activity_feedback_img2.setImageBitmap(null);
                break;
            case 3:
                uri3 = null;
                file_url3 = "";
                activity_feedback_plus3.setVisibility(View.VISIBLE);
                activity_feedback_delete3.setVisibility(View.INVISIBLE);
                activity_feedback_img3.setImageBitmap(null);
                break;
        }
    }

    /**
     * Marks a slot as filled; the plus icon is set to GONE so it takes no space.
     */
    private void showDeleteImage(int number) {
        switch (number) {
            case 1:
                activity_feedback_plus1.setVisibility(View.GONE);
                activity_feedback_delete1.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity_feedback_plus2.setVisibility(View.GONE);
                activity_feedback_delete2.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity_feedback_plus3.setVisibility(View.GONE);
                activity_feedback_delete3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides a slot entirely but leaves its Uri and server address alone. Callers use it only on
     * slots that are empty or whose picture has just been moved forward.
     */
    private void hideImageRL(int number) {
        switch (number) {
            case 1:
                activity_feedback_RL1.setVisibility(View.GONE);
                activity_feedback_delete1.setVisibility(View.GONE);
                break;
            case 2:
                activity_feedback_RL2.setVisibility(View.GONE);
                activity_feedback_delete2.setVisibility(View.GONE);
                break;
            case 3:
                activity_feedback_RL3.setVisibility(View.GONE);
                activity_feedback_delete3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * This also makes the delete button visible, which is why onActivityResult follows it with
     * showPlusImage to put the slot into its empty state.
     */
    private void showImageRL(int number) {
        switch (number) {
            case 1:
                activity_feedback_RL1.setVisibility(View.VISIBLE);
                activity_feedback_delete1.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity_feedback_RL2.setVisibility(View.VISIBLE);
                activity_feedback_delete2.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity_feedback_RL3.setVisibility(View.VISIBLE);
                activity_feedback_delete3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Closes the screen, the same as the title-bar back listener.
     */
    public void imgbtn_left(View v) {
        finish();
    }

    @Override
    public void handlerMessage(Message msg) {
        // Each 200 PUT raises resultTimes. With two pictures, the first message gives 1 of 2 and
        // waits, and the second gives 2 of 2 and submits yijian. Values 2 and 3 only repeat the
        // comparison without counting.
        switch (msg.what) {
            case PICFAULT:
                resultTimes++;
                if (requestTimes == resultTimes) {
                    feedback_add(yijian);
                }
                break;
            case 2:
                if (requestTimes == resultTimes) {
                    feedback_add(yijian);
                }
                break;
            case 3:
                if (requestTimes == resultTimes) {
                    feedback_add(yijian);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking and events here are paired with those in onPause, so each visit is
        // recorded as both entering and leaving this page.
        MobclickAgent.onPageStart("意见反馈");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "意见反馈");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "意见反馈");
    }
}
