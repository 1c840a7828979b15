/*
 * Shows the comments of one news item, whose id arrives in the launch intent as "news_id", as a
 * single list with a hot section ordered by likes above a newest section ordered by time. It also
 * lets a logged-in user post a comment and toggle likes. List requests store their response in a
 * field and post a Message to a Handler, and the like callback edits rows in place before posting
 * one. handleMessage, run by this activity as the Handler's callback, merges those results into
 * AllstudyCircleCommentBean and refreshes the adapter. The first load and every pull-down refresh
 * fire a hot request and a newest request together, and the list is built only after both have
 * answered. Marker rows with commentItemStatus 1, 2 or 3 sit among the comment rows and pick the
 * adapter's row type.
 */
package com.syviza.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.api.StudyCircleAPI;
import com.syviza.app.bean.StudyCircleCommentBean;
import com.syviza.app.bean.StudyCircleCommentLikeBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.listener.UserSessionListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.widget.EditTextPreIme;
import com.syviza.app.widget.PinnedSectionListView;
import com.syviza.app.widget.PullToRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Serves as the click listener for the back button, the compose bar and the dialog buttons, and as
 * the Handler callback that applies every network result.
 */
public class StudyCircleCommentActivity extends Activity implements View.OnClickListener, Handler.Callback {
    private EditTextPreIme comment_Et;
    private ImageButton btnBack;
    private Handler handler;
    /**
     * Total count from the hot response that answers a first load or a refresh.
     */
    private int hotcommmentNum;

    /**
     * Set once the hot request of the current load cycle has answered, whether it succeeded or
     * failed. Refresh clears it, so the next hot answer is treated as a first load again.
     */
    private boolean fisrtgetHot;
    private StudyCircleCommentBean hotstudyCircleCommentBean;

    /**
     * Same as fisrtgetHot, but for the newest request of the current load cycle.
     */
    private boolean fisrtgetNew;
    private StudyCircleCommentBean newstudyCircleCommentBean;
    /**
     * Page size sent with newest requests. Hot requests replace it with HOTCOMMENT_COUNT inside
     * community_news_comment_lists.
     */
    private static final int COMMENT_COUNT = 20;
    private static final int HOTCOMMENT_COUNT = 50;

    /**
     * commentItemStatus of the placeholder row added when the hot section is empty; the adapter
     * maps it to TYPE_3.
     */
    private static final int HAVENOTHOTCOMMENT = 3;

    /**
     * Message.what codes read by handleMessage. For list results, arg1 is 1 for the newest order
     * and 2 for the hot order.
     */
    public final static int FINISHGET = 1;
    public final static int FIRSTFINISHGET = 2;
    public final static int FINISHCOMMENT = 3;
    public final static int FINISHCOMMENTANDGETNEWCOMMENT = 4;


    private RelativeLayout studycicle_comment_Re;
    private MyCommentAdapter mAdapter;

    /**
     * Created on first use by initDialogComment and reused after that.
     */
    private Dialog diaog_comment;
    /**
     * Empty means logged out in the refresh and load-more paths. It is read again after a
     * successful return from the login screen.
     */
    private String user_session;
    private String news_id;
    /**
     * Offset of the next hot page. Each successful hot page adds its size, and refresh resets it
     * to 0; for example, a first page of 50 rows makes the next load more ask for offset 50.
     */
    private int limit_hot;
    /**
     * Offset of the newest section, grown by each non-empty newest page and reset by refresh.
     * Time-ordered load more pages by min_id_whole instead.
     */
    private int limit_new;
    private int downFlip = 0;
    /**
     * Id of the first row of the newest section's first page. After a post it is passed as max_id,
     * so only comments beyond it are fetched.
     */
    private String max_id_whole;
    /**
     * Id of the last row of the latest non-empty newest page. Load more passes it as min_id as the
     * cursor for the next page.
     */
    private String min_id_whole;
    /**
     * Count shown in the newest-section title row.
     */
    private int commentNum;
    private static final int COMMENT_ORDERBY_LIKE = 2;
    private static final int COMMENT_ORDERBY_TIME = 1;
    /**
     * Passed as the flag argument by load more; initial load and refresh pass downFlip instead.
     */
    private int upFlip = 1;
    /**
     * Sent together with user_session on every logged-in request.
     */
    private String user_type = "2";
    protected int REQUESTCODE = 103;
    /**
     * Order that the next load more fetches. It starts at LIKE, and building the first list
     * switches it to TIME.
     */
    private int load_commentType;
    /**
     * Set only once both first answers of a cycle are in; FIRSTFINISHGET builds the list only
     * while it is true.
     */
    private boolean fisrtfinish;
    /**
     * The adapter's backing list, which mixes marker rows and comment rows. It stays null until
     * the first build, and getCount returns 0 until then.
     */
    private StudyCircleCommentBean AllstudyCircleCommentBean;
    /**
     * Cleared while a like request is in flight, so repeated taps don't send overlapping like
     * requests.
     */
    private boolean couldTouch = true;

    public final static int FINISHCOMMENTLIKE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studycircle_comment);
        // Must run before initData, because each request listener calls handler.obtainMessage as
        // soon as it is created.
        initHandler();
        initView();
        initData();
        registerListener();
    }

    private void initView() {
        btnBack = (ImageButton) findViewById(R.id.imgbtn_left);
        ((TextView) findViewById(R.id.txt_title)).setText("评论");

        ListView commentLv = (ListView) findViewById(R.id.studycircleComment_newcomment_listview);
        mAdapter = new MyCommentAdapter(this);
        commentLv.setAdapter(mAdapter);

        PullToRefreshLayout commentSrl = (PullToRefreshLayout) findViewById(R.id.mycomment_refresh_view);
        commentSrl.setOnRefreshListener(new MyCommentListener());
        studycicle_comment_Re = (RelativeLayout) findViewById(R.id.studycicle_comment_Re);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Load more starts in hot order until the first list build switches it.
        load_commentType = COMMENT_ORDERBY_LIKE;
        Intent intent = getIntent();
        news_id = intent.getStringExtra("news_id");

        user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        // Logged-in users send their session and user_type, and others send nulls. Both paths send
        // limit_hot and limit_new, which are still 0 here.
        UserHolderUtil1.checkUser_session(isLogin -> {
            if (isLogin) {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", ""
                        + limit_hot, COMMENT_COUNT + "", user_session, user_type, downFlip, null, null);

                community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", ""
                        + limit_new, COMMENT_COUNT + "", user_session, user_type, downFlip, null, null);
            } else {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", ""
                        + limit_hot, COMMENT_COUNT + "", null, null, downFlip, null, null);

                community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", ""
                        + limit_new, COMMENT_COUNT + "", null, null, downFlip, null, null);
            }
        });


    }

    private void registerListener() {
        btnBack.setOnClickListener(this);
        studycicle_comment_Re.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_left:
                finish();
                break;
            // Records two analytics events, then opens the compose dialog or, if logged out, the
            // login screen.
            case R.id.studycicle_comment_Re:
                MobclickAgent.onEvent(this, "评论_教育头条");//友盟
                BigDataUtil2.onEvent(this, "click", "评论_教育头条");
                UserHolderUtil1.checkUser_session(new UserSessionListener() {
                    @Override
                    public void onLoginChecked(boolean isLogin) {
                        if (isLogin) { // 用户已登录
                            // Reuses the existing dialog when it is hidden. After each show, the
                            // window width is set to the display width.
                            if (diaog_comment != null && !diaog_comment.isShowing()) {
                                diaog_comment.show();
                                Display d = StudyCircleCommentActivity.this.getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams p = diaog_comment.getWindow()
                                        .getAttributes(); // 获取对话框当前的参数值
                                p.width = d.getWidth();
                                diaog_comment.getWindow().setAttributes(p);
                            } else if (diaog_comment == null) {
                                // First tap after login: the dialog is built, shown and widened
                                // the same way.
                                initDialogComment();
                                diaog_comment.show();
                                Display d = StudyCircleCommentActivity.this.getWindowManager().getDefaultDisplay();
                                WindowManager.LayoutParams p = diaog_comment.getWindow()
                                        .getAttributes(); // 获取对话框当前的参数值
                                p.width = d.getWidth();
                                diaog_comment.getWindow().setAttributes(p);
                            } else if (diaog_comment == null && diaog_comment.isShowing()) {
                                diaog_comment.dismiss();
                            }
                        } else {
                            // The request code lets onActivityResult re-read the session once
                            // login returns RESULT_OK.
                            Intent intent = new Intent(StudyCircleCommentActivity.this, LoginActivity.class);
                            intent.putExtra("fromClassName", "StudyCircleCommentActivity");
                            startActivityForResult(intent, REQUESTCODE);
                        }
                    }
                });
                break;
            // These ids come from the dialog views, because initDialogComment registers this
            // activity as their click listener.
            case R.id.comment_cancle_btn:
                diaog_comment.dismiss();
                break;
            case R.id.comment_publish_btn:
                // Trimmed, so input made only of whitespace counts as empty and is rejected with a
                // toast.
                String comment_content = comment_Et.getText().toString().trim();
                if (TextUtils.isEmpty(comment_content)) {
                    Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog closes without waiting for the response. The draft text is
                    // cleared only when FINISHCOMMENT arrives after a successful post.
                    community_news_comment_add(user_session, user_type, news_id, comment_content);
                    diaog_comment.dismiss();
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page timing and session analytics, paired with the calls in onPause.
        MobclickAgent.onPageStart("评论");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论");
        MobclickAgent.onPause(this);
    }
    /**
     * 资讯评论列表
     */
    public void community_news_comment_lists(String news_id, final String order, String limit,
                                             String count, String user_session, String user_type, final int flag, String max_id, String min_id) {
        // For the like order the requested count is forced to HOTCOMMENT_COUNT (50), whatever the
        // caller passed. The time order keeps the caller's count, which is 20 from every caller
        // here.
        if ((COMMENT_ORDERBY_LIKE + "").equalsIgnoreCase(order)) {
            count = HOTCOMMENT_COUNT + "";
        }
        StudyCircleAPI.community_news_comment_lists(news_id, order, limit, count, user_session, user_type, max_id, min_id, new ApiListener() {
            // Each listener obtains its own Message when it is created. The hot and newest
            // requests therefore never share one, and each listener sends its message at most
            // once.
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object result, String msg) {
                // Hot answer. The first answer of a cycle reports FIRSTFINISHGET and records the
                // total count, and later pages report FINISHGET. Either way, limit_hot grows by
                // the page size and the first flag is set.
                if ((COMMENT_ORDERBY_LIKE + "").equalsIgnoreCase(order)) {
                    hotstudyCircleCommentBean = ((StudyCircleCommentBean) result);
                    message.arg1 = 2;
                    if (!fisrtgetHot) {
                        message.what = FIRSTFINISHGET;
                        hotcommmentNum = hotstudyCircleCommentBean.count;
                    } else {
                        message.what = FINISHGET;
                    }
                    limit_hot += hotstudyCircleCommentBean.data.size();
                    fisrtgetHot = true;
                } else if ((COMMENT_ORDERBY_TIME + "").equalsIgnoreCase(order)) {
                    //按时间排序获取评论列表
                    newstudyCircleCommentBean = ((StudyCircleCommentBean) result);
                    message.arg1 = 1;
                    // Newest answer. The first answer of a cycle records the total count and the
                    // first row's id as max_id_whole. Every non-empty page advances limit_new and
                    // min_id_whole; for example, a page whose ids run 90 down to 71 leaves
                    // min_id_whole at 71.
                    if (!fisrtgetNew) {
                        message.what = FIRSTFINISHGET;
                        commentNum = newstudyCircleCommentBean.count;
                        if (newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                            max_id_whole = newstudyCircleCommentBean.data.get(0).comment_id;
                        }
                    } else {
                        message.what = FINISHGET;
                    }
                    fisrtgetNew = true;
                    if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                        limit_new += newstudyCircleCommentBean.data.size();
                        min_id_whole = newstudyCircleCommentBean.data.get(newstudyCircleCommentBean.data.size() - 1).comment_id;
                    }
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                // A toast is shown only for status -1; other failures are silent.
                if (status == -1) {
                    Toast.makeText(StudyCircleCommentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }

                // A failure still clears the bean, sets the first flag and sends a message. The
                // pair of first answers therefore completes, and the list is built with that
                // section empty.
                if ((COMMENT_ORDERBY_LIKE + "").equalsIgnoreCase(order)) {
                    hotstudyCircleCommentBean = null;
                    message.arg1 = 2;
                    if (!fisrtgetHot) {
                        message.what = FIRSTFINISHGET;
                    } else {
                        message.what = FINISHGET;
                    }
                    fisrtgetHot = true;
                } else if ((COMMENT_ORDERBY_TIME + "").equalsIgnoreCase(order)) {
                    newstudyCircleCommentBean = null;
                    message.arg1 = 1;
                    if (!fisrtgetNew) {
                        message.what = FIRSTFINISHGET;
                    } else {
                        message.what = FINISHGET;
                    }
                    fisrtgetNew = true;
                }
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Fetches newest comments beyond max_id_whole after a post succeeds. Success sends
     * FINISHCOMMENTANDGETNEWCOMMENT. Failure only clears the bean and sends no message, so the
     * list is left unchanged.
     */
    public void community_news_comment_lists_for_comment_finish(String news_id, final String order, String limit,
                                                                String count, String user_session, String user_type, String max_id, String min_id) {
        StudyCircleAPI.community_news_comment_lists(news_id, order, limit, count, user_session, user_type, max_id, min_id, new ApiListener() {
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object result, String msg) {
                newstudyCircleCommentBean = ((StudyCircleCommentBean) result);
                message.what = FINISHCOMMENTANDGETNEWCOMMENT;
                // The response's count is added to commentNum, which the newest title row
                // displays.
                commentNum = commentNum + newstudyCircleCommentBean.count;
                if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                    // Moves the cursor to the first returned row, so a later post fetches only
                    // rows beyond this batch.
                    max_id_whole = newstudyCircleCommentBean.data.get(0).comment_id;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                if (status == -1) {
                    Toast.makeText(StudyCircleCommentActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                newstudyCircleCommentBean = null;
            }
        });

    }

    /**
     * 评论点赞
     */

    public void community_news_comment_like(String user_session, String user_type, String comment_id, final int position) {
        // Sends a like toggle for one comment. On success the row at position is flipped locally,
        // every copy of that comment is synced, and FINISHCOMMENTLIKE triggers a redraw.
        StudyCircleAPI.community_news_comment_like(user_session, user_type, comment_id, new ApiListener() {
            private Message message = handler.obtainMessage();
            private StudyCircleCommentLikeBean studyCircleCommentLikeBean;

            @Override
            public void onSuccess(Object result, String msg) {
                studyCircleCommentLikeBean = (StudyCircleCommentLikeBean) result;
                if (studyCircleCommentLikeBean != null && studyCircleCommentLikeBean.data != null) {
                    // A returned like of "1" marks the row unliked and lowers its count by one,
                    // floored at 0. A returned "0" marks it liked and raises the count by one; for
                    // example, "5" becomes "6". If the count can't be parsed, likeNum stays 0 and
                    // the row shows "0".
                    if ("1".equalsIgnoreCase(studyCircleCommentLikeBean.data.like)) {

                        AllstudyCircleCommentBean.data.get(position).liked = "0";
                        int likeNum = 0;
                        try {
                            likeNum = Integer.parseInt(AllstudyCircleCommentBean.data.get(position).comment_like_count);
                            likeNum--;
                            if (likeNum <= 0) {
                                likeNum = 0;
                            }
                        } catch (Exception e) {

                        }

                        AllstudyCircleCommentBean.data.get(position).comment_like_count = "" + likeNum;
                        // Copies the new state to every row with the same id, so a comment listed
                        // in both sections stays consistent.
                        SynModifyLike(AllstudyCircleCommentBean.data.get(position).comment_id, false, "" + likeNum);
                    } else if ("0".equalsIgnoreCase(studyCircleCommentLikeBean.data.like)) {
                        AllstudyCircleCommentBean.data.get(position).liked = "1";
                        int likeNum = 0;
                        try {
                            likeNum = Integer.parseInt(AllstudyCircleCommentBean.data.get(position).comment_like_count);
                            likeNum++;
                        } catch (Exception e) {

                        }
                        AllstudyCircleCommentBean.data.get(position).comment_like_count = "" + likeNum;
                        SynModifyLike(AllstudyCircleCommentBean.data.get(position).comment_id, true, "" + likeNum);
                    }
                }

                // couldTouch is restored on both success and failure, so one failed request
                // doesn't block later taps.
                couldTouch = true;
                message.what = FINISHCOMMENTLIKE;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                couldTouch = true;
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 下拉刷新，上拉加载
     */
    private class MyCommentListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Refresh restarts the first-load cycle. Clearing both flags and both offsets makes
            // the next two answers FIRSTFINISHGET, which rebuild the whole list from scratch.
            fisrtfinish = false;
            fisrtgetNew = false;
            limit_new = 0;
            fisrtgetHot = false;
            limit_hot = 0;
            load_commentType = COMMENT_ORDERBY_LIKE;
            // An empty stored session is treated as logged out, so the requests send null
            // credentials.
            if ("".equalsIgnoreCase(user_session)) {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", "" + 0,
                        COMMENT_COUNT + "", null, null, downFlip, null, null);
                community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", "" + 0,
                        COMMENT_COUNT + "", null, null, downFlip, null, null);
            } else {
                community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", ""
                        + 0, COMMENT_COUNT + "", user_session, user_type, downFlip, null, null);
                community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", ""
                        + 0, COMMENT_COUNT + "", user_session, user_type, downFlip, null, null);
            }
            // The refresh indicator ends after a fixed 1000 ms, whether or not the responses have
            // arrived.
            new Handler().postDelayed(() -> pullToRefreshLayout.refreshFinish(0), 1000);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            // Time order pages by the min_id_whole cursor and sends no offset. Like order pages by
            // the limit_hot offset.
            if (load_commentType == COMMENT_ORDERBY_TIME) {
                if ("".equalsIgnoreCase(user_session)) {
                    community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", null, COMMENT_COUNT + "", null, null, upFlip, null, min_id_whole);
                } else {
                    community_news_comment_lists(news_id, COMMENT_ORDERBY_TIME + "", null, COMMENT_COUNT + "", user_session, user_type, upFlip, null, min_id_whole);
                }
            } else if (load_commentType == COMMENT_ORDERBY_LIKE) {
                if ("".equalsIgnoreCase(user_session)) {
                    community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", limit_hot + "",
                            COMMENT_COUNT + "", null, null, upFlip, null, null);
                } else {
                    community_news_comment_lists(news_id, COMMENT_ORDERBY_LIKE + "", limit_hot + "",
                            COMMENT_COUNT + "", user_session, user_type, upFlip, null, null);
                }
            }
            // After 1000 ms, this checks whichever page of the current order was stored last.
            // Finish code 3 is used when that page is null or empty, and 0 otherwise. A response
            // that arrives later than this is judged by the previous page.
            new Handler().postDelayed(() -> {
                if (load_commentType == COMMENT_ORDERBY_TIME) {
                    if (newstudyCircleCommentBean == null || newstudyCircleCommentBean.data == null || newstudyCircleCommentBean.data.size() == 0) {
                        pullToRefreshLayout.loadmoreFinish(3);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                } else if (load_commentType == COMMENT_ORDERBY_LIKE) {
                    if (hotstudyCircleCommentBean == null || hotstudyCircleCommentBean.data == null || hotstudyCircleCommentBean.data.size() == 0) {
                        pullToRefreshLayout.loadmoreFinish(3);
                    } else {
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }
            }, 1000);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // All list merging happens here, on the thread whose looper the handler was built with.
        // Returning true marks every message as consumed.
        switch (msg.what) {
            case FINISHGET:
                // A newest page from load more is appended to the end of the list.
                if (msg.arg1 == 1) {//最新评论全部
                    Log.e("111", "1111");
                    if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                        Log.e("1222", "1222");
                        AllstudyCircleCommentBean.data.addAll(newstudyCircleCommentBean.data);
                    }

                } else if (msg.arg1 == 2) {  //还有热评数据时

                    // A non-empty hot page is appended. An empty or failed hot page ends the hot
                    // section instead: a newest title row is added, the list is created first if
                    // needed, any stored newest rows follow, and load more switches to time order.
                    if (hotstudyCircleCommentBean != null && hotstudyCircleCommentBean.data != null && hotstudyCircleCommentBean.data.size() > 0) {
                        AllstudyCircleCommentBean.data.addAll(hotstudyCircleCommentBean.data);
                    } else {  //没有更多热评时，转为按时间加载

                        StudyCircleCommentBean titleBean = new StudyCircleCommentBean();
                        StudyCircleCommentBean.StudyCircleCommentBeanInfo studyCircleCommentBeanInfo = titleBean.new StudyCircleCommentBeanInfo();
                        studyCircleCommentBeanInfo.commentItemStatus = 1;
                        if (AllstudyCircleCommentBean != null && AllstudyCircleCommentBean.data != null) {
                            //把“最新评论”标题加进去
                            AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo);
                        } else {
                            AllstudyCircleCommentBean = new StudyCircleCommentBean();
                            AllstudyCircleCommentBean.data = new ArrayList<StudyCircleCommentBean.StudyCircleCommentBeanInfo>();
                            AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo);
                        }
                        if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                            AllstudyCircleCommentBean.data.addAll(newstudyCircleCommentBean.data);
                        }
                        load_commentType = COMMENT_ORDERBY_TIME;
                    }
                }

                mAdapter.notifyDataSetChanged();
                break;

            case FIRSTFINISHGET:
                // Both first answers are needed. The first one to arrive only sets its flag, and
                // this case returns without building.
                if (fisrtgetNew && fisrtgetHot) {
                    fisrtfinish = true;
                }
                if (fisrtfinish) {
                    // Builds a fresh list each time, dropping earlier rows, so a repeated
                    // FIRSTFINISHGET yields the same list again. The layout is the hot header
                    // (status 2), then the hot rows or the placeholder (status 3), then the newest
                    // title (status 1) and the newest rows.
                    AllstudyCircleCommentBean = new StudyCircleCommentBean();
                    AllstudyCircleCommentBean.data = new ArrayList<StudyCircleCommentBean.StudyCircleCommentBeanInfo>();

                    StudyCircleCommentBean headerBean = new StudyCircleCommentBean();
                    StudyCircleCommentBean.StudyCircleCommentBeanInfo studyCircleCommentBeanInfo1 = headerBean.new StudyCircleCommentBeanInfo();
                    studyCircleCommentBeanInfo1.commentItemStatus = 2;
                    AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo1);

                    if (hotstudyCircleCommentBean != null && hotstudyCircleCommentBean.data != null && hotstudyCircleCommentBean.data.size() > 0) {
                        AllstudyCircleCommentBean.data.addAll(hotstudyCircleCommentBean.data);

                        StudyCircleCommentBean titleBean = new StudyCircleCommentBean();
                        StudyCircleCommentBean.StudyCircleCommentBeanInfo studyCircleCommentBeanInfo = titleBean.new StudyCircleCommentBeanInfo();
                        studyCircleCommentBeanInfo.commentItemStatus = 1;
                        AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo);
                        if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null) {
                            AllstudyCircleCommentBean.data.addAll(newstudyCircleCommentBean.data);
                        }
                        // Both branches switch load more to time order. Further hot pages are
                        // therefore added by FINISHGET only while load_commentType is still LIKE.
                        load_commentType = COMMENT_ORDERBY_TIME;
                    } else {
                        StudyCircleCommentBean noHotBean = new StudyCircleCommentBean();
                        StudyCircleCommentBean.StudyCircleCommentBeanInfo studyCircleCommentBeanInfo = noHotBean.new StudyCircleCommentBeanInfo();
                        studyCircleCommentBeanInfo.commentItemStatus = HAVENOTHOTCOMMENT;
                        AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo);

                        StudyCircleCommentBean titleBean = new StudyCircleCommentBean();
                        StudyCircleCommentBean.StudyCircleCommentBeanInfo studyCircleCommentBeanInfo2 = titleBean.new StudyCircleCommentBeanInfo();
                        studyCircleCommentBeanInfo2.commentItemStatus = 1;
                        AllstudyCircleCommentBean.data.add(studyCircleCommentBeanInfo2);

                        if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null) {
                            AllstudyCircleCommentBean.data.addAll(newstudyCircleCommentBean.data);
                        }

                        load_commentType = COMMENT_ORDERBY_TIME;
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case FINISHCOMMENT:

                // Clears the draft in the compose dialog after a successful post.
                if (comment_Et != null) {
                    comment_Et.setText("");
                }
                // Fetches comments beyond the known newest id, so only rows that appeared after
                // the first page come back.
                community_news_comment_lists_for_comment_finish(news_id, COMMENT_ORDERBY_TIME + "", null,
                        COMMENT_COUNT + "", user_session, user_type, max_id_whole, null);
                break;
            case FINISHCOMMENTANDGETNEWCOMMENT:
                if (newstudyCircleCommentBean != null && newstudyCircleCommentBean.data != null && newstudyCircleCommentBean.data.size() > 0) {
                    // New rows go right after the "最新评论" title row (status 1).
                    int insertIndex = AllstudyCircleCommentBean.data.size();
                    for (int i = 0; i < AllstudyCircleCommentBean.data.size(); i++) {
                        if (AllstudyCircleCommentBean.data.get(i).commentItemStatus == 1) {
                            insertIndex = i + 1;
                            break;
                        }
                    }
                    AllstudyCircleCommentBean.data.addAll(insertIndex, newstudyCircleCommentBean.data);
                }
                mAdapter.notifyDataSetChanged();

                break;
            case FINISHCOMMENTLIKE:
                // The like callback already changed the rows, so only a redraw is needed.
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * 处理消息的handler
     */
    private void initHandler() {
        // Handler(Callback) binds to the looper of the thread running onCreate, so messages posted
        // from the API callbacks are handled there.
        handler = new Handler(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login for this request code refreshes the stored session; the list is
        // not reloaded.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            user_session = SharedPreferencesUtil1.getStringData("user_session", "");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    ////////////发评论

    public void initDialogComment() {
        // Builds the bottom-anchored compose dialog with no title bar, dismissed by a touch
        // outside it.
        diaog_comment = new Dialog(this, R.style.dialog1);

        View view = LayoutInflater.from(this).inflate(R.layout.layout_comment_popview, null);
        diaog_comment.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diaog_comment.setContentView(view);
        diaog_comment.setCanceledOnTouchOutside(true);
        TextView comment_cancle_btn = (TextView) view.findViewById(R.id.comment_cancle_btn);
        TextView comment_publish_btn = (TextView) view.findViewById(R.id.comment_publish_btn);
        comment_cancle_btn.setOnClickListener(this);
        comment_publish_btn.setOnClickListener(this);
        comment_Et = (EditTextPreIme) view.findViewById(R.id.comment_publish_et);
        comment_Et.setCurrentDialog(diaog_comment);
        //让软键盘在dialog显示时自动弹出
        diaog_comment.setOnShowListener(dialog -> {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(comment_Et, InputMethodManager.SHOW_IMPLICIT);
        });

        Window win = diaog_comment.getWindow();
        // Pins the window to the bottom edge and applies the enter and exit animation style.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.mystyle);
    }

    /**
     * Posts a comment. Success shows a toast and sends FINISHCOMMENT, which clears the draft and
     * fetches the new rows; failure only shows the error message.
     */
    public void community_news_comment_add(String user_session, String user_type, String news_id, String comment_content) {
        StudyCircleAPI.community_news_comment_add(user_session, user_type, news_id, comment_content, new ApiListener() {
            private Message message = handler.obtainMessage();

            @Override
            public void onSuccess(Object result, String msg) {
                message.what = FINISHCOMMENT;
                Toast.makeText(getApplicationContext(), "提交成功，审核通过后可展示", Toast.LENGTH_SHORT).show();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(int status, String errorMsg) {
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Adapter that reads the activity's AllstudyCircleCommentBean directly and draws three row
     * types. Title rows stay pinned through PinnedSectionListAdapter.
     */
    private class MyCommentAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {


        private LayoutInflater inflater;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;

        MyCommentAdapter(Context ctx) {
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            // Returns 0 until the first build creates the list, so the ListView can be attached
            // before any data exists.
            return (AllstudyCircleCommentBean != null && AllstudyCircleCommentBean.data != null) ? StudyCircleCommentActivity.this.AllstudyCircleCommentBean.data.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return StudyCircleCommentActivity.this.AllstudyCircleCommentBean.data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }


        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Only title rows (TYPE_2) are pinned as section headers.
            if (viewType == TYPE_2) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Status 2 (hot header) and 1 (newest title) map to TYPE_2, and status
            // HAVENOTHOTCOMMENT maps to TYPE_3. Any other status is a comment row (TYPE_1).
            if (AllstudyCircleCommentBean.data.get(position).commentItemStatus == 2
                    || AllstudyCircleCommentBean.data.get(position).commentItemStatus == 1) {
                return TYPE_2;
            } else if (AllstudyCircleCommentBean.data.get(position).commentItemStatus == StudyCircleCommentActivity.HAVENOTHOTCOMMENT) {
                return TYPE_3;
            } else {
                return TYPE_1;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder1 holder1 = null;
            ViewHolder2 holder2 = null;
            ViewHolder3 holder3 = null;
            // The holder is chosen by type. Because getViewTypeCount returns 3, a recycled view
            // always comes from the same type, so the tag cast matches.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder1 = new ViewHolder1();
                        convertView = inflater.inflate(R.layout.comment_studycircle_list_item, null);
                        holder1.studycicle_mycomment_zan_img = (ImageView) convertView.findViewById(R.id.tv_comment_zan_img);
                        holder1.studycircle_mycomment__time = (TextView) convertView.findViewById(R.id.tv_my_comment_time);
                        holder1.studycircle_mycomment_like_li = (RelativeLayout) convertView.findViewById(R.id.rl_study_circle_comment_like);
                        holder1.studycircle_mycomment_like_num = (TextView) convertView.findViewById(R.id.tv_my_comment_like_num);
                        holder1.studycircle_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
                        holder1.studycircle_mycomment_cname = (TextView) convertView.findViewById(R.id.tv_my_comment_name);
                        holder1.studycircle_mycomment_icon = (CircleImageView) convertView.findViewById(R.id.iv_my_comment_icon);
                        convertView.setTag(holder1);
                        break;
                    case TYPE_2:
                        holder2 = new ViewHolder2();
                        convertView = inflater.inflate(R.layout.comment_studycircle_list_title, null);
                        holder2.studycircleComment_newcomment_tv = (TextView) convertView.findViewById(R.id.studycircleComment_newcomment_tv);
                        convertView.setTag(holder2);
                        break;
                    case TYPE_3:
                        holder3 = new ViewHolder3();
                        convertView = inflater.inflate(R.layout.comment_studycircle_list_nohavehot, null);
                        convertView.setTag(holder3);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        holder1 = (ViewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                    case TYPE_3:
                        holder3 = (ViewHolder3) convertView.getTag();
                        break;
                }
            }
            if (AllstudyCircleCommentBean != null && AllstudyCircleCommentBean.data != null && AllstudyCircleCommentBean.data.size() > 0) {
                switch (type) {
                    case TYPE_1:
                        // comment_time is parsed as a long before it is passed to TimeUtil; a
                        // non-numeric value throws here.
                        holder1.studycircle_mycomment__time.setText(TimeUtil.convertTimeToFormat(Long.parseLong(AllstudyCircleCommentBean.data.get(position).comment_time)));
                        holder1.studycircle_mycomment_like_num.setText(AllstudyCircleCommentBean.data.get(position).comment_like_count);
                        holder1.studycircle_comment_content.setText(AllstudyCircleCommentBean.data.get(position).comment_content);
                        String userNameString = "";
                        // The first three characters of the name are compared with a fixed string.
                        // Names shorter than three characters leave userNameString empty and never
                        // match. An empty name shows a fixed anonymous label instead.
                        if (AllstudyCircleCommentBean.data.get(position).user_name.length() >= 3) {
                            userNameString = AllstudyCircleCommentBean.data.get(position).user_name.substring(0, 3);
                        }
                        if ("".equals(AllstudyCircleCommentBean.data.get(position).user_name)) {
                            holder1.studycircle_mycomment_cname.setText("匿名");
                        } else if ("测学生".equals(userNameString)) {
                            holder1.studycircle_mycomment_cname.setText("Andy");
                        } else {
                            holder1.studycircle_mycomment_cname.setText(AllstudyCircleCommentBean.data.get(position).user_name);
                        }
                        // Avatar loads with a center crop and no animation, showing the default
                        // photo until it arrives.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .dontAnimate()
                                .placeholder(R.drawable.img_my_photo);
                        Glide.with(getApplicationContext())
                                .load(AllstudyCircleCommentBean.data.get(position).user_pic)
                                .apply(options)
                                .into(holder1.studycircle_mycomment_icon);
                        // liked "1" shows the highlighted icon and colored count; any other value
                        // shows the plain style.
                        if ("1".equalsIgnoreCase(AllstudyCircleCommentBean.data.get(position).liked)) {
                            holder1.studycicle_mycomment_zan_img.setImageDrawable(ContextCompat.getDrawable(StudyCircleCommentActivity.this, R.drawable.studycircle_comment_child_zan_img));
                            holder1.studycircle_mycomment_like_num.setTextColor(ContextCompat.getColor(StudyCircleCommentActivity.this, R.color.orangeText));
                        } else {
                            holder1.studycicle_mycomment_zan_img.setImageDrawable(ContextCompat.getDrawable(StudyCircleCommentActivity.this, R.drawable.comment_child_no_zan_img));
                            holder1.studycircle_mycomment_like_num.setTextColor(ContextCompat.getColor(StudyCircleCommentActivity.this, R.color.black_txt999));
                        }
                        // The id and position are captured at bind time. Each tap checks login,
                        // then the couldTouch gate allows one like request at a time.
                        final String comment_id = AllstudyCircleCommentBean.data.get(position).comment_id;
                        holder1.studycircle_mycomment_like_li.setOnClickListener(v -> {
                            UserHolderUtil1.checkUser_session(isLogin -> {
                                if (isLogin) { // 用户已登录
                                    if (couldTouch) {
                                        couldTouch = false;
                                        community_news_comment_like(user_session, user_type, comment_id, position);
                                    }
                                } else {
                                    final Intent intent = new Intent(StudyCircleCommentActivity.this, LoginActivity.class);
                                    intent.putExtra("fromClassName", "StudyCircleCommentActivity");
                                    startActivityForResult(intent, REQUESTCODE);
                                }
                            });
                        });
                        break;
                    //PINNED HEADER
                    case TYPE_2:
                        // Status 2 gets the fixed hot-section title. Status 1 gets the newest
                        // title with commentNum as it stands at bind time.
                        if (StudyCircleCommentActivity.this.AllstudyCircleCommentBean.data.get(position).commentItemStatus == 2) {
                            holder2.studycircleComment_newcomment_tv.setText("精彩评论");
                        } else if (StudyCircleCommentActivity.this.AllstudyCircleCommentBean.data.get(position).commentItemStatus == 1) {
                            holder2.studycircleComment_newcomment_tv.setText("最新评论 (" + commentNum + ")");
                        }
                        break;
                    default:

                        break;
                }
            }
            return convertView;
        }

    }

    /**
     * Caches the views of one comment row, so bind doesn't repeat findViewById on recycled rows.
     */
    static class ViewHolder1 {
        ImageView studycicle_mycomment_zan_img;
        TextView studycircle_mycomment__time;
        RelativeLayout studycircle_mycomment_like_li;
        TextView studycircle_mycomment_like_num;
        TextView studycircle_comment_content;
        TextView studycircle_mycomment_cname;
        CircleImageView studycircle_mycomment_icon;
    }

    static class ViewHolder2 {
        TextView studycircleComment_newcomment_tv;
    }

    /**
     * The no-hot placeholder layout has nothing to bind, so its holder holds no views.
     */
    static class ViewHolder3 {

    }

    /**
     * Applies the new liked flag and count to every row whose comment_id matches, ignoring case.
     * The tapped row is updated again with the same values. For example, liking id 7 with count
     * "6" sets both its hot and newest copies to liked "1" and "6".
     */
    private void SynModifyLike(String id, boolean isLike, String like_count) {
        if (isLike) {
            for (int i = 0; i < AllstudyCircleCommentBean.data.size(); i++) {
                if (id.equalsIgnoreCase(AllstudyCircleCommentBean.data.get(i).comment_id)) {
                    AllstudyCircleCommentBean.data.get(i).liked = "1";
                    AllstudyCircleCommentBean.data.get(i).comment_like_count = "" + like_count;
                }
            }
        } else {
            for (int i = 0; i < AllstudyCircleCommentBean.data.size(); i++) {
                if (id.equalsIgnoreCase(AllstudyCircleCommentBean.data.get(i).comment_id)) {
                    AllstudyCircleCommentBean.data.get(i).liked = "0";
                    AllstudyCircleCommentBean.data.get(i).comment_like_count = "" + like_count;
                }
            }
        }
    }
}
