/*
 * Shows a course or knowledge point's introduction in a list header, with its paged comment list
 * below, and passes the video details to the hosting screen. onCreateView builds the list with two
 * header views and a floating comment bar that appears once both headers have scrolled off.
 * onActivityCreated then attaches the adapter and starts both requests. getData fills the header
 * and, through ChangeUiStatusListener, hands over the picture, video URL, status label and room,
 * so setListener must be called before that response arrives. getCommentsList pages through
 * comments by the shared limit offset, which onRefresh and a successful comment submission reset
 * to 0 so the next result replaces the list.
 */
package com.syviza.app.huantuo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syviza.app.R;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.bean.BigDataBaseBean;
import com.syviza.app.huantuo.adapter.CourseIntroCommentAdapter;
import com.syviza.app.huantuo.entity.CommentListBean;
import com.syviza.app.huantuo.entity.CourseIntroduceCommentBean;
import com.syviza.app.huantuo.util.HtmlImageUtils;
import com.syviza.app.huantuo.util.HuanTuoActivityUtil;
import com.syviza.app.huantuo.util.TimeUtil;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayBackCourseIntroduceFragment extends BaseFragment implements View.OnClickListener {

    private ListView listView;

    private RelativeLayout xuanfu_container;

    /**
     * Backing list of the adapter. getCommentsList clears it, removes the placeholder from it and
     * appends to it, and the adapter sees those changes only after notifyDataSetChanged.
     */
    private List<CommentListBean.DataBean> commentListBeans = new ArrayList<>();

    private View dialogView;

    private ImageView iv_close_comment;

    private EditText edt_comment;

    private Button comment_commit;

    private Dialog comment_dialog;

    private CourseIntroCommentAdapter adapter;

    private TextView title;
    private TextView price;
    private TextView time;
    private TextView count;
    private RoundedImageView teacher_pic;
    private TextView teacher_name;
    private TextView teacher_desc;
    private TextView introduction;
    private TextView content;
    private ImageView content_pic;

    private String course_id;
    private String knowledge_iad;

    //返回的json数据中老师的id
    private String teacher_id;
    //评论item，第一个分割线，TYPE == 1；同时，该BEAN也是为了适配该分割线加载而创建的。
    private CommentListBean.DataBean dividerBean;

    private String hintString;

    //头部评论布局
    private TextView comment_count;
    private RelativeLayout btn_comment;

    //悬浮评论布局
    private TextView tv_count;
    private RelativeLayout rl_comment;

    /**
     * Set by setListener. While it is null, getData fills only the header and skips every hand-off
     * to the host.
     */
    private ChangeUiStatusListener changeUiStatusListener;

    /**
     * Holds the last layout passed to onRefresh or onLoadMore. It stays null until one of them
     * runs, so the comment request started by onActivityCreated ends no load-more animation.
     */
    private RefreshLayout refreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseintroduce, container, false);

        // Both headers are inflated without a parent because addHeaderView below attaches them;
        // head becomes list position 0 and xuanfu_head position 1.
        View head = inflater.inflate(R.layout.fragment_courseintroduce_header, null);
        View xuanfu_head = inflater.inflate(R.layout.fragment_courseintroduce_xuanfu_header, null);
        // DataBean is an inner class, so it is created through a CommentListBean instance. This
        // single dividerBean instance is reused as the placeholder row for an empty comment list.
        dividerBean = new CommentListBean().new DataBean();
        dividerBean.setType(1);

        title = (TextView) head.findViewById(R.id.title);
        price = (TextView) head.findViewById(R.id.price);
        time = (TextView) head.findViewById(R.id.time);
        count = (TextView) head.findViewById(R.id.count);
        teacher_pic = (RoundedImageView) head.findViewById(R.id.teacher_pic);
        teacher_name = (TextView) head.findViewById(R.id.teacher_name);
        teacher_desc = (TextView) head.findViewById(R.id.teacher_desc);
        introduction = (TextView) head.findViewById(R.id.introduction);
        content = (TextView) head.findViewById(R.id.content);
        content_pic = (ImageView) head.findViewById(R.id.content_pic);

        comment_count = (TextView) xuanfu_head.findViewById(R.id.comment_count);
        btn_comment = (RelativeLayout) xuanfu_head.findViewById(R.id.btn_comment);

        // The floating bar in the fragment layout mirrors the comment count and button of
        // xuanfu_head, so both show the same count and open the same dialog.
        tv_count = (TextView) view.findViewById(R.id.tv_count);
        rl_comment = (RelativeLayout) view.findViewById(R.id.rl_comment);

        btn_comment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.listView);
        xuanfu_container = (RelativeLayout) view.findViewById(R.id.xuanfu_container);
        //在这里将listview顶部显示
        listView.smoothScrollToPosition(0);

        listView.addHeaderView(head);
        listView.addHeaderView(xuanfu_head);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Positions 0 and 1 are the two headers, so the floating bar shows only once the
                // first visible row is a comment. For example, firstVisibleItem 1 keeps it hidden
                // while xuanfu_head is still at the top.
                int visibil = firstVisibleItem >= 2 ? View.VISIBLE : View.GONE;
                xuanfu_container.setVisibility(visibil);
            }
        });

        return view;
    }

    /**
     * The arguments are also stored in a Bundle, so a fragment recreated by the system restores
     * course_id and knowledge_iad from it.
     */
    public static PlayBackCourseIntroduceFragment getInstance(String id,String knowledge_iad) {
        PlayBackCourseIntroduceFragment mFragment = new PlayBackCourseIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("course_id", id);
        args.putString("knowledge_iad", knowledge_iad);
        mFragment.setArguments(args);
        mFragment.course_id = id;
        mFragment.knowledge_iad = knowledge_iad;
        return mFragment;
    }

    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            course_id = getArguments().getString("course_id");
            knowledge_iad = getArguments().getString("knowledge_iad");
        }
        // The adapter is created here, after onCreateView has assigned listView. The two requests
        // below run independently and either may finish first.
        adapter = new CourseIntroCommentAdapter(mContext, commentListBeans);
        listView.setAdapter(adapter);
        getData();
        getCommentsList();
    }

    public void setListener(ChangeUiStatusListener listener) {
        this.changeUiStatusListener = listener;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        this.refreshLayout = refreshLayout;

        // Resetting the offset makes the next successful getCommentsList clear the list and load
        // the first 20 again.
        limit = 0;
        getCommentsList();

        // The refresh animation ends at once rather than when the request returns.
        // setNoMoreData(false) lets load-more work again after a failed request marked the end.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void onLoadMore(final RefreshLayout refreshlayout) {

        Log.i("gqntest", "11111: .... onRefresh");
        this.refreshLayout = refreshlayout;
        // Waits 1000 ms, then loads the next page at the current limit offset; getCommentsList's
        // callbacks end the animation through the stored refreshLayout.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCommentsList();

            }
        }, 1000);

    }

    private void getData() {
        OpenCourseApi.opencourse_introduce(course_id, new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // A view of this course is reported through BigDataActionUtil on every successful
                // response, before any field of the bean is read.
                BigDataBaseBean.BigDataAction action = new BigDataBaseBean.BigDataAction();
                action.event = "newsdetail";
                action.entry = "1";
                action.action = "1";
                action.classid = course_id;
                BigDataActionUtil.report(action);
                CourseIntroduceCommentBean bean = (CourseIntroduceCommentBean) paramObject;
                teacher_id = String.valueOf(bean.getData().getTeacher_id());
                title.setText(bean.getData().getCourse_name());

                //课程价格为0.00时显示免费
                if (bean.getData().getCourse_price().equals("0.00")) {
                    price.setText("免费");
                } else {
                    price.setText(bean.getData().getCourse_price());
                }
                // course_begintime holds seconds, and multiplying by 1000L does the product in
                // long. For example, 1,700,000,000 seconds gives 1,700,000,000,000 ms, which would
                // overflow an int.
                time.setText(TimeUtil.ms2Date(bean.getData().course_begintime * 1000L, "MM月dd日 HH:mm"));
                count.setText(bean.getData().getStudent_num() + "预约");
                Glide.with(mContext).load(bean.getData().getTeacher_pic()).into(teacher_pic);
                teacher_name.setText(bean.getData().getTeacher_name());
                teacher_desc.setText(bean.getData().getTeacher_desc());
                // Any knowledge_iad other than "0", null included, selects the knowledge-point
                // fields.
                if ("0".equals(knowledge_iad)) {//课程
                    introduction.setText(bean.getData().getCourse_desc());

                    if ("".equals(bean.getData().getCourse_content())) {
                        content.setVisibility(View.GONE);
                    } else {
                        // The first fromHtml turns the content into plain text, decoding entities
                        // and dropping tags. The second parses that text as HTML, with
                        // HtmlImageUtils supplying images. Markup therefore survives only if the
                        // response stores it entity-escaped, e.g. "&lt;p&gt;" becomes a paragraph
                        // tag.
                        String source = Html.fromHtml(bean.getData().getCourse_content()).toString();
                        HtmlImageUtils imgGetter = new HtmlImageUtils(content, source, getActivity());
                        content.setText(Html.fromHtml(source, imgGetter, null));
                    }
                    // Only an empty picture string hides content_pic; a null one leaves it
                    // visible.
                    if ("".equals(bean.getData().getCourse_pic())) {
                        content_pic.setVisibility(View.GONE);
                    }
                } else {//知识点
                    introduction.setText(bean.getData().getKnowledge_desc());
                    if ("".equals(bean.getData().getKnowledge_content())) {
                        content.setVisibility(View.GONE);
                    } else {
                        String source = Html.fromHtml(bean.getData().getKnowledge_content()).toString();
                        HtmlImageUtils imgGetter = new HtmlImageUtils(content, source, getActivity());
                        content.setText(Html.fromHtml(source, imgGetter, null));
                    }
                    if ("".equals(bean.getData().getKnowledge_pic())) {
                        content_pic.setVisibility(View.GONE);
                    }
                }

                if (changeUiStatusListener != null) {

                    if ("0".equals(knowledge_iad)) {
                        // Course mode passes the course picture and description, knowledge-point
                        // mode the knowledge ones.
                        changeUiStatusListener.setImagePic(bean.getData().getCourse_pic(),
                                                           bean.getData().getTeacher_pic(), bean.getData().getCourse_desc());
                    } else {
                        changeUiStatusListener.setImagePic(bean.getData().getKnowledge_pic(),
                                                           bean.getData().getTeacher_pic(), bean.getData().getKnowledge_desc());
                    }
                    // Integer.parseInt(course_id) runs once per array element, so a non-numeric
                    // course_id throws NumberFormatException whenever the array is not empty. A
                    // match replaces the response's video address before it is passed on.
                    int[] ids = HuanTuoActivityUtil.courseId;
                    for (int i = 0; i < ids.length; i++) {


                        if (Integer.parseInt(course_id) == ids[i]) {//参加换坨活动的课程使用固定的视频地址

                            bean.getData().setVideo_m3u8("http://video.example/huantuo/" + course_id + "/index.m3u8");
                        }
                    }
                    //把视频url设置进去
                    changeUiStatusListener.setVideoUrl(bean.getData().getVideo_m3u8());
                    // getCourseStatus comes from com.syviza.app.utils.TimeUtil, not the huantuo
                    // TimeUtil imported above, and it receives the raw begin and play times in
                    // seconds.
                    changeUiStatusListener.setLabel(com.syviza.app.utils.TimeUtil.getCourseStatus(bean.getData().course_begintime, bean.getData().course_playtime));
                    changeUiStatusListener.getToken(String.valueOf(bean.getData().getRoom_id()), bean.getData().getCourse_name());
                }

            }

            @Override
            public void onFailed(int paramInt, String paramString) {

            }
        });
    }

    //加载评论区
    private int limit;

    /**
     * Requests 20 comments starting at offset limit. On success, a limit of 0 clears the list
     * first, the placeholder is removed, and the page is appended. limit then grows by 20 whatever
     * the page size, e.g. 0 → 20 after the first page and 20 → 40 after one load-more.
     */
    private void getCommentsList() {
        OpenCourseApi.getCommentsList(course_id, String.valueOf(limit), "20", "1", new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                CommentListBean bean = (CommentListBean) paramObject;
                if (limit == 0) {
                    commentListBeans.clear();
                }
                if (commentListBeans.contains(dividerBean)) {
                    commentListBeans.remove(dividerBean);
                }
                commentListBeans.addAll(bean.getData());

                // Both counters show the number of rows loaded so far, not a total from the
                // server. They exclude the placeholder because it was removed above.
                comment_count.setText("(" + commentListBeans.size() + "个)");
                tv_count.setText("(" + commentListBeans.size() + "个)");
                adapter.notifyDataSetChanged();
                limit += 20;
                if (refreshLayout != null){
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailed(int paramInt, String paramString) {

                // The placeholder row is added only to an empty list, so a failed load-more leaves
                // the existing comments untouched.
                if (commentListBeans.size() == 0) {
                    commentListBeans.add(dividerBean);
                    adapter.notifyDataSetChanged();
                }
                if (refreshLayout != null){
                    refreshLayout.finishLoadMore();
                    // Marking no more data stops further load-more until onRefresh clears the
                    // flag.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void showCommentDialog() {
        // The dialog and its views are built on the first call only and reused afterwards, so
        // edt_comment and comment_commit stay null until a comment button is first tapped.
        if (comment_dialog == null) {
            dialogView = LayoutInflater.from(mContext)
                    .inflate(R.layout.comment_dialog_layout, null);
            iv_close_comment = (ImageView) dialogView.findViewById(R.id.iv_close_comment);
            edt_comment = (EditText) dialogView.findViewById(R.id.edt_comment);
            edt_comment.setHint("请输入评价内容");
            comment_commit = (Button) dialogView.findViewById(R.id.comment_commit);


            iv_close_comment.setOnClickListener(this);
            comment_commit.setOnClickListener(this);

            comment_dialog = new Dialog(mContext, R.style.dialog1);
            comment_dialog.setContentView(dialogView);
            comment_dialog.setCanceledOnTouchOutside(false);
            edt_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A whitespace-only text still enables the button, while commitComments sends
                    // the trimmed text.
                    if ("".equals(s.toString())) {
                        comment_commit.setBackgroundResource(R.drawable.rect_gray_fill);
                        comment_commit.setEnabled(false);
                    } else {
                        comment_commit.setBackgroundResource(R.drawable.rect_green_fill);
                        comment_commit.setEnabled(true);
                    }
                }
            });


        }
        comment_dialog.show();

    }

    @Override
    public void onClick(View v) {
        // btn_comment and rl_comment open the same dialog from the inline header and the floating
        // bar. The other two ids belong to the dialog view, whose clicks showCommentDialog routes
        // here.
        switch (v.getId()) {
            case R.id.btn_comment:
                MobclickAgent.onEvent(getActivity(), "comment_CourseDetailsPage");
                showCommentDialog();
                break;
            case R.id.rl_comment:
                MobclickAgent.onEvent(getActivity(), "comment_CourseDetailsPage");
                showCommentDialog();
                break;
            case R.id.iv_close_comment:
                MobclickAgent.onEvent(getActivity(), "close_CommentDialog");
                comment_dialog.dismiss();
                break;
            case R.id.comment_commit:
                MobclickAgent.onEvent(getActivity(), "SendComment_CourseDetailsPage");
                commitComments();
                break;
        }
    }

    //提交评论
    private void commitComments() {
        // teacher_id is assigned only in getData's success callback. It is sent with the course
        // id, the fixed "5" and the trimmed text.
        OpenCourseApi.commitCourseComments(course_id, teacher_id, "5", edt_comment.getText().toString().trim(), new ApiListener() {
            @Override
            public void onSuccess(Object paramObject, String paramString) {
                // On success the response object is a String, which is shown as the toast.
                ToastUtils.showShortToast((String) paramObject);
                comment_dialog.dismiss();
                edt_comment.setText("");
                //评论要重新刷新下。
                limit = 0;
                getCommentsList();
                //将listview滑动到第一个条
                listView.smoothScrollToPosition(2);
            }

            @Override
            public void onFailed(int paramInt, String paramString) {

                // On failure the dialog is also closed and the typed text discarded.
                ToastUtils.showShortToast(paramString);
                comment_dialog.dismiss();
                edt_comment.setText("");
            }
        });
    }

}
