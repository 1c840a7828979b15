/*
 * Shows the course-package types returned by `LessonPackageApi.type` as a list of images below a
 * fixed header row, and opens the purchase screen for the tapped package. `onCreate` runs
 * `initView` first, which finds the ListView and adds the header. `initData` then binds an empty
 * adapter and calls `requestData`. The success callback hands the JSON to `processData`, which
 * fills the list, installs the item-click handler, refreshes the adapter and dismisses the loading
 * dialog. `course_package_type_al` is the same list instance the adapter reads, so clearing or
 * filling it changes what the adapter shows.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.LessonPackageApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.CoursePackageTypeListBean;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//课程套餐预购买界面
public class CoursePackagePreBuyActivity extends FatherActivity implements View.OnClickListener {
    /**
     * Created in `initData`. It must exist before `requestData` runs, because `requestData` clears
     * it straight away.
     */
    private List<CoursePackageTypeListBean.CoursePackageTypeItemBean> course_package_type_al;
    private ListView activity_course_package_pre_buy_lv;
    private MyAdapter myAdapter;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    /**
     * Overwritten by `getView` with the row currently being bound. It is not the row the user
     * tapped; the click handler reads `course_package_type_al` instead.
     */
    public CoursePackageTypeListBean.CoursePackageTypeItemBean coursePackageTypeItemBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_course_package_pre_buy);

        initView();
        initData();
    }

    private void initData() {
        // The dialog is created lazily here and again in `requestData`, so that `requestData` can
        // also be called on its own.
        if (processDialogUtilInsidePage==null){
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        // Binding an adapter over an empty list lets the ListView be set up before any data
        // arrives; `getCount` returns 0 until `processData` fills the list.
        myAdapter = new MyAdapter(new ArrayList<CoursePackageTypeListBean.CoursePackageTypeItemBean>());
        activity_course_package_pre_buy_lv.setAdapter(myAdapter);
        course_package_type_al = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        if (processDialogUtilInsidePage==null){
            processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
        }
        processDialogUtilInsidePage.showProcessDialog();

        // Emptying the shared list and refreshing clears rows from an earlier load while the new
        // request is running.
        course_package_type_al.clear();
        myAdapter.setmData(course_package_type_al);
        myAdapter.notifyDataSetChanged();

        // On success, `processData` dismisses the dialog. On failure, the dialog is only dismissed
        // and the list stays empty.
        LessonPackageApi.type(new ApiListener() {
            @Override
            public void onSuccess(final Object obj, final String json) {
                processData(json);
            }
            @Override
            public void onFailed(int what, String msg) {
                if (processDialogUtilInsidePage!=null){
                    processDialogUtilInsidePage.dismissProcessDialog();
                }
            }
        });
    }


    private void initView() {
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        ((TextView)findViewById(R.id.txt_title)).setText("购买课程");

        activity_course_package_pre_buy_lv = (ListView) findViewById(R.id.activity_course_package_pre_buy_lv);
        // The header takes adapter position 0, which shifts every package row down by one in the
        // click positions.
        View headerView = View.inflate(this,R.layout.course_package_pre_buy_listview_top_item,null);//初始化ListView头布局
        activity_course_package_pre_buy_lv.addHeaderView(headerView);
    }
    public void processData(String json){
        CoursePackageTypeListBean coursePackageTypeListBean = GsonUtil.json2Bean(json,CoursePackageTypeListBean.class);
        course_package_type_al.clear();
        // `addAll` copies the parsed items into the list that the adapter already holds.
        // `setmData` just re-points the adapter at that same list.
        course_package_type_al.addAll(coursePackageTypeListBean.data);
        myAdapter.setmData(course_package_type_al);
        activity_course_package_pre_buy_lv.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header view, so a tap on it is ignored.
            if (position==0){
                return;
            }
            //友盟统计事件:课程详情_购买课程
            MobclickAgent.onEvent(this,"课程详情_购买课程");
            // The session check reports whether the user is logged in. If not, the login screen
            // opens and the selection is not kept.
            UserHolderUtil1.checkUser_session(isLogin -> {
                if (!isLogin){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    // Subtracting one undoes the header offset. For example, tapping the first
                    // package gives position 1, which maps to index 0.
                    toCoursePackageBuyNewActivity(course_package_type_al.get(position-1));
                }
            });
        });

        myAdapter.notifyDataSetChanged();
        if (processDialogUtilInsidePage!=null){
            processDialogUtilInsidePage.dismissProcessDialog();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgbtn_left:
                CoursePackagePreBuyActivity.this.finish();
                break;
        }
    }
    /**
     * Holds the row's image view so that a recycled row skips `findViewById`.
     */
    static class ViewHolder{
        ImageView item_course_package_pre_imageView;
    }
    class MyAdapter extends BaseAdapter{


        private List<CoursePackageTypeListBean.CoursePackageTypeItemBean> mData;
        ViewHolder holder = null;
        MyAdapter(List<CoursePackageTypeListBean.CoursePackageTypeItemBean> data){
            mData = data;
        }
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            coursePackageTypeItemBean = mData.get(position);
            // A null `convertView` means a new row is inflated and tagged with its holder.
            // Otherwise the recycled row's holder is read back from its tag.
            if (convertView==null){
                holder = new ViewHolder();

                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_course_package_type, parent, false);


                holder.item_course_package_pre_imageView = (ImageView) convertView.findViewById(R.id.item_course_package_pre_imageView);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }



            // Centre-crops the picture, turns off Glide's transition animation and caches both the
            // original and the transformed image on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(MyApplicationLike.getInstance()).load(coursePackageTypeItemBean.app_pic).apply(options).into(holder.item_course_package_pre_imageView);

            return convertView;

        }
        /**
         * Only swaps the reference; the caller must call `notifyDataSetChanged` for the list to
         * redraw.
         */
        public void setmData(List<CoursePackageTypeListBean.CoursePackageTypeItemBean> mData) {
            this.mData = mData;
        }
    }
    private void toCoursePackageBuyNewActivity(CoursePackageTypeListBean.CoursePackageTypeItemBean coursePackageTypeItemBean) {
        Intent intent = new Intent(this, CoursePackageBuyNewActivity.class);
        // The bean goes into the Intent as an extra, so it has to be Serializable or Parcelable.
        intent.putExtra("coursePackageTypeItemBean",coursePackageTypeItemBean);
        HuanTuoActivityUtil.addActivity(this);
        startActivity(intent);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // The page name passed to `onPageStart` must match the one in `onPause`'s `onPageEnd` for
        // the page time to be paired. `BigDataUtil2` logs matching "in" and "out" events.
        MobclickAgent.onPageStart("课程类型");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this,"in","课程类型");
    }

    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("课程类型");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out","课程类型");
    }
}
