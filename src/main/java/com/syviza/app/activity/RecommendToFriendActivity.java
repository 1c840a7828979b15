/*
 * Offers four share targets for one fixed invitation message. initShare fills title, content, URL
 * and umImage before the views are bound, and each share row passes those same four values to the
 * ShareUtil method for its target. Share screens report back through onActivityResult, which
 * forwards the result.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.utils.ShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

//推荐给好友页面
public class RecommendToFriendActivity extends FatherActivity implements View.OnClickListener{

    /**
     * Set only in initShare and never changed afterwards; every share row sends it.
     */
    private String title;
    private String content;
    private String URL;
    /**
     * Built from a drawable resource with this activity as its context.
     */
    private UMImage umImage;

    private ImageButton btnBack;

    private LinearLayout activity_recommend_friend_ll_weixin,activity_recommend_friend_ll_pengyouquan,activity_recommend_friend_ll_qqzore,activity_recommend_friend_ll_weibo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_recommend_friend);
        // Runs first so the share fields hold values before any click can reach onClick.
        initShare();
        initView();
        // Must follow initView; it calls setOnClickListener on the layouts initView finds, which
        // are null before that.
        registerListener();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports only session timing; no page name is passed here.
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {

        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);

        ((TextView)findViewById(R.id.txt_title)).setText("推荐给好友");

        activity_recommend_friend_ll_weixin = (LinearLayout)findViewById(R.id.activity_recommend_friend_ll_weixin);
        activity_recommend_friend_ll_pengyouquan = (LinearLayout)findViewById(R.id.activity_recommend_friend_ll_pengyouquan);

        activity_recommend_friend_ll_qqzore = (LinearLayout)findViewById(R.id.activity_recommend_friend_ll_qqzore);
        activity_recommend_friend_ll_weibo = (LinearLayout)findViewById(R.id.activity_recommend_friend_ll_weibo);


    }

    private void registerListener() {
        btnBack.setOnClickListener(this);

        activity_recommend_friend_ll_weibo.setOnClickListener(this);
        activity_recommend_friend_ll_qqzore.setOnClickListener(this);
        activity_recommend_friend_ll_weixin.setOnClickListener(this);
        activity_recommend_friend_ll_pengyouquan.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Each share row maps to one ShareUtil call, all with the same title, content, URL and
        // image.
        switch (view.getId()){
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.activity_recommend_friend_ll_weixin:
                ShareUtil.shareToWechatAllFriends(this,title,content,URL,umImage);
                break;
            case R.id.activity_recommend_friend_ll_pengyouquan:
                ShareUtil.shareToWebchatCircle(this,title,content,URL,umImage);
                break;

            case R.id.activity_recommend_friend_ll_qqzore:
                ShareUtil.ShareToQQZone(this,title,content,URL,umImage);
                break;
            case R.id.activity_recommend_friend_ll_weibo:
                ShareUtil.ShareToSina(this,title,content,URL,umImage);
                break;

        }
    }
    //分享结果转交给UMShareAPI处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super and gets the unchanged requestCode, resultCode and data.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    /**
     * 初始化分享的数据
     */
    private void initShare(){
        title = "我推荐真正的1对1辅导神器【优学网】!";
        content = "优学网老师水平高，价格还便宜，我成绩提高一大截，赶紧一起来！";
        // Link placed in the shared message for every target.
        URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.syviza.app";
        umImage = new UMImage( this, R.drawable.syviza_icon60);
    }
}
