/*
 * Runs a points lottery wheel. On open it loads the user's remaining points and a scrolling list
 * of recent winners, and a tap on the pointer starts the draw flow. LotteryDraw picks a dialog
 * from the cached balance, the confirm dialog calls points_rand, and the returned prize id decides
 * both how far the wheel spins and which result dialog appears. The spin lasts 5000 ms, while the
 * result dialog and the balance re-fetch are each posted 5500 ms later through one Handler. This
 * way both follow the end of the spin.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.PointLotteryBean;
import com.syviza.app.bean.PointsPrizeResultBean;
import com.syviza.app.bean.RemainPoints;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.view.AutoScrollTextView;

import java.util.ArrayList;

public class TurntableActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Last balance fetched by remain_points. It is null until the first request succeeds and keeps
     * its old value if a later request fails.
     */
    private RemainPoints remainPoints;
    private ImageView ivLotteryTurntable;
    /**
     * The most recent spin, kept so the next draw can reset it before a new one starts.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created in onCreate on the main thread. It delays the result dialog and the balance refresh.
     */
    private Handler handler;
    private AutoScrollTextView autoScrollTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_turntable);

        TextView tvTitle = findViewById(R.id.txt_title_simple);
        tvTitle.setText("大转盘");
        findViewById(R.id.ib_left_simple).setOnClickListener(view -> finish());

        ImageView img_lottery_pointer = findViewById(R.id.img_lottery_pointer);
        ivLotteryTurntable = findViewById(R.id.iv_lottery_turntable);


        img_lottery_pointer.setOnClickListener(this);

        autoScrollTextView = findViewById(R.id.autoScrollTextView);
        handler = new Handler();
        // Fetched early so LotteryDraw can choose a dialog without waiting on the network.
        remain_points();


        CoinsApi.jifen_result(null, "1", new ApiListener() {
            @Override
            public void onFailed(int i, String s) {
                Toast.makeText(TurntableActivity.this, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o, String s) {
                PointsPrizeResultBean prizeResultBean = GsonUtil.json2Bean(s, PointsPrizeResultBean.class);
                ArrayList<String> strings = new ArrayList<>();

                // Each winner entry becomes one banner line built from the account and the prize.
                for (PointsPrizeResultBean.DataBean data : prizeResultBean.data) {
                    String name = "恭喜 " + data.user_account + " 抽中 " + data.prize;
                    strings.add(name);
                }

                // The whole list is set before scrolling starts.
                autoScrollTextView.setTextList(strings);
                autoScrollTextView.startAutoScroll();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_lottery_pointer:
                LotteryDraw();
                break;
        }
    }

    private void remain_points() {
        CoinsApi.coins_remain(new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                remainPoints = (RemainPoints) o;
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Below 100 points the not-enough dialog opens; for example, 99 opens it and 100 does not.
     * With 100 or more, or while the balance is still unknown, the 100-point confirmation opens.
     */
    private void LotteryDraw() {
        if (remainPoints != null) {
            if (remainPoints.data.jf_total < 100) {
                showPointsNotEnoughDialog();
            } else {
                showPoints100ReminderDialog();
            }
        } else {
            showPoints100ReminderDialog();

        }
    }


    /*
    积分不够
     */
    private void showPointsNotEnoughDialog() {
        // The custom layout is set after show() so that it replaces the AlertDialog's default
        // content. The findViewById calls below then search that layout.
        AlertDialog pointsNotEnoughDialog = new AlertDialog.Builder(this).create();
        pointsNotEnoughDialog.show();
        pointsNotEnoughDialog.setContentView(R.layout.dialog_points_not_enough_lottery);
        Window window = pointsNotEnoughDialog.getWindow();
        if (window != null) {
            // A ColorDrawable with no color is transparent, so only the custom layout's own
            // background shows.
            window.setBackgroundDrawable(new ColorDrawable());
        }

        Button bt_next_again = pointsNotEnoughDialog.findViewById(R.id.bt_next_again);
        bt_next_again.setOnClickListener(view -> pointsNotEnoughDialog.dismiss());

        Button bt_to_points_rules = pointsNotEnoughDialog.findViewById(R.id.bt_to_points_rules);
        bt_to_points_rules.setOnClickListener(view -> {
            pointsNotEnoughDialog.dismiss();
            // Dismisses first, then opens the points rules screen; this screen stays in the back
            // stack.
            startActivity(new Intent(this, PointsRulesActivity.class));
        });
    }

    /*
    积分够每次100积分的提示
     */
    private void showPoints100ReminderDialog() {
        AlertDialog points100ReminderDialog = new AlertDialog.Builder(this).create();
        points100ReminderDialog.show();
        points100ReminderDialog.setContentView(R.layout.dialog_points_100_reminder);
        Window window = points100ReminderDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
        }

        Button bt_ok_reminder_points100 = points100ReminderDialog.findViewById(R.id.bt_ok_reminder_points100);
        // Confirming here is the only path to toLottery; cancelling just dismisses.
        bt_ok_reminder_points100.setOnClickListener(view -> {
            points100ReminderDialog.dismiss();
            toLottery();
        });

        Button bt_cancel_reminder_points100 = points100ReminderDialog.findViewById(R.id.bt_cancel_reminder_points100);
        bt_cancel_reminder_points100.setOnClickListener(view -> points100ReminderDialog.dismiss());
    }

    /*
    抽奖并转动
     */
    private void toLottery() {
        CoinsApi.points_rand(new ApiListener() {
            @Override
            public void onSuccess(Object o, String s) {
                PointLotteryBean pointLotteryBean = (PointLotteryBean) o;

                // Resetting the previous animation lets the new spin start cleanly rather than
                // from the position that fillAfter held.
                if (rotateAnimation != null) {
                    rotateAnimation.reset();
                }

                // Each prize id maps to ten full turns plus an offset in 60-degree steps: id 5
                // adds 0, 1 adds 300, 4 adds 240, 2 adds 180 and 3 adds 120. For example, id 2
                // spins to 3780 degrees. An id outside 1 to 5 neither spins the wheel nor shows a
                // dialog.
                if (5 == pointLotteryBean.data.id) {
                    //30优惠券
                    setRotateAnimation(360 * 10);
                    showLotteryDialog(R.layout.dialog_30coupon_points_lottery, R.id.iKnow_dialog_30coupon);
                } else if (1 == pointLotteryBean.data.id) {
                    //10积分
                    setRotateAnimation(360 * 10 + 300);
                    showLotteryDialog(R.layout.dialog_10_points_lottery, R.id.iKnow_dialog_10points);
                } else if (4 == pointLotteryBean.data.id) {
                    //20优惠券
                    setRotateAnimation(360 * 10 + 240);
                    showLotteryDialog(R.layout.dialog_20coupon_points_lottery, R.id.iKnow_dialog_20coupon);
                } else if (2 == pointLotteryBean.data.id) {
                    //20积分
                    setRotateAnimation(360 * 10 + 180);
                    showLotteryDialog(R.layout.dialog_20_points_lottery, R.id.iKnow_dialog_20points);
                } else if (3 == pointLotteryBean.data.id) {
                    //10优惠券
                    setRotateAnimation(360 * 10 + 120);
                    showLotteryDialog(R.layout.dialog_coupon10_points_lottery, R.id.iKnow_dialog_10coupon);
                }

                // Reads the balance again 5500 ms after the result arrives, matching the result
                // dialog's delay. This runs for every id, including ids with no matching branch.
                handler.postDelayed(() -> remain_points(), 1000 * 5 + 500);

            }

            @Override
            public void onFailed(int i, String s) {
                Toast.makeText(TurntableActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rotates about the image centre from 0 to toDegrees over 5000 ms. fillAfter keeps the wheel
     * at its final angle once the animation ends.
     */
    private void setRotateAnimation(int toDegrees) {
        rotateAnimation = new RotateAnimation(0, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000 * 5);
        rotateAnimation.setFillAfter(true);
        ivLotteryTurntable.startAnimation(rotateAnimation);
    }

    private void showLotteryDialog(int dialogLayoutID, int buttonViewID) {
        // Delayed 5500 ms so the dialog appears about half a second after the 5000 ms spin ends.
        handler.postDelayed(() -> {
            try {
                // The dialog is built on the first entry of the application's activityList, not on
                // this activity. Any exception during creation, such as one from an empty list, is
                // caught and only printed.
                AlertDialog lotteryResultDialog = new AlertDialog.Builder(MyApplicationLike.getMyApplicationLike().activityList.get(0)).create();
                lotteryResultDialog.show();
                lotteryResultDialog.setContentView(dialogLayoutID);
                Window window = lotteryResultDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable());
                }

                ImageView iKnow = lotteryResultDialog.findViewById(buttonViewID);
                // The acknowledgement image, found by the given id inside the given layout, only
                // dismisses the dialog.
                iKnow.setOnClickListener(view -> lotteryResultDialog.dismiss());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 5500);


    }
}
