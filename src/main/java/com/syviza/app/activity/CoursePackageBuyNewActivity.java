/*
 * Shows a course package's detail image and lets the user open a buy dialog that lists the
 * package's purchasable units, grouped by category. The package arrives through the intent, and
 * its id drives a LessonPackageApi request. The raw JSON of the reply is parsed and, when status
 * is "0", grouped by cat_name into catMap. A category saved in shared preferences under "cat" is
 * mapped through CommonUtil.getCourseCat and passed to the dialog. The buy button opens the dialog
 * only once catMap exists, and analytics events bracket the page and the buy tap.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.api.LessonPackageApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CoursePackageListBean;
import com.syviza.app.bean.CoursePackageTypeListBean;
import com.syviza.app.bean.UserInfoBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.BuyRightNowDiglog;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursePackageBuyNewActivity extends FatherActivity implements View.OnClickListener {
    private UserInfoBean userInfoBean;

    private String cat_name;
    private String service_id;
    private boolean isCanUseFenqi;
    private CoursePackageTypeListBean.CoursePackageTypeItemBean coursePackageTypeItemBean;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;

    private WebView course_package_buy_webview;
    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> catMap;
    private boolean isFromTb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_course_package_buy_new);
        HuanTuoActivityUtil.addActivity(this);

        // getExtra must run first, because initView and initData read coursePackageTypeItemBean
        // and service_id, which it sets.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {

        String cat = SharedPreferencesUtil1.getStringData("cat", "");

        Intent intent = getIntent();
        // The intent must carry this bean, since its id is read on the next line with no null
        // check.
        coursePackageTypeItemBean = (CoursePackageTypeListBean.CoursePackageTypeItemBean) intent.getSerializableExtra("coursePackageTypeItemBean");
        service_id = coursePackageTypeItemBean.id;

        // With no saved category, cat_name stays null and the dialog receives null.
        if (!TextUtils.isEmpty(cat)) {
            LogUtils.i("cat========================================" + cat);

            cat_name = CommonUtil.getCourseCat(cat);
            LogUtils.i("cat_name========================================" + cat_name);
        }

    }

    private void initView() {

        course_package_buy_webview = (WebView) findViewById(R.id.course_package_buy_webview);

        TextView course_package_buy_new_btn_tv = (TextView) findViewById(R.id.course_package_buy_new_btn_tv);
        course_package_buy_new_btn_tv.setOnClickListener(this);

        setWebView(coursePackageTypeItemBean.app_detail_pic);

        ImageButton imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_left);
        imgbtn_back.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.txt_title);
        if (coursePackageTypeItemBean != null) {
            titleText.setText(coursePackageTypeItemBean.name);
        }

    }

    private void setWebView(String data) {
        // Wraps the image URL in a minimal HTML page that draws it at full width with zero body
        // margins; the URL is inserted into the markup as it is.
        String content = "<html>"
                + "<body marginheight=\"0px\"  marginwidth=\"0px\">"
                + "<img src=\"" + data + "\" width=\"100%\"border=\"0\" ></img>"
                + "</body></html>";
        // Both the base URL and the history URL are empty, and the content is loaded as UTF-8
        // HTML.
        course_package_buy_webview.loadDataWithBaseURL("", content, "text/html",
                "UTF-8", "");
    }

    private void initData() {
        if (processDialogUtilInsidePage == null) {
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        // On success the raw response string, not the parsed object, goes to processData; a
        // failure only closes the progress dialog and leaves catMap null.
        LessonPackageApi.lesson_unit_lists(service_id, "3", null, "1", "1", "0", true, "0", "1000", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                processData(paramString);
            }

            @Override
            public void onFailed(int listApi_return_state, String paramString) {
                if (processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
            }
        });
    }

    private void processData(String paramString) {
        CoursePackageListBean coursePackageListBean = GsonUtil.json2Bean(paramString, CoursePackageListBean.class);
        // Any status other than "0" skips grouping, so catMap stays null and the buy button only
        // logs.
        if ("0".equals(coursePackageListBean.status)) {
            sortDifferentPackage_new(coursePackageListBean.data);
        }

        if (processDialogUtilInsidePage != null) {
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }


    private void showBuyDialog(String cat_name) {
        // Builder colours: a default ViewColor for banned tags, the background and text colours
        // with 0 as the second value for normal tags, and #FF8810 for clicked tags.
        new BuyRightNowDiglog.Builder(CoursePackageBuyNewActivity.this)
                .setBanViewColor(new TagContainerLayout.ViewColor())
                .setDefaultViewColor(new TagContainerLayout.ViewColor(ContextCompat.getColor(CoursePackageBuyNewActivity.this, R.color.backGroundColor),
                        0,
                        ContextCompat.getColor(CoursePackageBuyNewActivity.this, R.color.textColor)))
                .setClickViewColor(new TagContainerLayout.ViewColor(Color.parseColor("#FF8810"),
                        Color.parseColor("#FF8810"),
                        ContextCompat.getColor(CoursePackageBuyNewActivity.this, R.color.clickTextColor)))
                .setIsCanUseFenqi(isCanUseFenqi)
                .setTagBean(catMap, cat_name, coursePackageTypeItemBean)
                .create().show();
    }

    private HashMap<String, List<CoursePackageListBean.CoursePackageItemBean>> sortDifferentPackage_new(List<CoursePackageListBean.CoursePackageItemBean> data) {
        // Each call builds a new map that replaces any earlier one.
        catMap = new HashMap<>();
        // Groups in input order. Items A (cat x), B (cat y) and C (cat x) give x -> [A, C] and y
        // -> [B]. A null cat_name is grouped under the null key, which HashMap allows.
        for (CoursePackageListBean.CoursePackageItemBean bean : data) {

            if (catMap.containsKey(bean.cat_name)) {
                catMap.get(bean.cat_name).add(bean);
            } else {
                List<CoursePackageListBean.CoursePackageItemBean> coursePackageItemBeanList = new ArrayList<>();
                coursePackageItemBeanList.add(bean);
                catMap.put(bean.cat_name, coursePackageItemBeanList);
            }

        }

        return catMap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.course_package_buy_new_btn_tv:
                // catMap is null until a response with status "0" arrives, so taps before then
                // open nothing, though the analytics below still fire.
                if (catMap != null) {
                    showBuyDialog(cat_name);
                }

                MobclickAgent.onEvent(this, "购买_课程详情");
                BigDataUtil2.onEvent(this, "click", "购买_课程详情");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("课程详情");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "课程详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程详情");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "课程详情");

    }
}
