/*
 * Runs a timed answering session for one task: it fetches the task's topics, builds one answer
 * page per topic plus a final answer-sheet page in a ViewPager, and keeps a running seconds
 * counter on screen. Each time the screen pauses, answers from answerList and the elapsed time are
 * written to SharedPreferences under keys built from task_id. On create they are read back, so a
 * returning user continues from the earlier time. When earlier time exists, onResume shows a
 * progress dialog, and the clock restarts only when that dialog is dismissed. tagsUndone,
 * answerList and topic_list are public fields, so other classes can read and change them.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.TaskApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.fragment.AnswerSheetFragment;
import com.syviza.app.fragment.TaskAnswerFragment;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.DensityUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskAnswerActivity extends AppCompatActivity
        implements ViewPager.OnPageChangeListener {

    private TextView tvIndexTask;//答题进度

    public ViewPager vpTask;

    /**
     * Pages in pager order: for n topics, indexes 0 to n-1 are question pages and index n is the
     * answer sheet. The list is filled only after the detail request succeeds, and the adapter is
     * set only then.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * 存放没有做答的题目的tag
     */
    public ArrayList<Integer> tagsUndone = new ArrayList<>();

    /**
     * Answers keyed by question position; onPause turns each entry into one "position:answer"
     * string.
     */
    public ArrayMap<Integer,String> answerList = new ArrayMap<>();

    /**
     * 本地缓存的答案列表
     */
    public ArrayList<String> savedList;

    /**
     * 本次练习的开始时间
     */
    private long startTime;

    /**
     * 本次答题用时
     */
    public long totalTime;
    private TextView tvTotalTime;
    /**
     * Seconds counted before the current timer run; the runnable adds the time since startTime to
     * it, and onPause stores totalTime back into it.
     */
    private long haveUsedTime;
    private Handler handler;
    private Runnable runnable;

    public String task_id;
    public List<TaskDetailBean.DataBean.TopicListBean> topic_list;
    public boolean ifNext;
    private View rlTaskFloatingLayer;
    public boolean commitSuccessfully;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_task_answer);

        tvIndexTask = (TextView) findViewById(R.id.tv_index_task);

        task_id = getIntent().getStringExtra("task_id");

        // Both keys include task_id, so each task keeps its own answers and time; with nothing
        // saved the set is null, savedList stays null and the time starts at 0.
        Set<String> stringSet = MyApplicationLike.sharedPreferences.getStringSet("task_id："+task_id+"savedAnswer",null);
        haveUsedTime = totalTime = MyApplicationLike.sharedPreferences
                .getLong("task_id："+task_id+"totalTime",0L);
        if (stringSet!=null){
            savedList = new ArrayList<>(stringSet);
        }

        tvMinderAnswerSheet = findViewById(R.id.tv_minder_answer_sheet);

        vpTask = (ViewPager) findViewById(R.id.vp_question_task);
        vpTask.addOnPageChangeListener(this);
        // A limit of 50 keeps up to 50 pages on each side of the current one alive, so their
        // fragments are kept when the user pages away.
        vpTask.setOffscreenPageLimit(50);

        //左上角返回点击事件
        findViewById(R.id.ib_left_task).setOnClickListener(v -> finish());

        // On failure nothing is built: topic_list stays null and the pager has no adapter.
        TaskApi.detail(task_id, new ApiListener() {
            @Override
            public void onSuccess(Object tag, String result) {
                TaskDetailBean taskDetailBean = new Gson().fromJson(result, TaskDetailBean.class);

                TextView txtTitleTask = (TextView) findViewById(R.id.txt_title_task);
                txtTitleTask.setText(taskDetailBean.data.task_title);
                topic_list = taskDetailBean.data.topic_list;

                TaskAnswerFragment taskAnswerFragment;
                int size = topic_list.size();
                // For n topics this yields pages 0..n-1, each given its index through the
                // "position" argument, and every index starts out in tagsUndone.
                for (int i = 0; i < size; i++) {
                    taskAnswerFragment = new TaskAnswerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", i);
                    taskAnswerFragment.setArguments(bundle);
                    fragments.add(taskAnswerFragment);
                    tagsUndone.add(i);
                }

                answerSheetFragment = new AnswerSheetFragment();
                fragments.add(answerSheetFragment);
                tagsUndone.add(size);//此时的size为题目数量，等于最后一题的下标加一，即答题卡的position

                VpTaskAdapter vpTaskAdapter = new VpTaskAdapter(getSupportFragmentManager());
                vpTask.setAdapter(vpTaskAdapter);

                // The denominator leaves out the answer-sheet page, so 10 topics give 11 pages and
                // the label "1/10".
                String pi = "1/" + (fragments.size() - 1);
                tvIndexTask.setText(pi);

                //有本地缓存的答案时，定位到第一道未作答的题目
                if (savedList!=null){
                    // Posted to run after this callback finishes; it jumps to whatever index is
                    // first in tagsUndone at that moment.
                    vpTask.post(() -> vpTask.setCurrentItem(tagsUndone.get(0)));
                }

                if (alertDialog!=null&&alertDialog.isShowing()){
                    // onResume may have shown the dialog before topic_list existed and skipped
                    // setDialogTime, so the progress text is filled here once the topics arrive.
                    vpTask.post(() -> setDialogTime());
                }
            }

            @Override
            public void onFailed(int errorId, String errorMessage) {

            }
        });

        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        startTime = System.currentTimeMillis();
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Whole seconds since startTime plus the earlier total, e.g. 120 saved seconds and
                // 3.5 s elapsed give 123.
                totalTime = haveUsedTime+((System.currentTimeMillis()-startTime)/1000);
                setTvTotalTime(totalTime);
                handler.postDelayed(this,1000);
            }
        };
        // With earlier time the clock is only drawn, frozen; the runnable is started by the
        // dialog's dismiss listener set in onResume.
        if (haveUsedTime>0){

            setTvTotalTime(haveUsedTime);

        }else handler.postDelayed(runnable, 1000);

        rlTaskFloatingLayer = findViewById(R.id.rl_floating_layer_task);
        findViewById(R.id.iv_floating_layer_task).setOnClickListener(
                v -> rlTaskFloatingLayer.setVisibility(View.GONE));

        // The overlay appears only while the stored flag is false, and the flag is set at once, so
        // it is shown a single time.
        if (!SharedPreferencesUtil1.getBooleanData("have_displayed_task_floating_layer",false)){

            rlTaskFloatingLayer.setVisibility(View.VISIBLE);

            SharedPreferencesUtil1.saveBooleanData("have_displayed_task_floating_layer",true);

        }
    }

    /**
     * 设置答题用时的显示
     */
    private void setTvTotalTime(long time) {
        // The %60 drops whole hours from the minutes: 3725 s gives hour 1, minute 2, second 5 and
        // "用时 01:02:05", while 75 s gives "用时 01:15".
        long minute = time/60%60;
        String string;
        String scdTime;

        if (minute<10){
            string = "0"+minute;
        }else string = minute+"";

        long second = time%60;

        if (second<10){
            scdTime = "0"+second;
        }else {
            scdTime = second+"";
        }

        String str;

        if (time>=60*60){

            long hour = time/3600;
            String houTime;
            if(hour<10){

                houTime = "0"+hour;

            }else houTime = hour+"";

            str = "用时 "+houTime+":"+string+":"+scdTime;

        }else{

            str = "用时 "+string+":"+scdTime;

        }

        tvTotalTime.setText(str);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        // Removing the runnable freezes totalTime, and copying it into haveUsedTime lets the next
        // run continue from that value.
        handler.removeCallbacks(runnable);

        haveUsedTime = totalTime;

        // Each answer is stored with its question position, so equal answers to different
        // questions stay apart and each is restored to its own question.
        Set<String> set = new HashSet<>();
        for (int i = 0; i < answerList.size(); i++) {
            set.add(answerList.keyAt(i) + ":" + answerList.valueAt(i));
        }
        // The new set replaces any set saved before for this task, so answers removed from
        // answerList are dropped from storage too.
        MyApplicationLike.sharedPreferences.edit()
                .putStringSet("task_id："+task_id+"savedAnswer",set).apply();

        MyApplicationLike.sharedPreferences.edit()
                .putLong("task_id："+task_id+"totalTime",totalTime).apply();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        // After any pause with time already counted, haveUsedTime is above 0, so the progress
        // dialog also appears on a plain pause and resume.
        if (haveUsedTime>0){//退出此界面时，已经保存作答缓存，和已用时间

            // The dialog and its views are built once and reused on later resumes.
            if (alertDialog==null){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                dialogView = View.inflate(this, R.layout.dialog_progress_task, null);

                alertDialog = builder.create();

                // startTime is reset on dismiss so the time spent paused or in the dialog is not
                // counted.
                alertDialog.setOnDismissListener(dialog -> {
                    startTime = System.currentTimeMillis();
                    handler.postDelayed(runnable, 1000);
                });

                tvProgressNum = (TextView) dialogView.findViewById(R.id.tv_progress_task_number);
                tvDialogTime = (TextView) dialogView.findViewById(R.id.tv_progress_task_time);

                TextView tvContinueTask = (TextView) dialogView.findViewById(R.id.tv_continue_task);

                tvContinueTask.setOnClickListener(v -> alertDialog.dismiss());

            }
            alertDialog.show();

            Window window = alertDialog.getWindow();
            if (window!=null){

                WindowManager.LayoutParams lp = window.getAttributes();

                lp.width = DensityUtil.dip2px(this,250f);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                // The inflated layout becomes the dialog's content; the dialog never gets it
                // through the builder.
                window.setContentView(dialogView);
                window.setBackgroundDrawableResource(R.drawable.bkg_dialog_task);

            }

            // Guarded because topic_list is null until the detail request succeeds.
            if (topic_list!=null)setDialogTime();
            // Shows the same frozen clock text as the main screen.
            tvDialogTime.setText(tvTotalTime.getText());
        }
    }

    private AlertDialog alertDialog;
    private View dialogView;
    private TextView tvProgressNum;
    private TextView tvDialogTime;

    /**
     * dialog加载题目进度
     */
    private void setDialogTime() {
        // tagsUndone starts with n+1 entries (questions plus the sheet), so with 10 topics and
        // nothing removed this gives 10-11+1 = 0; after 4 removals it gives 4.
        int position = topic_list.size()-tagsUndone.size()
                +1;

        String text = "做题进度"+position
                +"/"+topic_list.size()+"题";
        tvProgressNum.setText(text);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private AnswerSheetFragment answerSheetFragment;
    private View tvMinderAnswerSheet;

    @Override
    public void onPageSelected(int position) {
        // Same position+1 over topic count as the first label; on the sheet page the label is
        // hidden anyway.
        String s = (position+1)+"/"+(fragments.size()-1);
        tvIndexTask.setText(s);

        // The last page is the answer sheet: its list is refreshed each time it is shown so it
        // reflects current answers, and the question counter is swapped for the reminder view.
        if (position==fragments.size()-1){

            answerSheetFragment.answerAdapter.notifyDataSetChanged();

            tvIndexTask.setVisibility(View.GONE);

            tvMinderAnswerSheet.setVisibility(View.VISIBLE);

        }else {

            tvIndexTask.setVisibility(View.VISIBLE);

            tvMinderAnswerSheet.setVisibility(View.GONE);


        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves pages straight from the fragments list, so the page count includes the answer sheet.
     */
    class VpTaskAdapter extends FragmentPagerAdapter{

        VpTaskAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);

        }

        @Override
        public int getCount() {

            return fragments.size();

        }
    }
}
