/*
 * Collects a 1-to-5 smiley rating, a written comment of at least 300 characters and two or three
 * pictures, then uploads the pictures and submits the rating. A picture enters one of three slots
 * by camera or gallery and passes through the system crop screen. It is then decoded, rotated by
 * its stored degree and shown. PHOTO_FILE_NAME records which slot a pick is for across those
 * activity round trips. On submit, each filled slot asks FeedBackApi for an upload address,
 * records the returned file_url, posts a message to handlerMessage and starts a background HTTP
 * PUT of the file. When the number of answered requests equals the number of filled slots,
 * handlerMessage calls feedback_add, which sends everything and closes the screen on status "0".
 */
package com.syviza.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.HandlerUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.syviza.app.R;
import com.syviza.app.api.FeedBackApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherIDCardModel;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.ImageImplUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UriPathFileConvertUtils;
import com.syviza.app.view.LimitScrollEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Slot state lives in parallel fields. uriN marks slot N as filled, and file_urlN holds its
 * address after upload. The slot's ImageView, plus icon, delete button and RelativeLayout show its
 * state. The helper methods at the end keep all of these in step, so change them together.
 */
public class StarEvaluationActivity extends FatherActivity implements View.OnClickListener, HandlerUtils.OnReceiveMessageListener {
    /**
     * Four category tabs, of which exactly one is shown highlighted at a time.
     */
    private TextView feedback_shiyongyiwen, feedback_fuwutiyan, feedback_shijuesheji, feedback_chanpingongneng;
    private Button btn_feedback_tijiao, activity_feedback_delete1
            , activity_feedback_delete2, activity_feedback_delete3;
    protected int num = 200;
    /**
     * Code of the selected category tab, "1" to "4". It starts at "1" to match the tab that
     * initView highlights.
     */
    private String feedback_num = "1";
    /**
     * Crop output Uris, one per slot. CutForPhoto or CutForCamera sets them, and the crop-result
     * branch of onActivityResult decodes from them.
     */
    private Uri mCutUri_name1, mCutUri_name2, mCutUri_name3;

    private Context context;
    private ImageView activity_feedback_img1, activity_feedback_img2
            , activity_feedback_img3, activity_feedback_plus1, activity_feedback_plus2
            , activity_feedback_plus3;
    private RelativeLayout activity_feedback_RL1, activity_feedback_RL2, activity_feedback_RL3;
    private TextView activity_feedback_txt_num;
    private LimitScrollEditText activity_feedback_edit_content;

    /**
     * Read from the edit box at submit and kept so that handlerMessage can pass it to feedback_add
     * after the uploads answer.
     */
    private String yijian;//评价内容

    /**
     * Pick kinds handed from the dialog through requestPermission to choose between camera and
     * gallery.
     */
    private int photoType = 1;
    private int galleryType = 2;
    /**
     * The three launch codes must differ from one another, since onActivityResult tells the flows
     * apart only by them.
     */
    private int CAMERA_REQUEST_CODE = 1;    //相机的请求码
    private int CROP_REQUEST_CODE = 2;    //裁剪图片的请求码
    private int ALBUM_REQUEST_CODE = 3;    //打开相册的请求码
    private int PHOTO_REVIEW = 4; //查看大图得请求码
    private String TAG = "qaz";
    /**
     * Name of the file for the slot being filled, one of file_name1 to file_name3. It is set when
     * a slot is tapped and compared in CutForPhoto, CutForCamera and onActivityResult to route the
     * result, so it must stay unchanged for the whole pick.
     */
    private String PHOTO_FILE_NAME = "";
    /**
     * Kept as a field because the camera writes into it and CutForCamera reads it only after the
     * result returns.
     */
    private File outputfile;//相机文件
    private String user_session;

    private String file_name1 = "feedback_pic1.jpg",
            file_name2 = "feedback_pic2.jpg", file_name3 = "feedback_pic3.jpg";
    /**
     * Folder under the app's external cache dir for camera shots; crops go into its cutfile
     * subfolder.
     */
    private String path = "/syviza/image";
    /**
     * Progress dialog created on the first upload and reused after that.
     */
    private ProcessDialogUtilForInsidePage utilProcess;
    private String url_path1, url_path2, url_path3;//图片的路径
    private Uri uri1, uri2, uri3;//图片的Uri
    /**
     * Addresses returned by the upload-url request. They are empty or null for a slot that was not
     * uploaded, and feedback_add sends all three as they stand.
     */
    private String file_url1, file_url2, file_url3;//图片的地址

    /**
     * Delivers the messages posted from upload callbacks to handlerMessage.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    private static final int PICFAULT = 1;
    /**
     * requestTimes counts the filled slots at submit and resultTimes counts the upload-url
     * answers; when the two are equal, the submission is sent.
     */
    private int requestTimes, resultTimes;
    /**
     * Slot numbers 1 to 3. They double as the message what and as the case labels in the slot
     * helpers, so they must keep these values.
     */
    private int Image1 = 1, Image2 = 2, Image3 = 3;

    private ImageView iv_star_one, iv_star_two, iv_star_three, iv_star_four, iv_star_five;//星星
    /**
     * Current rating from 1 to 5, default 5, sent as a string by feedback_add.
     */
    private int star_count = 5;//星星个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_star);
        // Must exist before any submit, since upload callbacks post to it.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        initView();
        // Only slot 1 shows at first; filling a slot reveals the next one in onActivityResult.
        hideImageRL(Image2);
        hideImageRL(Image3);

        // Session token read once here and passed to both FeedBackApi calls; it is empty when none
        // is stored.
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
    }

    /**
     * Routes the category tabs, the submit button, the delete buttons and the slot boxes to
     * onClick, while the back button finishes directly. It is called from initView after all these
     * views are found, since a view not yet found would be null here.
     */
    private void registerListener() {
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
        btn_feedback_tijiao.setOnClickListener(this);
        activity_feedback_delete1.setOnClickListener(this);
        activity_feedback_delete2.setOnClickListener(this);
        activity_feedback_delete3.setOnClickListener(this);
        activity_feedback_RL1.setOnClickListener(this);
        activity_feedback_RL2.setOnClickListener(this);
        activity_feedback_RL3.setOnClickListener(this);
    }

    /**
     * Single dispatcher for every view wired in registerListener and initView, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_tijiao:
                // Both analytics calls record the tap before validation, so refused submits are
                // counted too.
                MobclickAgent.onEvent(this, "提交_意见反馈");
                BigDataUtil2.onEvent(this, "click", "提交_意见反馈");
                // The text must have at least 300 characters: 299 shows the warning, and 300 goes
                // on to the picture checks.
                yijian = activity_feedback_edit_content.getContent();
                if (TextUtils.isEmpty(yijian)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
                } else if (yijian.length() < 300) {
                    Toast.makeText(getApplicationContext(), "最少输入300字", Toast.LENGTH_LONG).show();
                } else {
                    // The counts are reset on every submit, so a repeated tap starts a fresh
                    // tally. requestTimes counts every filled slot, including any skipped below
                    // for size. handlerMessage submits only when resultTimes reaches requestTimes.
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
                    // At least two slots must hold a picture. The requests for all filled slots
                    // are started one after another without waiting for each other's answers.
                    if (requestTimes >= 2) {
                        if (uri1 != null) {
                            // Resolves the slot's Uri, the one made by bitmapToUri after cropping,
                            // to a file path so that its size and extension can be read.
                            url_path1 = UriPathFileConvertUtils.getUriToPath(context, uri1);
                            //上传图片文件
                            File file1 = new File(url_path1);
                            String full_name = file1.getName();
                            // Takes the text after the last dot, for example jpg for
                            // feedback_pic1.jpg; with no dot, lastIndexOf gives -1 and the whole
                            // name is used.
                            String prefix_name = full_name.substring(full_name.lastIndexOf(".") + 1);
                            String filesize = file1.length() + "";
                            // Whole megabytes by integer division: 3,000,000 bytes gives 2 and is
                            // accepted, while 3,145,728 bytes gives 3 and is refused.
                            long file_length = file1.length() / (1024 * 1024);
                            if (file_length > 2) {
                                Toast.makeText(StarEvaluationActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                            } else {
                                // One dialog object is created lazily and shared by every upload.
                                if (utilProcess == null) {
                                    utilProcess = new ProcessDialogUtilForInsidePage(this);
                                }
                                utilProcess.showProcessDialog();

                                // The slot number tells the callback which file_url field to fill
                                // and which message to post.
                                uploadImage(user_session, file1, filesize, prefix_name, Image1);
                            }
                        }
                        // Slots 2 and 3 repeat the slot 1 steps, each with its own path and slot
                        // number.
                        if (uri2 != null) {
                            url_path2 = UriPathFileConvertUtils.getUriToPath(context, uri2);
                            //上传图片文件
                            File file1 = new File(url_path2);
                            String full_name = file1.getName();
                            String prefix_name = full_name.substring(full_name.lastIndexOf(".") + 1);
                            String filesize = file1.length() + "";
                            long file_length = file1.length() / (1024 * 1024);
                            if (file_length > 2) {
                                Toast.makeText(StarEvaluationActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                            } else {
                                if (utilProcess == null) {
                                    utilProcess = new ProcessDialogUtilForInsidePage(this);
                                }
                                utilProcess.showProcessDialog();
                                //上传图片
                                uploadImage(user_session, file1, filesize, prefix_name, Image2);
                            }
                        }

                        if (uri3 != null) {
                            url_path3 = UriPathFileConvertUtils.getUriToPath(context, uri3);
                            //上传图片文件
                            File file1 = new File(url_path3);
                            String full_name = file1.getName();
                            String prefix_name = full_name.substring(full_name.lastIndexOf(".") + 1);
                            String filesize = file1.length() + "";
                            long file_length = file1.length() / (1024 * 1024);
                            if (file_length > 2)
                                Toast.makeText(StarEvaluationActivity.this, "上传图片要求小于2M", Toast.LENGTH_SHORT).show();
                            else {
                                if (utilProcess == null)
                                    utilProcess = new ProcessDialogUtilForInsidePage(this);
                                utilProcess.showProcessDialog();
                                //上传图片
                                uploadImage(user_session, file1, filesize, prefix_name, Image3);
                            }
                        }
                    } else {
                        // With fewer than two filled slots, nothing is uploaded or sent.
                        ToastUtils.showLongToast("至少上传两张图片");
                    }
                }
                break;

            // Deleting slot 1 shifts later pictures forward. With all three filled, copyUri(1,2)
            // moves picture 2 into slot 1 and empties slot 2. copyUri(2,3) then moves picture 3
            // into slot 2 and empties slot 3, leaving two pictures and an add box in slot 3.
            case R.id.activity_feedback_delete1://删除图片
                if (uri2 != null) {
                    if (uri3 != null) {
                        copyUri(Image1, Image2);
                        copyUri(Image2, Image3);
                    } else {
                        copyUri(Image1, Image2);
                        hideImageRL(Image3);
                    }
                } else {
                    if (uri3 != null) {
                        // Slot 2 empty but slot 3 filled: copyUri moves picture 3 into slot 1 and
                        // resets slot 2 to its add box, and then slot 3 is hidden.
                        copyUri(Image1, Image3);
                        hideImageRL(Image3);
                    } else {
                        // Only slot 1 was filled, so it returns to an add box and the later slots
                        // hide, as at start.
                        showPlusImage(Image1);
                        hideImageRL(Image2);
                        hideImageRL(Image3);
                    }
                }
                break;
            // Deleting slot 2 pulls slot 3 forward when it is filled; otherwise slot 2 becomes the
            // add box and slot 3 hides.
            case R.id.activity_feedback_delete2://删除图片
                if (uri1 != null) {
                    if (uri3 != null) {
                        copyUri(Image2, Image3);
                    } else {
                        showPlusImage(Image2);
                        hideImageRL(Image3);
                    }
                } else {
                    if (uri3 != null) {
                        // Slot 1 empty: handled the same way as deleting slot 1 when only slot 3
                        // is filled.
                        copyUri(Image1, Image3);
                        hideImageRL(Image3);
                    } else {
                        showPlusImage(Image1);
                        hideImageRL(Image2);
                        hideImageRL(Image3);
                    }
                }
                break;
            case R.id.activity_feedback_delete3://删除图片
                // Slot 3 has nothing after it, so it just returns to its add box and stays
                // visible.
                showPlusImage(Image3);
                break;
            case R.id.activity_feedback_RL1:
                // The file name marks which slot the coming pick belongs to, and every later step
                // of the pick routes by it.
                PHOTO_FILE_NAME = file_name1;
                ShowPickDialog();
                break;
            case R.id.activity_feedback_RL2:
                PHOTO_FILE_NAME = file_name2;
                ShowPickDialog();
                break;
            case R.id.activity_feedback_RL3:
                PHOTO_FILE_NAME = file_name3;
                ShowPickDialog();
                break;
            // Category tabs: the tapped tab gets the pressed background and orange text, the other
            // three get the normal look, and feedback_num takes the tab's code.
            case R.id.feedback_shiyongyiwen:
                feedback_shiyongyiwen.setBackgroundResource(R.drawable.feedback_02_press);
                feedback_fuwutiyan.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_shijuesheji.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_chanpingongneng.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_shiyongyiwen.setTextColor(Color.parseColor("#FF7800"));
                feedback_fuwutiyan.setTextColor(Color.parseColor("#333333"));
                feedback_shijuesheji.setTextColor(Color.parseColor("#333333"));
                feedback_chanpingongneng.setTextColor(Color.parseColor("#333333"));
                feedback_num = "1";

                break;
            case R.id.feedback_fuwutiyan:
                feedback_fuwutiyan.setBackgroundResource(R.drawable.feedback_02_press);
                feedback_shiyongyiwen.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_shijuesheji.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_chanpingongneng.setBackgroundResource(R.drawable.feedback_02_on);

                feedback_fuwutiyan.setTextColor(Color.parseColor("#FF7800"));
                feedback_shiyongyiwen.setTextColor(Color.parseColor("#333333"));
                feedback_shijuesheji.setTextColor(Color.parseColor("#333333"));
                feedback_chanpingongneng.setTextColor(Color.parseColor("#333333"));
                feedback_num = "2";

                break;
            case R.id.feedback_shijuesheji:
                feedback_shijuesheji.setBackgroundResource(R.drawable.feedback_02_press);
                feedback_shiyongyiwen.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_fuwutiyan.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_chanpingongneng.setBackgroundResource(R.drawable.feedback_02_on);

                feedback_shijuesheji.setTextColor(Color.parseColor("#FF7800"));
                feedback_fuwutiyan.setTextColor(Color.parseColor("#333333"));
                feedback_shiyongyiwen.setTextColor(Color.parseColor("#333333"));
                feedback_chanpingongneng.setTextColor(Color.parseColor("#333333"));
                feedback_num = "3";

                break;
            case R.id.feedback_chanpingongneng:
                feedback_chanpingongneng.setBackgroundResource(R.drawable.feedback_02_press);
                feedback_shiyongyiwen.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_fuwutiyan.setBackgroundResource(R.drawable.feedback_02_on);
                feedback_shijuesheji.setBackgroundResource(R.drawable.feedback_02_on);

                feedback_chanpingongneng.setTextColor(Color.parseColor("#FF7800"));
                feedback_fuwutiyan.setTextColor(Color.parseColor("#333333"));
                feedback_shijuesheji.setTextColor(Color.parseColor("#333333"));
                feedback_shiyongyiwen.setTextColor(Color.parseColor("#333333"));
                feedback_num = "4";

                break;
            // Rating icons: tapping the Nth icon sets star_count to N and lights icons 1 to N,
            // leaving the rest normal.
            case R.id.iv_star_one:
                star_count = 1;
                iv_star_one.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_two.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_three.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_four.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_five.setImageResource(R.mipmap.icon_xiaolian_normal);
                break;
            case R.id.iv_star_two:
                star_count = 2;
                iv_star_one.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_two.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_three.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_four.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_five.setImageResource(R.mipmap.icon_xiaolian_normal);
                break;
            case R.id.iv_star_three:
                star_count = 3;
                iv_star_one.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_two.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_three.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_four.setImageResource(R.mipmap.icon_xiaolian_normal);
                iv_star_five.setImageResource(R.mipmap.icon_xiaolian_normal);
                break;
            case R.id.iv_star_four:
                star_count = 4;
                iv_star_one.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_two.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_three.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_four.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_five.setImageResource(R.mipmap.icon_xiaolian_normal);
                break;
            case R.id.iv_star_five:
                star_count = 5;
                iv_star_one.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_two.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_three.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_four.setImageResource(R.mipmap.icon_xiaolian_select);
                iv_star_five.setImageResource(R.mipmap.icon_xiaolian_select);
                break;
            default:
                break;
        }

    }

    /**
     * Moves the picture of slot Image2 into slot Image1, taking its Uri, its file url and its
     * displayed bitmap, and marks the target as filled. The parameters shadow the slot-number
     * fields, so the comparisons use this.ImageN. The pairs handled are (1,2), (1,3) and (2,3);
     * any other pair does nothing. The source slot's drawable is cast to BitmapDrawable to take
     * its bitmap.
     */
    private void copyUri(int Image1, int Image2) {
        if (Image1 == this.Image1) {
            if (Image2 == this.Image2) {
                uri1 = uri2;
                uri2 = null;
                file_url1 = file_url2;
                file_url2 = "";
                Bitmap bitmap = ((BitmapDrawable) activity_feedback_img2.getDrawable()).getBitmap();
                activity_feedback_img1.setImageBitmap(bitmap);
                showDeleteImage(this.Image1);
                // Source slot 2 returns to its add box, which clears the Uri and url just copied
                // from it.
                showPlusImage(this.Image2);
            } else {
                uri1 = uri3;
                uri3 = null;
                file_url1 = file_url3;
                file_url3 = "";
                Bitmap bitmap = ((BitmapDrawable) activity_feedback_img3.getDrawable()).getBitmap();
                activity_feedback_img1.setImageBitmap(bitmap);
                showDeleteImage(this.Image1);
                // For the (1,3) pair, slot 3's fields are cleared above and showPlusImage is then
                // applied to slot 2. Slot 2 becomes the add box, and the caller hides slot 3.
                showPlusImage(this.Image2);
            }
        } else {
            // The (2,3) pair moves slot 3 into slot 2 and returns slot 3 to its add box.
            if (Image1 == this.Image2) {
                uri2 = uri3;
                uri3 = null;
                file_url2 = file_url3;
                file_url3 = "";
                Bitmap bitmap = ((BitmapDrawable) activity_feedback_img3.getDrawable()).getBitmap();
                activity_feedback_img2.setImageBitmap(bitmap);
                showDeleteImage(this.Image2);
                showPlusImage(this.Image3);
            }

        }
    }


    /**
     * Finds the views, sets the starting look (first category highlighted, delete buttons
     * invisible) and wires the listeners. registerListener must run after the views it uses are
     * found.
     */
    private void initView() {
        //每个图片格子的边长
        int canvass = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50)) / 4;

        ((TextView) findViewById(R.id.txt_title)).setText("非常满意度");
        feedback_shiyongyiwen = (TextView) findViewById(R.id.feedback_shiyongyiwen);
        feedback_shiyongyiwen.setBackgroundResource(R.drawable.feedback_02_press);
        feedback_shiyongyiwen.setTextColor(Color.parseColor("#FF7800"));
        feedback_fuwutiyan = (TextView) findViewById(R.id.feedback_fuwutiyan);
        feedback_shijuesheji = (TextView) findViewById(R.id.feedback_shijuesheji);
        feedback_chanpingongneng = (TextView) findViewById(R.id.feedback_chanpingongneng);
        btn_feedback_tijiao = (Button) findViewById(R.id.btn_feedback_tijiao);
        activity_feedback_img1 = (ImageView) findViewById(R.id.activity_feedback_img1);
        // Only the first image view gets this square size here; a cropped picture later replaces
        // it with MATCH_PARENT.
        RelativeLayout.LayoutParams cc = new RelativeLayout.LayoutParams(canvass, canvass);
        activity_feedback_img1.setLayoutParams(cc);
        activity_feedback_img2 = (ImageView) findViewById(R.id.activity_feedback_img2);
        activity_feedback_img3 = (ImageView) findViewById(R.id.activity_feedback_img3);
        activity_feedback_RL1 = (RelativeLayout) findViewById(R.id.activity_feedback_RL1);
        activity_feedback_RL2 = (RelativeLayout) findViewById(R.id.activity_feedback_RL2);
        activity_feedback_RL3 = (RelativeLayout) findViewById(R.id.activity_feedback_RL3);
        activity_feedback_delete1 = (Button) findViewById(R.id.activity_feedback_delete1);
        activity_feedback_delete2 = (Button) findViewById(R.id.activity_feedback_delete2);
        activity_feedback_delete3 = (Button) findViewById(R.id.activity_feedback_delete3);

        activity_feedback_delete1.setVisibility(View.INVISIBLE);
        activity_feedback_delete2.setVisibility(View.INVISIBLE);
        activity_feedback_delete3.setVisibility(View.INVISIBLE);
        activity_feedback_plus1 = (ImageView) findViewById(R.id.activity_feedback_plus1);
        activity_feedback_plus2 = (ImageView) findViewById(R.id.activity_feedback_plus2);
        activity_feedback_plus3 = (ImageView) findViewById(R.id.activity_feedback_plus3);

        registerListener();

        activity_feedback_txt_num = (TextView) findViewById(R.id.activity_feedback_txt_num);
        activity_feedback_edit_content = (LimitScrollEditText) findViewById(R.id.activity_feedback_edit_content);
        // Caps the text at 2000 characters, while submit requires at least 300.
        activity_feedback_edit_content.setMaxLength(2000);
        activity_feedback_edit_content.setHint("您的十分满意是我们前进的动力~");

        //星星
        iv_star_one = (ImageView) findViewById(R.id.iv_star_one);
        iv_star_two = (ImageView) findViewById(R.id.iv_star_two);
        iv_star_three = (ImageView) findViewById(R.id.iv_star_three);
        iv_star_four = (ImageView) findViewById(R.id.iv_star_four);
        iv_star_five = (ImageView) findViewById(R.id.iv_star_five);
        // The star icons are wired here rather than in registerListener, but they share the same
        // onClick.
        iv_star_one.setOnClickListener(this);
        iv_star_two.setOnClickListener(this);
        iv_star_three.setOnClickListener(this);
        iv_star_four.setOnClickListener(this);
        iv_star_five.setOnClickListener(this);
    }


    /**
     * Sends the rating, the text, a constant "5" and the three file urls once every upload answer
     * is in. On success, the dialog is dismissed and the JSON status decides what happens next.
     * "0" thanks the user and closes the screen, "2" shows a failure toast, and any other value
     * does nothing visible. A body that is not JSON or lacks a status is only printed.
     */
    private void feedback_add(String content) {
        // Empty or null urls for slots without a picture are logged here and sent as they are.
        LogUtils.i("file_url1", file_url1);
        LogUtils.i("file_url2", file_url2);
        LogUtils.i("file_url3", file_url3);
        FeedBackApi.feedback_add(user_session, String.valueOf(star_count), content, "5", file_url1, file_url2, file_url3, new ApiListener() {

            @Override
            public void onSuccess(Object response, String result) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }

                try {
                    com.syviza.app.utils.LogUtils.i("反馈返回的数据result===" + result);
                    JSONObject jsonObj = new JSONObject(result);
                    String status = jsonObj.getString("status");
                    if ("2".equals(status)) {
                        Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_LONG).show();
                    }
                    if ("0".equals(status)) {
                        Toast.makeText(getApplicationContext(), "非常感谢您的填写，我们会积极改进！", Toast.LENGTH_LONG).show();
                        StarEvaluationActivity.this.finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request only logs the message and dismisses the dialog; the screen stays
            // open and the user can submit again.
            @Override
            public void onFailed(int status, String msg) {
                com.syviza.app.utils.LogUtils.i("反馈返回的数据result===" + msg);
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
            }
        });
    }

    //弹出照片选择框
    private void ShowPickDialog() {
        // The negative button starts the camera flow and the positive button the gallery flow,
        // each through the permission check. PHOTO_FILE_NAME must already name the slot.
        new AlertDialog.Builder(this).setTitle("获取照片").setNegativeButton("拍照获取图片", (dialog, which) -> {
            dialog.dismiss();
            requestPermission(photoType);
        }).setPositiveButton("获取图库图片", (dialog, which) -> {
            dialog.dismiss();
            requestPermission(galleryType);

        }).show()
                .setCanceledOnTouchOutside(true);// 触摸dialog之外的地方，dialog消失
    }

    /**
     * Camera and storage permissions are requested together for both flows.
     */
    private final String[] permissionS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Below API 23, permissions are granted at install, so the chosen flow starts at once. From 23
     * on, PermissionsUtil asks for all three permissions, and info gives the texts for its
     * explanation dialog. The flow starts only in permissionGranted, so a denial leaves the slot
     * untouched.
     */
    private void requestPermission(final int type) {
        if (Build.VERSION.SDK_INT < 23) {
            if (type == photoType) {
                camera();
            } else if (type == galleryType) {
                gallery();
            }
        } else {
            PermissionsUtil.TipInfo info = new PermissionsUtil.TipInfo("申请权限", "您未开启拍照权限，使用此功能请开启所有权限。", "取消", "确定");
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
            }, permissionS, false, info);
        }
    }

    /**
     * 从相册中选取
     */
    public void gallery() {
        // Makes sure the cache folder exists, then opens the system picker on external images; the
        // chosen Uri returns under ALBUM_REQUEST_CODE.
        File cutFile = new File(context.getExternalCacheDir() + path);
        if (!cutFile.exists()) {
            cutFile.mkdirs();
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);//采用ForResult打开
    }

    /**
     * 从相机中获取
     */
    public void camera() {
        // The target file is named after the slot, so each slot has its own shot file and a new
        // shot for a slot replaces the old one.
        outputfile = new File(context.getExternalCacheDir() + path, PHOTO_FILE_NAME);
        Uri uri;
        try {
            if (outputfile.exists()) {
                outputfile.delete();//删除旧的文件
            }
            File cutFile = new File(context.getExternalCacheDir() + path);
            cutFile.mkdirs();
            outputfile.createNewFile();//根据自定义文件名创建新文件
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(outputfile);//具体含义就是将file转化为Uri
        } else {
            //如果是7.0以上的系统
            uri = FileProvider.getUriForFile(context, "com.syviza.app.fileprovider", outputfile);//将File转化为Uri
        }
        // The camera app writes the full picture into the given Uri, and onActivityResult then
        // crops outputfile.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);//外部文件URI
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }


    //裁剪图片方法实现
    private Intent CutForPhoto(Uri uri) {
        // Builds a crop intent for a gallery Uri that writes the result to cutfile/<slot file
        // name> in the cache. It records that output Uri for the slot, and returns null if the
        // output file can't be created.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置裁剪之后的图片路径文
            File cutfile = new File(context.getExternalCacheDir() + path + "/cutfile",
                    PHOTO_FILE_NAME);
            if (cutfile.exists()) { //如果已经存在，则先删除,这里应该是上次裁剪的
                cutfile.delete();
            }
            File cutFile = new File(context.getExternalCacheDir() + path + "/cutfile");
            cutFile.mkdirs();
            cutfile.createNewFile();
            Uri cropUri = Uri.fromFile(cutfile);
            if (PHOTO_FILE_NAME.equals(file_name1)) {
                mCutUri_name1 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name2)) {
                mCutUri_name2 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name3)) {
                mCutUri_name3 = cropUri;
            }
            //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", true);
            intent.putExtra("scale", true);
            //如果图片过大，会导致oom，这里设置为false
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            // Asks the crop screen to save as JPEG, passing the enum's name as the value.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    //裁剪图片方法实现
    private Intent CutForCamera(File file) {
        // Same crop setup as CutForPhoto, but the input is the camera file, so it is turned into a
        // Uri here. It returns null if the output file can't be created.
        try {
            //设置裁剪之后的图片路径文件
            File cutfile = new File(context.getExternalCacheDir() + path + "/cutfile",
                    PHOTO_FILE_NAME);
            if (cutfile.exists()) { //如果已经存在，则先删除,这里应该是上次裁剪的
                cutfile.delete();
            }
            File cutFile = new File(context.getExternalCacheDir() + path + "/cutfile");
            cutFile.mkdirs();
            cutfile.createNewFile();

            Intent intent = new Intent("com.android.camera.action.CROP");
            //7.0以上的版本处理
            Uri mUri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mUri = Uri.fromFile(file);
            } else {
                // The grant flag lets the crop app read the FileProvider Uri; below 7.0 a plain
                // file Uri is passed instead.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mUri = FileProvider.getUriForFile(context, "com.syviza.app.fileprovider", file);
            }
            Uri cropUri = Uri.fromFile(cutfile);
            if (PHOTO_FILE_NAME.equals(file_name1)) {
                mCutUri_name1 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name2)) {
                mCutUri_name2 = cropUri;
            } else if (PHOTO_FILE_NAME.equals(file_name3)) {
                mCutUri_name3 = cropUri;
            }
            //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", true);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (mUri != null) {
                intent.setDataAndType(mUri, "image/*");
            }
            if (cropUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            }
            intent.putExtra("noFaceDetection", true); // no face detection
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drives the pick chain: a gallery or camera result leads to a crop, and the crop result fills
     * the slot named by PHOTO_FILE_NAME. For the first three codes, any result other than
     * RESULT_OK is ignored, so cancelling leaves the slot unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //相册选取的返回
        if (requestCode == ALBUM_REQUEST_CODE && resultCode == RESULT_OK) {
            // The picked image's Uri goes straight into the crop intent as its input.
            startActivityForResult(CutForPhoto(data.getData()), CROP_REQUEST_CODE);
        } else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            //相机拍照的之后返回回来
            startActivityForResult(CutForCamera(outputfile), CROP_REQUEST_CODE);

        } else if (requestCode == CROP_REQUEST_CODE && resultCode == RESULT_OK) {//裁剪成功后返回的数据
            // Each slot block resolves its crop Uri to a path and reads the stored rotation from
            // it. It then decodes the file, rotates it when the degree is nonzero, shows it at
            // full size and marks the slot filled.
            try {
                if (file_name1.equals(PHOTO_FILE_NAME)) {
                    url_path1 = UriPathFileConvertUtils.getUriToPath(context, mCutUri_name1);
                    if (url_path1 != null) {
                        //获取该图片的角度，用于判断是否旋转
                        int degree = ImageImplUtils.readPictureDegree(url_path1);
                        Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name1));
                        //如果旋转角度大于0，则旋转
                        if (Math.abs(degree) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(degree, bitmap);
                        }
                        // When no bitmap results, the slot is left as it was.
                        if (bitmap != null) {
                            RelativeLayout.LayoutParams cc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            activity_feedback_img1.setLayoutParams(cc);
                            activity_feedback_img1.setImageBitmap(bitmap);
                            showDeleteImage(Image1);
                            // Filling slot 1 reveals slot 2 as the next empty add slot when it is
                            // still empty; slot 2 does the same for slot 3.
                            if (uri2 == null) {
                                showImageRL(Image2);
                                showPlusImage(Image2);
                            }

                            // The uri field is set last, from a new Uri made from the displayed
                            // bitmap. The submit step later resolves this Uri to a file to read
                            // its size and upload it.
                            uri1 = UriPathFileConvertUtils.bitmapToUri(context, bitmap);
                        }
                    }
                }
                if (file_name2.equals(PHOTO_FILE_NAME)) {
                    url_path2 = UriPathFileConvertUtils.getUriToPath(context, mCutUri_name2);
                    if (url_path2 != null) {
                        //获取该图片的角度，用于判断是否旋转
                        int degree = ImageImplUtils.readPictureDegree(url_path2);
                        Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name2));
                        //如果旋转角度大于0，则旋转
                        if (Math.abs(degree) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(degree, bitmap);
                        }
                        if (bitmap != null) {
                            RelativeLayout.LayoutParams cc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            activity_feedback_img2.setLayoutParams(cc);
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
                        //获取该图片的角度，用于判断是否旋转
                        int degree = ImageImplUtils.readPictureDegree(url_path3);
                        Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver()
                                .openInputStream(mCutUri_name3));
                        //如果旋转角度大于0，则旋转
                        if (Math.abs(degree) > 0) {
                            bitmap = ImageImplUtils.rotateImageView(degree, bitmap);
                        }
                        if (bitmap != null) {
                            RelativeLayout.LayoutParams cc = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                            activity_feedback_img3.setLayoutParams(cc);
                            activity_feedback_img3.setImageBitmap(bitmap);
                            // Slot 3 is the last slot, so nothing further is revealed.
                            showDeleteImage(Image3);
                            uri3 = UriPathFileConvertUtils.bitmapToUri(context, bitmap);
                        }
                    }
                }


            } catch (FileNotFoundException e) {
                // A crop file that can't be opened is only printed, and the slot keeps its old
                // state.
                e.printStackTrace();
            }
        } else if (requestCode == PHOTO_REVIEW) {
            // Takes the url extra from the Intent that started this activity, not from data, into
            // the path of the current slot. This branch runs whatever the result code is.
            if (file_name1.equals(PHOTO_FILE_NAME)) {
                url_path1 = getIntent().getStringExtra("url");
            }
            if (file_name2.equals(PHOTO_FILE_NAME)) {
                url_path2 = getIntent().getStringExtra("url");
            }
            if (file_name3.equals(PHOTO_FILE_NAME)) {
                url_path3 = getIntent().getStringExtra("url");
            }
        }
        // The base activity also sees every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server for an upload address for a file of this size and extension. On an answer,
     * it records file_url for the slot, counts the answer, posts the slot number to handlerMessage
     * and starts a thread that PUTs the file to upload_url. The message is posted before the PUT
     * runs, so the submission does not wait for the transfer. A failed request shows its message
     * and is not counted, so that submit never reaches feedback_add.
     */
    private void uploadImage(String usession, final File file, final String filesize, final String suffix_name, final int Image) {
        FeedBackApi.getFeedbackUploadUrl(usession, filesize, suffix_name, new ApiListener() {
            @Override
            public void onSuccess(Object response, String result) {
                // The dialog is dismissed on each answer, and one dialog object serves all slots.
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                // The response is taken as a TeacherIDCardModel whose data holds both file_url and
                // upload_url.
                TeacherIDCardModel mTeacherIDCardModel = (TeacherIDCardModel) response;
                switch (Image) {
                    case 1:
                        file_url1 = mTeacherIDCardModel.data.file_url;
                        resultTimes++;
                        handlerHolder.sendEmptyMessage(1);
                        break;
                    case 2:
                        file_url2 = mTeacherIDCardModel.data.file_url;
                        resultTimes++;
                        handlerHolder.sendEmptyMessage(2);

                        break;
                    case 3:
                        file_url3 = mTeacherIDCardModel.data.file_url;
                        resultTimes++;
                        handlerHolder.sendEmptyMessage(3);

                        break;
                }

                final String urlpath = mTeacherIDCardModel.data.upload_url;

                // The blocking network call runs on a new thread, not on the main thread.
                new Thread(() -> SubmitPut(urlpath, file, suffix_name)).start();
            }

            @Override
            public void onFailed(int status, String msg) {
                if (utilProcess != null) {
                    utilProcess.dismissProcessDialog();
                }
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blocking HTTP PUT of the file as the request body to the given address, run on a worker
     * thread. The Content-Type header and the entity type are both the bare extension, for example
     * jpg. A 200 status is only logged; other statuses and exceptions are logged or printed and
     * are not reported back.
     */
    public void SubmitPut(final String path, File file, String suffix_name) {
        Message message = new Message();
        message.what = PICFAULT;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPut httpPut = new HttpPut(path);
            httpPut.addHeader("Content-Type", suffix_name + "");
            FileEntity fileEntity = new FileEntity(file, suffix_name + "");
            httpPut.setEntity(fileEntity);
            HttpResponse response = httpClient.execute(httpPut);
            int statusCode = response.getStatusLine().getStatusCode();
            Log.e("statusCode", statusCode + "");
            if (statusCode == 200) {
                LogUtils.i("服务器正常响应");
                Log.e("titleCertification", "服务器正常响应.....");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭连接,释放资源
            try {
                // The connection manager is shut down whatever the outcome, and errors during
                // shutdown are swallowed.
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
            }
        }
    }
    /**
     * Empties a slot: clears its Uri and file url, shows the add icon, hides the delete button and
     * drops the bitmap. The slot box itself stays visible.
     */
    private void showPlusImage(int IMAGE) {
        switch (IMAGE) {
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
            default:
                break;
        }
    }

    /**
     * Shows a slot as filled by hiding the add icon and showing the delete button; callers set the
     * data fields themselves.
     */
    private void showDeleteImage(int IMAGE) {
        switch (IMAGE) {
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
            default:
                break;
        }
    }

    /**
     * Removes a slot and its delete button from the layout with GONE; the slot's data fields are
     * left as they are.
     */
    private void hideImageRL(int IMAGE) {
        switch (IMAGE) {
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
            default:
                break;
        }
    }

    /**
     * Shows a slot box and its delete button. Callers follow with showPlusImage, which makes the
     * delete button invisible again for an empty slot.
     */
    private void showImageRL(int IMAGE) {
        switch (IMAGE) {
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
            default:
                break;
        }
    }

    /**
     * Closes the screen; it takes a View argument, the shape a layout onClick attribute can bind
     * to.
     */
    public void imgbtn_left(View v) {
        finish();
    }


    /**
     * Runs for each upload answer, with the slot number as what, and all three cases do the same
     * check. Example: two filled slots give requestTimes 2. Handled after the first answer, the
     * check finds 1 of 2 and waits; after the second, it finds 2 of 2 and submits the saved text.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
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

        }
    }


    /**
     * Starts page and duration tracking and logs an in event, matched by onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("意见反馈"); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        BigDataUtil2.onEvent(this, "in", "意见反馈");

    }

    /**
     * Ends page tracking and logs the matching out event.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("意见反馈"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "意见反馈");

    }


}
