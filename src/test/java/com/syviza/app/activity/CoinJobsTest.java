package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.Settle;
import com.syviza.app.utils.SharedPreferencesUtil1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J47 exchange study coins for goods in the coin mall, J48 coin records, lottery and task rewards, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {

    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        signIn();
    }

    /** Opens a goods' detail as the mall does and waits for its eligibility check to answer. */
    private static CoinGoodsDetailActivity detail(String goodsId, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinGoodsDetailActivity.class).putExtra("goods_id", goodsId);
        CoinGoodsDetailActivity detail = Robolectric.buildActivity(CoinGoodsDetailActivity.class, intent).setup().get();
        waitUntil(() -> name.equals(text(detail, R.id.tv_title_coin_goods)));
        return detail;
    }

    /** Taps exchange until the confirmation shows (the check answers after the detail), then confirms. */
    private static void exchange(CoinGoodsDetailActivity detail) throws Exception {
        waitUntil(() -> {
            detail.findViewById(R.id.tv_exchange_goods).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void exchangingACouponShowsSuccessThenTheRecordAndOnlyOncePerUser() throws Exception {
        CoinGoodsDetailActivity detail = detail("1", "10元课时优惠券");
        assertEquals("50", text(detail, R.id.tv_coin_goods_price));
        assertEquals("每位用户最多兑换1次此商品", text(detail, R.id.tv_exchange_rules_goods));
        exchange(detail);

        Intent success = waitForStart(ExchangeSuccessActivity.class);
        assertEquals("1,1", StubServer.kept("coin_goods_order/add").get(0).get("goods"));
        assertTrue(detail.isFinishing());
        ExchangeSuccessActivity done = Robolectric.buildActivity(ExchangeSuccessActivity.class, success).setup().get();
        done.findViewById(R.id.tv_view_exchange_record).performClick();
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class,
                waitForStart(ExchangeRecordActivity.class)).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_exchange_record);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("-50学币", text(row, R.id.tv_coins_num_record));
        assertEquals("10元课时优惠券", text(row, R.id.tv_goods_name_record));
        assertEquals(View.GONE, row.findViewById(R.id.rl_tracking_num).getVisibility());

        // a second visit finds it exchanged already (goods_max 1)
        CoinGoodsDetailActivity again = detail("1", "10元课时优惠券");
        waitUntil(() -> "已兑换".equals(text(again, R.id.tv_exchange_goods)));
    }

    @Test
    public void exchangingPhysicalGoodsOpensItsOrderFromTheRecords() throws Exception {
        exchange(detail("2", "定制保温杯"));
        Intent order = waitForStart(CoinsOrderActivity.class);
        assertEquals("5001", order.getStringExtra("order_id"));
        CoinsOrderActivity screen = Robolectric.buildActivity(CoinsOrderActivity.class, order).setup().get();
        waitUntil(() -> "100学币".equals(text(screen, R.id.tv_coins_order_coin)));
        assertEquals("定制保温杯", text(screen, R.id.tv_coins_order_goods_name));
        assertEquals("快递单号：暂无", text(screen, R.id.tv_coins_order_express));
    }

    @Test
    public void goodsTheUserCannotExchangeGreyTheButtonAndOrderNothing() throws Exception {
        CoinGoodsDetailActivity tooDear = detail("3", "学习平板");
        waitUntil(() -> "学币不足".equals(text(tooDear, R.id.tv_exchange_goods)));
        tooDear.findViewById(R.id.tv_exchange_goods).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        CoinGoodsDetailActivity ended = detail("4", "暑期限定书签");
        waitUntil(() -> "兑换已结束".equals(text(ended, R.id.tv_exchange_goods)));
        assertTrue(StubServer.kept("coin_goods_order/add").isEmpty());
    }

    @Test
    public void noExchangesShowTheEmptyRecordPage() throws Exception {
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class).setup().get();
        waitUntil(() -> records.findViewById(R.id.ptr_coin_record).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_none_exchange_record).getVisibility());
    }

    @Test
    public void coinRecordsListIncomeAndSpending() throws Exception {
        CoinsDetailActivity coins = Robolectric.buildActivity(CoinsDetailActivity.class).setup().get();
        ListView list = coins.findViewById(R.id.lv_points_record);
        // a header row, then the four seeded records
        waitUntil(() -> list.getAdapter().getCount() == 5);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("每日签到", text(first, R.id.tvDetail_points_record));
        assertEquals("+10", text(first, R.id.tvPointCount_points_record));
        assertEquals("-100", text(list.getAdapter().getView(2, null, list), R.id.tvPointCount_points_record));
    }

    @Test
    public void aDrawCostsAHundredCoinsAndTooFewCoinsLeadToTheRules() throws Exception {
        TurntableActivity wheel = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        wheel.findViewById(R.id.img_lottery_pointer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok_reminder_points100).performClick();
        waitUntil(() -> StubServer.kept("points/rand").size() == 1);
        // the first prize is 10 coins: the record shows the draw's cost less the prize
        CoinsDetailActivity coins = Robolectric.buildActivity(CoinsDetailActivity.class).setup().get();
        ListView list = coins.findViewById(R.id.lv_points_record);
        waitUntil(() -> list.getAdapter().getCount() == 6);
        View draw = list.getAdapter().getView(1, null, list);
        assertEquals("抽奖：10学币", text(draw, R.id.tvDetail_points_record));
        assertEquals("-90", text(draw, R.id.tvPointCount_points_record));

        StubServer.put("coins_remain", "{\"jf_total\": 50}");
        TurntableActivity poor = Robolectric.buildActivity(TurntableActivity.class).setup().get();
        waitUntil(() -> {
            poor.findViewById(R.id.img_lottery_pointer).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.dismiss();
            return shown.findViewById(R.id.bt_to_points_rules) != null;
        });
        Dialog notEnough = ShadowDialog.getLatestDialog();
        notEnough.findViewById(R.id.bt_to_points_rules).performClick();
        waitForStart(PointsRulesActivity.class);
        assertEquals(1, StubServer.kept("points/rand").size());
    }

    @Test
    public void taskRewardsListTheWinnersAndEachTaskNeedsASignedInUser() throws Exception {
        TaskRewardActivity tasks = Robolectric.buildActivity(TaskRewardActivity.class).setup().get();
        RecyclerView winners = tasks.findViewById(R.id.lv_reward_info_task);
        // three winners and six repeated rows for the endless scroll
        waitUntil(() -> winners.getAdapter() != null && winners.getAdapter().getItemCount() == 9);
        tasks.findViewById(R.id.rl_buy_course_task_reward).performClick();
        waitForStart(CoursePackagePreBuyActivity.class);
        tasks.findViewById(R.id.rl_points_store_task_reward).performClick();
        waitForStart(StudyCoinActivity.class);

        SharedPreferencesUtil1.saveStringData("user_session", "");
        tasks.findViewById(R.id.rl_invitation_task_reward).performClick();
        waitForStart(LoginActivity.class);
    }

}
