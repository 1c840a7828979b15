/*
 * Drives a four-choice quiz screen in three modes chosen by intent extras: a question bank paged
 * per knowledge point, a replay of already answered questions (isFromAnalysis), and a
 * wrong-question collection for one subject. refresh binds the views, then either shows the static
 * questionListBean at index or fetches a list through QuestionBankApi. The fetch callbacks parse
 * the JSON into questionListBean and call setData. setData renders the current question as HTML
 * through imageGetter, which decodes base64 images inline and loads network images on a worker
 * thread, caching them in drawableMap before re-rendering. Clicks mark choices, record wrong
 * answers on the server, move index, and open result screens with request code 100, whose result
 * codes decide whether to close or load more.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.syviza.app.R;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.ProcessDialogUtilForInsidePage;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionAnswerActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_choice_A, ll_choice_B, ll_choice_C, ll_choice_D;
    private LinearLayout ll_question_answer, ll_answer_analysis,
            ll_empty_view;
    private ImageView iv_choice_A, iv_choice_B, iv_choice_C, iv_choice_D;
    private TextView tv_answer_analysis, tv_content, tv_next_question,
            tv_choice_A, tv_choice_B, tv_choice_C, tv_choice_D;
    private TextView tv_remove_wrong_question;
    /**
     * Cache of sized drawables keyed by the img source string. The network branch of initDrawable
     * fills it, and imageGetter reads it first, so each network source is loaded only once per
     * activity instance.
     */
    Map<String, Drawable> drawableMap = new HashMap<>();
    private ImageView iv_img_empty_question;
    private TextView tv_empty_content1, tv_empty_content2, tv_next_point;
    private View view_gray;
    private ImageView iv_remove_wrong_question;
    private RelativeLayout rl_show_analysis;
    private TextView tv_show_analysis;
    private RelativeLayout rl_remove_wrong_question;
    private RelativeLayout rl_content;
    private TextView tv_index_total, tv_donot_konw;
    private TextView tv_answer_wrong_time;//错题时间
    private LinearLayout layout_title_bar_ll_delete;
    private LinearLayout ll_bottom_button_wrong_question;
    private TextView txt_title, txt_right;

    /**
     * 是否来自解析答对页面
     */
    private boolean isFromAnalysis;

    /**
     * 当前题目角标
     */
    private int index = 0;
    /**
     * Being static, it outlives this instance: in analysis mode refresh shows it directly without
     * fetching. Each successful fetch replaces it whole, while setAnswerBean and
     * remove_wrong_question change it in place.
     */
    public static QuestionListBean questionListBean;

    /**
     * 知识点id
     */
    private String point_id;

    private String level_id;

    /**
     * 科目id
     */
    private String tag_id;
    private String point_name;
    /**
     * Offset passed as the first paging argument to web_lists. continue_do advances it by the size
     * of the last page, and refreshNextPoint resets it to 0.
     */
    private int limit = 0;
    /**
     * 是否是错题集
     */
    private boolean isWrongQuestion;
    private String tag_name = null;

    /**
     * Knowledge points, with position selecting the current one. It is null when the caller passed
     * single-point extras instead, and showEmptyView then offers 练练其他科目 rather than a next point.
     */
    private ArrayList<KnowledgePointsActivity.KnowledgePointsBean.DataBean> knowledge_data;
    private int position;

    /**
     * Set by continue_do so that the empty view after that fetch shows the finished-all-questions
     * state; showEmptyView clears it again.
     */
    private boolean isContinue;
    private ProcessDialogUtilForInsidePage processDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_question_answer);

        processDialogUtil = new ProcessDialogUtilForInsidePage(this);

        // getExtra must run before refresh, because refresh and the fetches read the mode flags
        // and ids it sets.
        getExtra();
        refresh();
    }

    /**
     * Rebinds every view, then picks the data source. Analysis mode reuses the static list at the
     * passed index, the wrong-question mode fetches the subject's wrong questions, and otherwise a
     * page is fetched from offset limit with 5 as the second paging argument.
     */
    private void refresh() {
        initView();
        if (isFromAnalysis && questionListBean != null) {//来自解析的逻辑
            setData(index);
        } else {// 不是来自解析的逻辑
            if(isWrongQuestion) {//底部按钮不一样
                initWrongQuestionData();
                txt_title.setText(tag_name + "错题集");
            }else{
                initQuestionData(limit,5);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled here: results 1 and 4 close this screen, and result 3
        // loads the next page of the same point.
        if (requestCode == 100 && resultCode == 1) {
            finish();
        }
        if (requestCode == 100 && resultCode == 3) {//继续训练
            continue_do();
            index = 0;


        }

        if (requestCode == 100 && resultCode == 4) {
            finish();
        }
    }
    /**
     * Moves to the next knowledge point. position is pre-incremented before getPoint_id, which
     * leaves the previous ids in place if the new position is past the end. The analysis flag is
     * cleared so refresh fetches instead of reusing the static list.
     */
    private void refreshNextPoint() {
        index = 0;
        limit = 0;
        getPoint_id(++position);
        isFromAnalysis = false;
        refresh();
    }

    /**
     * The three blocks are independent, so when more than one flag is set, a later block
     * overwrites ids read by an earlier one; for example, isFromAnalysis replaces ids taken from
     * knowledge_data.
     */
    private void getExtra() {

        boolean isNormalQuestion = getIntent().getBooleanExtra("isNormalQuestion", false);
        isFromAnalysis = getIntent().getBooleanExtra("isFromAnalysis",
                false);
        isWrongQuestion = getIntent().getBooleanExtra("isWrongQuestion", false);


        if (isNormalQuestion) {
            knowledge_data = getIntent().getParcelableArrayListExtra("knowledge_data");
            position = getIntent().getIntExtra("position", 0);
            if (knowledge_data != null) {
                getPoint_id(position);
            } else {
                point_id = getIntent().getStringExtra("point_id");
                level_id = getIntent().getStringExtra("level_id");
                tag_id = getIntent().getStringExtra("tag_id");
                point_name = getIntent().getStringExtra("point_name");
            }


        }
        if (isFromAnalysis) {
            index = getIntent().getIntExtra("index", 0);
            point_id = getIntent().getStringExtra("point_id");
            level_id = getIntent().getStringExtra("level_id");
            tag_id = getIntent().getStringExtra("tag_id");
            point_name = getIntent().getStringExtra("point_name");
        }

        if (isWrongQuestion) {
            tag_name = getIntent().getStringExtra("tag_name");
            tag_id = getIntent().getStringExtra("tag_id");
            level_id = getIntent().getStringExtra("level_id");
        }


    }

    private void getPoint_id(int position) {

        // A position past the last element is ignored, keeping the current ids. With 3 points,
        // position 3 returns here.
        if (position > (knowledge_data.size() - 1)) {
            return;
        }

        point_id = knowledge_data.get(position).point_id;
        level_id = knowledge_data.get(position).level_id;
        tag_id = knowledge_data.get(position).tag_id;
        point_name = knowledge_data.get(position).point_name;
    }

    /**
     * Looks up every view, wires the click listeners and sets the starting state: answer area
     * invisible, the next and don't-know buttons and the wrong-question bar hidden, and the gray
     * placeholder shown. Because it runs on every refresh, these defaults come back whenever a new
     * point is loaded.
     */
    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_answer_wrong_time = findViewById(R.id.tv_answer_wrong_time);
        iv_img_empty_question = findViewById(R.id.iv_img_empty_question);
        tv_empty_content1 = findViewById(R.id.tv_empty_content1);
        tv_empty_content2 = findViewById(R.id.tv_empty_content2);
        tv_next_point = findViewById(R.id.tv_next_point);
        tv_next_point.setOnClickListener(this);
        tv_answer_wrong_time.setVisibility(View.GONE);
        view_gray = findViewById(R.id.view_gray);
        rl_show_analysis = findViewById(R.id.rl_show_analysis);
        tv_index_total = findViewById(R.id.tv_index_total);
        tv_show_analysis = findViewById(R.id.tv_show_analysis);
        tv_show_analysis.setOnClickListener(this);
        rl_content = findViewById(R.id.rl_content);
        rl_remove_wrong_question = findViewById(R.id.rl_remove_wrong_question);
        iv_remove_wrong_question = findViewById(R.id.iv_remove_wrong_question);
        tv_remove_wrong_question = findViewById(R.id.tv_remove_wrong_question);

        iv_remove_wrong_question.setOnClickListener(this);

        iv_choice_A = findViewById(R.id.iv_choice_A);
        iv_choice_B = findViewById(R.id.iv_choice_B);
        iv_choice_C = findViewById(R.id.iv_choice_C);
        iv_choice_D = findViewById(R.id.iv_choice_D);

        tv_choice_A = findViewById(R.id.tv_choice_A);
        tv_choice_B = findViewById(R.id.tv_choice_B);
        tv_choice_C = findViewById(R.id.tv_choice_C);
        tv_choice_D = findViewById(R.id.tv_choice_D);

        ll_answer_analysis = findViewById(R.id.ll_answer_analysis);

        ll_question_answer = findViewById(R.id.ll_question_answer);
        ll_empty_view = findViewById(R.id.ll_empty_view);

        ll_choice_A = findViewById(R.id.ll_choice_A);
        ll_choice_B = findViewById(R.id.ll_choice_B);
        ll_choice_C = findViewById(R.id.ll_choice_C);
        ll_choice_D = findViewById(R.id.ll_choice_D);

        ll_choice_A.setOnClickListener(this);
        ll_choice_B.setOnClickListener(this);
        ll_choice_C.setOnClickListener(this);
        ll_choice_D.setOnClickListener(this);

        tv_answer_analysis = findViewById(R.id.tv_answer_analysis);
        tv_donot_konw = findViewById(R.id.tv_donot_konw);
        tv_donot_konw.setOnClickListener(this);
        tv_donot_konw.setVisibility(View.GONE);
        tv_next_question = findViewById(R.id.tv_next_question);
        tv_next_question.setOnClickListener(this);
        tv_next_question.setVisibility(View.GONE);

        findViewById(R.id.tv_bottom_button_wrong_question_down).setOnClickListener(this);
        findViewById(R.id.tv_bottom_button_wrong_question_up).setOnClickListener(this);
        ll_bottom_button_wrong_question = findViewById(R.id.ll_bottom_button_wrong_question);
        ll_bottom_button_wrong_question.setVisibility(View.GONE);

        txt_title = findViewById(R.id.txt_title);
        txt_right = findViewById(R.id.txt_right);
        // point_name is not read from the extras in the wrong-question mode, so refresh and
        // setData overwrite this title there.
        txt_title.setText(point_name);
        findViewById(R.id.imgbtn_left).setOnClickListener(this);
        layout_title_bar_ll_delete = findViewById(R.id.layout_title_bar_ll_delete);
        layout_title_bar_ll_delete.setOnClickListener(this);
        layout_title_bar_ll_delete.setVisibility(View.GONE);

        ll_question_answer.setVisibility(View.INVISIBLE);
        showGrayView();
    }

    /**
     * Renders question index of questionListBean. Callers must have loaded the list and kept index
     * within data, because get(index) is not range-checked.
     */
    private void setData(final int index) {
        // In the wrong-question mode the choices stay locked, the counter goes to tv_index_total,
        // and the previous/next bar replaces the single bottom button.
        if (isWrongQuestion) {
            txt_title.setText(tag_name + "错题集");
            show_rl_show_analysis();
            resetWrongQuestionView();//清理上一题的答案
            layout_title_bar_ll_delete.setVisibility(View.VISIBLE);
            ll_question_answer.setVisibility(View.VISIBLE);

            tv_answer_wrong_time.setVisibility(View.GONE);
            // The counter is 1-based: index 2 of a 10-item list shows 3/10.
            tv_index_total.setText((index + 1) + "/" + questionListBean.data.size());
            setHtmlData(questionListBean.data.get(index));


            show_ll_bottom_button_wrong_question();

        } else {//题库
            txt_title.setText(point_name);
            //清理上一题的答案
            resetQuestionAnswerView();

            ll_question_answer.setVisibility(View.VISIBLE);

            txt_right.setVisibility(View.VISIBLE);
            txt_right.setText((index + 1) + "/" + questionListBean.data.size());

            setHtmlData(questionListBean.data.get(index));


            //来自解析
            if (isFromAnalysis) {
                setAnalysisView();
                setRightView();
                setWrongView();
                setBottomButton();
            }
        }

    }

    /**
     * The bottom area shows one of three controls; this helper and show_tv_donot_konw each show
     * their own and hide the other two.
     */
    private void show_ll_bottom_button_wrong_question() {
        ll_bottom_button_wrong_question.setVisibility(View.VISIBLE);
        tv_next_question.setVisibility(View.GONE);
        tv_donot_konw.setVisibility(View.GONE);
    }

    private void show_tv_donot_konw() {
        tv_next_question.setVisibility(View.GONE);
        tv_donot_konw.setVisibility(View.VISIBLE);
        ll_bottom_button_wrong_question.setVisibility(View.GONE);

    }

    /**
     * Renders the stem, the four options and the analysis through imageGetter. The image loader
     * thread calls it again once a network image is cached, and re-running it only redraws the
     * question at the current index.
     */
    private void setHtmlData(QuestionListBean.DataBean dataBean) {
        tv_content.setText(Html.fromHtml(dataBean.topic_content, imageGetter, null));
        tv_choice_A.setText(Html.fromHtml(dataBean.a, imageGetter, null));
        tv_choice_B.setText(Html.fromHtml(dataBean.b, imageGetter, null));
        tv_choice_C.setText(Html.fromHtml(dataBean.c, imageGetter, null));
        tv_choice_D.setText(Html.fromHtml(dataBean.d, imageGetter, null));
        tv_answer_analysis.setText(Html.fromHtml(dataBean.topic_analysis, imageGetter, null));
    }

    /**
     * Fetches a page for the current point. On success the list replaces questionListBean and
     * display restarts at the first question; on failure the empty view is shown. Both callbacks
     * dismiss the progress dialog.
     */
    private void initQuestionData(int limitCout,int pageNum) {

        processDialogUtil.showProcessDialog();
        processDialogUtil.setCancelable(true);

        QuestionBankApi.web_lists(level_id, tag_id, point_id, limitCout+"", pageNum+"", new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                hideEmptyView();
                LogUtils.i(paramString);
                questionListBean = GsonUtil.json2Bean(paramString, QuestionListBean.class);

                // A new page always starts at its first question, whatever index held before,
                // including after continue_do.
                index = 0;
                setData(index);

                processDialogUtil.dismissProcessDialog();
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                showEmptyView();
                processDialogUtil.dismissProcessDialog();//隐藏弹窗

            }
        });
    }

    /**
     * Fetches every wrong question of subject tag_id. Unlike initQuestionData it keeps the current
     * index, which is 0 when the activity starts.
     */
    private void initWrongQuestionData() {
        processDialogUtil.showProcessDialog();
        processDialogUtil.setCancelable(true);
        QuestionBankApi.lists(tag_id, new ApiListener() {

            @Override
            public void onSuccess(Object paramObject, String paramString) {
                LogUtils.i(paramString);
                hideEmptyView();
                questionListBean = GsonUtil.json2Bean(paramString, QuestionListBean.class);

                setData(index);
                processDialogUtil.dismissProcessDialog();
            }

            @Override
            public void onFailed(int paramInt, String paramString) {
                showEmptyView();
                processDialogUtil.dismissProcessDialog();//隐藏弹窗
            }
        });
    }

    /**
     * 显示空视图
     */
    private void showEmptyView() {

        rl_content.setVisibility(View.GONE);
        txt_right.setVisibility(View.GONE);
        // Three empty states: no wrong questions in the subject (button 去做题); every question of
        // the point done after continuing; or a point with no questions (button 下一知识点). The last
        // two switch the button to 练练其他科目 when there is no point list or position is already the
        // last point. onClick compares these exact button texts to choose its action.
        if (isWrongQuestion) {
            iv_img_empty_question.setImageResource(R.drawable.img_empty_question);
            tv_next_point.setVisibility(View.VISIBLE);
            tv_empty_content1.setText("本科目暂无错题");
            tv_empty_content2.setVisibility(View.GONE);
            tv_next_point.setText("去做题");
            layout_title_bar_ll_delete.setVisibility(View.GONE);
        }else if (isContinue) {

            // Cleared here so that only the empty result right after continue_do shows the
            // finished view.
            isContinue = false;

            tv_empty_content1.setText("您已完成此知识点所有题目");
            tv_empty_content2.setVisibility(View.VISIBLE);
            iv_img_empty_question.setImageResource(R.drawable.finish_all_questions);
            if (knowledge_data == null || position >= (knowledge_data.size() - 1)) {
                tv_next_point.setText("练练其他科目");
            }
        } else {
            tv_empty_content2.setVisibility(View.VISIBLE);
            iv_img_empty_question.setImageResource(R.drawable.img_empty_question);
            tv_next_point.setText("下一知识点");
            if (knowledge_data == null || position >= (knowledge_data.size() - 1)) {
                tv_next_point.setText("练练其他科目");
            }
        }

        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        rl_content.setVisibility(View.VISIBLE);
        ll_empty_view.setVisibility(View.GONE);
    }

    /**
     * html转换获取数据
     */
    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            if (null != drawableMap.get(source)) {
                return drawableMap.get(source);
            } else {
                return initDrawable(source);
            }
        }
    };

    /**
     * 解析Html中的图片：base64图片直接解码，网络图片在子线程加载后缓存并刷新内容
     */
    private Drawable initDrawable(final String source) {
        // matches needs the whole source to fit the pattern. Inline data URIs are decoded right
        // away, and any other source is treated as something for Glide to load.
        if (source.matches("data:image.*base64.*")) {
            // The greedy pattern removes everything up to the last occurrence of "base64", and the
            // remainder is passed to Base64.decode.
            String base64Data = source.replaceAll("data:image.*base64", "");
            Drawable drawable = null;
            byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
            drawable = new BitmapDrawable(getResources(), bitmap);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // Available width is screen width minus 65dp. Wider images shrink to it with height
            // scaled in proportion, images under half of it double, and sizes in between stay
            // unchanged. Example: with 1000px available, 2000x400 becomes 1000x200, 300x100
            // becomes 600x200, and 700x100 stays.
            int widthScreen = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(this, 65);//65 为padding留的边距
            if (intrinsicWidth > widthScreen) {
                intrinsicWidth = widthScreen;
                // Multiplying before dividing keeps integer precision, and
                // drawable.getIntrinsicWidth() still returns the unscaled width, so 400 * 1000 /
                // 2000 = 200.
                intrinsicHeight = intrinsicHeight * intrinsicWidth / drawable.getIntrinsicWidth();
            } else {
                if (intrinsicWidth < widthScreen / 2) {
                    intrinsicWidth *= 2;
                    intrinsicHeight *= 2;
                }
            }

            // A drawable's default bounds are empty, so these bounds give it its laid-out size.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

            return drawable;
        } else {

            // Glide's submit().get() blocks, so the load runs on a new thread while this method
            // returns at once with whatever drawableMap already holds. Each call for an uncached
            // source starts another thread.
            new Thread(() -> {
                try {
                    Drawable drawable = null;
                    //Glide4.0加载图片必须在线程中
                    FutureTarget<Drawable> futureTarget = Glide.with(QuestionAnswerActivity.this)
                            .load(source)
                            .submit();

                    drawable = futureTarget.get();
                    if (drawable != null) {


                        int intrinsicWidth = 0;
                        int intrinsicHeight = 0;

                        // Same sizing rule as the base64 branch, but with 63dp of padding
                        // converted through SizeUtils.
                        int widthScreen = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(63);//为padding留的边距
                        intrinsicWidth = drawable.getIntrinsicWidth();
                        intrinsicHeight = drawable.getIntrinsicHeight();
                        //大于宽度
                        if (intrinsicWidth > widthScreen) {
                            intrinsicWidth = widthScreen;
                            intrinsicHeight = intrinsicHeight * intrinsicWidth
                                    / drawable.getIntrinsicWidth();
                        } else {

                            if (intrinsicWidth < widthScreen / 2) {
                                intrinsicWidth *= 2;
                                intrinsicHeight *= 2;
                            }

                        }

                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        // Cached before the re-render so that imageGetter finds this entry on the
                        // next pass instead of starting another load.
                        drawableMap.put(source, drawable);
                        // Views may only be changed on the main thread. The re-render uses index
                        // as it is now, which may differ from when the load began, and any cached
                        // images are then taken from drawableMap.
                        runOnUiThread(() -> {
                            setHtmlData(questionListBean.data.get(index));
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();


            return drawableMap.get(source);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed to onPageStart must match the one passed to onPageEnd in onPause,
        // so the two calls pair up.
        MobclickAgent.onPageStart("题库答题页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("题库答题页");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen, first setting result 1 when a list was loaded but is empty, as
        // after removing every wrong question. imgbtn_left does the same.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (questionListBean != null && questionListBean.data != null && questionListBean.data.size() <= 0) {
                setResult(1);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Choice clicks and most buttons read questionListBean.data.get(index), so they require a
     * loaded list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next_point:

                // Taps that FastClickUtil reports as a double click are dropped, so the point
                // cannot advance twice.
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                // The action is chosen by matching the button text set in showEmptyView, so those
                // strings and these comparisons must stay identical.
                if (tv_next_point.getText().equals("去做题")) {//错题集本科目空视图

                    Intent it = new Intent(QuestionAnswerActivity.this, KnowledgePointsActivity.class);
                    it.putExtra("tag_id", tag_id);
                    it.putExtra("level_id", level_id);
                    it.putExtra("tag_name", tag_name);
                    startActivity(it);
                    finish();

                    MobclickAgent.onEvent(this, "去做题_错题集");
                } else if (tv_next_point.getText().equals("练练其他科目")) {
                    setResult(10);
                    finish();
                }else {

                    // refreshNextPoint only starts a fetch, so tv_empty_content1 still holds the
                    // text of the empty view that was just shown.
                    refreshNextPoint();
                    if(tv_empty_content1.getText().toString().equals("知识点暂无题目")){
                        MobclickAgent.onEvent(this, "下一知识点_题库完成");
                    }else{
                        MobclickAgent.onEvent(this, "下一知识点_题库无题目");
                    }
                }

                break;
            case R.id.tv_bottom_button_wrong_question_up:
                toFrontQuestion();
                break;
            case R.id.tv_bottom_button_wrong_question_down:
                toNextQuestion();
                break;
            case R.id.iv_remove_wrong_question:
                remove_wrong_question();
                MobclickAgent.onEvent(this, "移出错题集_题库");
                break;
            case R.id.layout_title_bar_ll_delete:
                // Here removal goes through a confirmation dialog, while iv_remove_wrong_question
                // removes at once. The event below is logged when the dialog opens, not on
                // confirm.
                AlertDialog alertDialog = new AlertDialog
                        .Builder(this)
                        .setMessage("确定将此题移出错题集")
                        .setPositiveButton("是", (di, i) -> {
                            remove_wrong_question();
                            di.dismiss();
                        }).setNegativeButton("否", (di, i) -> {
                            di.dismiss();
                        }).show();
                MobclickAgent.onEvent(this, "移出错题集_错题集");
                break;
            // Giving up stores an empty answer, reveals the correct choice and the analysis, and
            // adds the question to the wrong list. setAnswerBean must run before
            // add_wrong_question, because that request sends user_answer.
            case R.id.tv_donot_konw:
                setRightView();
                setAnalysisView();
                setAnswerBean("");
                setBottomButton();
                add_wrong_question();

                MobclickAgent.onEvent(this, "看解析_题库");
                break;
            case R.id.tv_next_question:
                // In analysis mode the last question closes with result 6. On the last question
                // setData first labels the button 完成, and the check after it replaces that with
                // 继续练习.
                if (isFromAnalysis) {
                    if (index >= questionListBean.data.size() - 1) {
                        setResult(6);
                        finish();//解析点击完成的时候回到原页面
                    } else {
                        setData(++index);
                        if (index == questionListBean.data.size() - 1) {
                            tv_next_question.setText("继续练习");
                        }
                        MobclickAgent.onEvent(this, "继续练习_题库解析");
                    }

                } else {
                    // Reaching the end of the page opens the result screen with request 100, whose
                    // result code onActivityResult handles. Otherwise the choices are re-enabled
                    // and the next question shown.
                    showGrayView();
                    if (index >= questionListBean.data.size() - 1) {//完成的时候跳到答题结果页
                        Intent it = new Intent(QuestionAnswerActivity.this,
                                AnswerResultActivity.class);

                        it.putExtra("point_name", point_name);
                        it.putExtra("point_id", point_id);
                        it.putExtra("level_id", level_id);
                        it.putExtra("tag_id", tag_id);
                        startActivityForResult(it, 100);
                    } else {
                        resetQuestionAnswerView();
                        setData(++index);
                    }
                }

                break;
            // Reveals the correct choice, the stored wrong pick, the analysis and the time the
            // question was recorded.
            case R.id.tv_show_analysis:

                setRightView();
                setWrongView();
                setAnalysisView();
                setWrongTime();

                MobclickAgent.onEvent(this, "查看解析_错题集");
                break;
            case R.id.imgbtn_left:
                if (questionListBean != null && questionListBean.data != null && questionListBean.data.size() <= 0) {
                    setResult(1);
                }
                finish();
                break;
            // Each choice stores the pick, compares it to DataBean.right ignoring case and records
            // a wrong pick on the server. It then shows the analysis and locks all choices through
            // setRightView. Cases B to D repeat this logic.
            case R.id.ll_choice_A:
                setAnswerBean("A");
                if ("A".equalsIgnoreCase(questionListBean.data
                        .get(index).right)) {
                    iv_choice_A.setImageResource(R.drawable.choice_right);
                } else {
                    iv_choice_A.setImageResource(R.drawable.choice_wrong);
                    add_wrong_question();//记录错题
                }

                setAnalysisView();
                setRightView();
                setBottomButton();

                break;
            case R.id.ll_choice_B:
                setAnswerBean("B");
                if ("B".equalsIgnoreCase(questionListBean.data
                        .get(index).right)) {
                    iv_choice_B.setImageResource(R.drawable.choice_right);
                } else {
                    iv_choice_B.setImageResource(R.drawable.choice_wrong);
                    add_wrong_question();//记录错题
                }

                setAnalysisView();
                setRightView();
                setBottomButton();

                break;
            case R.id.ll_choice_C:
                setAnswerBean("C");
                if ("C".equalsIgnoreCase(questionListBean.data
                        .get(index).right)) {
                    iv_choice_C.setImageResource(R.drawable.choice_right);
                } else {
                    iv_choice_C.setImageResource(R.drawable.choice_wrong);
                    add_wrong_question();//记录错题
                }

                setAnalysisView();
                setRightView();
                setBottomButton();

                break;
            case R.id.ll_choice_D:
                setAnswerBean("D");
                if ("D".equalsIgnoreCase(questionListBean.data
                        .get(index).right)) {
                    iv_choice_D.setImageResource(R.drawable.choice_right);
                } else {
                    iv_choice_D.setImageResource(R.drawable.choice_wrong);
                    add_wrong_question();//记录错题
                }

                setAnalysisView();
                setRightView();
                setBottomButton();

                break;
            default:
                break;
        }

    }

    /**
     * Advances the offset by the size of the finished page, so offset 0 with 5 items becomes 5,
     * and fetches again. isContinue makes an empty result show the finished view.
     */
    private void continue_do() {
        isContinue = true;
        limit = limit + questionListBean.data.size();
        initQuestionData(limit,5);

    }

    /**
     * add_time holds seconds. The 1000L literal makes the product a long, so large second counts
     * do not overflow int.
     */
    private void setWrongTime() {
        String time = TimeUtils.millis2String
                (questionListBean.data.get(index).add_time * 1000L,
                        "yyyy-MM-dd HH:mm");
        tv_answer_wrong_time.setText("错题时间： " + time);
        tv_answer_wrong_time.setVisibility(View.VISIBLE);
    }

    private void toFrontQuestion() {
        // Stops at the first question with a toast instead of letting index go below 0.
        if (index > 0) {
            resetWrongQuestionView();
            setData(--index);
        } else {
            ToastUtils.showShortToast("已经到第一题了");
        }
    }

    /**
     * The view is reset in both branches. Past the last wrong question it opens the finish-review
     * screen with request 100 instead of advancing.
     */
    private void toNextQuestion() {

        resetWrongQuestionView();

        if (index < questionListBean.data.size() - 1) {
            setData(++index);
        } else {
            Intent it = new Intent(QuestionAnswerActivity.this, FinishWrongReviewActivity.class);
            it.putExtra("tag_name", tag_name);

            startActivityForResult(it, 100);
        }


    }

    /**
     * Deletes the current question from the wrong list on the server, and only in the
     * wrong-question mode also from the local list. A failed request changes nothing.
     */
    private void remove_wrong_question() {
        if (questionListBean.data.size() > index) {
            QuestionBankApi.del(questionListBean.data.get(index)
                    .topic_id, new ApiListener() {

                @Override
                public void onSuccess(Object paramObject,
                                      String paramString) {
                    if (isWrongQuestion) {
                        questionListBean.data.remove(index);
                        //全部移出的时候显示空视图
                        if (questionListBean.data.size() <= 0) {
                            showEmptyView();
                        } else {
                            // Example: removing index 2 of 5 leaves 4 items, index becomes 1, and
                            // toNextQuestion shows the item now at 2. Removing the last item
                            // leaves index on the new last one, so toNextQuestion opens the finish
                            // screen; removing index 0 gives -1, and then shows index 0.
                            index--;//toNextQuestion会将下标加1，删除后当前下标已指向下一题，所以先减一
                            toNextQuestion();
                            show_rl_show_analysis();
                        }
                    } else {
                        showHasRemovedTextView();
                    }

                }

                @Override
                public void onFailed(int paramInt,
                                      String paramString) {
                }
            });

        }
    }

    /**
     * Shows the remove bar at once and sends the current question's id with its user_answer. Both
     * callbacks are empty, so the outcome is not reflected on screen.
     */
    private void add_wrong_question() {
        showRemoveView();
        QuestionBankApi.add(questionListBean.data.get(index)
                .topic_id, level_id,
                tag_id, questionListBean.data.get(index)
                        .user_answer, new ApiListener() {

                    @Override
                    public void onSuccess(Object paramObject,
                                          String paramString) {

                    }

                    @Override
                    public void onFailed(int paramInt,
                                         String paramString) {

                    }
                });

    }

    /**
     * rl_remove_wrong_question, view_gray and rl_show_analysis share one area. This helper,
     * show_rl_show_analysis and showGrayView each show one and hide the other two.
     */
    private void showRemoveView() {
        rl_remove_wrong_question.setVisibility(View.VISIBLE);

        iv_remove_wrong_question.setVisibility(View.VISIBLE);

        view_gray.setVisibility(View.GONE);
        rl_show_analysis.setVisibility(View.GONE);

    }

    private void show_rl_show_analysis() {
        rl_remove_wrong_question.setVisibility(View.GONE);
        view_gray.setVisibility(View.GONE);
        rl_show_analysis.setVisibility(View.VISIBLE);
    }

    private void showGrayView() {
        rl_remove_wrong_question.setVisibility(View.GONE);

        view_gray.setVisibility(View.VISIBLE);
        rl_show_analysis.setVisibility(View.GONE);

    }

    /**
     * Reached only outside the wrong-question mode. The notice replaces the bar text and hides the
     * icon, so the same question is not removed again from here.
     */
    private void showHasRemovedTextView() {
        tv_remove_wrong_question.setText("提示：本题目已移出错题本");
        iv_remove_wrong_question.setVisibility(View.GONE);
    }

    /**
     * 设置底部按钮的状态
     */
    private void setBottomButton() {
        // Uses 完成 at or past the last position: with 5 questions, index 4 shows 完成 and 0 to 3 show
        // 下一题.
        if (index >= questionListBean.data.size() - 1) {
            tv_next_question.setText("完成");

        } else {
            tv_next_question.setText("下一题");
        }
    }

    private void setAnswerBean( String answer) {
        // Writes into the shared static list, so later analysis replays and add_wrong_question see
        // this answer.
        questionListBean.data.get(index).user_answer = answer;
    }

    private void setWrongView() {
        // Marks only the user's pick when it differs from right, ignoring case. A correct answer,
        // or the empty answer stored by tv_donot_konw, marks nothing.
        if (!questionListBean.data.get(index).right
                .equalsIgnoreCase(questionListBean.data.get(index).user_answer)) { // 答错
            switch (questionListBean.data.get(index).user_answer) {
                case "A":
                    iv_choice_A.setImageResource(R.drawable.choice_wrong);
                    break;
                case "B":
                    iv_choice_B.setImageResource(R.drawable.choice_wrong);
                    break;
                case "C":
                    iv_choice_C.setImageResource(R.drawable.choice_wrong);
                    break;
                case "D":
                    iv_choice_D.setImageResource(R.drawable.choice_wrong);
                    break;
            }
        }
    }

    /**
     * Locks all four choices by removing their listeners, then marks the correct one. The switch
     * compares exactly, so only uppercase A to D mark a choice.
     */
    private void setRightView() {
        ll_choice_A.setOnClickListener(null);
        ll_choice_B.setOnClickListener(null);
        ll_choice_C.setOnClickListener(null);
        ll_choice_D.setOnClickListener(null);
        switch (questionListBean.data.get(index).right) {
            case "A":
                iv_choice_A.setImageResource(R.drawable.choice_right);
                break;
            case "B":
                iv_choice_B.setImageResource(R.drawable.choice_right);
                break;
            case "C":
                iv_choice_C.setImageResource(R.drawable.choice_right);
                break;
            case "D":
                iv_choice_D.setImageResource(R.drawable.choice_right);
                break;
        }
    }

    private void setAnalysisView() {

        tv_next_question.setVisibility(View.VISIBLE);
        ll_answer_analysis.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the letter icons but leaves the choices unclickable, since wrong-question review
     * reveals answers only through tv_show_analysis.
     */
    private void resetWrongQuestionView() {
        ll_choice_A.setOnClickListener(null);
        ll_choice_B.setOnClickListener(null);
        ll_choice_C.setOnClickListener(null);
        ll_choice_D.setOnClickListener(null);

        iv_choice_A.setImageResource(R.drawable.choice_a);
        iv_choice_B.setImageResource(R.drawable.choice_b);
        iv_choice_C.setImageResource(R.drawable.choice_c);
        iv_choice_D.setImageResource(R.drawable.choice_d);

        show_ll_bottom_button_wrong_question();
        ll_answer_analysis.setVisibility(View.GONE);
    }

    /**
     * Re-enables the choices that setRightView disabled after the previous answer, restores the
     * letter icons and brings back the don't-know button.
     */
    private void resetQuestionAnswerView() {
        ll_choice_A.setOnClickListener(this);
        ll_choice_B.setOnClickListener(this);
        ll_choice_C.setOnClickListener(this);
        ll_choice_D.setOnClickListener(this);

        iv_choice_A.setImageResource(R.drawable.choice_a);
        iv_choice_B.setImageResource(R.drawable.choice_b);
        iv_choice_C.setImageResource(R.drawable.choice_c);
        iv_choice_D.setImageResource(R.drawable.choice_d);

        show_tv_donot_konw();
        ll_answer_analysis.setVisibility(View.GONE);
    }

    /**
     * Gson target for the list responses. data holds the questions in display order and is
     * addressed by index; the class and its items are Serializable.
     */
    public static class QuestionListBean implements Serializable {

        private static final long serialVersionUID = 620957504518313711L;

        public int code;
        public String error;
        public int status;
        public int count;
        public List<DataBean> data;

        public static class DataBean implements Serializable{

            private static final long serialVersionUID = -560054478522738718L;

            public String a;
            /**
             * Seconds, as setWrongTime multiplies this by 1000 to get milliseconds.
             */
            public int add_time;
            public String b;
            public String c;
            public String chapter_id;
            public String d;
            public String knowledge;
            public String point_id;
            public String point_name;
            /**
             * Correct option letter, compared with the pick in the click handlers, setRightView
             * and setWrongView.
             */
            public String right;
            public String topic_analysis;
            public String topic_answer;
            public String topic_content;
            public String topic_id;
            public String topic_level;
            public String topic_type;
            public String topic_weight;
            public String knowledge_desc;
            /**
             * Set locally by setAnswerBean to a letter, or to an empty string for don't-know;
             * add_wrong_question also sends it to the server.
             */
            public String user_answer;
            public String topic_status ;
            public String topic_score ;
            public String answer_option ;
            public String answer ;
            public String topic_time  ;
        }
    }
}
