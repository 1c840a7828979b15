/*
 * Drives buying a course package against the stub server. The first journey goes from the
 * package-type list through the package detail to the choice sheet, and on to an order; the second
 * goes through the order-confirm screen with its coupons, balance, payment ways and instalment
 * down payment. openSheet walks the first journey and returns the sheet, while confirm opens the
 * confirm screen for an order id and waits until its balance and package name are shown. Tests
 * then tap, read view texts and check the requests the stub kept, where index 0 is the earliest of
 * that path. Every pay tap goes through tapPay, which spaces it a second after the one before.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.BuyRightNowDiglog;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.syviza.app.Settle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J32 choose and order a course package, J33 confirm an order and pay, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyingJobsTest {

    /**
     * Robolectric's application, the context for the confirm-screen intents.
     */
    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        // Lets answers still pending after the last assertion be handled here instead of during
        // the next test.
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Each test expects empty kept-request lists (several assert isEmpty), so reset must run
        // before every test and not just once.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        Settle.forgetTaps();
    }

    /** Taps pay a second after any earlier tap, as a user does (FastClickUtil drops quicker ones). */
    private static void tapPay(Activity commit) throws InterruptedException {
        // Advances Robolectric's main-looper clock by 1.1 s and runs the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        // Also waits one second of real time, so a gap of at least a second is seen whichever
        // clock the click check reads.
        Thread.sleep(1000);
        commit.findViewById(R.id.activity_order_commit_bt_pay).performClick();
    }

    private BuyRightNowDiglog openSheet(String typeItemPosition) throws Exception {
        // Position "1" is the package type whose detail is titled with the default title; the
        // other overload is for types with other titles.
        return openSheet(typeItemPosition, "1对1精品课");
    }

    private BuyRightNowDiglog openSheet(String typeItemPosition, String title) throws Exception {
        CoursePackagePreBuyActivity types = Robolectric.buildActivity(CoursePackagePreBuyActivity.class).setup().get();
        ListView list = types.findViewById(R.id.activity_course_package_pre_buy_lv);
        // The type list is filled by an answer, so the click waits for its three rows;
        // performItemClick with a null view still fires the list's item listener for that
        // position.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, Integer.parseInt(typeItemPosition), 0);
        // Robolectric only records the started intent, so the detail screen is built here from
        // that intent, keeping its extras.
        Intent detail = waitForStart(CoursePackageBuyNewActivity.class);
        CoursePackageBuyNewActivity buy = Robolectric.buildActivity(CoursePackageBuyNewActivity.class, detail).setup().get();
        assertEquals(title, text(buy, R.id.txt_title));
        // The buy button is tapped again on each check until the latest dialog is the sheet,
        // because the sheet opens only once the detail's answer has arrived.
        waitUntil(() -> {
            buy.findViewById(R.id.course_package_buy_new_btn_tv).performClick();
            return ShadowDialog.getLatestDialog() instanceof BuyRightNowDiglog;
        });
        return (BuyRightNowDiglog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the tag at that 0-based index in one of the sheet's tag rows; tapping a selected tag
     * clears it, and tapping another picks it.
     */
    private static void tap(BuyRightNowDiglog sheet, int container, int index) {
        ((View) ((TagContainerLayout) sheet.findViewById(container)).getAllChildViews().get(index)).performClick();
    }

    @Test
    public void choosingAPackageOrdersItAndOpensTheOrderToConfirm() throws Exception {
        signIn();
        SharedPreferencesUtil1.saveStringData("cat", "22");
        BuyRightNowDiglog sheet = openSheet("1");
        // the user's grade 高一 is chosen, its fewest hours and full payment
        assertEquals("¥3800", ((TextView) sheet.findViewById(R.id.shop_tag_dialog_price)).getText().toString());
        assertEquals("¥4400", ((TextView) sheet.findViewById(R.id.shop_tag_dialog_original_price)).getText().toString());
        assertEquals("20课时包", ((TextView) sheet.findViewById(R.id.tv_160_keshibao)).getText().toString());

        // Picking the second hours tag reprices the package, from 3800 to 10800.
        tap(sheet, R.id.cnum_tag_container, 1);
        assertEquals("¥10800", ((TextView) sheet.findViewById(R.id.shop_tag_dialog_price)).getText().toString());
        sheet.findViewById(R.id.sure_button).performClick();

        // Confirming sends one order request, and the confirm screen is started with the order id
        // from its answer.
        Intent order = waitForStart(OrderCommitActivity.class);
        assertEquals("102", StubServer.kept("order_unit/add").get(0).get("uid"));
        assertEquals("70001", order.getStringExtra("order_id"));
        // The default of true means a missing extra would also fail, so the order must be passed
        // on explicitly as not in instalments.
        assertFalse(order.getBooleanExtra("isFenqi", true));
    }

    @Test
    public void theSheetAsksForEachChoiceAndThePackagesNeedASignedInUser() throws Exception {
        // signed out, a package type leads to the sign-in screen
        CoursePackagePreBuyActivity types = Robolectric.buildActivity(CoursePackagePreBuyActivity.class).setup().get();
        ListView list = types.findViewById(R.id.activity_course_package_pre_buy_lv);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Signed out, a click on a type row starts the login screen and not the detail.
        list.performItemClick(null, 1, 0);
        assertNotNull(waitForStart(LoginActivity.class));

        signIn();
        BuyRightNowDiglog sheet = openSheet("1");
        // Tapping the hours tag that is already chosen clears it, so the price shows dashes and
        // confirming asks for the hours first.
        tap(sheet, R.id.cnum_tag_container, 0);
        assertEquals("-- --", ((TextView) sheet.findViewById(R.id.shop_tag_dialog_price)).getText().toString());
        sheet.findViewById(R.id.sure_button).performClick();
        assertEquals("请选择课时数", ShadowToast.getTextOfLatestToast());

        // Picks the hours again, then clears the payment type; the sheet checks the hours before
        // the payment type, so the second toast is the one about payment.
        tap(sheet, R.id.cnum_tag_container, 0);
        tap(sheet, R.id.isfenqi_tag_container, 0);
        sheet.findViewById(R.id.sure_button).performClick();
        assertEquals("请选择支付类型", ShadowToast.getTextOfLatestToast());
        // Neither refused confirm reaches the order endpoint.
        assertTrue(StubServer.kept("order_unit/add").isEmpty());
    }

    @Test
    public void aPaymentTypeWithNoPackagesLeavesTheSheetWithItsGradeAndPrice() throws Exception {
        signIn();
        // service 2 sells 高三 with full payment only: instalments bring back no package
        BuyRightNowDiglog sheet = openSheet("2", "1对1名师课");
        TagContainerLayout grades = sheet.findViewById(R.id.color_tag_container);
        // Keeps the first grade tag so the wait below can tell when the row has been rebuilt: it
        // compares references, not texts.
        TagView before = grades.getAllChildViews().get(0);
        tap(sheet, R.id.isfenqi_tag_container, 1);
        // the answer redraws the tags
        waitUntil(() -> grades.getAllChildViews().isEmpty() || grades.getAllChildViews().get(0) != before);
        // With no package for the new payment type, the sheet stays open, keeps only its one grade
        // and the price it had.
        assertTrue(sheet.isShowing());
        assertEquals(1, grades.getAllChildViews().size());
        assertEquals("高三", grades.getAllChildViews().get(0).getText());
        assertEquals("¥11400", ((TextView) sheet.findViewById(R.id.shop_tag_dialog_price)).getText().toString());
    }

    private OrderCommitActivity confirm(String orderId, boolean isFenqi) throws Exception {
        // Signs in first, since the confirm screen's requests need a user.
        signIn();
        Intent intent = new Intent(app, OrderCommitActivity.class).putExtra("order_id", orderId).putExtra("isFenqi", isFenqi);
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        // Both the balance of 300.00 and the package name must be shown before a test reads prices
        // or taps.
        waitUntil(() -> "￥300.00".equals(text(commit, R.id.tv_yu_e_order_commit))
                && "1对1精品课/标准教师".equals(text(commit, R.id.tv_course_package_name_order_commit)));
        return commit;
    }

    @Test
    public void confirmingAnOrderPaysWithAlipayAndTheOrderStaysUnpaid() throws Exception {
        OrderCommitActivity commit = confirm("60002", false);
        // a 20-hour order can use the 200 cash coupon, not the 40-hour referral coupon
        waitUntil(() -> "1张可用".equals(text(commit, R.id.tv_coupon_pick_order_commit)));
        assertEquals("￥4000.0", text(commit, R.id.tv_need_pay_actually));

        // A pay tap sends pay/add for the order and then pay/pay; the test sees the
        // unfinished-payment toast because no payment app completes it.
        tapPay(commit);
        assertTrue(waitForToast("支付未完成"));
        assertEquals("60002", StubServer.kept("pay/add").get(0).get("order_id"));
        Map<String, String> pay = StubServer.kept("pay/pay").get(0);
        // Method 7 alone, with pay id 80001 in both the request and the notify address.
        assertEquals("7", pay.get("pay_method"));
        assertEquals("80001", pay.get("pay_id"));
        assertEquals("http://pay.example/callback.php?sh_pay_method=7&pay_id=80001", pay.get("notify_url"));
        // The order number from the answers is saved to preferences, and the confirm screen stays
        // open for another try.
        assertEquals("SO202406010002", SharedPreferencesUtil1.getStringData("orderNo", ""));
        assertFalse(commit.isFinishing());
    }

    @Test
    public void theBalanceGoesWithAlipayOrWeChatWhenItDoesNotCoverTheOrder() throws Exception {
        OrderCommitActivity commit = confirm("60002", false);
        // Choosing the balance shows the shortfall: 4000 due less the 300 balance leaves 3700.00.
        commit.findViewById(R.id.activity_order_commit_ye_radiobuttonContainer).performClick();
        assertEquals(View.VISIBLE, commit.findViewById(R.id.rl_afterbalance_tip).getVisibility());
        assertEquals("余额不足，还需支付3700.00元", text(commit, R.id.rl_afterbalance_tip));
        tapPay(commit);
        assertTrue(waitForToast("支付未完成"));
        // Balance together with the other way is sent as "1|7", the balance's method, a bar, then
        // the other method.
        assertEquals("1|7", StubServer.kept("pay/pay").get(0).get("pay_method"));

        // After switching to WeChat the next tap sends "1|5"; it is the second kept pay request,
        // index 1, and the toast says no WeChat client was found.
        commit.findViewById(R.id.activity_order_commit_rl_radiobuttonContainer_weixin).performClick();
        tapPay(commit);
        assertTrue(waitForToast("未检测到微信客户端,请安装微信后再进行支付"));
        assertEquals("1|5", StubServer.kept("pay/pay").get(1).get("pay_method"));
    }

    @Test
    public void anUpgradedOrderPaysTheDifferenceForItsHoursLeft() throws Exception {
        signIn();
        // No isFenqi extra is passed, so the screen takes the order's kind from the order's own
        // answer.
        Intent intent = new Intent(app, OrderCommitActivity.class).putExtra("order_id", "60008");
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        // 12 hours left, at 50 more an hour now that a 高级教师 teaches them
        waitUntil(() -> "￥600.00".equals(text(commit, R.id.tv_need_pay_actually)));
        assertEquals("12", text(commit, R.id.tv_course_number_order_commit));
        assertEquals("1对1精品课/高级教师", text(commit, R.id.tv_course_package_name_order_commit));

        tapPay(commit);
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> record = StubServer.kept("pay/add").get(0);
        // The payment record is sent with the method "difference" and the original order id,
        // checked together as one joined string.
        assertEquals("difference|60008", record.get("method") + "|" + record.get("order_id"));
        assertEquals("80001", StubServer.kept("pay/pay").get(0).get("pay_id"));
    }

    @Test
    public void anOrderWhosePaymentWasLeftIsPaidAsANewOrder() throws Exception {
        OrderCommitActivity commit = confirm("60009", false);
        // Order 60009 comes back as one whose earlier payment was left unfinished.
        assertEquals("￥3800.0", text(commit, R.id.tv_need_pay_actually));
        tapPay(commit);
        waitUntil(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The tap first asks new_order to reissue it, and pay/add then uses the new order id
        // 72001, which is also saved to preferences.
        assertEquals("60009", StubServer.kept("pay/new_order").get(0).get("order_id"));
        assertEquals("72001", StubServer.kept("pay/add").get(0).get("order_id"));
        assertEquals("72001", SharedPreferencesUtil1.getStringData("orderId", ""));
    }

    @Test
    public void couponsKeepAnInstalmentOrderOffEveryInstalmentWay() throws Exception {
        // an instalment order opened as a repurchase opens it: by its id alone
        signIn();
        Intent intent = new Intent(app, OrderCommitActivity.class).putExtra("order_id", "60005");
        OrderCommitActivity commit = Robolectric.buildActivity(OrderCommitActivity.class, intent).setup().get();
        // Opened by id alone, this instalment order still lists its two usable coupons, so one can
        // be picked before an instalment way is chosen.
        waitUntil(() -> "2张可用".equals(text(commit, R.id.tv_coupon_pick_order_commit)));
        commit.findViewById(R.id.activity_order_commit_coupon_pick).performClick();
        Intent pick = waitForStart(CouponSelectActivity.class);
        // The coupon screen is built from the recorded intent, and the first row's view is made
        // through the adapter so the click has a view to act on.
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, pick).setup().get();
        ListView coupons = select.findViewById(R.id.coupon_select_ListView);
        waitUntil(() -> coupons.getAdapter().getCount() == 2);
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        select.findViewById(R.id.txt_right).performClick();
        // Robolectric does not return results between activities built on their own, so the
        // picker's result code and intent are handed back to the confirm screen by hand.
        shadowOf(commit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // With the first coupon applied, the amount due becomes 15800.0.
        assertEquals("￥15800.0", text(commit, R.id.tv_need_pay_actually));

        // Choosing the instalment way with a coupon applied brings up a dialog saying the coupon
        // cannot be used; the test reads its message view and dismisses it.
        commit.findViewById(R.id.rl_tong_lian_instalment).performClick();
        assertEquals("该优惠券不可用于当前订单", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), android.R.id.message));
        ShadowDialog.getLatestDialog().dismiss();
        // Paying with the coupon still applied shows an alert and nothing else.
        tapPay(commit);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the pay tap's loading dialog is gone with it, and nothing was sent
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).distinct().count());
        assertTrue(StubServer.kept("pay/add").isEmpty());
    }

    @Test
    public void anInstalmentDownPaymentLeavesThirtyHoursAndMustBeCoveredByTheBalance() throws Exception {
        OrderCommitActivity commit = confirm("60005", true);
        // When the order is opened as an instalment order, coupons are refused outright.
        assertEquals("分期订单不可使用优惠券", text(commit, R.id.tv_coupon_pick_order_commit));
        // The down payment starts at its lowest, 0 hours, so minus only shows the lowest-reached
        // toast.
        commit.findViewById(R.id.btn_minus).performClick();
        assertEquals("所选首付课时已达到最低", ShadowToast.getTextOfLatestToast());

        // 80 hours: at most 50 down-payment hours, so that 30 go to instalments
        for (int i = 0; i <= 50; i++) {
            commit.findViewById(R.id.btn_plus).performClick();
        }
        assertEquals("所选首付课时已达到最高", ShadowToast.getTextOfLatestToast());
        assertEquals("50", text(commit, R.id.et_shoufu_edit_hours));
        // Both parts are priced at 200 an hour: 50 × 200 = 10000 down and 30 × 200 = 6000 in
        // instalments, 80 hours in all.
        assertEquals("首付：¥ 10000.00", text(commit, R.id.tv_container_shoufu_price));
        assertEquals("分期：¥ 6000.00", text(commit, R.id.tv_container_fenqi_price));
        tapPay(commit);
        // The balance must cover the down payment, so paying offers a recharge of 10000 − 300 =
        // 9700 and sends no pay request.
        commit.findViewById(R.id.btn_to_recharge).performClick();
        Intent recharge = waitForStart(BeforeReChargeActivity3.class);
        assertEquals(9700.0, recharge.getDoubleExtra("recharge_money", 0), 0.001);
        assertTrue(StubServer.kept("pay/add").isEmpty());

        // with no down payment the instalment page takes the whole order
        for (int i = 0; i < 50; i++) {
            commit.findViewById(R.id.btn_minus).performClick();
        }
        tapPay(commit);
        Intent page = waitForStart(WebViewInstalmentPayActivity.class);
        // With nothing down, the tap opens the instalment web page with the pay id from the
        // answers, records hour "0" and pays with "1|15".
        assertEquals("https://pay.shop.example/kufenqi.php?pay_id=80001", page.getStringExtra("url"));
        assertEquals("0", StubServer.kept("pay/add").get(0).get("hour"));
        assertEquals("1|15", StubServer.kept("pay/pay").get(0).get("pay_method"));
    }
}
