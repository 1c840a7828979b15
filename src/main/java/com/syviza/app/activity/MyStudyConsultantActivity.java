/*
 * Loads the logged-in user's study consultant and shows the consultant's photo, name, phone
 * numbers, WeChat, description and address. onCreate reads the session token, binds views and
 * clicks, creates a Handler that calls back into this Activity, and then initData shows a progress
 * dialog and sends the request. The API listener stores the result and posts a FINISHGET message,
 * with arg1 set to 1 on success and 2 on failure. handleMessage then fills the views or shows the
 * no-consultant layout, and dismisses the dialog in both cases. Tapping any of the three phone
 * entries opens the dialer with the number as displayed.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.UserApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.ConsultantBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.CircleImageView;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能: 我的学习管理师
 */
public class MyStudyConsultantActivity extends FatherActivity implements View.OnClickListener,Handler.Callback{
    private ImageButton btnBack;
    private CircleImageView  consultant_circle;
    private TextView consultant_zhujiao_name,consultant_zhujiao_motto,consultant_zhujiao_phone;
    private TextView consultant_zhujiao_weixin_details,consultant_zhujiao_telephone_details,consultant_zhujiao_address_details;
    private RelativeLayout no_consultant_relative,consultant_zhujiao_relative,consultant_zhujiao_telephone_relative;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Response bean set in onSuccess; consultantinfo is its data part, which handleMessage reads
     * in the success branch.
     */
    private ConsultantBean consultant;
    public ConsultantBean.ConsultantInfo consultantinfo=null;
    /**
     * Message code for "request finished"; arg1 carries the outcome.
     */
    public final int FINISHGET = 1;
    private ImageView consultant_imageview_backgroud;
    /**
     * Created in onCreate on the main thread, so handleMessage runs on the UI thread where the
     * views may be changed.
     */
    private Handler handler;
    /**
     * Background image height in pixels, computed in initData and applied in handleMessage.
     */
    private int imgHeight;
    private ScrollView consultant_linearLayout;
    private String user_session;
    private TextView activity_no_dianhua;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_consultant_study);
        // Session token from shared preferences, an empty string when absent, passed unchanged to
        // the consultant request.
        user_session= SharedPreferencesUtil1.getStringData("user_session", "");
        initView();
        registerListener();
        // The handler must exist before initData: the API listener takes its Message from handler
        // as soon as it is built, so a null handler would throw there.
        handler=new Handler(this);
        initData();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("wodebanzhuren");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","wodebanzhuren");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("wodebanzhuren");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","wodebanzhuren");
        super.onPause();
    }

    public void initData() {
        // Width minus 24dp, cut to 5/7 of that. The division by 7 happens first and truncates. For
        // example, a width of 1080 with 24dp = 72px gives 1008 / 7 = 144, and 144 * 5 = 720.
        imgHeight = (MyApplicationLike.screenWidth - DensityUtil.dip2px(MyStudyConsultantActivity.this, 24))/7*5;//适配图片的高度

        // The dialog is created once and reused if initData runs again.
        if (processDialogUtilInsidePage ==null)
            processDialogUtilInsidePage =new ProcessDialogUtilForInsidePage(this);
        processDialogUtilInsidePage.showProcessDialog();
        request_consultant(user_session);
    }

    private void request_consultant(String user_session) {

        UserApi.request_consultant(user_session, new ApiListener() {
            // The listener's single Message is taken from the handler's pool when the listener is
            // built, and whichever callback runs fills it in and sends it.
            private  Message message=handler.obtainMessage();
            @Override
            public void onSuccess(Object data, String paramString) {
                // The data is cast to ConsultantBean, so the API is expected to deliver that type
                // on success.
                consultant=(ConsultantBean) data;
                consultantinfo=consultant.data;
                message.what=FINISHGET;
                // arg1 1 selects the success branch in handleMessage; onFailed sends 2 for the
                // empty-state branch.
                message.arg1=1;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int status, String msg) {
                message.what=FINISHGET;
                message.arg1=2;
                handler.sendMessage(message);
            }
        });
    }

    private void initView() {
        btnBack=(ImageButton)findViewById(R.id.imgbtn_left);
        TextView textTitle=(TextView)findViewById(R.id.txt_title);
        textTitle.setText("学习管理师");//设置显示名字
        consultant_circle=(CircleImageView)findViewById(R.id.consultant_circle);
        consultant_zhujiao_name=(TextView)findViewById(R.id.consultant_zhujiao_name);
        consultant_zhujiao_motto=(TextView)findViewById(R.id.consultant_zhujiao_motto);
        consultant_zhujiao_phone=(TextView)findViewById(R.id.consultant_zhujiao_phone);
        consultant_zhujiao_weixin_details=(TextView)findViewById(R.id.consultant_zhujiao_weixin_details);
        consultant_zhujiao_telephone_details=(TextView)findViewById(R.id.consultant_zhujiao_telephone_details);
        consultant_zhujiao_address_details=(TextView)findViewById(R.id.consultant_zhujiao_address_details);
        no_consultant_relative=(RelativeLayout)findViewById(R.id.no_consultant_relative);

        consultant_linearLayout=(ScrollView)findViewById(R.id.consultant_linearLayout);
        consultant_zhujiao_relative=(RelativeLayout)findViewById(R.id.consultant_zhujiao_relative);
        consultant_zhujiao_telephone_relative=(RelativeLayout)findViewById(R.id.consultant_zhujiao_telephone_relative);
        consultant_imageview_backgroud=(ImageView)findViewById(R.id.consultant_imageview_backgroud);
        activity_no_dianhua=(TextView)this.findViewById(R.id.activity_no_dianhua);

    }
    private void registerListener() {
        btnBack.setOnClickListener(this);
        consultant_zhujiao_relative.setOnClickListener(this);
        consultant_zhujiao_telephone_relative.setOnClickListener(this);
        activity_no_dianhua.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();

                break;
            case R.id.activity_no_dianhua:
                // ACTION_DIAL only opens the dialer with the number filled in; the number is the
                // label's text, trimmed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+activity_no_dianhua.getText().toString().trim()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.consultant_zhujiao_relative:
                MobclickAgent.onEvent(MyStudyConsultantActivity.this,"拨号");
                // Dials whatever text the phone label currently shows, as set by handleMessage.
                Intent intent1 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+consultant_zhujiao_phone.getText()));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.consultant_zhujiao_telephone_relative:
                Intent intent2 = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+consultant_zhujiao_telephone_details.getText()));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
    /**
     * Handles only FINISHGET. On success it shows the detail scroll view, loads the photo, fills
     * each text field, and sizes the background image. On failure it shows the no-consultant
     * layout instead. Returning false lets the Handler go on to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.what==FINISHGET){
            if(msg.arg1==1){
                no_consultant_relative.setVisibility(View.GONE);
                consultant_linearLayout.setVisibility(View.VISIBLE);
                // Glide shows the default head photo while loading, crops to fill the circle, and
                // skips the fade-in animation.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .dontAnimate()
                        .placeholder(R.drawable.consultant_headphoto);
                // Loading through the application context ties the request to the app rather than
                // to this Activity.
                Glide.with(getApplicationContext())
                        .load(consultantinfo.admin_pic)
                        .apply(options)
                        .into(consultant_circle);
                // TextUtils.isEmpty is true for both null and "", so a missing or blank field
                // shows the placeholder text instead.
                if(!(TextUtils.isEmpty(consultantinfo.admin_name))){
                    consultant_zhujiao_name.setText(consultantinfo.admin_name);
                }else{
                    consultant_zhujiao_name.setText("暂无");
                }
                if(!(TextUtils.isEmpty(consultantinfo.admin_phone))){
                    consultant_zhujiao_phone.setText(consultantinfo.admin_phone);
                }else{
                    consultant_zhujiao_phone.setText("暂无");
                }
                if(!(TextUtils.isEmpty(consultantinfo.admin_wechat))){
                    consultant_zhujiao_weixin_details.setText(consultantinfo.admin_wechat);
                }else{
                    consultant_zhujiao_weixin_details.setText("暂无");
                }
                if(!(TextUtils.isEmpty(consultantinfo.admin_telephone))){
                    consultant_zhujiao_telephone_details.setText(consultantinfo.admin_telephone);
                }else{
                    consultant_zhujiao_telephone_details.setText("暂无");
                }
                if(!(TextUtils.isEmpty(consultantinfo.admin_desc))){
                    consultant_zhujiao_motto.setText(consultantinfo.admin_desc);
                }else{
                    consultant_zhujiao_motto.setText("暂无");
                }

                if(!(TextUtils.isEmpty(consultantinfo.admin_address))){
                    consultant_zhujiao_address_details.setText(consultantinfo.admin_address);
                }else{
                    consultant_zhujiao_address_details.setText("暂无");
                }

                // Only the height is changed, to the 5/7 ratio from initData; the width keeps
                // whatever the layout set.
                ViewGroup.LayoutParams para=consultant_imageview_backgroud.getLayoutParams();
                para.height=imgHeight;
                consultant_imageview_backgroud.setLayoutParams(para);
                consultant_imageview_backgroud.setImageDrawable(CommonUtil.readBitmapDrawable(this, R.drawable.consultant_backgroud));

            }else if(msg.arg1==2){
                no_consultant_relative.setVisibility(View.VISIBLE);
                consultant_linearLayout.setVisibility(View.GONE);
            }
            // The dialog is dismissed after either outcome.
            if (processDialogUtilInsidePage !=null)
                processDialogUtilInsidePage.dismissProcessDialog();
        }
        return false;
    }

}
