/*
 * Shows a task-reward screen that fetches reward lines from the coins API and auto-scrolls them as
 * an endless vertical ticker. It also has three buttons that open the purchase, store or
 * invitation screens (or login when there is no session) and one that closes the screen. initData
 * sends the request. Its success callback builds RewardInfoAdapter, whose count is the data size
 * plus six with rows wrapping by modulo, and starts a Handler loop that steps selectPosition down
 * the list through ScrollSpeedLinearLayoutManger's slow smooth scroller. The destroyed flag and
 * the Handler cleanup in onDestroy stop that loop once the activity ends.
 */
package com.syviza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.bean.PointsPrizeResultBeanNew;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.UserHolderUtil1;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 任务奖励
 */
public class TaskRewardActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvRewardInfo;
    private List<String> infoStrings;
    private RewardInfoAdapter infoAdapter;
    /**
     * Created in initData, which onCreate calls, so it is non-null by the time onDestroy clears
     * it.
     */
    private Handler mHandler;
    /**
     * Set in onDestroy so that a network reply arriving after destruction does not start the
     * scroll loop.
     */
    private boolean destroyed;
    /**
     * Next adapter position the ticker scrolls to. It starts at 6 because rows 0 to 5 fill the
     * first view, each row being a sixth of the list height.
     */
    private int selectPosition = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_task_reward);
        initView();
        initData();
    }

    private void initView() {
        rvRewardInfo = (RecyclerView) findViewById(R.id.lv_reward_info_task);
        // Slows smooth scrolls so each ticker step glides one row at a time.
        ScrollSpeedLinearLayoutManger manger = new ScrollSpeedLinearLayoutManger(this);
        rvRewardInfo.setLayoutManager(manger);

        // The three entry rows and the back button share onClick, which routes by view id.
        findViewById(R.id.rl_buy_course_task_reward).setOnClickListener(this);
        findViewById(R.id.rl_points_store_task_reward).setOnClickListener(this);
        findViewById(R.id.rl_invitation_task_reward).setOnClickListener(this);
        findViewById(R.id.back_finish_task_reward).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(getString(R.string.renwujiangli)); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
        BigDataUtil2.onEvent(this,"in",getString(R.string.renwujiangli));
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getString(R.string.renwujiangli));  // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out",getString(R.string.renwujiangli));
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops the pending scroll Runnable, ending the ticker loop, which otherwise reposts
        // itself after every run.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initData() {
        mHandler = new Handler();
        // Success wires the adapter and starts the ticker. Failure only shows the server message
        // and leaves the list empty.
        CoinsApi.jifen_result("1", "1", new ApiListener() {
            @Override
            public void onFailed(int status, String message) {
                Toast.makeText(TaskRewardActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data, String json) {
                // infoStrings may be null or empty, and getItemCount then reports 0.
                PointsPrizeResultBeanNew pprbn = GsonUtil.json2Bean(json, PointsPrizeResultBeanNew.class);
                infoStrings = pprbn.data;
                infoAdapter = new RewardInfoAdapter(infoStrings);
                rvRewardInfo.setAdapter(infoAdapter);
                // Captured once. The bounds in the Runnable below rely on this count, which is the
                // data size plus 6.
                int itemCount = infoAdapter.getItemCount();
                Runnable scrollTask = new Runnable() {
                    @Override
                    public void run() {
                        // With 4 strings (itemCount 10): positions 6, 7 and 8 each scroll smoothly
                        // and wait 1000 ms. At 9, the last row, the scroll is followed by only a
                        // 200 ms wait. At 10 the list jumps to 0 and selectPosition becomes 5,
                        // then 6 after the increment, and the cycle repeats after 800 ms.
                        if (selectPosition == itemCount - 1) {
                            rvRewardInfo.smoothScrollToPosition(selectPosition);
                            mHandler.postDelayed(this, 200);
                        } else if (selectPosition == itemCount) {
                            // The last six rows repeat the first six by modulo (for 4 strings,
                            // rows 4 to 9 show 0,1,2,3,0,1 just like rows 0 to 5), so this instant
                            // jump shows the same text.
                            rvRewardInfo.scrollToPosition(0);
                            // Set to 5 rather than 6 because the increment at the end of run()
                            // adds one.
                            selectPosition = 5;
                            mHandler.postDelayed(this, 800);
                        } else {
                            rvRewardInfo.smoothScrollToPosition(selectPosition);
                            mHandler.postDelayed(this, 1000);
                        }
                        // Runs after every branch, so the next run sees the following position.
                        selectPosition++;
                    }
                };
                // Keeps the loop from starting on an activity that was destroyed while the request
                // was in flight.
                if (!destroyed) {
                    mHandler.postDelayed(scrollTask, 1000);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of the first three cases logs an analytics event. It then opens its screen only
        // when a login session exists, and sends the user to LoginActivity otherwise. The return
        // ends the method just as a break would.
        switch (v.getId()) {
            case R.id.rl_buy_course_task_reward:
                MobclickAgent.onEvent(this,"购买课程_任务奖励");
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(this, CoursePackagePreBuyActivity.class));
                    return;
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
            case R.id.rl_points_store_task_reward:
                MobclickAgent.onEvent(this,"学币商城_任务奖励");
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(this, StudyCoinActivity.class));
                    return;
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
            case R.id.rl_invitation_task_reward:
                MobclickAgent.onEvent(this,"邀请好友_任务奖励");
                if (UserHolderUtil1.checkLoginSession()) {
                    startActivity(new Intent(this, InvitationCodeActivity.class));
                    return;
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
            case R.id.back_finish_task_reward:
                finish();
                break;
        }
    }

    private static class RewardInfoAdapter extends RecyclerView.Adapter<RewardInfoAdapter.TvHolder> {

        private List<String> rewardInfo;

        RewardInfoAdapter(List<String> rewardInfo) {
            this.rewardInfo = rewardInfo;
        }

        @Override
        public RewardInfoAdapter.TvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_task_reward, parent, false);
            // Six rows fill the list: a 600 px tall list gives 100 px rows. This needs the parent
            // already laid out, and the cast needs the item layout's root to be a TextView.
            int height = parent.getHeight() / 6;
            ((TextView) view).setHeight(height);
            return new RewardInfoAdapter.TvHolder(view);
        }

        @Override
        public void onBindViewHolder(RewardInfoAdapter.TvHolder holder, int position) {
            TextView tvInfo = holder.tvInfo;
            // Modulo maps the six extra positions back onto the start: with 4 strings, position 5
            // shows string 1.
            tvInfo.setText(rewardInfo.get(position % rewardInfo.size()));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for null or empty data, which also keeps the modulo in onBindViewHolder
            // from dividing by zero.
            return rewardInfo != null && rewardInfo.size() > 0 ? rewardInfo.size() + 6 : 0;
        }

        class TvHolder extends RecyclerView.ViewHolder {
            TextView tvInfo;

            TvHolder(View itemView) {
                super(itemView);
                tvInfo = (TextView) itemView;
            }
        }

    }

    private class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
        /**
         * Time per density-independent pixel of travel, because calculateSpeedPerPixel divides it
         * by density. At density 2 a pixel takes 1.5 ms, so a 100 px row takes about 150 ms.
         */
        private float MILLISECONDS_PER_INCH = 3f;

        ScrollSpeedLinearLayoutManger(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is built on each call. The ticker reaches this through
            // RecyclerView.smoothScrollToPosition on every step.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the manager so the scroller knows in which direction the target
                    // lies.
                    return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.density;
                }
            };


            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

}
