/*
 * Shows a task's topics as swipeable pages, opening at the topic index passed in the intent.
 * onCreate wires the views, then requests the task detail by task_id. The success callback stores
 * the topic list, sets the title, creates one TaskAnalysisFragment per topic carrying only its
 * index, and installs the pager adapter. A counter label shows the current page as "n/total" and
 * is updated on each page selection.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.api.TaskApi;
import com.syviza.app.bean.TaskDetailBean;
import com.syviza.app.fragment.TaskAnalysisFragment;
import com.syviza.app.listener.ApiListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TaskAnalysisActivity extends AppCompatActivity {

    private ViewPager vpAnalysis;
    private TextView tvIndexAnalysis;
    private int position;
    private ArrayList<TaskAnalysisFragment> fragmentList;
    public List<TaskDetailBean.DataBean.TopicListBean> topic_list;
    private TextView tvTitle;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_task_analysis);
        Intent intent = getIntent();
        String task_id = intent.getStringExtra("task_id");
        position = intent.getIntExtra("position", 0);
        findViewById(R.id.ib_left_result_analysis).setOnClickListener(v -> finish());

        tvTitle = (TextView) findViewById(R.id.txt_title_task_analysis);
        tvIndexAnalysis = (TextView) findViewById(R.id.tv_index_result_analysis);
        vpAnalysis = (ViewPager) findViewById(R.id.vp_result_analysis);

        fragmentList = new ArrayList<>();

        // Views are looked up before the request because the callback writes to them.
        TaskApi.detail(task_id, new ApiListener() {
            @Override
            public void onSuccess(Object data, String result) {
                TaskDetailBean taskDetailBean = new Gson().fromJson(result,TaskDetailBean.class);
                // Kept in a public field; each fragment receives only its topic index, not the
                // topic data.
                topic_list = taskDetailBean.data.topic_list;
                tvTitle.setText(taskDetailBean.data.task_title);

                int size = topic_list.size();
                for (int i = 0; i < size; i++) {
                    TaskAnalysisFragment taskAnalysisFragment = new TaskAnalysisFragment();
                    Bundle bundle = new Bundle();
                    // The index i matches the fragment's page position in the pager.
                    bundle.putInt("position", i);
                    taskAnalysisFragment.setArguments(bundle);
                    fragmentList.add(taskAnalysisFragment);
                }
                vpAnalysis.setAdapter(new VpAnalysisAdapter(getSupportFragmentManager(), fragmentList));
                // The current page is set before the listener is added, so the counter is filled
                // directly below rather than by onPageSelected.
                vpAnalysis.setCurrentItem(position);
                // For example, opening at position 2 with 5 topics shows "3/5".
                String index = position + 1 + "/" + fragmentList.size();
                tvIndexAnalysis.setText(index);
                vpAnalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // This position parameter is the selected page and shadows the field of
                        // the same name.
                        String index = position + 1 + "/" + fragmentList.size();
                        tvIndexAnalysis.setText(index);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            }
            // Failures are ignored, so the pager gets no adapter and the counter keeps its layout
            // text.
            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Serves the prebuilt fragments from the shared list, so page count and order follow
     * fragmentList.
     */
    class VpAnalysisAdapter extends FragmentPagerAdapter {
        private List<TaskAnalysisFragment> fragments;

        VpAnalysisAdapter(FragmentManager fm, List<TaskAnalysisFragment> fragments){
            super(fm);
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int position){
            return fragments.get(position);
        }
        @Override
        public int getCount(){
            return fragments.size();
        }
    }
}
