/*
 * Shows the user's coin balance and today's check-in state, lets the user check in, and lists coin
 * notices and a row of coin goods; the buttons open the related pages. Goods and notices are
 * fetched once when the screen is created. Check-in state and balance are fetched on every resume,
 * so they refresh after the user comes back from the lottery, exchange or detail pages. A
 * successful check-in runs both of those queries again. All network work goes through CoinsApi
 * callbacks, which write straight into the views held in the fields.
 */
package com.syviza.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syviza.app.R;
import com.syviza.app.adapter.CoinGoodsForHListviewAdapter;
import com.syviza.app.api.CoinsApi;
import com.syviza.app.base.FatherActivity;
import com.syviza.app.bean.CoinGoodsBean;
import com.syviza.app.bean.CoinNoticeBean;
import com.syviza.app.bean.CoinSignBean;
import com.syviza.app.bean.RemainPoints;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.view.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的学币：学币余额、今日签到（未签到时可签到领学币）、学币公告、学币商城的商品，
 * 以及学币明细、抽奖、兑换记录、学币规则、任务奖励、邀请奖励的入口。回到本页时重新加载余额和签到状态。
 */
public class StudyCoinActivity extends FatherActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_remain, tv_sign_state, tv_sign_days, tv_sign_in, tv_notice;
    /**
     * Backing list shared by reference with goodsAdapter. getGoods appends to it and then notifies
     * the adapter, and onItemClick reads it by position, so the two stay in step only while
     * nothing else replaces this list.
     */
    private List<CoinGoodsBean.DataBean> goods = new ArrayList<>();
    private CoinGoodsForHListviewAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_study_coin);
        ((TextView) findViewById(R.id.txt_title_study_coin)).setText("我的学币");
        tv_remain = (TextView) findViewById(R.id.tv_study_coin_remain);
        tv_sign_state = (TextView) findViewById(R.id.tv_study_coin_sign_state);
        tv_sign_days = (TextView) findViewById(R.id.tv_study_coin_sign_days);
        tv_sign_in = (TextView) findViewById(R.id.tv_study_coin_sign_in);
        tv_notice = (TextView) findViewById(R.id.tv_study_coin_notice);
        // Every id here gets this activity as its click listener, so an id added here also needs a
        // case in onClick, or the tap does nothing.
        int[] clickable = {R.id.ib_left_study_coin, R.id.tv_study_coin_sign_in, R.id.tv_study_coin_records,
                R.id.tv_study_coin_lottery, R.id.tv_study_coin_exchange_records, R.id.tv_study_coin_rules,
                R.id.tv_study_coin_tasks, R.id.tv_study_coin_invite_rewards};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        goodsAdapter = new CoinGoodsForHListviewAdapter(this, goods);
        HorizontalListView hlv_goods = (HorizontalListView) findViewById(R.id.hlv_study_coin_goods);
        hlv_goods.setAdapter(goodsAdapter);
        hlv_goods.setOnItemClickListener(this);
        // Goods and notices are loaded here rather than in onResume, because getGoods appends to
        // the list and repeated calls would add the same goods again.
        getGoods();
        getNotices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name given to onPageStart must match the one passed to onPageEnd in onPause, so
        // the analytics agent can pair the two.
        MobclickAgent.onPageStart("我的学币");
        MobclickAgent.onResume(this);
        // Refreshed on every resume, so coins spent or won on pages opened from here show up on
        // return.
        getSignIn();
        getRemain();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的学币");
        MobclickAgent.onPause(this);
    }

    /**
     * signed 1 已签到 / 0 未签到；score 为签到所得学币，days 为连续签到天数。
     */
    private void getSignIn() {
        CoinsApi.coin_sign_in_lists(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // CoinsApi hands a JSONObject to onSuccess here, so the raw result string is
                // parsed again with Gson into CoinSignBean.
                CoinSignBean coinSignBean = new Gson().fromJson(result, CoinSignBean.class);
                // A reply without data leaves all the check-in views as they were.
                if (coinSignBean.data == null) {
                    return;
                }
                // Only signed == 1 hides the check-in button; any other value, 0 included, shows
                // it. With score "5" the label says 5 coins were earned, and an empty or null
                // score drops that part.
                if (coinSignBean.data.signed == 1) {
                    tv_sign_state.setText(TextUtils.isEmpty(coinSignBean.data.score) ? "今日已签到"
                            : "今日已签到，获得" + coinSignBean.data.score + "学币");
                    tv_sign_in.setVisibility(View.GONE);
                } else {
                    tv_sign_state.setText("今日未签到");
                    tv_sign_in.setVisibility(View.VISIBLE);
                }
                // An empty days value keeps whatever streak text the label already had.
                if (!TextUtils.isEmpty(coinSignBean.data.days)) {
                    tv_sign_days.setText("已连续签到" + coinSignBean.data.days + "天");
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
                // The server's error text or the network message replaces the state label, and the
                // button keeps its current visibility.
                tv_sign_state.setText(message);
            }
        });
    }

    /**
     * 签到成功后重新加载签到状态和余额
     */
    private void signIn() {
        CoinsApi.coin_sign_in_add(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // State and balance are fetched again instead of updated locally, so the screen
                // shows the server's streak, reward and new total.
                getSignIn();
                getRemain();
            }

            @Override
            public void onFailed(int errCode, String message) {
                Toast.makeText(StudyCoinActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getRemain() {
        CoinsApi.coins_remain(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                // The cast holds because coins_remain has CoinsApi parse the reply into
                // RemainPoints before onSuccess is called.
                tv_remain.setText(String.valueOf(((RemainPoints) obj).data.jf_total));
            }

            // On failure the previous balance text stays on screen.
            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }

    private void getGoods() {
        // Requests the first page: nothing loaded yet ("0") and up to 20 items. No later page is
        // requested from this screen.
        CoinsApi.coin_goods_lists("0", "20", new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                CoinGoodsBean coinGoodsBean = (CoinGoodsBean) obj;
                // A reply with null data leaves the list and the adapter untouched.
                if (coinGoodsBean.data != null) {
                    goods.addAll(coinGoodsBean.data);
                    goodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }

    /**
     * 每条公告一行，没有公告时不显示
     */
    private void getNotices() {
        CoinsApi.coin_notice_lists(new ApiListener() {
            @Override
            public void onSuccess(Object obj, String result) {
                CoinNoticeBean coinNoticeBean = (CoinNoticeBean) obj;
                StringBuilder notices = new StringBuilder();
                if (coinNoticeBean.data != null) {
                    for (CoinNoticeBean.DataBean notice : coinNoticeBean.data) {
                        // A newline goes only between entries, so notices A and B give "A\nB" with
                        // no trailing break; null data leaves the builder empty and the view
                        // hidden.
                        notices.append(notices.length() > 0 ? "\n" : "").append(notice.notice_content);
                    }
                }
                tv_notice.setText(notices);
                tv_notice.setVisibility(notices.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailed(int errCode, String message) {
            }
        });
    }

    /**
     * 课时商品（hour 大于0）先验证账号再选年级兑换，其他商品看详情兑换。
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes goods directly, so the adapter must show the list in the same
        // order.
        CoinGoodsBean.DataBean item = goods.get(position);
        if (item.hour > 0) {
            // Lesson-hour goods pass the whole item under "coinGoodsBeanData"; other goods send
            // only goods_id and leave loading to the detail page.
            startActivity(new Intent(this, AccountCheckActivity.class).putExtra("coinGoodsBeanData", item));
        } else {
            startActivity(new Intent(this, CoinGoodsDetailActivity.class).putExtra("goods_id", item.goods_id));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_left_study_coin:
                finish();
                break;
            case R.id.tv_study_coin_sign_in:
                // The button is only visible while today is unsigned, as set by getSignIn.
                signIn();
                break;
            case R.id.tv_study_coin_records:
                startActivity(new Intent(this, CoinsDetailActivity.class));
                break;
            case R.id.tv_study_coin_lottery:
                startActivity(new Intent(this, TurntableActivity.class));
                break;
            case R.id.tv_study_coin_exchange_records:
                startActivity(new Intent(this, ExchangeRecordActivity.class));
                break;
            case R.id.tv_study_coin_rules:
                startActivity(new Intent(this, PointsRulesActivity.class));
                break;
            case R.id.tv_study_coin_tasks:
                startActivity(new Intent(this, TaskRewardActivity.class));
                break;
            case R.id.tv_study_coin_invite_rewards:
                startActivity(new Intent(this, RewardListActivity.class));
                break;
        }
    }
}
