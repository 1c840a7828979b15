/*
 * Shows one teacher's comments below a summary header: average score, counts per rating type, and
 * up to four comment tags that act as filters. The first page comes from the TeacherComment passed
 * to the constructor. Picking a type or tag reloads page one through CommentListApi, and the
 * list's load-more appends the next page. Each API reply is packed into a Message: arg1 marks
 * first page or append, and arg2 holds the selection it was made for. The Message is posted to a
 * Handler on this view's thread, where handleMessage replaces or extends commentList, which
 * DataAdapter reads directly. Construction must finish, which includes initHandler, before any
 * request is sent.
 */
package com.syviza.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.activity.TeacherDetailActivity;
import com.syviza.app.api.CommentListApi;
import com.syviza.app.bean.TeacherComment;
import com.syviza.app.bean.TeacherCommentTagForV2;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.Utils;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListViewForComment;

/**
 * 讲师详情Tab项目中的Tab项
 *
 */
public class TeacherCommentListNewView extends LinearLayout implements
        View.OnClickListener, XListViewForComment.IXListViewListener,Handler.Callback {
    /**
     * Context given to the constructor, used for the adapter's inflater, Glide, toasts and the
     * list height helper.
     */
    private Context context;
    /**
     * Same object as context, cast in the constructor. It is used to inflate the layout and
     * resolve colors.
     */
    private TeacherDetailActivity mActivity;
    /**
     * Clickable rows for the four type filters. The selected row gets the selected background and
     * white text, and the others get the normal background and black_txt.
     */
    private LinearLayout view_detail_octcomment_All_li;
    private LinearLayout view_detail_octcomment_Good_li;
    private LinearLayout view_detail_octcomment_normal_li;
    private LinearLayout view_detail_octcomment_bad_li;
    /**
     * Count labels that show each count as "(n)", or "(0)" when the count string is null or empty.
     */
    private TextView view_detail_octcomment_normalNo;
    private TextView view_detail_octcomment_goodNo;
    private TextView view_detail_octcomment_badNo;

    private TextView view_detail_octcomment_all;
    private TextView view_detail_octcomment_normal;
    private TextView view_detail_octcomment_good;
    private TextView view_detail_octcomment_bad;
    private TextView view_detail_octcomment_AllNo;

    /**
     * Tag slot 1 with its name and count labels. Slots 1 to 4 show entries 0 to 3 of
     * teacherCommentTagForV2.data.data.
     */
    private LinearLayout view_detail_octcomment_tag_1;
    private TextView view_detail_octcomment_tag_1_tv;
    private TextView view_detail_octcomment_tag_1_No;

    private LinearLayout view_detail_octcomment_tag_2;
    private TextView view_detail_octcomment_tag_2_tv;
    private TextView view_detail_octcomment_tag_2_No;

    private LinearLayout view_detail_octcomment_tag_3;
    private TextView view_detail_octcomment_tag_3_tv;
    private TextView view_detail_octcomment_tag_3_No;

    private LinearLayout view_detail_octcomment_tag_4;
    private TextView view_detail_octcomment_tag_4_tv;
    private TextView view_detail_octcomment_tag_4_No;

    /**
     * Rows shown by DataAdapter. It can be null after construction, is replaced by a first-page
     * reply, and is extended by a load-more reply.
     */
    private List<TeacherComment.TeacherCommentItem> commentList;
    private String teacher_id;
    private XListViewForComment view_teacher_comment_lv_comment;
    /**
     * Page size sent with every request. A reply with fewer rows than this ends load-more.
     */
    private int requestSize = 20;
    /**
     * Offset sent with the next request. tabChange resets it to 0, and onLoadMore sets it to the
     * number of rows held.
     */
    private int startIndex;
    /**
     * Last reply applied by handleMessage. The ApiListener callbacks carry each reply in the
     * Message's obj, and handleMessage stores it here.
     */
    private TeacherComment teacherComment;
    /**
     * Tag list from the constructor. onClick reads the tag id of a slot from it at the same index.
     */
    private TeacherCommentTagForV2 teacherCommentTagForV2;

    /**
     * Current selection: 0 to 3 for the comment types, 4 to 7 for tag slots 1 to 4. Each request
     * copies it into arg2, and handleMessage drops any reply whose arg2 differs.
     */
    private int comment_type_or_tagid;

    /**
     * Type selections. Their values are also sent as the comment_type string, so COMMENTTYPE_GOOD
     * goes out as "1".
     */
    public final static int COMMENTTYPE_ALL = 0;
    public final static int COMMENTTYPE_GOOD = 1;
    public final static int COMMENTTYPE_NORMAL = 2;
    public final static int COMMENTTYPE_BAD = 3;

    /**
     * Tag selections are only local ids. A tag request sends comment_tagid instead, with a null
     * type.
     */
    public final static int TAG_1 = 4;
    public final static int TAG_2 = 5;
    public final static int TAG_3 = 6;
    public final static int TAG_4 = 7;

    /**
     * Values of Message.what: FINISHGET for a reply and FINISHGETFAIL for a failure.
     */
    public final static int FINISHGET = 1;
    public final static int FINISHGETFAIL = 2;

    /**
     * Server tag id of the tag slot last clicked. It is set in onClick before tabChange and reused
     * by onLoadMore for every TAG_ selection.
     */
    private String comment_tagid;

    private DataAdapter mAdapter;
    private Handler handler;

    /**
     * Summary strings copied once from the constructor's TeacherComment and shown only by
     * initView.
     */
    private String comment_num;
    private String good_num;
    private String normal_num;
    private String bad_num;
    private String comment_score;

    /**
     * Takes the reply already fetched for the first page, so no request is made until the user
     * changes the selection or loads more.
     */
    public TeacherCommentListNewView(Context context, String teacher_id,
            TeacherComment teacherComment,TeacherCommentTagForV2 teacherCommentTagForV2) {
        super(context);
        this.teacher_id = teacher_id;
        this.context = context;
        // context must be a TeacherDetailActivity, or this cast throws ClassCastException.
        this.mActivity = (TeacherDetailActivity) context;
        // Takes the reply's list object itself, so later appends go into that same list.
        this.commentList = teacherComment.data;
        this.comment_num = teacherComment.count;
        // With no comment breakdown the three counts stay null, and initView then shows "(0)".
        if (teacherComment.comment != null) {
            this.good_num = teacherComment.comment.one;
            this.normal_num = teacherComment.comment.two;
            this.bad_num = teacherComment.comment.three;
        }
        this.comment_score = teacherComment.avg_count;
        this.teacherCommentTagForV2 = teacherCommentTagForV2;

        // The next load-more starts after the rows already held, so 20 initial rows give an offset
        // of 20.
        if (this.commentList != null) {
            startIndex = this.commentList.size();
        } else {
            startIndex = 0;
        }
        // Starts on "all", which matches the selected styling that initView applies.
        this.comment_type_or_tagid = COMMENTTYPE_ALL;
        onCreate();
    }

    /**
     * The layout is inflated in every case. Views, listeners and the handler are set up only when
     * teacher_id is not null.
     */
    public void onCreate() {
        LayoutInflater.from(mActivity).inflate(
                R.layout.view_teacher_newcomment_list, this);
        if (this.teacher_id != null) {
            initView();
            registerListener();
            initHandler();
        }
    }

    /**
     * Sets the comment list to enabled.
     */
    public void setListviewScroll() {
    	view_teacher_comment_lv_comment.setEnabled(true);
    }

    /**
     * Binds the layout's views, attaches the adapter, and fills the header from the fields set in
     * the constructor.
     */
    private void initView() {
    	view_teacher_comment_lv_comment = (XListViewForComment) findViewById(R.id.view_teacher_comment_lv_comment);
    	// Shows the load-more footer, and makes this view receive onLoadMore through the listener
    	// set on the next line.
    	view_teacher_comment_lv_comment.setPullLoadEnable(true);
    	view_teacher_comment_lv_comment.setXListViewListener(this);

        // 总评分
        TextView view_detail_octcomment_total_score = (TextView) findViewById(R.id.view_detail_octcomment_total_score);

        // Sets a software layer on the dash line view.
        findViewById(R.id.view_detail_dash_line).setLayerType(View.LAYER_TYPE_SOFTWARE,
                null);

        RatingBar ratingBar_total_score = (RatingBar) findViewById(R.id.ratingBar_total_score);
        // 评价列表
        mAdapter = new DataAdapter(context);// 建立Adapter

        view_teacher_comment_lv_comment.setAdapter(mAdapter);
        // Called here and after every data change in handleMessage, so the list is sized again
        // whenever its row count changes.
        Utils.setXListViewHeightBasedOnChildren(view_teacher_comment_lv_comment,
                context);

        // 评价标签
        LinearLayout view_detail_octcomment_tag_container = (LinearLayout) findViewById(R.id.view_detail_octcomment_tag_container);

        view_detail_octcomment_tag_1 = (LinearLayout) findViewById(R.id.view_detail_octcomment_tag_1);
        view_detail_octcomment_tag_1_tv = (TextView) findViewById(R.id.view_detail_octcomment_tag_1_tv);
        view_detail_octcomment_tag_1_No = (TextView) findViewById(R.id.view_detail_octcomment_tag_1_No);

        view_detail_octcomment_tag_2 = (LinearLayout) findViewById(R.id.view_detail_octcomment_tag_2);
        view_detail_octcomment_tag_2_tv = (TextView) findViewById(R.id.view_detail_octcomment_tag_2_tv);
        view_detail_octcomment_tag_2_No = (TextView) findViewById(R.id.view_detail_octcomment_tag_2_No);

        view_detail_octcomment_tag_3 = (LinearLayout) findViewById(R.id.view_detail_octcomment_tag_3);
        view_detail_octcomment_tag_3_tv = (TextView) findViewById(R.id.view_detail_octcomment_tag_3_tv);
        view_detail_octcomment_tag_3_No = (TextView) findViewById(R.id.view_detail_octcomment_tag_3_No);

        view_detail_octcomment_tag_4 = (LinearLayout) findViewById(R.id.view_detail_octcomment_tag_4);
        view_detail_octcomment_tag_4_tv = (TextView) findViewById(R.id.view_detail_octcomment_tag_4_tv);
        view_detail_octcomment_tag_4_No = (TextView) findViewById(R.id.view_detail_octcomment_tag_4_No);

        // 所有评价
        view_detail_octcomment_All_li = (LinearLayout) findViewById(R.id.view_detail_octcomment_All_li);
        // 好评
        view_detail_octcomment_Good_li = (LinearLayout) findViewById(R.id.view_detail_octcomment_Good_li);
        // 中评
        view_detail_octcomment_normal_li = (LinearLayout) findViewById(R.id.view_detail_octcomment_normal_li);
        // 差评
        view_detail_octcomment_bad_li = (LinearLayout) findViewById(R.id.view_detail_octcomment_bad_li);
        view_detail_octcomment_normalNo = (TextView) findViewById(R.id.view_detail_octcomment_normalNo);
        view_detail_octcomment_goodNo = (TextView) findViewById(R.id.view_detail_octcomment_goodNo);
        view_detail_octcomment_badNo = (TextView) findViewById(R.id.view_detail_octcomment_badNo);

        view_detail_octcomment_all = (TextView) findViewById(R.id.view_detail_octcomment_all);
        view_detail_octcomment_normal = (TextView) findViewById(R.id.view_detail_octcomment_normal);
        view_detail_octcomment_good = (TextView) findViewById(R.id.view_detail_octcomment_good);
        view_detail_octcomment_bad = (TextView) findViewById(R.id.view_detail_octcomment_bad);
        view_detail_octcomment_AllNo = (TextView) findViewById(R.id.view_detail_octcomment_AllNo);

        // 服务质量
        TextView quality_total_score = (TextView) findViewById(R.id.quality_total_score);
        // 服务态度
        TextView attitude_total_score = (TextView) findViewById(R.id.attitude_total_score);
        // 描述相符
        TextView description_total_score = (TextView) findViewById(R.id.description_total_score);

        // Each count is shown in parentheses. A null or empty string shows "(0)", so a count of
        // "12" becomes "(12)".
        if (((comment_num) != null && !comment_num.equals(""))) {
            view_detail_octcomment_AllNo.setText("(" + comment_num + ")");
        } else {
            view_detail_octcomment_AllNo.setText("(0)");
        }
        if (((normal_num) != null && !normal_num.equals(""))) {
            view_detail_octcomment_normalNo.setText("(" + normal_num + ")");
        } else {
            view_detail_octcomment_normalNo.setText("(0)");
        }
        if (((good_num) != null && !good_num.equals(""))) {
            view_detail_octcomment_goodNo.setText("(" + good_num + ")");
        } else {
            view_detail_octcomment_goodNo.setText("(0)");
        }
        if (((bad_num) != null && !bad_num.equals(""))) {
            view_detail_octcomment_badNo.setText("(" + bad_num + ")");
        } else {
            view_detail_octcomment_badNo.setText("(0)");
        }
        // Styles the "all" row as selected. tabChange relies on this styling matching
        // comment_type_or_tagid, because it only un-styles the row of the previous selection.
        view_detail_octcomment_All_li
                .setBackgroundResource(R.drawable.teacher_commment_item_selected);
        view_detail_octcomment_all.setTextColor(ContextCompat.getColor(mActivity,
                R.color.white));
        view_detail_octcomment_AllNo.setTextColor(ContextCompat.getColor(mActivity,
                R.color.white));

        // The tag strip is shown only when the reply, its data and its list are all present and
        // the list is not empty. Otherwise it is removed from layout with GONE.
        if(teacherCommentTagForV2 !=null&&teacherCommentTagForV2.data != null && teacherCommentTagForV2.data.data !=null && teacherCommentTagForV2.data.data.size()>0){
            SetTagViews(teacherCommentTagForV2);
            view_detail_octcomment_tag_container.setVisibility(View.VISIBLE);
        }else{
            view_detail_octcomment_tag_container.setVisibility(View.GONE);
        }

        // A null score leaves the score labels and the rating bar as they are in the layout.
        if (comment_score != null) {
            // An unparsable score falls back to 0.0 through the empty catch.
            float score = 0.0f;
            try {
                score = Float.parseFloat(comment_score);
            } catch (Exception e) {
            }
            // Rounds to one decimal place with at least one integer digit, so "4.56" shows "4.6"
            // and "0" shows "0.0".
            DecimalFormat d1 = new DecimalFormat("##0.0");
            String mStrScore = d1.format(score);
            view_detail_octcomment_total_score.setText(mStrScore);
            quality_total_score.setText(mStrScore);
            attitude_total_score.setText(mStrScore);
            description_total_score.setText(mStrScore);
            // The rating is parsed back from the formatted text, so the stars match the rounded
            // number shown. A score of 4.56 gives a rating of 4.6.
            ratingBar_total_score.setRating(d1.parse(mStrScore, new ParsePosition(0)).floatValue());
        }
    }

    /**
     * Shows as many tag slots as there are tags and fills each with a name and "(count)". Only the
     * slots shown get a click listener.
     */
    private void  SetTagViews(TeacherCommentTagForV2 teacherCommentTagForV2){
        // INVISIBLE keeps the space of hidden slots, so the visible slots keep their positions.
        view_detail_octcomment_tag_1.setVisibility(INVISIBLE);
        view_detail_octcomment_tag_2.setVisibility(INVISIBLE);
        view_detail_octcomment_tag_3.setVisibility(INVISIBLE);
        view_detail_octcomment_tag_4.setVisibility(INVISIBLE);

        // 按标签数量依次向下显示
        switch (teacherCommentTagForV2.data.data.size()){
            // The cases fall through, so a size of n fills slots n down to 1. A size of 2 fills
            // slots 2 and 1 and leaves 3 and 4 hidden.
            case 4:
                view_detail_octcomment_tag_4.setVisibility(VISIBLE);
                view_detail_octcomment_tag_4_tv.setText(teacherCommentTagForV2.data.data.get(3).com_tag_name);
                view_detail_octcomment_tag_4_No.setText("("+ teacherCommentTagForV2.data.data.get(3).com_tag_count+")");
                // Only shown slots get a click listener, so an index used in onClick always exists
                // in the list.
                view_detail_octcomment_tag_4.setOnClickListener(this);
            case 3:
                view_detail_octcomment_tag_3.setVisibility(VISIBLE);
                view_detail_octcomment_tag_3_tv.setText(teacherCommentTagForV2.data.data.get(2).com_tag_name);
                view_detail_octcomment_tag_3_No.setText("("+teacherCommentTagForV2.data.data.get(2).com_tag_count+")");
                view_detail_octcomment_tag_3.setOnClickListener(this);
            case 2:
                view_detail_octcomment_tag_2.setVisibility(VISIBLE);
                view_detail_octcomment_tag_2_tv.setText(teacherCommentTagForV2.data.data.get(1).com_tag_name);
                view_detail_octcomment_tag_2_No.setText("("+teacherCommentTagForV2.data.data.get(1).com_tag_count+")");
                view_detail_octcomment_tag_2.setOnClickListener(this);
            case 1:
                view_detail_octcomment_tag_1.setVisibility(VISIBLE);
                view_detail_octcomment_tag_1_tv.setText(teacherCommentTagForV2.data.data.get(0).com_tag_name);
                view_detail_octcomment_tag_1_No.setText("("+teacherCommentTagForV2.data.data.get(0).com_tag_count+")");
                view_detail_octcomment_tag_1.setOnClickListener(this);
            // Sizes outside 1 to 4 match no case and leave all four slots hidden without
            // listeners.
            default:
                break;
        }
    }

    /**
     * Sets listeners on the four type rows. Tag slots get their listeners in SetTagViews.
     */
    private void registerListener() {
        view_detail_octcomment_All_li.setOnClickListener(this);
        view_detail_octcomment_Good_li.setOnClickListener(this);
        view_detail_octcomment_normal_li.setOnClickListener(this);
        view_detail_octcomment_bad_li.setOnClickListener(this);
    }

    /**
     * Maps the clicked row to a selection. A tag click stores that tag's server id first, because
     * tabChange and onLoadMore send comment_tagid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_detail_octcomment_All_li:
                tabChange(COMMENTTYPE_ALL);
                break;
            case R.id.view_detail_octcomment_Good_li:
                tabChange(COMMENTTYPE_GOOD);
                break;
            case R.id.view_detail_octcomment_bad_li:
                tabChange(COMMENTTYPE_BAD);
                break;
            case R.id.view_detail_octcomment_normal_li:
                tabChange(COMMENTTYPE_NORMAL);
                break;
            case R.id.view_detail_octcomment_tag_1:
                // Slot 1 is always entry 0 of the tag list, slot 2 entry 1, and so on.
                comment_tagid = teacherCommentTagForV2.data.data.get(0).com_tag_id;
                tabChange(TAG_1);
                break;
            case R.id.view_detail_octcomment_tag_2:
                comment_tagid = teacherCommentTagForV2.data.data.get(1).com_tag_id;
                tabChange(TAG_2);
                break;
            case R.id.view_detail_octcomment_tag_3:
                comment_tagid = teacherCommentTagForV2.data.data.get(2).com_tag_id;
                tabChange(TAG_3);
                break;
            case R.id.view_detail_octcomment_tag_4:
                comment_tagid = teacherCommentTagForV2.data.data.get(3).com_tag_id;
                tabChange(TAG_4);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the selection and reloads page one. It does nothing when the requested selection is
     * already current, so clicking the selected row sends no request.
     */
    private void tabChange(int tabIndex) {
        if (comment_type_or_tagid != tabIndex) {
            // Resets the styling of the previous selection, which is still held in
            // comment_type_or_tagid at this point.
            switch (comment_type_or_tagid) {
                case COMMENTTYPE_ALL:
                    view_detail_octcomment_All_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_AllNo
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    view_detail_octcomment_all
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    break;
                case COMMENTTYPE_BAD:
                    view_detail_octcomment_bad_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_badNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    view_detail_octcomment_bad
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    break;
                case COMMENTTYPE_GOOD:
                    view_detail_octcomment_goodNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    view_detail_octcomment_Good_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_good
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    break;
                case COMMENTTYPE_NORMAL:
                    view_detail_octcomment_normalNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    view_detail_octcomment_normal_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_normal
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.black_txt));
                    break;
                case TAG_1:
                    view_detail_octcomment_tag_1
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_tag_1_tv
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    view_detail_octcomment_tag_1_No
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    break;
                case TAG_2:
                    view_detail_octcomment_tag_2
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_tag_2_tv
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    view_detail_octcomment_tag_2_No
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    break;
                case TAG_3:
                    view_detail_octcomment_tag_3
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_tag_3_tv
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    view_detail_octcomment_tag_3_No
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    break;
                case TAG_4:
                    view_detail_octcomment_tag_4
                            .setBackgroundResource(R.drawable.teacher_commment_item_normal);
                    view_detail_octcomment_tag_4_tv
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    view_detail_octcomment_tag_4_No
                            .setTextColor(ContextCompat
                                    .getColor(mActivity, R.color.black_txt));
                    break;
                default:
                    break;
            }
            // The selection must change before comment_list is called, because the new request
            // copies comment_type_or_tagid into its arg2. Replies for the old selection are then
            // dropped.
            comment_type_or_tagid = tabIndex;
            // A new selection always starts at offset 0.
            startIndex = 0;
            // Stops any load-more still in progress and turns the footer back on, since an earlier
            // selection may have marked it as having no more rows.
            view_teacher_comment_lv_comment.stopLoadMore();
            view_teacher_comment_lv_comment.setPullLoadEnable(true);
            // Styles the new selection and sends its first-page request with flag 0, so the reply
            // replaces the list.
            switch (comment_type_or_tagid) {
                case COMMENTTYPE_ALL:
                    view_detail_octcomment_All_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_all
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_AllNo.setTextColor(ContextCompat
                            .getColor(mActivity, R.color.white));
                    // Type requests send the type number as a string and a null tag id, with
                    // offset "0" and page size "20".
                    comment_list(teacher_id, "" + COMMENTTYPE_ALL, null,
                            "" + startIndex, "" + requestSize, 0);
                    break;
                case COMMENTTYPE_BAD:
                    view_detail_octcomment_bad_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_bad
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_badNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, "" + COMMENTTYPE_BAD, null,
                            "" + startIndex, "" + requestSize, 0);
                    break;
                case COMMENTTYPE_GOOD:
                    view_detail_octcomment_Good_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_goodNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_good
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, "" + COMMENTTYPE_GOOD, null,
                            "" + startIndex, "" + requestSize, 0);
                    break;
                case COMMENTTYPE_NORMAL:
                    view_detail_octcomment_normal_li
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_normalNo
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_normal
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, "" + COMMENTTYPE_NORMAL, null,
                            "" + startIndex, "" + requestSize, 0);
                    break;
                case TAG_1:
                    view_detail_octcomment_tag_1
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_tag_1_tv
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_tag_1_No
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    // Tag requests send a null type and the tag id stored by onClick.
                    comment_list(teacher_id, null, comment_tagid, ""
                            + startIndex, "" + requestSize, 0);
                    break;
                case TAG_2:
                    view_detail_octcomment_tag_2
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_tag_2_tv
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_tag_2_No
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, null, comment_tagid, ""
                            + startIndex, "" + requestSize, 0);
                    break;
                case TAG_3:
                    view_detail_octcomment_tag_3
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_tag_3_tv
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_tag_3_No
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, null, comment_tagid, ""
                            + startIndex, "" + requestSize, 0);
                    break;
                case TAG_4:
                    view_detail_octcomment_tag_4
                            .setBackgroundResource(R.drawable.teacher_commment_item_selected);
                    view_detail_octcomment_tag_4_tv
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    view_detail_octcomment_tag_4_No
                            .setTextColor(ContextCompat.getColor(mActivity,
                                    R.color.white));
                    comment_list(teacher_id, null, comment_tagid, ""
                            + startIndex, "" + requestSize, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the handler's thread and applies the reply carried in the Message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // arg2 holds the selection the request was made for. Replies for another selection are
        // dropped.
        if (msg.arg2 != comment_type_or_tagid) {
            return true;
        }
        // Both callbacks set what to FINISHGET or FINISHGETFAIL before sending. Any other value
        // falls through, and the message is still reported as handled.
        switch (msg.what) {
            case FINISHGET:
                // The reply is stored in a field as well as being used here, so the last reply
                // applied stays reachable.
                teacherComment = (TeacherComment) msg.obj;
                // arg1 1 means a first page (flag 0) and arg1 0 means an append (flag 1).
                if(msg.arg1==1){
                    if(teacherComment!=null && teacherComment.data!=null){
                        // A short page means the server has no more rows. With a page size of 20,
                        // 7 rows end load-more, while 20 rows keep it open for the next page.
                        if(teacherComment.data.size()<requestSize){
                            Log.e("teacherComment.data", ".size()<requestSizenNomore()");
                            onNomore();
                        }else{
                            Log.e("teacherComment.data", ".size()<requestSize" +
                                    "onLoad()");
                            onLoad();
                        }
                        // The list is replaced with the reply's own list, so an empty reply ends
                        // as an empty list and not null.
                        commentList=teacherComment.data;
                        mAdapter.notifyDataSetChanged();
                        // The adapter is notified first, then the list is sized from its new rows,
                        // then the view is redrawn.
                        Utils.setXListViewHeightBasedOnChildren(view_teacher_comment_lv_comment, context);
                        invalidate();
                    }else{
                        // A missing list in a first-page reply clears the rows and ends load-more,
                        // as an empty page does.
                        onLoad();
                        commentList=new ArrayList<TeacherComment.TeacherCommentItem>();
                        view_teacher_comment_lv_comment.stopLoadMoreAndNoMore();
                        mAdapter.notifyDataSetChanged();
                        Utils.setXListViewHeightBasedOnChildren(view_teacher_comment_lv_comment,context);
                        invalidate();
                    }
                }else{
                    // Load-more path: rows are appended after those already held, so 20 held plus
                    // 7 received gives 27.
                    if(teacherComment!=null && teacherComment.data!=null){
                        if(teacherComment.data.size()<requestSize){
                            onNomore();
                        }else{
                            onLoad();
                        }
                        // The append relies on commentList not being null, which onLoadMore
                        // ensures by sending no request while it is null.
                        commentList.addAll(teacherComment.data);
                        mAdapter.notifyDataSetChanged();
                        Utils.setXListViewHeightBasedOnChildren(view_teacher_comment_lv_comment, context);
                        invalidate();
                    }else{
                        // A missing list in a load-more reply keeps the rows and ends load-more.
                        view_teacher_comment_lv_comment.stopLoadMoreAndNoMore();
                        invalidate();
                    }
                }
                break;
            case FINISHGETFAIL:
                // A failed first page clears the list. A failed load-more keeps the rows and only
                // ends the footer.
                if(msg.arg1==1){
                    // Calls onLoad before clearing the list, so the refresh and load-more states
                    // are stopped and the refresh time is set. The footer then ends as having no
                    // more rows.
                    onLoad();
                    commentList=new ArrayList<TeacherComment.TeacherCommentItem>();
                    mAdapter.notifyDataSetChanged();
                    Utils.setXListViewHeightBasedOnChildren(view_teacher_comment_lv_comment, context);
                    view_teacher_comment_lv_comment.stopLoadMoreAndNoMore();
                    invalidate();
                } else {
                    view_teacher_comment_lv_comment.stopLoadMore();
                }
                break;
        }
        return true;
    }

    /**
     * Sends one page request and posts its result to handler. flag 0 asks handleMessage to replace
     * the list, and flag 1 asks it to append.
     */
    public void comment_list(String teacher_id, String comment_type,
            String comment_tagid, String limit, String count, final int flag) {
        // The fourth argument carries the offset (startIndex) and the fifth the page size
        // (requestSize), both as strings.
        CommentListApi.operate_comment_list(teacher_id, comment_type,
                comment_tagid, limit, count, new ApiListener() {
                    // The initializer runs when this listener is created inside comment_list, so
                    // arg2 is the selection at request time. Each request owns its own Message.
                    private Message message = handler.obtainMessage(0, 0, comment_type_or_tagid);

                    @Override
                    public void onSuccess(Object obj, String result) {
                        // The reply object goes in obj whether or not it has rows. handleMessage
                        // checks it for null and empty data.
                        message.what = FINISHGET;
                        // Carried in the Message, so handleMessage applies this reply.
                        TeacherComment teacherComment = (TeacherComment) obj;
                        message.obj = teacherComment;
                        // In every branch below, flag 0 becomes arg1 1 and flag 1 becomes arg1 0.
                        // A non-empty reply with any other flag sends no message.
                        if (teacherComment != null&&teacherComment.data!=null) {
                            // An empty page is still posted, so handleMessage can end load-more
                            // and, on a first page, clear the list.
                            if(teacherComment.data.size()==0){
                                if(flag==0){
                                    message.arg1=1;
                                    handler.sendMessage(message);
                                }else{
                                    message.what=FINISHGET;
                                    message.arg1=0;
                                    handler.sendMessage(message);
                                }
                            }
                            else{
                                // A non-empty page is posted with arg1 set from flag, as in the
                                // other branches.
                                if (flag == 1) {
                                    message.arg1 = 0;
                                    handler.sendMessage(message);
                                } else if (flag == 0) {
                                    message.arg1 = 1;
                                    handler.sendMessage(message);
                                }
                            }
                        } else {
                            // A null reply, or one with no data list, is posted the same way.
                            // handleMessage then treats it as an empty result.
                            if(flag==0){
                                message.arg1=1;
                                handler.sendMessage(message);
                            }else{
                                message.what = FINISHGET;
                                message.arg1 = 0;
                                handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String result) {
                        message.what = FINISHGETFAIL;
                        // Carries an empty object, so the Message never holds rows from an
                        // earlier reply.
                        message.obj = new TeacherComment();
                        // Failures are posted with arg1 following flag. A failed load-more keeps
                        // the list and only ends its footer.
                        if (flag == 0) {
                            message.arg1 = 1;
                            handler.sendMessage(message);
                        } else {
                            message.arg1 = 0;
                            handler.sendMessage(message);
                        }
                        // A failure with code 2 is posted without a toast. Every other code also
                        // shows the network error toast.
                        if (code != 2) {
                            Toast.makeText(context,
                                    "网络错误，请检查网络后重试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }


    /**
     * Holds the widgets of one row after its first inflation, so a recycled row is filled without
     * searching its views again.
     */
    static class ViewHolder {

        TextView tvStudentName;
        CircleImageView ivDetailImage;
        TextView detail_comment_list_time;
        TextView detail_comment_list_item_desc;
        RatingBar detail_comment_list_ratingBar;
        TextView tvCourseName; //  Course_name
    }

    /**
     * Adapter over the outer commentList field. It reads the field on every call, so the list can
     * be replaced and shown with notifyDataSetChanged alone.
     */
    public class DataAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        DataAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list stays empty until data arrives.
            return commentList != null ? commentList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Called only for positions below getCount, which requires commentList to be non-null.
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so ids are not stable when rows change.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 重用convertView
            ViewHolder holder;
            // A new row is inflated without attaching to parent, and its holder is stored in the
            // row's tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.detail_comment_list_item, parent, false);

                holder = new ViewHolder();
                holder.tvStudentName = (TextView) convertView.findViewById(R.id.detail_comment_list_item_studentname);
                holder.detail_comment_list_item_desc = (TextView) convertView.findViewById(R.id.detail_comment_list_item_desc);
                holder.detail_comment_list_time = (TextView) convertView.findViewById(R.id.detail_comment_list_time);
                holder.tvCourseName = (TextView) convertView.findViewById(R.id.detail_comment_list_coursename);
                holder.ivDetailImage = (CircleImageView) convertView.findViewById(R.id.detail_comment_list_item_image);
                holder.detail_comment_list_ratingBar = (RatingBar) convertView.findViewById(R.id.detail_comment_list_ratingbar);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // The rating shows comment_type as a star count. An unparsable or null value falls
            // back to 1 star, so "3" shows 3 stars and "x" shows 1.
            int comment_type = 1;
            try {
                comment_type = Integer.parseInt(commentList.get(position).comment_type);
            } catch (Exception e) {
            }

            // Every field of the holder is set on each call, so a recycled row carries nothing
            // over from its previous comment.
            holder.detail_comment_list_ratingBar.setRating(comment_type);
            holder.tvCourseName.setText(commentList.get(position).course_name);

            // A user name that is empty or contains the character 测 is shown as "*同学". Any other
            // name is shown as it is.
            if (!TextUtils.isEmpty(commentList.get(position).user_name) && !commentList.get(position).user_name.contains(
                    "测")) {
                holder.tvStudentName.setText(commentList.get(position).user_name);
            } else {
                holder.tvStudentName.setText("*同学");
            }
            holder.detail_comment_list_item_desc.setText(commentList.get(position).comment_content);
            // The comment time string is formatted by CommonUtil.getSimpleTimeNoChinese before it
            // is shown.
            holder.detail_comment_list_time.setText(CommonUtil.getSimpleTimeNoChinese(commentList.get(position).comment_time));

            // The placeholder shows until the picture loads, and also when the picture URL is
            // missing.
            RequestOptions options = new RequestOptions().fitCenter().dontAnimate()
                    .placeholder(R.drawable.img_my_photo);
            // Loading into the recycled image view makes Glide replace any earlier request for
            // that view, so a reused row does not show the previous row's picture.
            Glide.with(context).load(commentList.get(position).student_pic).apply(options).into(holder.ivDetailImage);

            return convertView;
        }
    }

    /**
     * Handler(this) binds to the looper of the calling thread, which here is the thread that
     * constructs the view, so handleMessage runs on that thread.
     */
    private void initHandler() {
        handler = new Handler(this);
    }

    /**
     * Used after a full page or a failed first page. It stops both header and footer states and
     * sets the refresh time to "刚刚".
     */
    private void onLoad() {
    	view_teacher_comment_lv_comment.stopRefresh();
    	view_teacher_comment_lv_comment.stopLoadMore();
    	view_teacher_comment_lv_comment.setRefreshTime("刚刚");
    }
    /**
     * Ends load-more in the no-more state, so the footer offers no further loading.
     */
    private void onNomore() {
    	view_teacher_comment_lv_comment.stopLoadMoreAndNoMore();
    }

    /**
     * Pull-to-refresh triggers no reload here.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Requests the next page of the current selection with flag 1, so handleMessage appends it.
     */
    @Override
    public void onLoadMore() {
        // The offset is the number of rows held, so after 40 rows the request asks for rows from
        // offset 40, 20 at most.
        if(commentList!=null){
            startIndex = commentList.size();
        }else{
            startIndex = 0;
        }
        // With no list there is nothing to append to, so no request is sent.
        if (commentList != null) {
            switch (comment_type_or_tagid) {
                case COMMENTTYPE_ALL:
                    comment_list(teacher_id, "" + COMMENTTYPE_ALL, null,
                            "" + startIndex, "" + requestSize, 1);
                    break;
                case COMMENTTYPE_BAD:
                    comment_list(teacher_id, "" + COMMENTTYPE_BAD, null,
                            "" + startIndex, "" + requestSize, 1);
                    break;
                case COMMENTTYPE_GOOD:
                    comment_list(teacher_id, "" + COMMENTTYPE_GOOD, null,
                            "" + startIndex, "" + requestSize, 1);
                    break;
                case COMMENTTYPE_NORMAL:
                    comment_list(teacher_id, "" + COMMENTTYPE_NORMAL, null,
                            "" + startIndex, "" + requestSize, 1);
                    break;
                // All four tag slots send the same stored comment_tagid, which is the one set when
                // the current slot was clicked.
                case TAG_1:
                case TAG_2:
                case TAG_3:
                case TAG_4:
                    comment_list(teacher_id, null, comment_tagid, ""
                            + startIndex, "" + requestSize, 1);
                    break;
                default:
                    break;
            }
        }
    }

}
