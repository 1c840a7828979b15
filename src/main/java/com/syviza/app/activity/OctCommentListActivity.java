/*
 * Shows a teacher's comments as a paged list with four filter tabs (all, bad, normal, good),
 * taking the teacher id and per-tab counts from intent extras. comment_list starts an asynchronous
 * CommentListApi request. Its callback stores the response in the shared field teacherComment and
 * posts a Message to handler. handleMessage then replaces or extends commentList, which
 * DataAdapter reads. onCreate must run initData before initView so the counts exist, and must
 * create handler before the first comment_list call, because the callback object takes its Message
 * from handler when it is constructed.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.CommentListApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.TeacherCommentForV2;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师评论列表
 */
public class OctCommentListActivity extends FatherActivity implements View.OnClickListener, Handler.Callback {
    //返回
    private ImageButton btnBack;
    private ListView mListView;
    private DataAdapter mAdapter;
    private PullToRefreshLayout prlLayout;
    private Handler handler;
    /**
     * The what codes posted by the request callback; arg1 carries 1 for a first load (replace the
     * list) and 0 for a load-more page (append to it).
     */
    public final static int FINISHGET = 1;//加载请求到数据
    public final static int FINISHGETFAIL = 2;//加载失败
    /**
     * The list backing DataAdapter; after a first load it is the response's own list object, not a
     * copy.
     */
    private List<TeacherCommentForV2.TeacherCommentItem> commentList;
    /**
     * Offset sent as start_index: reset to 0 on a tab change and set to commentList.size() before
     * load-more, so after one full page of 20 the next request starts at 20.
     */
    private int startIndex;
    /**
     * Page size sent as count on every request.
     */
    private int requestSize=20;
    /**
     * Holds the most recent response and is shared by the callback, handleMessage and the delayed
     * load-more check; a failed request sets it to null.
     */
    private TeacherCommentForV2 teacherComment;

    //全部评价布局点击事件
    private LinearLayout activity_octcomment_All_li;
    //好评
    private LinearLayout activity_octcomment_Good_li;
    //中评
    private LinearLayout activity_octcomment_normal_li;
    //差评
    private LinearLayout activity_octcomment_bad_li;
    private TextView activity_octcomment_all,activity_octcomment_normal,activity_octcomment_good,activity_octcomment_bad;
    private TextView activity_octcomment_normalNo, activity_octcomment_goodNo, activity_octcomment_badNo;
    //当前评价类型（0=全部 1=差评 2=中评 3=好评）
    public static final int COMMENTTYPE_ALL = 0;
    public static final int COMMENTTYPE_BAD = 1;
    public static final int COMMENTTYPE_NORMAL = 2;
    public static final int COMMENTTYPE_GOOD = 3;
    /**
     * The selected tab; its value is also the type string sent to the API, so COMMENTTYPE_BAD (1)
     * requests with "1".
     */
    private int comment_type;
    private ProcessDialogUtilForInsidePage processDialogUtilInsidePage;
    private String teacher_id;
    /**
     * Count strings come straight from intent extras and may be null; initView shows "(0)" for a
     * null or empty value.
     */
    private String comment_all_num;
    private String  good_num;
    private String normal_num;
    private String bad_num;

    /**
     * Starts on the all tab at offset 0. Only empty containers are created here, so the first real
     * data arrives through handleMessage.
     */
    private void initData() {
        teacherComment = new TeacherCommentForV2();
        commentList = new ArrayList<>();
        startIndex=0;
        comment_type=COMMENTTYPE_ALL;
       // A missing extra leaves teacher_id null, and that null is passed unchanged to every
       // request.
       teacher_id= getIntent().getStringExtra("teacher_id");
        comment_all_num= getIntent().getStringExtra("comment_all_num");
        good_num= getIntent().getStringExtra("good_num");
        normal_num= getIntent().getStringExtra("normal_num");
        bad_num= getIntent().getStringExtra("bad_num");
    }
    //初始化控件
    private void initView() {
        setContentView(R.layout.activity_octcommentlist);
        TextView tv = (TextView) findViewById(R.id.txt_title);
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        mListView = (ListView) findViewById(R.id.activity_octcomment_list);
        mAdapter = new DataAdapter(this);
        mListView.setAdapter(mAdapter);
        prlLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        activity_octcomment_All_li = (LinearLayout) findViewById(R.id.activity_octcomment_All_li);
        activity_octcomment_Good_li = (LinearLayout) findViewById(R.id.activity_octcomment_Good_li);
        activity_octcomment_normal_li = (LinearLayout) findViewById(R.id.activity_octcomment_normal_li);
        activity_octcomment_bad_li = (LinearLayout) findViewById(R.id.activity_octcomment_bad_li);
        activity_octcomment_normalNo= (TextView) findViewById(R.id.activity_octcomment_normalNo);
        activity_octcomment_goodNo= (TextView) findViewById(R.id.activity_octcomment_goodNo);
        activity_octcomment_badNo= (TextView) findViewById(R.id.activity_octcomment_badNo);

        activity_octcomment_all= (TextView) findViewById(R.id.activity_octcomment_all);
        activity_octcomment_normal= (TextView) findViewById(R.id.activity_octcomment_normal);
        activity_octcomment_good= (TextView) findViewById(R.id.activity_octcomment_good);
        activity_octcomment_bad= (TextView) findViewById(R.id.activity_octcomment_bad);
        // The page title carries the total count. For example, comment_all_num "12" shows
        // 全部评价(12), and a null extra shows 全部评价(0).
        if (!TextUtils.isEmpty(comment_all_num)){
            tv.setText("全部评价("+comment_all_num+")");
        }else{
            tv.setText("全部评价(0)");

        }
        if (!TextUtils.isEmpty(normal_num)){
            activity_octcomment_normalNo.setText("("+normal_num+")");
        }else{
            activity_octcomment_normalNo.setText("(0)");

        }
        if (!TextUtils.isEmpty(good_num)){
            activity_octcomment_goodNo.setText("("+good_num+")");
        }else{
            activity_octcomment_goodNo.setText("(0)");

        }
        if (!TextUtils.isEmpty(bad_num)){
            activity_octcomment_badNo.setText("("+bad_num+")");
        }else{
            activity_octcomment_badNo.setText("(0)");

        }
        // Highlights the all tab here because initData already set comment_type to
        // COMMENTTYPE_ALL; tabChange applies the same highlighting on later switches.
        activity_octcomment_All_li.setBackgroundResource(R.drawable.teacher_commment_item_selected);
        activity_octcomment_all.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        initView();
        // Must come before comment_list below, since the callback calls handler.obtainMessage() as
        // soon as it is created.
        handler = new Handler(this);
        registerListener();
        // First page of all comments; flag 0 shows the progress dialog and makes the result
        // replace the list.
        comment_list(teacher_id,"0",""+startIndex,""+requestSize,0);
    }
    //友盟统计：页面暂停时调用
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    //友盟统计：重新进入页面时调用
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    //注册事件监听
    private void registerListener() {
        btnBack.setOnClickListener(this);
        prlLayout.setOnRefreshListener(new MyListener());
        activity_octcomment_All_li.setOnClickListener(this);
        activity_octcomment_Good_li.setOnClickListener(this);
        activity_octcomment_normal_li.setOnClickListener(this);
        activity_octcomment_bad_li.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back button closes the page; each of the four tab layouts maps to its type constant.
        switch (view.getId()){
            case R.id.imgbtn_left:
                finish();
                break;
            case R.id.activity_octcomment_All_li:
                tabChange(COMMENTTYPE_ALL);
                break;
            case R.id.activity_octcomment_Good_li:
                tabChange(COMMENTTYPE_GOOD);
                break;
            case R.id.activity_octcomment_bad_li:
                tabChange(COMMENTTYPE_BAD);
                break;
            case R.id.activity_octcomment_normal_li:
                tabChange(COMMENTTYPE_NORMAL);
                break;
        }
    }
    //切换评价状态
    private void tabChange(int type) {
        // Tapping the tab that is already selected does nothing, so it sends no duplicate request.
        if(comment_type!=type){
            activity_octcomment_All_li.setBackgroundResource(R.drawable.teacher_commment_item_normal);
            activity_octcomment_Good_li.setBackgroundResource(R.drawable.teacher_commment_item_normal);
            activity_octcomment_normal_li.setBackgroundResource(R.drawable.teacher_commment_item_normal);
            activity_octcomment_bad_li.setBackgroundResource(R.drawable.teacher_commment_item_normal);
            // A new filter always restarts at offset 0. Every tab is first reset to the normal
            // background and black text, and then only the chosen tab is highlighted below.
            startIndex=0;
            activity_octcomment_normalNo.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_goodNo.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_badNo.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_all.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_normal.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_good.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            activity_octcomment_bad.setTextColor(ContextCompat.getColor(this, R.color.black_txt));
            // Each case sets comment_type, highlights its own layout and labels, and requests the
            // first page with flag 0. The all tab has no separate count label, so only its title
            // text turns white.
            switch (type) {
                case COMMENTTYPE_ALL:
                    comment_type = COMMENTTYPE_ALL;
                    activity_octcomment_All_li.setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    activity_octcomment_all.setTextColor(ContextCompat.getColor(this, R.color.white));
                    comment_list(teacher_id,"0",""+startIndex,""+requestSize,0);
                    break;
                case COMMENTTYPE_BAD:
                    comment_type=  COMMENTTYPE_BAD;
                    activity_octcomment_bad_li.setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    activity_octcomment_bad.setTextColor(ContextCompat.getColor(this, R.color.white));
                    activity_octcomment_badNo.setTextColor(ContextCompat.getColor(this, R.color.white));
                    comment_list(teacher_id,"1",""+startIndex,""+requestSize,0);
                    break;
                case COMMENTTYPE_NORMAL:
                    comment_type=  COMMENTTYPE_NORMAL;
                    activity_octcomment_normal_li.setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    activity_octcomment_normalNo.setTextColor(ContextCompat.getColor(this, R.color.white));
                    activity_octcomment_normal.setTextColor(ContextCompat.getColor(this, R.color.white));
                    comment_list(teacher_id,"2",""+startIndex,""+requestSize,0);
                    break;
                case COMMENTTYPE_GOOD:
                    comment_type=  COMMENTTYPE_GOOD;
                    activity_octcomment_Good_li.setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    activity_octcomment_goodNo.setTextColor(ContextCompat.getColor(this, R.color.white));
                    activity_octcomment_good.setTextColor(ContextCompat.getColor(this, R.color.white));
                    comment_list(teacher_id,"3",""+startIndex,""+requestSize,0);
                    break;
            }
        }
    }
    @Override
    public boolean handleMessage(Message message) {
        // Runs on the thread that created handler, so the list and adapter are changed there
        // rather than on the callback's thread.
        switch (message.what) {
            case FINISHGETFAIL:
                // A failed first load, or an empty first page, empties the list, so the previous
                // tab's comments are not left on screen. A failed load-more never gets here,
                // because the callback sends no message for flag 1.
                if (message.arg1 == 1) {
                    commentList = new ArrayList<TeacherCommentForV2.TeacherCommentItem>();
                    mAdapter.notifyDataSetChanged();
                }

                if (!isFinishing() && processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

                break;
            case FINISHGET:
                // The callback sends FINISHGET only when the response list is non-empty; the null
                // checks here guard the shared field, which a later request may have changed.
                if (message.arg1 == 1) {//首次加载
                    if (teacherComment != null && teacherComment.data != null && teacherComment.data.data != null) {
                        // Replaces the list with the response list and scrolls back to the first
                        // row, since this is a new tab or the initial load.
                        commentList = teacherComment.data.data;
                        mAdapter.notifyDataSetChanged();
                        mListView.setSelection(0);
                    }
                } else {//加载更多
                    if (teacherComment != null && teacherComment.data != null && teacherComment.data.data != null) {
                        // Appends the page fetched at offset startIndex to what is already shown.
                        commentList.addAll(teacherComment.data.data);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                // The dialog exists only if a flag 0 request created it; it is not dismissed once
                // the activity is finishing.
                if (!isFinishing() && processDialogUtilInsidePage != null) {
                    processDialogUtilInsidePage.dismissProcessDialog();
                }

                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which is empty for a
        // plain Handler.
        return false;
    }
    /**
     * Only pull-up load-more is handled; pull-down refresh does nothing.
     */
    private class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            if (commentList != null) {
                // The next page starts where the loaded rows end. For example, 40 rows loaded
                // gives startIndex 40 and a request for rows 40 to 59.
                startIndex = commentList.size();
            } else {
                startIndex = 0;
            }
            if (commentList != null) {
                // Repeats the current tab's type string with flag 1, so no progress dialog is
                // shown and the result is appended.
                switch (comment_type){
                    case COMMENTTYPE_ALL:
                        comment_list(teacher_id,"0",""+startIndex,""+requestSize,1);
                        break;
                    case COMMENTTYPE_BAD:
                        comment_list(teacher_id,"1",""+startIndex,""+requestSize,1);
                        break;
                    case COMMENTTYPE_NORMAL:
                        comment_list(teacher_id,"2",""+startIndex,""+requestSize,1);
                        break;
                    case COMMENTTYPE_GOOD:
                        comment_list(teacher_id,"3",""+startIndex,""+requestSize,1);
                        break;

                }

            }

            // One second later this reads whatever teacherComment holds at that moment, without
            // waiting for the callback. It passes 0 to loadmoreFinish if that response has items
            // and 3 otherwise, including when a failure has set it to null.
            new Handler().postDelayed(() -> {
                if (teacherComment != null && teacherComment.data != null && teacherComment.data.data != null && teacherComment.data.data.size() != 0) {
                    pullToRefreshLayout.loadmoreFinish(0);
                } else {
                    pullToRefreshLayout.loadmoreFinish(3);
                }
            }, 1000);

        }

        /**
         * Left empty, so a pull-down gesture sends no request.
         */
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * 获取老师评论列表接口
     *
     * @param start_index 获取起始的位置
     * @param count       获取数据的条数
     */
    public void comment_list(String t_id, String type, String start_index, String count, final int flag) {

        // Only first loads (flag 0) show the dialog, and one dialog instance is created lazily and
        // reused.
        if (flag == 0) {
            if (processDialogUtilInsidePage == null) {
                processDialogUtilInsidePage = new ProcessDialogUtilForInsidePage(this);
            }
            processDialogUtilInsidePage.showProcessDialog();
        }

        // The t_id, type, start_index and count arguments pass through to CommentListApi as
        // strings; flag is captured by the callback to choose replace, append or silence.
        CommentListApi.comment_list(t_id, type, start_index, count, new ApiListener() {
            // One Message per request, taken when the listener is built; each callback method
            // sends it at most once.
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object obj, String message) {
                this.message.what = FINISHGET;
                // Stored in the shared field before the checks below, so handleMessage and the
                // delayed load-more check both read this response.
                teacherComment = (TeacherCommentForV2) obj;
                // A non-empty page is posted as FINISHGET, with arg1 0 for load-more and 1 for a
                // first load.
                if (teacherComment != null && teacherComment.data != null && teacherComment.data.data != null && teacherComment.data.data.size() != 0) {
                    if (flag == 1) {
                        this.message.arg1 = 0;
                        handler.sendMessage(this.message);
                    } else if (flag == 0) {
                        this.message.arg1 = 1;
                        handler.sendMessage(this.message);
                    }
                } else {
                    // An empty first page is reported as FINISHGETFAIL so the list is cleared. An
                    // empty load-more page posts nothing and is only noticed by the delayed check
                    // in onLoadMore.
                    if (flag == 0) {
                        this.message.what = FINISHGETFAIL;
                        this.message.arg1 = 1;
                        handler.sendMessage(this.message);
                    }
                }

            }

            @Override
            public void onFailed(int code, String message) {
                // A failure posts a message only for a first load; a load-more failure is not
                // posted, and the delayed check then sees the null response set below.
                this.message.what = FINISHGETFAIL;
                if (flag == 0) {
                    this.message.arg1 = 1;
                    handler.sendMessage(this.message);
                }

                // Clearing the shared response makes the pending load-more check pass 3.
                teacherComment = null;
                // The toast appears for every failure code except 2.
                if (code != 2) {
                    Toast.makeText(OctCommentListActivity.this, "网络错误，请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }
    /**
     * Caches one row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView detail_comment_list_item_studentname;
        TextView detail_comment_list_item_desc;
        CircleImageView detail_comment_list_item_image;
        RatingBar detail_comment_list_ratingbar;
        TextView detail_comment_list_time;
        TextView detail_comment_list_coursename;

    }

    /**
     * An inner class, so it reads the activity's current commentList on each call; a replaced list
     * only shows after notifyDataSetChanged.
     */
    public class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        DataAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the ListView never calls getItem or getView for
            // it.
            return commentList != null ? commentList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No bounds or null check; it relies on getCount having limited the positions.
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows come back with their ViewHolder in the tag; new rows are inflated
            // without attaching to the parent, and the ListView adds them itself.
            if (view == null) {

                view = inflater.inflate(
                        R.layout.detail_comment_list_item, viewGroup, false);
                holder = new ViewHolder();
                holder.detail_comment_list_item_studentname = (TextView) view
                        .findViewById(R.id.detail_comment_list_item_studentname);
                holder.detail_comment_list_item_desc = (TextView) view
                        .findViewById(R.id.detail_comment_list_item_desc);
                holder.detail_comment_list_time = (TextView) view
                        .findViewById(R.id.detail_comment_list_time);
                holder.detail_comment_list_coursename = (TextView) view
                        .findViewById(R.id.detail_comment_list_coursename);
                holder.detail_comment_list_item_image = (CircleImageView) view
                        .findViewById(R.id.detail_comment_list_item_image);
                holder.detail_comment_list_ratingbar = (RatingBar) view.findViewById(R.id.detail_comment_list_ratingbar);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The star count comes from the item's comment_type string. For example, "3" gives 3
            // stars, while null or non-numeric text fails to parse and keeps the default of 1.
            int rating = 1;
            try {
                // Integer.parseInt throws NumberFormatException for null or bad input, and the
                // catch below swallows it.
                rating = Integer.parseInt(commentList.get(position).comment_type);
            } catch (Exception e) {

            }
            holder.detail_comment_list_ratingbar.setRating(rating);
            holder.detail_comment_list_coursename.setText(commentList.get(position).course_name);
            // The check is a substring test, so a name containing 测 anywhere is replaced.
            if (!TextUtils.isEmpty(commentList.get(position).user_name) && !commentList.get(position).user_name.contains("测")) {
                holder.detail_comment_list_item_studentname.setText(commentList.get(position).user_name);
            } else {
                holder.detail_comment_list_item_studentname.setText("*同学");//空名字或测试账号显示为匿名
            }
            holder.detail_comment_list_item_desc.setText(commentList.get(position).comment_content);
            holder.detail_comment_list_time.setText(CommonUtil.getSimpleTimeNoChinese(commentList.get(position).comment_time));
            // A new options object is built for each row: centre-cropped, with no fade-in, and the
            // default photo shown until the image loads or when it cannot be loaded.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.img_my_photo);
            // Glide is bound to the application context rather than the activity, so the load is
            // not tied to this page's lifecycle. Passing a recycled row's image view makes Glide
            // replace any earlier request on that view.
            Glide.with(getApplicationContext()).load(commentList.get(position).student_pic).apply(options).into(holder.detail_comment_list_item_image);

            return view;
        }
    }
}
