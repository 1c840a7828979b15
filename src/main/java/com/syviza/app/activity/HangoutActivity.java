/*
 * Shows a list of recommended teachers fetched for the saved phone number and device IMEI, and
 * opens a teacher's detail page when a row is tapped. onCreate builds the views, then initData
 * reads the saved tel, asks UserHolderUtil1 for the login state and requests the list. On success,
 * setTeacherList wraps the returned items in MyAdapter. A row click logs a click record, keyed by
 * tel when logged in or by IMEI otherwise, and then starts TeacherDetailActivity. Page entry and
 * exit are reported to Umeng and BigDataUtil2 in onResume and onPause.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.HomePagerApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.BigDataBean;
import com.syviza.app.bean.TeacherBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.AppUtils;
import com.syviza.app.utils.BigDataUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 随便逛逛
 */
public class HangoutActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView lv_new_teacher_list;
    private String tel;
    /**
     * Set by the session-check callback in initData; the row click handler reads it at click time,
     * so a click before the callback has run sees the default false.
     */
    public boolean isLogin_big;//判断是否登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_hangout);

        initView();
        initData();
    }

    private void initData() {
        // Empty when no tel was saved; the same value goes to the recommendation request and is
        // logged as uid for logged-in clicks.
        tel = SharedPreferencesUtil1.getStringData("tel", "");
        UserHolderUtil1.checkUser_session(data ->
                isLogin_big = data
        );
        getRecommentTeacher();
    }

    private void initView() {
        lv_new_teacher_list = (ListView) findViewById(R.id.lv_new_teacher_list);
        findViewById(R.id.rl_filter_search).setOnClickListener(this);
        findViewById(R.id.ib_back_find_teacher).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart("找老师列表");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "找老师列表");
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd("找老师列表");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "找老师列表");
        super.onPause();
    }

    private void getRecommentTeacher() {
        // The response is cast to TeacherBean without a type check; a failure is ignored and
        // leaves the list without an adapter.
        HomePagerApi.big_likeRecommendTeacherList(tel, AppUtils.getAppImei(this), new ApiListener() {
            @Override
            public void onSuccess(Object data, String message) {
                TeacherBean bean = (TeacherBean) data;
                setTeacherList(bean);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void setTeacherList(final TeacherBean teacherBean) {
        // A new adapter is built for each successful response, and it loads images through an
        // application-scoped Glide manager, so those loads are not tied to this activity's
        // lifecycle.
        MyAdapter adapter = new MyAdapter(this, teacherBean.data, Glide.with(MyApplicationLike.getInstance()));
        lv_new_teacher_list.setAdapter(adapter);
        lv_new_teacher_list.setOnItemClickListener((adapterView, view, i, l) -> {
            MobclickAgent.onEvent(this, "教师详情_教师列表");
            // Both branches log the same module, event, teacher id and row position, for example
            // number "2" for the third row; only the user key differs, tel as uid when logged in
            // and the IMEI as devid otherwise.
            if (isLogin_big) {
                BigDataBean.BigDataItem item = new BigDataBean().new BigDataItem();
                item.modules = "recommendlike";
                item.event = "teacherDetail";
                item.uid = tel;
                item.tid = teacherBean.data.get(i).teacher_id;
                item.number = "" + i;
                BigDataUtil.saveOnClick(this, item, "teacherDetail");
            } else {
                BigDataBean.BigDataItem item = new BigDataBean().new BigDataItem();
                item.modules = "recommendlike";
                item.event = "teacherDetail";
                item.devid = AppUtils.getAppImei(this);
                item.tid = teacherBean.data.get(i).teacher_id;
                item.number = "" + i;
                BigDataUtil.saveOnClick(this, item, "teacherDetail");
            }

            Intent intent2 = new Intent(this, TeacherDetailActivity.class);
            intent2.putExtra("teacher_id", teacherBean.data.get(i).teacher_id);
            intent2.putExtra("teacher_name", teacherBean.data.get(i).teacher_name);
            startActivity(intent2);
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_filter_search:
                startActivity(new Intent(this, SearchViewActivity.class));
                break;
            case R.id.ib_back_find_teacher:
                finish();
                break;
        }
    }

    /**
     * Binds TeacherItem rows to recycled row views. holder is an adapter field, not a local,
     * because add2LinearLayout appends chips to whichever holder getView set last, so that method
     * must only be called from inside getView.
     */
    class MyAdapter extends BaseAdapter {
        private int count;
        private final Context context;
        private final RequestManager mRequestManager;
        private List<TeacherBean.TeacherItem> mData;
        ViewHolder holder = null;

        MyAdapter(Context context, List<TeacherBean.TeacherItem> mData, RequestManager mRequestManager) {
            this.context = context;
            this.mData = mData;
            this.mRequestManager = mRequestManager;

        }

        /**
         * Replaces the backing list without notifying; notifyDataSetChanged must follow for the
         * ListView to redraw.
         */
        public void setmData(List<TeacherBean.TeacherItem> mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            // A null list yields an empty view instead of an exception; getItem has no such guard.
            return mData != null ? mData.size() : 0;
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
            // Child views are looked up only for a freshly inflated row; a recycled row gets its
            // holder back from the tag, so every field below must be set again for each position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context.getApplicationContext(), R.layout.layout_teacher_item_homepager_big_like, null);
                holder.layout_teahcer_item2_image = (ImageView) convertView
                        .findViewById(R.id.layout_teahcer_item2_image);
                holder.layout_teahcer_item2_name = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_name);
                holder.layout_teahcer_item2_teach_year = (TextView) convertView
                        .findViewById(R.id.layout_teahcer_item2_teach_year);
                holder.layout_teahcer_item2_ll_subject = (LinearLayout) convertView
                        .findViewById(R.id.layout_teahcer_item2_ll_subject);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final TeacherBean.TeacherItem teacherItem = mData.get(position);
            // Tag values are normalized and empty ones skipped: "作文" and "阅读" become "语文", and
            // "奥数" becomes "数学". Example: values 作文, 阅读, 奥数 give [语文, 语文, 数学].
            if (teacherItem.tags != null) {
                Map<String, String> map = teacherItem.tags;
                List<String> list = new ArrayList<>();

                for (String key : map.keySet()) {
                    if (!TextUtils.isEmpty(map.get(key))) {
                        if ("作文".equals(map.get(key)) || "阅读".equals(map.get(key))) {
                            list.add("语文");
                        } else if ("奥数".equals(map.get(key))) {
                            list.add("数学");
                        } else {
                            list.add(map.get(key));
                        }
                    }
                }
                // The HashSet removes duplicates, so the example above yields two chips; set order
                // is not insertion order, so which subjects survive the cap of four is not fixed.
                List<String> list1 = new ArrayList<>(new HashSet<>(list));

                if (list1.size() >= 4) {
                    count = 4;
                } else {
                    count = list1.size();
                }
                // Cleared first because a recycled row still holds the previous row's chips.
                holder.layout_teahcer_item2_ll_subject.removeAllViews();
                for (int i = 0; i < count; i++) {
                    add2LinearLayout(list1.get(i));

                }
            }

            // The regex strips markup tags, so a name like <b>AB</b> becomes AB; that
            // two-character result is shown as A, the kongge string resource, then B.
            if (teacherItem.teacher_name.replaceAll("</?[^<]+>", "").length() == 2) {
                // two-character names get a space between the characters
                String name = teacherItem.teacher_name.replaceAll("</?[^<]+>", "");
                holder.layout_teahcer_item2_name.setText(name.charAt(0) + context.getResources().getString(R.string.kongge) + name.charAt(1));
            } else {
                holder.layout_teahcer_item2_name.setText(teacherItem.teacher_name.replaceAll("</?[^<]+>", ""));
            }
            // parseDouble throws on null or non-numeric count text. Example: 9 good of 12 gives
            // 0.75, which the ##% pattern renders as 75%; 2 of 3 is 66.67 percent, rounded to 67%.
            Double d = Double.parseDouble(teacherItem.good_cmt_count) / Double.parseDouble(teacherItem.comment_count);
            DecimalFormat format = new DecimalFormat("##%");
            String good_rate = format.format(d);
            // With zero comments, 0/0 is NaN; when that formats as NaN, the row shows 100%
            // instead.
            if (good_rate.equalsIgnoreCase("NaN")) {
                good_rate = "100%";
            }
            holder.layout_teahcer_item2_teach_year.setText(teacherItem.teacher_seniority + "年教龄 / " + CommonUtil.getTeacherLevel(teacherItem.teacher_level) + " / " + good_rate + "好评");
            // No disk cache is kept, so photos are refetched once they leave memory; dontAnimate
            // avoids a fade on recycled rows, and the placeholder shows while a photo loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .placeholder(R.drawable.img_my_photo);
            mRequestManager.load(teacherItem.teacher_pic)
                    .apply(options)
                    .into(holder.layout_teahcer_item2_image);

            return convertView;
        }

        /**
         * Sizes and the left margin come from dimension resources so every chip has the same box.
         * The subject mapping repeats the one in getView, so values that were already normalized
         * pass through unchanged.
         */
        private void add2LinearLayout(String sub) {
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.img_circle_text_home);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            textView.setTextSize(10);
            textView.setTextColor(ContextCompat.getColor(HangoutActivity.this, R.color.green_kemu));
            textView.setPadding(1, 0, 1, 0);
            if ("语文".equals(sub) || "作文".equals(sub) || "阅读".equals(sub)) {
                textView.setText("语文");
            } else if ("数学".equals(sub) || "奥数".equals(sub)) {
                textView.setText("数学");
            } else {
                textView.setText(sub);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.teacher_detail_subject_image_with), context.getResources().getDimensionPixelSize(R.dimen.teacher_detail_subject_image_height));
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.teacher_detail_subject_image_padding), 0, 0, 0);
            textView.setLayoutParams(params);
            holder.layout_teahcer_item2_ll_subject.addView(textView);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

    }

    /**
     * Child views of one row, stored in the row view's tag so that findViewById runs only when the
     * row is first inflated.
     */
    static class ViewHolder {
        ImageView layout_teahcer_item2_image;
        TextView layout_teahcer_item2_name, layout_teahcer_item2_teach_year;
        LinearLayout layout_teahcer_item2_ll_subject;
    }

}
