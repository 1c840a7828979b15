/*
 * Collects two ID card photos for a Labi instalment application and hands the order on to the
 * payment step. Each image view starts the gallery picker with its own request code;
 * onActivityResult decodes the picked image, shows it and keeps it as Base64 JPEG text in the
 * matching field. The submit button only goes on when both fields are set. submit then runs two
 * requests in a fixed order: the ID card upload first, and the application submit only after the
 * upload succeeds. order_id and order_fee arrive in the intent and are passed on unchanged.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syviza.app.R;
import com.syviza.app.api.LaBiApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 拉比分期申请第二步：从相册选身份证正面和反面照片，上传（labi_user/add_idcard）后提交申请（labi_user/submit），
 * 然后带着订单（order_id、order_fee）去选分期。照片以 Base64 的 JPEG 文字上传。
 */
public class LaBiFenQIShenQingStep2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which side of the card was picked.
     */
    private static final int REQUEST_IDCARD_POSITIVE = 1;
    private static final int REQUEST_IDCARD_REVERSE = 2;

    private ImageView iv_idcard_positive, iv_idcard_reverse;
    /**
     * Null until a photo of that side has been read; submit is allowed only when both are set.
     */
    private String idcard_positive, idcard_reverse;
    private String user_session;
    private String order_id;
    private String order_fee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read once here and sent with both requests.
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        order_id = getIntent().getStringExtra("order_id");
        order_fee = getIntent().getStringExtra("order_fee");
        setContentView(R.layout.activity_la_bi_fen_qi_shen_qing_step2);
        ((TextView) findViewById(R.id.txt_title_labi_step2)).setText("拉比分期申请");
        iv_idcard_positive = (ImageView) findViewById(R.id.iv_labi_step2_idcard_positive);
        iv_idcard_reverse = (ImageView) findViewById(R.id.iv_labi_step2_idcard_reverse);
        iv_idcard_positive.setOnClickListener(this);
        iv_idcard_reverse.setOnClickListener(this);
        findViewById(R.id.imgbtn_left_labi_step2).setOnClickListener(this);
        findViewById(R.id.btn_labi_step2_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left_labi_step2:
                finish();
                break;
            case R.id.iv_labi_step2_idcard_positive:
                pickImage(REQUEST_IDCARD_POSITIVE);
                break;
            case R.id.iv_labi_step2_idcard_reverse:
                pickImage(REQUEST_IDCARD_REVERSE);
                break;
            case R.id.btn_labi_step2_submit:
                // The front side is checked first, so with neither photo only the front-side
                // message appears.
                if (idcard_positive == null) {
                    ToastUtils.showLongToast("请上传身份证正面照片");
                } else if (idcard_reverse == null) {
                    ToastUtils.showLongToast("请上传身份证反面照片");
                } else {
                    submit();
                }
                break;
        }
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the earlier photo of that side in place.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap;
        // openInputStream may throw or return null. A null stream makes decodeStream return null,
        // and try-with-resources skips closing a null resource, so every failure ends in the null
        // check below.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap == null) {
            ToastUtils.showLongToast("图片读取失败，请重新选择");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Recompressed as JPEG at quality 80 whatever the picked format was; NO_WRAP keeps the
        // Base64 text on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The preview shows the decoded bitmap, while the uploaded text is the recompressed copy.
        if (requestCode == REQUEST_IDCARD_POSITIVE) {
            idcard_positive = image;
            iv_idcard_positive.setImageBitmap(bitmap);
        } else if (requestCode == REQUEST_IDCARD_REVERSE) {
            idcard_reverse = image;
            iv_idcard_reverse.setImageBitmap(bitmap);
        }
    }

    private void submit() {
        LaBiApi.labi_user_add_idcard(user_session, idcard_positive, idcard_reverse, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // Started only from inside the upload's success callback, so the application is
                // submitted only after both photos were accepted.
                LaBiApi.labi_user_submit(user_session, new ApiListener() {
                    @Override
                    public void onSuccess(Object paramObject, String paramString) {
                        Intent intent = new Intent(LaBiFenQIShenQingStep2.this, LabiPayActivity.class);
                        intent.putExtra("order_id", order_id);
                        intent.putExtra("order_fee", order_fee);
                        startActivity(intent);
                        // Finished so that back from the payment step does not return here. A
                        // failure in either request only shows the server message and leaves the
                        // page open, so pressing submit again repeats both requests.
                        finish();
                    }

                    @Override
                    public void onFailed(int paramInt, String paramString) {
                        ToastUtils.showLongToast(paramString);
                    }
                });
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                ToastUtils.showLongToast(paramString);
            }
        });
    }
}
