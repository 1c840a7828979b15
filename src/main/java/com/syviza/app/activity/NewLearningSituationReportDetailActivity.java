/*
 * Shows the detail screen for one learning situation report: it fetches the report by report id or
 * class id, fills the teacher, course, time, rating, chart and label-marker views, and plays an
 * optional teacher voice clip. The network callback stores the report item in a field, and every
 * later step (view filling, the comment button, the teacher avatar click) reads that same field.
 * Audio playback is shared state between the click handler, the player listeners and the lifecycle
 * methods. The played position in milliseconds is saved on pause so that the next start and the
 * progress timer both continue from there.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syviza.app.R;
import com.syviza.app.adapter.LearningSituationPhotoAdapter;
import com.syviza.app.api.LearningSituationReportApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.LearningSituationReportDetailBean;
import com.syviza.app.bean.LearningSituationReportListBean;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.LogUtils;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.view.BrokenLineView;
import com.syviza.app.view.CircleImageView;
import com.syviza.app.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class NewLearningSituationReportDetailActivity extends FatherActivity implements View.OnClickListener {
    /**
     * Request code for the class comment screen; onActivityResult hides the comment prompt only
     * for this code with RESULT_OK.
     */
    private static final int REQUESTCODE = 100;

    private ImageView ivStartRecord, ivStopRecord;
    private LinearLayout llTeacherWord;
    private View llRecordTitle, recordProgress, layoutStartRecord;
    private TextView tvRecordTime;
    /**
     * Created once in onCreate, prepared asynchronously in initViewWithData when the report has an
     * audio URL, and released in onDestroy.
     */
    private MediaPlayer mPlayer;
    /**
     * Drives the width of the progress bar while audio plays; a new timer is built on every start
     * tap and cancelled on stop, pause, completion and destroy.
     */
    private CountDownTimer downTimer;
    /**
     * Formatted clip length shown next to the play button, for example "42''" or "1’35''".
     */
    private String timeLong;
    /**
     * recordDuration is the clip length in milliseconds, set once the player is prepared and 0
     * before that; mPlayerCurrentPosition is the millisecond offset where playback was paused,
     * used to size the next timer.
     */
    private long recordDuration, mPlayerCurrentPosition;
    /**
     * Report data from the last successful detail request; it stays null until that response
     * arrives, so handlers that read it depend on initViewWithData having run.
     */
    private LearningSituationReportListBean.LearningSituationReportItem learningSituationReportItem;

    private TextView tvTeacherName, tvCourseName, tvCourTime, tvMotto, tvContentReview;
    private CircleImageView layout_learning_situation_report_detail_new_image;
    private TextView tvCanComment, tvOverallEvaluation;
    private Button btCanComment;
    public View line;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is fixed here, before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_learning_report_detail_new);

        tvTeacherName = (TextView) findViewById(R.id.tv_learning_situation_report_detail_new_name);
        tvCourseName = (TextView) findViewById(R.id.tv_learning_situation_report_detail_new_course_name);
        tvCourTime = (TextView) findViewById(R.id.tv_learning_situation_report_detail_new_time);
        tvMotto = (TextView) findViewById(R.id.tv_motto_report_new);
        tvContentReview = (TextView) findViewById(R.id.tv_review_new_report);
        layout_learning_situation_report_detail_new_image = (CircleImageView) findViewById(R.id.layout_learning_situation_report_detail_new_image);
        findViewById(R.id.ib_left_simple).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_title_simple)).setText("学情报告");

        llTeacherWord = (LinearLayout) findViewById(R.id.ll_teacher_to_say);
        tvCanComment = (TextView) findViewById(R.id.tv_can_comment_report);
        btCanComment = (Button) findViewById(R.id.btn_can_comment_report);
        // The comment prompt starts hidden and is shown only when the loaded report allows
        // commenting, so a report without that flag never shows it.
        tvCanComment.setVisibility(View.GONE);
        btCanComment.setVisibility(View.GONE);
        btCanComment.setOnClickListener(this);

        tvOverallEvaluation = (TextView) findViewById(R.id.tv_overall_evaluation);

        layoutStartRecord = findViewById(R.id.start_record_rl);
        llRecordTitle = findViewById(R.id.ll_record_title);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);
        ivStartRecord = (ImageView) findViewById(R.id.iv_start_record);
        ivStartRecord.setOnClickListener(this);
        ivStopRecord = (ImageView) findViewById(R.id.iv_stop_record);
        recordProgress = findViewById(R.id.bt_record_progress_back);
        ivStopRecord.setOnClickListener(this);

        // The player is created empty; a data source is set only after the report arrives and has
        // an audio URL.
        mPlayer = new MediaPlayer();

        String report_id = getIntent().getStringExtra("report_id");
        String oct_id = getIntent().getStringExtra("oct_id");

        // A report id takes priority over a class id; when both extras are empty no request is
        // made and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(report_id)) {
            requestReportData(report_id, null);
        } else if (!TextUtils.isEmpty(oct_id)) {
            requestReportData(null, oct_id);
        }

    }

    /**
     * Exactly one of the two ids is passed non-null by onCreate; the API call receives both, and
     * the callback fills the screen.
     */
    private void requestReportData(String report_id, String oct_id) {
        LearningSituationReportApi.learningSituationReportDetail(report_id, oct_id, new ApiListener() {
            @Override
            public void onSuccess(Object tag, String response) {
                LearningSituationReportDetailBean bean = GsonUtil.json2Bean(response,
                        LearningSituationReportDetailBean.class);
                // Only status 0 is treated as success; any other status is ignored without a
                // message, while transport failures show the error text as a toast.
                if (bean.status == 0) {
                    learningSituationReportItem = bean.data;
                    initViewWithData();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Toast.makeText(NewLearningSituationReportDetailActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles back, the comment button, and the play and pause buttons of the voice clip.
        switch (v.getId()) {
            case R.id.ib_left_simple:
                finish();
                break;
            case R.id.btn_can_comment_report:
                MobclickAgent.onEvent(this, "课堂评价_学情报告");
                BigDataUtil2.onEvent(this, "click", "课堂评价_学情报告");
                Intent intent = new Intent(getApplicationContext(), OctCommentActivity.class);
                // The class id is sent as a string so the comment screen can load the right class;
                // the result comes back through onActivityResult.
                intent.putExtra("oct_id", learningSituationReportItem.getOct_id() + "");
                startActivityForResult(intent, REQUESTCODE);
                break;
            case R.id.iv_start_record:
                ivStopRecord.setVisibility(View.VISIBLE);
                ivStartRecord.setVisibility(View.GONE);
                // After a pause, MediaPlayer.start resumes from the paused position, so the timer
                // below is sized to the remaining time only.
                mPlayer.start();
                // The timer runs for the remaining milliseconds and ticks every 300 ms; for
                // example a 60000 ms clip paused at 20000 ms gives a 40000 ms timer.
                downTimer = new CountDownTimer(recordDuration - mPlayerCurrentPosition, 300) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Elapsed share of the whole clip times the container width: with
                        // recordDuration 60000 and millisUntilFinished 40000 the fraction is
                        // 20000/60000, so the bar starts a third of the way across, matching the
                        // paused position.
                        Double progrees = (Long.valueOf(recordDuration - millisUntilFinished).doubleValue() / Long
                                .valueOf
                                        (recordDuration).doubleValue()) * layoutStartRecord.getWidth();
                        setRecordProgress(progrees.intValue());
                    }

                    @Override
                    public void onFinish() {
                        // At the end of the timer the bar is drawn at full width.
                        setRecordProgress(layoutStartRecord.getWidth());
                    }
                };
                downTimer.start();
                break;
            case R.id.iv_stop_record:
                ivStopRecord.setVisibility(View.GONE);
                ivStartRecord.setVisibility(View.VISIBLE);
                // The pause branch runs only while audio is actually playing; otherwise only the
                // buttons are swapped, and the saved position and timer are left as they are.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.pause();
                    // The position is saved so the next start tap builds a timer for the remaining
                    // time only.
                    mPlayerCurrentPosition = mPlayer.getCurrentPosition();
                    if (downTimer != null) {
                        downTimer.cancel();
                    }
                }
                break;
        }
    }

    /**
     * 设置录音播放进度条的宽度，宽度为0时重置播放位置
     */
    private void setRecordProgress(int progress) {
        // Sets the bar width directly in pixels through its layout params; the value comes from
        // the container width, so it ranges from 0 to that width.
        ViewGroup.LayoutParams layoutParams = recordProgress.getLayoutParams();
        layoutParams.width = progress;
        recordProgress.setLayoutParams(layoutParams);
        // A width of 0 marks the start of the clip, so the saved position is cleared and the next
        // timer covers the whole clip.
        if (progress == 0) {
            mPlayerCurrentPosition = 0;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful comment removes the prompt and button, so the same class cannot be opened
        // for commenting again from this screen.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            tvCanComment.setVisibility(View.GONE);
            btCanComment.setVisibility(View.GONE);
        }
        // The superclass is called after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills all views from the stored report item; it runs on the main thread from the success
     * callback and must only be called after the item is set.
     */
    private void initViewWithData() {
        // On completion the buttons return to the play state, the saved position is cleared and
        // the bar is drawn full; a later start tap plays the clip again from the beginning with a
        // new full-length timer.
        mPlayer.setOnCompletionListener(mp -> {
            ivStartRecord.setVisibility(View.VISIBLE);
            ivStopRecord.setVisibility(View.GONE);
            mPlayerCurrentPosition = 0;
            downTimer.cancel();
            setRecordProgress(layoutStartRecord.getWidth());
        });
        try {

            // Audio controls are shown only when the report has an audio object with a non-empty
            // URL; otherwise both audio rows are hidden.
            if (learningSituationReportItem.audio != null && !TextUtils.isEmpty(learningSituationReportItem.audio
                    .audio_src_url)) {
                layoutStartRecord.setVisibility(View.VISIBLE);
                llRecordTitle.setVisibility(View.VISIBLE);
                mPlayer.setDataSource(learningSituationReportItem.audio.audio_src_url);
                // The duration is only valid once the player is prepared, so recordDuration and
                // the time label are set in this listener.
                mPlayer.setOnPreparedListener(mediaPlayer -> {
                    recordDuration = mPlayer.getDuration();
                    // Whole seconds and whole minutes by integer division: 95000 ms gives 95 s and
                    // 1 minute, shown as "1’35''"; 42000 ms gives 0 minutes, shown as "42''".
                    long durationSecond = recordDuration / 1000;
                    long duration = durationSecond / 60;
                    if (duration == 0) {
                        timeLong = durationSecond + "''";
                    } else {
                        timeLong = duration + "’" + (durationSecond % 60) + "''";
                    }
                    tvRecordTime.setText(timeLong);
                });
                // Preparing asynchronously keeps network loading of the clip off the main thread;
                // the prepared listener fires later.
                mPlayer.prepareAsync();

            } else {
                layoutStartRecord.setVisibility(View.GONE);
                llRecordTitle.setVisibility(View.GONE);
            }
        } catch (IOException e) {
        }
        MyGridView studyPictrueGv = (MyGridView) findViewById(R.id.gv_pictures_review);
        // The photo grid is filled only when the report has at least one image; tapping a photo
        // opens the full image list at the tapped index.
        if (learningSituationReportItem.report_imgs != null && learningSituationReportItem.report_imgs.size() > 0) {
            studyPictrueGv.setAdapter(new LearningSituationPhotoAdapter(this, learningSituationReportItem
                    .report_imgs));
            studyPictrueGv.setOnItemClickListener(((parent, view, position, id) -> {
                Intent intent = new Intent(getApplicationContext(), StudyPhotoActivity.class);
                // The whole image list is passed as a Serializable extra along with the index, so
                // the photo screen can page through every photo.
                intent.putExtra("teacherphotolist", (Serializable) learningSituationReportItem.report_imgs);
                intent.putExtra("position", position);
                startActivity(intent);
            }));
        } else {
            // The teacher comment block is hidden only when there are no images and no audio
            // object at all; an audio object with an empty URL keeps the block visible.
            if (learningSituationReportItem.audio == null) {
                llTeacherWord.setVisibility(View.GONE);
            }
        }
        // The server sends the comment permission as the string "1".
        if ("1".equals(learningSituationReportItem.can_comment)) {
            tvCanComment.setVisibility(View.VISIBLE);
            btCanComment.setVisibility(View.VISIBLE);
        }
        tvTeacherName.setText(learningSituationReportItem.getTeacher_name());
        tvCourseName.setText("课程：" + learningSituationReportItem.getCourse_name());
        tvMotto.setText(learningSituationReportItem.mingyan);
        tvContentReview.setText(learningSituationReportItem.getReport_content());
        // The class time line is written only when the date, start slot and end slot are all
        // non-empty; otherwise the layout default text stays.
        if (!learningSituationReportItem.getTt_time().isEmpty() && !learningSituationReportItem.getStart_time_id()
                .isEmpty
                        () && !learningSituationReportItem.getEnd_time_id().isEmpty()) {
            // The date is formatted by CommonUtil, and the start and end slot ids are turned into
            // clock times by TimeUtil, joined as "date start-end".
            tvCourTime.setText("时间：" + CommonUtil.getSimpleTimeWithDateChinese("" + learningSituationReportItem
                    .getTt_time()) + " " + TimeUtil.getStart_time(learningSituationReportItem.getStart_time_id()) +
                    "-" + TimeUtil.getEnd_time(learningSituationReportItem.getEnd_time_id()));
        }

        // The avatar image is fitted to center without a fade, cached on disk in all forms, and
        // shows the default profile picture until loaded.
        RequestOptions requestOptions = new RequestOptions().fitCenter().dontAnimate();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.img_my_photo);
        Glide.with(getApplicationContext()).load(learningSituationReportItem.getTeacher_pic()).apply
                (requestOptions).into
                (layout_learning_situation_report_detail_new_image);

        // Star ratings 1 and 2 share the lowest text, and 3, 4 and 5 each have their own; any
        // other value leaves the text view unchanged.
        switch (learningSituationReportItem.getReport_star()) {
            case 1:
            case 2:
                tvOverallEvaluation.setText("欠缺");
                break;
            case 3:
                tvOverallEvaluation.setText("合格");
                break;
            case 4:
                tvOverallEvaluation.setText("良好");
                break;
            case 5:
                tvOverallEvaluation.setText("优秀");
                break;
        }
        BrokenLineView brokenLineView = (BrokenLineView) findViewById(R.id.brokenLineView_report);
        // Each of the four label lists from other_reports feeds one line of the chart with its
        // first three entries, so every list must hold at least three values.
        List<String> learningLabel1 = learningSituationReportItem.other_reports.label_1;
        brokenLineView.setStatusY(learningLabel1.get(0), learningLabel1.get(1), learningLabel1.get(2));

        List<String> learningLabel2 = learningSituationReportItem.other_reports.label_2;
        brokenLineView.setAttentionY(learningLabel2.get(0), learningLabel2.get(1), learningLabel2.get(2));

        List<String> learningLabel3 = learningSituationReportItem.other_reports.label_3;
        brokenLineView.setUnderStandingStartY(learningLabel3.get(0), learningLabel3.get(1), learningLabel3.get(2));

        List<String> learningLabel4 = learningSituationReportItem.other_reports.label_4;
        brokenLineView.setInteractionY(learningLabel4.get(0), learningLabel4.get(1), learningLabel4.get(2));

        TextView reportGuide = (TextView) findViewById(R.id.tv_report_guide);
        reportGuide.setText(learningSituationReportItem.getReport_guide());

        // The label markers are set after the chart, using the six label codes of the same report.
        initArrowOption();

        // The avatar opens the teacher detail screen with the teacher id as a string.
        layout_learning_situation_report_detail_new_image.setOnClickListener(v -> {
            Intent intent = new Intent(NewLearningSituationReportDetailActivity.this, TeacherDetailActivity.class);
            intent.putExtra("teacher_id", learningSituationReportItem.getTeacher_id() + "");
            LogUtils.i(learningSituationReportItem.getTeacher_id() + "");
            startActivity(intent);

        });

    }


    /**
     * For each of six label groups, the report code selects one of that group's options; its arrow
     * image is shown and its text turns black. Group 1 maps 6, 5, 4, 53 and 2 to options 1 to 5.
     * Groups 2, 3 and 4 map their codes in descending order. Groups 5 and 6 map theirs in
     * ascending order. Unknown codes fall back to a fixed option in groups 1 to 5 and mark nothing
     * in group 6.
     */
    private void initArrowOption() {
        // Codes outside 2, 4, 5, 6 and 53 mark option 2, the same as code 5.
        switch (learningSituationReportItem.getLabel_1()) {
            case 2:
                findViewById(R.id.iv_label_1_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_5)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 4:
                findViewById(R.id.iv_label_1_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 5:
                findViewById(R.id.iv_label_1_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_2)).setTextColor(ContextCompat.getColor(this,
                        R
                                .color
                                .black_txt));
                break;
            case 6:
                findViewById(R.id.iv_label_1_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_1)).setTextColor(ContextCompat.getColor(this,
                        R
                                .color
                                .black_txt));
                break;
            case 53:
                findViewById(R.id.iv_label_1_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_4)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            default:
                findViewById(R.id.iv_label_1_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_1_2)).setTextColor(ContextCompat.getColor(this,
                        R
                                .color
                                .black_txt));
                break;
        }
        // Codes 11 down to 7 mark options 1 to 5; other codes mark option 2, the same as code 10.
        switch (learningSituationReportItem.getLabel_2()) {
            case 11:
                findViewById(R.id.iv_label_2_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_1)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 10:
                findViewById(R.id.iv_label_2_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_2)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 9:
                findViewById(R.id.iv_label_2_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 8:
                findViewById(R.id.iv_label_2_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_4)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 7:
                findViewById(R.id.iv_label_2_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_5)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            default:
                findViewById(R.id.iv_label_2_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_2_2)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
        }
        // Codes 16 down to 12 mark options 1 to 5; other codes mark option 3, the same as code 14.
        switch (learningSituationReportItem.getLabel_3()) {
            case 16:
                findViewById(R.id.iv_label_3_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_1)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 15:
                findViewById(R.id.iv_label_3_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_2)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 14:
                findViewById(R.id.iv_label_3_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 13:
                findViewById(R.id.iv_label_3_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_4)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 12:
                findViewById(R.id.iv_label_3_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_5)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            default:
                findViewById(R.id.iv_label_3_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_3_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
        }
        // 22, 21, 19, 18 and 17 mark options 1 to 5; other codes, including 20, mark option 3, the
        // same as code 19.
        switch (learningSituationReportItem.getLabel_4()) {
            case 22:
                findViewById(R.id.iv_label_4_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_1)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 21:
                findViewById(R.id.iv_label_4_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_2)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 19:
                findViewById(R.id.iv_label_4_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 18:
                findViewById(R.id.iv_label_4_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_4)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 17:
                findViewById(R.id.iv_label_4_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_5)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            default:
                findViewById(R.id.iv_label_4_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_4_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
        }
        // Only four options exist here: 23, 24, 25 and 27 mark options 1 to 4, and every other
        // code, including 26, marks option 4 as well.
        switch (learningSituationReportItem.getLabel_5()) {
            case 23:
                findViewById(R.id.iv_label_5_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_5_1)).setTextColor(ContextCompat.getColor(this,
                        R.color.black_txt));
                break;
            case 24:
                findViewById(R.id.iv_label_5_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_5_2)).setTextColor(ContextCompat.getColor(this,
                        R.color.black_txt));
                break;
            case 25:
                findViewById(R.id.iv_label_5_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_5_3)).setTextColor(ContextCompat.getColor(this,
                        R.color.black_txt));
                break;
            case 27:
                findViewById(R.id.iv_label_5_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_5_4)).setTextColor(ContextCompat.getColor(this,
                        R.color.black_txt));
                break;
            default:
                findViewById(R.id.iv_label_5_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_5_4)).setTextColor(ContextCompat.getColor(this,
                        R.color.black_txt));
                break;
        }
        // Codes 28 to 32 mark options 1 to 5; there is no default, so any other code leaves every
        // option unmarked.
        switch (learningSituationReportItem.getLabel_6()) {
            case 28:
                findViewById(R.id.iv_label_6_1).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_6_1)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 29:
                findViewById(R.id.iv_label_6_2).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_6_2)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 30:
                findViewById(R.id.iv_label_6_3).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_6_3)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 31:
                findViewById(R.id.iv_label_6_4).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_6_4)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
            case 32:
                findViewById(R.id.iv_label_6_5).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_label_6_5)).setTextColor(ContextCompat.getColor(this,
                        R.color
                                .black_txt));
                break;
        }

    }

    @Override
    protected void onResume() {
        // The page start, the session resume and an "in" event are all sent before the superclass
        // resume.
        MobclickAgent.onPageStart("学情报告详情");
        MobclickAgent.onResume(this);
        BigDataUtil2.onEvent(this, "in", "学情报告详情");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("学情报告详情"); // 统计浏览页面放置在了onPause()中。
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this, "out", "学情报告详情");
        // Leaving the screen pauses audio and saves the position, so the next start tap resumes
        // from that point with a timer sized to the remaining time.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayerCurrentPosition = mPlayer.getCurrentPosition();
        }
        // The timer is cancelled even if nothing was playing, so the bar cannot keep growing while
        // the screen is paused.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // When the audio row is visible, the buttons are reset to the play state to match the
        // paused player.
        if (layoutStartRecord.getVisibility() == View.VISIBLE) {
            ivStopRecord.setVisibility(View.GONE);
            ivStartRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the player is released so no tick runs after the player is
        // gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

}
