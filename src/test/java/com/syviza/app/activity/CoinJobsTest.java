/*
 * Drives the study-coin screens against the stub server with a user signed in before every test:
 * the coin hub, the goods detail and its exchange, the receiver form for physical goods,
 * SMS-checked course hours, and the records, lottery, task and invitation screens. Robolectric
 * only records the intent a tap starts, so each step reads that intent through open and builds the
 * next screen from it. hub builds the coin screen and waits for its seven goods; goods opens one
 * item's detail from a fresh hub; exchange confirms it; firstRecord waits for a single exchange
 * record. Tests end by checking texts, visibilities and the requests the stub kept.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.item;
import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.Settle;
import com.syviza.app.bean.CoinGoodsBean;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * J47 exchange study coins for goods or course hours, J48 coin records, lottery, task and invitation rewards:
 * each from the coin hub (Mine -> 我的学币), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {

    @After
    public void lateAnswersLand() throws InterruptedException {
        // Lets answers still pending after the last assertion be handled here, before the next
        // test resets the stub.
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        // Every test starts signed in; the task test clears the session itself when it needs the
        // login gate.
        signIn();
    }

    /** The next started screen of that class, set up as the system would. */
    private static <T extends Activity> T open(Class<T> cls) throws Exception {
        // The assertion message names the expected screen when no start of that class is found.
        Intent intent = waitForStart(cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        // Built from the recorded intent so the screen gets the extras the tap put in, such as the
        // order id or goods data.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The coin hub, with its seven goods loaded. */
    private static StudyCoinActivity hub() throws Exception {
        StudyCoinActivity hub = Robolectric.buildActivity(StudyCoinActivity.class).setup().get();
        HorizontalListView goods = hub.findViewById(R.id.hlv_study_coin_goods);
        // The goods row is filled asynchronously; seven child views means every item is laid out
        // and can be clicked.
        waitUntil(() -> goods.getChildCount() == 7);
        return hub;
    }

    /** Taps the hub's goods at that position and opens its goods detail. */
    private static CoinGoodsDetailActivity goods(int position, String name) throws Exception {
        // Each call builds a new hub, so several goods can be opened in one test without carrying
        // over the last detail.
        HorizontalListView goods = hub().findViewById(R.id.hlv_study_coin_goods);
        // Position doubles as the row id; the detail's title is then awaited, because the detail
        // loads its own data by request.
        goods.performItemClick(goods.getChildAt(position), position, position);
        CoinGoodsDetailActivity detail = open(CoinGoodsDetailActivity.class);
        waitUntil(() -> name.equals(text(detail, R.id.tv_title_coin_goods)));
        return detail;
    }

    /** Taps exchange until the confirmation shows (the check answers after the detail), then confirms. */
    private static void exchange(CoinGoodsDetailActivity detail) throws Exception {
        // The exchange button is tapped on each check until a confirmation alert exists, because
        // the detail's exchange check is answered after the detail itself.
        waitUntil(() -> {
            detail.findViewById(R.id.tv_exchange_goods).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The first row of the exchange records. */
    private static View firstRecord(ExchangeRecordActivity records) throws Exception {
        RecyclerView list = records.findViewById(R.id.rv_exchange_record);
        // Waits for exactly one record, the one this test just made, and returns the view the list
        // shows for row 0.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        return item(list, 0);
    }

    @Test
    public void mineLeadsToTheHubWhoseSignInTakesAwayTheMineTabsDot() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the Mine tab loads the sign-in state; the dot is shown while today's sign-in is
        // still open.
        main.get().findViewById(R.id.rb_mine).performClick();
        View dot = main.get().findViewById(R.id.iv_sign_in_mine);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        main.get().findViewById(R.id.tv_study_coin_mine).performClick();

        StudyCoinActivity hub = open(StudyCoinActivity.class);
        // The hub starts unsigned with a balance of 300.
        waitUntil(() -> "今日未签到".equals(text(hub, R.id.tv_study_coin_sign_state)) && "300".equals(text(hub, R.id.tv_study_coin_remain)));
        // only the notice whose time is now
        assertEquals("学币商城上新：高三1对1课时，200学币兑换2课时", text(hub, R.id.tv_study_coin_notice));
        // Signing in adds 10 coins, 300 to 310, counts one day in a row and hides the sign-in
        // button.
        hub.findViewById(R.id.tv_study_coin_sign_in).performClick();
        waitUntil(() -> "今日已签到，获得10学币".equals(text(hub, R.id.tv_study_coin_sign_state)) && "310".equals(text(hub, R.id.tv_study_coin_remain)));
        assertEquals("已连续签到1天", text(hub, R.id.tv_study_coin_sign_days));
        assertEquals(View.GONE, hub.findViewById(R.id.tv_study_coin_sign_in).getVisibility());

        // back on Mine the dot is gone
        main.pause().resume();
        waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aCouponFromTheHubShowsSuccessThenTheRecordAndOnlyOncePerUser() throws Exception {
        CoinGoodsDetailActivity detail = goods(0, "10元课时优惠券");
        // The coupon costs 50 coins, and its rule limits every user to one exchange.
        assertEquals("50", text(detail, R.id.tv_coin_goods_price));
        assertEquals("每位用户最多兑换1次此商品", text(detail, R.id.tv_exchange_rules_goods));
        exchange(detail);

        ExchangeSuccessActivity done = open(ExchangeSuccessActivity.class);
        // The order request's goods value is "1,1"; once it succeeds the detail finishes and the
        // success screen is started.
        assertEquals("1,1", StubServer.kept("coin_goods_order/add").get(0).get("goods"));
        assertTrue(detail.isFinishing());
        done.findViewById(R.id.tv_view_exchange_record).performClick();
        View row = firstRecord(open(ExchangeRecordActivity.class));
        // The record shows the cost as a minus amount, and a coupon has no tracking row.
        assertEquals("-50学币", text(row, R.id.tv_coins_num_record));
        assertEquals("10元课时优惠券", text(row, R.id.tv_goods_name_record));
        assertEquals(View.GONE, row.findViewById(R.id.rl_tracking_num).getVisibility());

        // a second visit finds it exchanged already (goods_max 1)
        CoinGoodsDetailActivity again = goods(0, "10元课时优惠券");
        // The second visit's button says the item is exchanged already, so the one-per-user limit
        // comes from the server's answer.
        waitUntil(() -> "已兑换".equals(text(again, R.id.tv_exchange_goods)));
    }

    @Test
    public void physicalGoodsTakeTheReceiverThenShowSuccessAndTheRecordAwaitsItsParcel() throws Exception {
        exchange(goods(1, "定制保温杯"));
        CoinsOrderActivity order = open(CoinsOrderActivity.class);
        // A physical item goes first to the receiver form, whose order id 5001 comes from the
        // exchange's answer.
        assertEquals("5001", order.getIntent().getStringExtra("order_id"));
        waitUntil(() -> "100学币".equals(text(order, R.id.tv_coins_order_coin)));
        assertEquals("定制保温杯", text(order, R.id.tv_coins_order_goods_name));

        // Submitting the empty form stops at a toast asking for receiver, phone and address.
        order.findViewById(R.id.tv_coins_order_submit).performClick();
        assertTrue(waitForToast("请填写收货人、手机号和收货地址"));
        ((EditText) order.findViewById(R.id.et_coins_order_user)).setText("林小雨");
        ((EditText) order.findViewById(R.id.et_coins_order_mobile)).setText("13800138000");
        ((EditText) order.findViewById(R.id.et_coins_order_address)).setText("北京市海淀区学院路1号");
        order.findViewById(R.id.tv_coins_order_submit).performClick();

        open(ExchangeSuccessActivity.class).findViewById(R.id.tv_view_exchange_record).performClick();
        // The filled form's address is in the second kept edit request, index 1.
        assertEquals("北京市海淀区学院路1号", StubServer.kept("coin_goods_order/edit").get(1).get("order_address"));
        View row = firstRecord(open(ExchangeRecordActivity.class));
        // Physical goods show a tracking row even before the parcel has a number.
        assertEquals(View.VISIBLE, row.findViewById(R.id.rl_tracking_num).getVisibility());
        assertEquals("快递单号：暂无", text(row, R.id.tv_tracking_num));
    }

    @Test
    public void goodsTheUserCannotExchangeSayWhyAndOrderNothing() throws Exception {
        // Each case is a hub position, the item's name and the label its exchange button must
        // show; position 4 is left out because course hours open another screen.
        String[][] cases = {{"2", "学习平板", "学币不足"}, {"3", "暑期限定书签", "兑换已结束"}, {"5", "新年礼盒", "未开始"},
                {"6", "错题笔记本", "库存不足"}};
        for (String[] c : cases) {
            CoinGoodsDetailActivity detail = goods(Integer.parseInt(c[0]), c[1]);
            waitUntil(() -> c[2].equals(text(detail, R.id.tv_exchange_goods)));
            // A tap on a refused item must neither open a confirmation nor send an order.
            detail.findViewById(R.id.tv_exchange_goods).performClick();
        }
        // Robolectric resets its dialog shadows between tests, so a null here means none of the
        // four taps opened one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(StubServer.kept("coin_goods_order/add").isEmpty());
    }

    @Test
    public void courseHoursNeedTheSmsCodeThenAGradeAndJoinTheOrders() throws Exception {
        HorizontalListView goods = hub().findViewById(R.id.hlv_study_coin_goods);
        // Course hours at position 4 start the account check instead of the goods detail, passing
        // the goods data along.
        goods.performItemClick(goods.getChildAt(4), 4, 4);
        AccountCheckActivity check = open(AccountCheckActivity.class);
        assertEquals("5", ((CoinGoodsBean.DataBean) check.getIntent().getSerializableExtra("coinGoodsBeanData")).goods_id);
        check.findViewById(R.id.activity_account_check_code_btn_tv).performClick();
        assertTrue(waitForToast("验证码发送成功"));
        // The code request is kept with type "21".
        assertEquals("21", StubServer.kept("app/sms").get(0).get("type"));
        EditText code = check.findViewById(R.id.activity_account_check_et);
        // "111111" is refused with an error toast, and the next try with "246810" is accepted and
        // starts the buy detail.
        code.setText("111111");
        check.findViewById(R.id.activity_account_check_btn).performClick();
        assertTrue(waitForToast("验证码错误"));
        code.setText("246810");
        check.findViewById(R.id.activity_account_check_btn).performClick();

        Intent buyIntent = waitForStart(CoinGoodsBuyDetailActivity.class);
        CoinGoodsBuyDetailActivity buy = Robolectric.buildActivity(CoinGoodsBuyDetailActivity.class, buyIntent).setup().get();
        // The rule and the button label come from two answers, and the test waits until both have
        // landed.
        waitUntil(() -> "每位用户最多兑换1次此商品".equals(text(buy, R.id.coin_goods_detail_goods_rule))
                && "兑换".equals(text(buy, R.id.coin_goods_buy_btn)));
        // Drained after the wait so the remaining answers, price and grade among them, have been
        // applied before they are read.
        Settle.drain();
        assertEquals("200学币", text(buy, R.id.coin_goods_detail_goods_coin));
        assertEquals("高三", text(buy, R.id.coin_goods_detail_goods_cat_tv));
        // The button opens the grade popup, and its confirm view places the order.
        buy.findViewById(R.id.coin_goods_buy_btn).performClick();
        buy.findViewById(R.id.popup_choose_cat_for_goods_coin_duihuan).performClick();

        open(CoinGoodsSuccessActivity.class).findViewById(R.id.activity_coin_goods_success_btn).performClick();
        assertNotNull(waitForStart(OrderListActivity.class));
        // the grade's package: 高三 of service 2 is unit 201
        assertEquals("5,201", StubServer.kept("coin_goods_order/add").get(0).get("goods_unit"));

        // once per user
        CoinGoodsBuyDetailActivity again = Robolectric.buildActivity(CoinGoodsBuyDetailActivity.class, buyIntent).setup().get();
        waitUntil(() -> "已兑换".equals(text(again, R.id.coin_goods_buy_btn)));
    }

    @Test
    public void theExchangeRecordsWithNoneLeadBackToTheHub() throws Exception {
        hub().findViewById(R.id.tv_study_coin_exchange_records).performClick();
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        // With no records the empty view shows and the pull list is hidden; its link starts the
        // hub again.
        waitUntil(() -> records.findViewById(R.id.ll_none_exchange_record).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(R.id.ptr_coin_record).getVisibility());
        records.findViewById(R.id.iv_to_exchange_goods).performClick();
        assertNotNull(waitForStart(StudyCoinActivity.class));
    }

    @Test
    public void coinRecordsComeTwentyAtATimeAndPullingUpLoadsTheRest() throws Exception {
        hub().findViewById(R.id.tv_study_coin_records).performClick();
        CoinsDetailActivity coins = open(CoinsDetailActivity.class);
        ListView list = coins.findViewById(R.id.lv_points_record);
        // a header row, then the first page of 20
        waitUntil(() -> list.getAdapter().getCount() == 21);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("每日签到", text(first, R.id.tvDetail_points_record));
        assertEquals("+10", text(first, R.id.tvPointCount_points_record));
        assertEquals("-100", text(list.getAdapter().getView(2, null, list), R.id.tvPointCount_points_record));

        // Scrolling to the last row puts the list at its end, where a pull up loads more; the
        // drain lets that scroll settle first.
        list.setSelection(20);
        Settle.drain();
        View pull = coins.findViewById(R.id.pullToRefresh_points_record);
        // A synthetic drag up from y 400 to y 100, then release, all at one x, is the pull-up
        // gesture.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // 23 is the header plus 22 records, so the second page adds the last 2.
        waitUntil(() -> list.getAdapter().getCount() == 23);
    }

    @Test
    public void aDrawCostsAHundredCoinsAndTooFewCoinsLeadToTheRules() throws Exception {
        StudyCoinActivity hub = hub();
        hub.findViewById(R.id.tv_study_coin_lottery).performClick();
        TurntableActivity wheel = open(TurntableActivity.class);
        wheel.findViewById(R.id.img_lottery_pointer).performClick();
        // The reminder's OK runs the draw; the result dialog shows once the wheel has stopped.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok_reminder_points100).performClick();
        // the wheel stops on the first prize, 10 coins: the record shows the draw's cost less the prize
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iKnow_dialog_10points) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iKnow_dialog_10points).performClick();
        hub.findViewById(R.id.tv_study_coin_records).performClick();
        ListView list = open(CoinsDetailActivity.class).findViewById(R.id.lv_points_record);
        // Row 1 names the draw and its prize, and its amount is the cost less the prize: −100 + 10
        // = −90.
        waitUntil(() -> list.getAdapter().getCount() == 21
                && "抽奖：10学币".equals(text(list.getAdapter().getView(1, null, list), R.id.tvDetail_points_record)));
        assertEquals("-90", text(list.getAdapter().getView(1, null, list), R.id.tvPointCount_points_record));

        // The balance answer now gives 50 coins, less than one draw costs.
        StubServer.put("coins_remain", "{\"jf_total\": 50}");
        hub.findViewById(R.id.tv_study_coin_lottery).performClick();
        TurntableActivity poor = open(TurntableActivity.class);
        // until the balance has loaded a tap shows the draw's reminder instead
        waitUntil(() -> {
            poor.findViewById(R.id.img_lottery_pointer).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.dismiss();
            return shown.findViewById(R.id.bt_to_points_rules) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_to_points_rules).performClick();
        assertNotNull(waitForStart(PointsRulesActivity.class));
        // Only the first draw reached the draw endpoint; the poor tries sent nothing.
        assertEquals(1, StubServer.kept("points/rand").size());
        hub.findViewById(R.id.tv_study_coin_rules).performClick();
        assertNotNull(waitForStart(PointsRulesActivity.class));
    }

    @Test
    public void taskRewardsListTheWinnersAndEachTaskNeedsASignedInUser() throws Exception {
        hub().findViewById(R.id.tv_study_coin_tasks).performClick();
        TaskRewardActivity tasks = open(TaskRewardActivity.class);
        RecyclerView winners = tasks.findViewById(R.id.lv_reward_info_task);
        // three winners and six repeated rows for the endless scroll
        waitUntil(() -> winners.getAdapter() != null && winners.getAdapter().getItemCount() == 9);
        tasks.findViewById(R.id.rl_buy_course_task_reward).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));
        tasks.findViewById(R.id.rl_points_store_task_reward).performClick();
        assertNotNull(waitForStart(StudyCoinActivity.class));

        // An empty session counts as signed out, so the invitation task starts the login screen.
        SharedPreferencesUtil1.saveStringData("user_session", "");
        tasks.findViewById(R.id.rl_invitation_task_reward).performClick();
        assertNotNull(waitForStart(LoginActivity.class));
    }

    @Test
    public void invitationRewardsCountTheFriendsAndTheirCoinsAndOfferTheCoupon() throws Exception {
        StudyCoinActivity hub = hub();
        hub.findViewById(R.id.tv_study_coin_invite_rewards).performClick();
        RewardListActivity rewards = open(RewardListActivity.class);
        ListView list = rewards.findViewById(R.id.lv_coupon);
        // Both the two friend rows and the coin total must be in before reading the counts.
        waitUntil(() -> list.getAdapter().getCount() == 2 && "100".equals(text(rewards, R.id.tv_coin_total)));
        assertEquals("2人", text(rewards, R.id.tv_person_num));
        View coupon = list.getAdapter().getView(0, null, list);
        // Each row shows the invited user's masked phone, the coupon's status and its progress
        // toward activation.
        assertEquals("被邀请用户 139****5566", text(coupon, R.id.tv_invited_user));
        assertEquals("可使用", text(coupon, R.id.tv_coupon_status));
        assertEquals("激活进度:3/5", text(coupon, R.id.tv_progress_coupon_reward));
        // Using the coupon leads to the package-type list where it can be spent.
        coupon.findViewById(R.id.tv_coupon_use_reward).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        // An empty friends answer makes the new screen show its no-friend reminder.
        StubServer.put("coins_recommends", "[]");
        hub.findViewById(R.id.tv_study_coin_invite_rewards).performClick();
        RewardListActivity none = open(RewardListActivity.class);
        waitUntil(() -> none.findViewById(R.id.tv_reminder_no_friend).getVisibility() == View.VISIBLE);
    }
}
