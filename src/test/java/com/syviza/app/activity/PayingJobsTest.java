/*
 * Drives the purchase screens under Robolectric against StubServer, which answers the app's
 * requests and keeps each post for the assertions to read back by path, such as order/add or
 * pay/pay. Each test builds a screen from an Intent carrying the extras the app itself passes,
 * taps views by id, and then waits through Settle for the next started activity or for a toast,
 * because screens fill in only after the server answers. setUp starts and resets the server and
 * clears Settle's remembered taps before every test. The @After drain lets answers still in flight
 * land before the next test resets the server.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.syviza.app.R;
import com.syviza.app.RechargeSucessActivity;
import com.syviza.app.Settle;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.bean.RechargeAccountTypeBean;
import com.syviza.app.utils.GsonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import stubserver.StubServer;

/**
 * J35 buying hours from a teacher, J36 the VIP/SVIP fee, J37 Labi instalments, J38 recharge, against the
 * backend stand-in. The payment apps answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayingJobsTest {

    /**
     * Robolectric's application, taken afresh in setUp and used only as the context of the Intents
     * the tests build.
     */
    private Application app;

    /**
     * JUnit runs this after every test, so a request the test left outstanding gets its answer
     * before the next setUp resets the server and its kept posts.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        // start must come before reset; reset puts back the seeded answers and empties the kept
        // posts, so kept(...).get(0) in a test is that test's own first post.
        StubServer.start();
        StubServer.reset();
        // Settle keeps state about taps between tests, so it is cleared here along with the
        // server.
        Settle.forgetTaps();
        app = RuntimeEnvironment.getApplication();
    }

    /** The order of that id as the order list holds it. */
    private static OrderBean.OrderItem seedOrder(String id) throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root; the file holds a bare JSON array of orders.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data/buy_orders.json")), StandardCharsets.UTF_8);
        // Wrapping the array as {"data": ...} gives it the shape OrderBean parses, so the seed is
        // read through the same bean the order list uses.
        for (OrderBean.OrderItem order : GsonUtil.json2Bean("{\"data\":" + seed + "}", OrderBean.class).data) {
            if (order.order_id.equals(id)) {
                return order;
            }
        }
        // No match yields null; callers that read the order's fields at once then fail with a
        // NullPointerException instead of an assertion message.
        return null;
    }

    @Test
    public void buyingAnOldTeacherOrderAgainPaysANewOrderOnThePayWay() throws Exception {
        signIn();
        // the order list's "再次购买" on the cancelled order with teacher 李雪 opens the buy screen with it
        OrderBean.OrderItem old = seedOrder("61001");
        // The extra keys orderItem, teacher_id and teacher_name must match what CourseBuyActivity
        // reads; the whole order travels as one extra.
        Intent intent = new Intent(app, CourseBuyActivity.class).putExtra("orderItem", old)
                .putExtra("teacher_id", old.teacher_id).putExtra("teacher_name", old.teacher_name);
        CourseBuyActivity buy = Robolectric.buildActivity(CourseBuyActivity.class, intent).setup().get();
        assertEquals("高一数学", text(buy, R.id.activity_course_buy_rl_course_tv_coursename));
        assertEquals("￥1500.00", text(buy, R.id.activity_course_buy_txt_payPrice));
        // The coupon count arrives with a server answer, so the test waits for it instead of
        // reading it right after setup.
        waitUntil(() -> "有2张优惠券，可在支付时使用".equals(text(buy, R.id.activity_course_coupon)));

        // One tap of plus adds an hour: the price moves from 1500.00 to 1650.00 and tt_num is 11,
        // so the order started at 10 hours of 150.00 each (11 × 150 = 1650).
        buy.findViewById(R.id.activity_course_buy_btn_plus).performClick();
        assertEquals("￥1650.00", text(buy, R.id.activity_course_buy_txt_payPrice));
        buy.findViewById(R.id.activity_course_buy_btn_confirm).performClick();
        Intent payWay = waitForStart(PayWayActivity.class);
        // order/add reuses the old order's id 61001; pay_id 80001 and the 1650.00 total are what
        // the buy screen hands on to PayWayActivity.
        Map<String, String> order = StubServer.kept("order/add").get(0);
        assertEquals("61001", order.get("order_id"));
        assertEquals("11", order.get("tt_num"));
        assertEquals("80001", payWay.getStringExtra("pay_id"));
        assertEquals("1650.00", payWay.getStringExtra("countPrice"));

        // PayWayActivity is built from the exact Intent the buy screen started, so it sees the
        // extras asserted above.
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, payWay).setup().get();
        assertEquals("￥1650.00", text(pay, R.id.tv_pay_way_price));
        pay.findViewById(R.id.rl_pay_way_coupon).performClick();
        // The coupon picker is a support AlertDialog; the row at position 1 is built with getView
        // and clicked, and that second coupon is later posted as coupon_id 9001.
        ListView coupons = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        coupons.performItemClick(coupons.getAdapter().getView(1, null, coupons), 1, 1);
        assertEquals("新生代金券", text(pay, R.id.tv_pay_way_coupon));
        pay.findViewById(R.id.btn_pay_way_pay).performClick();
        // The pay request is posted before this toast; no method row is tapped, so pay_method 7 is
        // the screen's initial choice.
        assertTrue(waitForToast("支付未完成"));
        Map<String, String> paid = StubServer.kept("pay/pay").get(0);
        assertEquals("7", paid.get("pay_method"));
        assertEquals("9001", paid.get("coupon_id"));
    }

    @Test
    public void theHoursToBuyMustBeGivenAndTheBuyerSignedIn() throws Exception {
        // No signIn yet: the hours checks come first, and the sign-in gate is reached only by the
        // last confirm.
        OrderBean.OrderItem old = seedOrder("61001");
        Intent intent = new Intent(app, CourseBuyActivity.class).putExtra("orderItem", old).putExtra("teacher_id", old.teacher_id);
        CourseBuyActivity buy = Robolectric.buildActivity(CourseBuyActivity.class, intent).setup().get();
        EditText hours = buy.findViewById(R.id.activity_course_buy_edit_hours);
        // The hours field is checked as its text changes, so setText alone raises the toast; 120
        // is over the limit.
        hours.setText("120");
        assertEquals("请输入小于99的时长", ShadowToast.getTextOfLatestToast());
        hours.setText("");
        assertEquals("请输入购买时长", ShadowToast.getTextOfLatestToast());
        // With the field empty the price drops to 0.00.
        assertEquals("￥0.00", text(buy, R.id.activity_course_buy_txt_payPrice));
        // Cleared so the next assertion can only pass on a toast raised by the confirm tap, not
        // the identical one left by emptying the field.
        ShadowToast.reset();
        buy.findViewById(R.id.activity_course_buy_btn_confirm).performClick();
        assertEquals("请输入购买时长", ShadowToast.getTextOfLatestToast());

        hours.setText("3");
        buy.findViewById(R.id.activity_course_buy_btn_confirm).performClick();
        // With no session, a valid hour count leads to LoginActivity and no order/add post.
        assertTrue(waitForToast("请先登录再购买课程"));
        assertNotNull(waitForStart(LoginActivity.class));
        assertTrue(StubServer.kept("order/add").isEmpty());
    }

    /** The teacher's page once his profile has loaded. */
    private TeacherDetailActivity teacher() throws Exception {
        // Teacher 501 is the one whose course list the quick-buy test edits; the tab strip fills
        // only after the profile answer, so a non-empty container means the page is ready.
        Intent intent = new Intent(app, TeacherDetailActivity.class).putExtra("teacher_id", "501");
        TeacherDetailActivity teacher = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
        ViewGroup tabs = teacher.findViewById(R.id.activity_teacher_detail_scrllTabContainer);
        waitUntil(() -> tabs.getChildCount() > 0);
        return teacher;
    }

    @Test
    public void theTeacherQuickBuySheetOrdersHisCourseAndTheBalancePaysIt() throws Exception {
        // the teacher sells 高二数学 by the hour
        JsonArray teachers = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/teacher_teachers.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        // Gives the first teacher one course, 5011, sold by the hour at 180.00; put makes every
        // later teacher_teachers answer return this edited array.
        teachers.get(0).getAsJsonObject().add("course", JsonParser.parseString("[{\"cat_id\": \"23\", \"cat_name\": \"高二\", "
                + "\"tag_name\": \"数学\", \"course_type\": 1, \"course_list\": [{\"course_id\": \"5011\", \"course_name\": \"高二数学\", "
                + "\"course_price\": \"180.00\", \"course_hour\": \"1\", \"course_type\": \"1\", \"teacher_id\": \"501\"}]}]"));
        StubServer.put("teacher_teachers", teachers.toString());
        // This first page is built before signing in, so its quick buy must stop at the login
        // gate.
        teacher().findViewById(R.id.activity_teacher_detail_quickBuy).performClick();
        assertTrue(waitForToast("请先登录再购买课程"));
        assertNotNull(waitForStart(LoginActivity.class));

        signIn();
        // A new page is built after signIn because the first one was created signed out.
        TeacherDetailActivity teacher = teacher();
        teacher.findViewById(R.id.activity_teacher_detail_quickBuy).performClick();
        // The sheet is a dialog whose course list appears after loading, so the wait needs both
        // the dialog and its list.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.course_buy_lv_course) != null);
        android.view.View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("李雪", text(sheet, R.id.view_teacher_detail_course_buy_name));
        ListView courses = sheet.findViewById(R.id.course_buy_lv_course);
        assertEquals("高二数学课时包", text(courses.getAdapter().getView(0, null, courses), R.id.course_list_item_course));
        // Plus gives two hours, 2 × 180 = 360.00; minus returns to one hour, 180.00, which is why
        // tt_num is posted as 1.
        sheet.findViewById(R.id.course_buy_btn_plus).performClick();
        assertEquals("￥360.00", text(sheet, R.id.course_buy_txt_payPrice));
        sheet.findViewById(R.id.course_buy_btn_minus).performClick();
        assertEquals("￥180.00", text(sheet, R.id.course_buy_txt_payPrice));
        sheet.findViewById(R.id.course_buy_btn_confirm).performClick();

        Intent payWay = waitForStart(PayWayActivity.class);
        Map<String, String> order = StubServer.kept("order/add").get(0);
        assertEquals("5011", order.get("course_id"));
        assertEquals("1", order.get("tt_num"));
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, payWay).setup().get();
        // Tapping the balance row before paying makes the post carry pay_method 1 and leads to
        // RechargeSucessActivity rather than a payment app.
        pay.findViewById(R.id.rl_pay_way_balance).performClick();
        pay.findViewById(R.id.btn_pay_way_pay).performClick();
        // the ¥300 balance covers the hour
        assertNotNull(waitForStart(RechargeSucessActivity.class));
        assertEquals("1", StubServer.kept("pay/pay").get(0).get("pay_method"));
    }

    @Test
    public void theTeacherQuickBuySheetSendsNoOrderWithoutHours() throws Exception {
        signIn();
        TeacherDetailActivity teacher = teacher();
        teacher.findViewById(R.id.activity_teacher_detail_quickBuy).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.course_buy_lv_course) != null);
        // Looking up from the dialog's own content root keeps every lookup inside the sheet and
        // away from the page behind it.
        android.view.View sheet = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // at one hour the minus is off, so the buyer clears the field
        ((EditText) sheet.findViewById(R.id.course_buy_edit_hours)).setText("");
        assertEquals("￥0.00", text(sheet, R.id.course_buy_txt_payPrice));
        // Cleared so an earlier toast cannot satisfy or spoil the negative check below.
        ShadowToast.reset();
        sheet.findViewById(R.id.course_buy_btn_confirm).performClick();

        // the stand-in refuses an order of no hours with this answer; none is sent, so none comes
        assertFalse(waitForToast("请输入购买时长"));
        assertTrue(StubServer.kept("order/add").isEmpty());
    }

    @Test
    public void rechargingPaysTheAmountThroughAPayRecordAndThePaymentApp() throws Exception {
        signIn();
        // recharge_money is a double, shown and posted as Double.toString renders it, hence ￥500.0
        // and amount 500.0.
        Intent intent = new Intent(app, RechargeActivity.class).putExtra("recharge_money", 500.0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        assertEquals("￥500.0", text(recharge, R.id.recharge_price_tv2));
        recharge.findViewById(R.id.btn_chongzhiqueren).performClick();
        assertTrue(waitForToast("支付未完成"));
        // Two posts in order: pay/pay_balance records the amount, then pay/pay_pay asks for
        // payment; its notify_url carries the method and the new pay_id 90001.
        assertEquals("500.0", StubServer.kept("pay/pay_balance").get(0).get("amount"));
        Map<String, String> pay = StubServer.kept("pay/pay_pay").get(0);
        assertEquals("a:1:{i:0;i:7;}", pay.get("pay_method"));
        assertEquals("http://pay.tutor.example/callback.php?sh_pay_method=7&pay_id=90001", pay.get("notify_url"));

        // with no amount no pay record is made
        RechargeActivity nothing = Robolectric.buildActivity(RechargeActivity.class, new Intent(app, RechargeActivity.class)).setup().get();
        nothing.findViewById(R.id.activity_recharge_rl_radiobuttonContainer_weixin).performClick();
        Thread.sleep(1000);
        nothing.findViewById(R.id.btn_chongzhiqueren).performClick();
        assertTrue(waitForToast("生成结算单失败"));
        assertEquals(1, StubServer.kept("pay/pay_pay").size());

        // UnionPay posts its own pay request, whose answer closes the loading dialog
        RechargeActivity union = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        union.findViewById(R.id.activity_recharge_rl_radiobuttonContainer_unionpay).performClick();
        Thread.sleep(1000);
        union.findViewById(R.id.btn_chongzhiqueren).performClick();
        // Both parts are needed: the second pay_pay post, and the loading dialog closed once its
        // answer is handled.
        waitUntil(() -> StubServer.kept("pay/pay_pay").size() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("http://pay.tutor.example/callback.php?sh_pay_method=3&pay_id=90002", StubServer.kept("pay/pay_pay").get(1).get("notify_url"));
    }

    @Test
    public void theMembershipFeeIsPricedBySubjectsAndPaidAfterTheAgreementPage() throws Exception {
        signIn();
        // the wallet's 缴费 opens the fee page
        BeforeReChargeActivity3 fee = Robolectric.buildActivity(BeforeReChargeActivity3.class).setup().get();
        GridView packages = fee.findViewById(R.id.gridViewAccountType);
        waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        // The confirm checks run in a fixed order, agreement and then grade, and each tap stops at
        // the first unmet one.
        fee.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        assertEquals("请先同意示例网VIP会员服务协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) fee.findViewById(R.id.cb_agree)).setChecked(true);
        fee.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());

        fee.findViewById(R.id.textViewGrade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grade10).performClick();
        // Choosing a grade without a level raises the level prompt at once.
        assertEquals("请选择级别", ShadowToast.getTextOfLatestToast());
        fee.findViewById(R.id.textViewLevel).performClick();
        // The level dialog's content root holds one container; its child 1 is the level chosen
        // here.
        ViewGroup levels = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        levels.getChildAt(1).performClick();
        GridView subjects = fee.findViewById(R.id.gridView);
        // performItemClick accepts a null view; position 1 is the subject chosen, and the hours
        // text changes to 50 only after the price answer.
        subjects.performItemClick(null, 1, 1);
        waitUntil(() -> "50课时".equals(text(fee, R.id.tv_course_num)));

        // With every field set, the confirm shows a dialog whose ok opens the agreement page in
        // WebViewCommonActivity.
        fee.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent agreement = waitForStart(WebViewCommonActivity.class);
        assertTrue(agreement.getStringExtra("url").startsWith("https://m.shop.example/recharge/order_rull.html?json="));
        // the agreement page's link to pay brings the user back, and the summary opens
        WebViewCommonActivity page = Robolectric.buildActivity(WebViewCommonActivity.class, agreement).setup().get();
        WebView web = page.findViewById(R.id.msgWebView);
        // Handing the pay link to the page's WebViewClient makes the page set its result;
        // Robolectric does not route results between separately built activities, so the result
        // code is delivered to the fee page by hand.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.shop.example/recharge/order_pay.html");
        shadowOf(fee).receiveResult(agreement, shadowOf(page).getResultCode(), null);
        Intent summary = waitForStart(BeforeReChargeActivity2.class);
        // 50 hours of 高一 at the member price 180, and the SVIP year card's 999
        assertEquals(9999.0, summary.getDoubleExtra("total_money", 0), 0.001);
        assertEquals("801", SharedPreferencesUtil1.getStringData("sp_id", ""));

        BeforeReChargeActivity2 pay = Robolectric.buildActivity(BeforeReChargeActivity2.class, summary).setup().get();
        // The summary pays through the same two posts as the wallet recharge: pay/pay_balance with
        // the total, then pay/pay_pay.
        pay.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        assertTrue(waitForToast("支付未完成"));
        assertEquals("9999.0", StubServer.kept("pay/pay_balance").get(0).get("amount"));
        assertEquals("a:1:{i:0;i:7;}", StubServer.kept("pay/pay_pay").get(0).get("pay_method"));
    }

    @Test
    public void theOlderFeeFormAsksForTheAgreementOnceAndARightAmount() throws Exception {
        signIn();
        BeforeReChargeActivity form = Robolectric.buildActivity(BeforeReChargeActivity.class).setup().get();
        // The older form opens its agreement dialog on creation, so ok is tapped before the form
        // can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        GridView packages = form.findViewById(R.id.gridViewAccountType);
        waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        ((CheckBox) form.findViewById(R.id.cb_agree)).setChecked(true);
        ((EditText) form.findViewById(R.id.beforecharge_price_et)).setText("0500");
        form.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());

        // a preset amount, 高一 and the first level
        ((GridView) form.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        form.findViewById(R.id.textViewGrade).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_grade10).performClick();
        form.findViewById(R.id.textViewLevel).performClick();
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        form.findViewById(R.id.before_recharge_btn_chongzhi).performClick();
        Intent summary = waitForStart(BeforeReChargeActivity2.class);
        // 9999 + 999 = 10998: the package's 999 is added on top of the amount chosen from the
        // grid.
        assertEquals(9999.0 + 999, summary.getDoubleExtra("total_money", 0), 0.001);

        // the agreement is asked for only once
        ShadowDialog.reset();
        Robolectric.buildActivity(BeforeReChargeActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anSvipMemberOwesNoPackageAndUpgradingPaysTheChosenOne() throws Exception {
        signIn();
        // With this answer the grid shows three packages, the first named as SVIP already bought.
        StubServer.put("buy_regiment", "{\"is_regiment\": 0, \"user_level\": 1, \"expire_days\": 30}");
        BeforeReChargeActivity3 fee = Robolectric.buildActivity(BeforeReChargeActivity3.class).setup().get();
        GridView packages = fee.findViewById(R.id.gridViewAccountType);
        waitUntil(() -> packages.getAdapter() != null && packages.getAdapter().getCount() == 3);
        assertEquals("已购买svip", ((RechargeAccountTypeBean.DataBean) packages.getAdapter().getItem(0)).sp_name);

        // Mine's SVIP badge opens the upgrade
        UpdateSVIPActivity upgrade = Robolectric.buildActivity(UpdateSVIPActivity.class).setup().get();
        GridView choices = upgrade.findViewById(R.id.gridViewAccountType);
        waitUntil(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
        // Upgrade choice 1 costs 699.0 and has package id 802, which ends up under sp_id; the row
        // tapped before paying gives pay_method a different value from the other tests.
        choices.performItemClick(null, 1, 1);
        upgrade.findViewById(R.id.rl_wechat_pay_coin_order).performClick();
        upgrade.findViewById(R.id.before_recharge_btn_zhifu).performClick();
        assertTrue(waitForToast("支付未完成"));
        assertEquals("699.0", StubServer.kept("pay/pay_balance").get(0).get("amount"));
        assertEquals("a:1:{i:0;i:5;}", StubServer.kept("pay/pay_pay").get(0).get("pay_method"));
        assertEquals("802", SharedPreferencesUtil1.getStringData("sp_id", ""));
    }

    @Test
    public void labiInstalmentsAreChosenSignedAndTheirRepaymentsShownOnTheOrder() throws Exception {
        signIn();
        // order_fee is a string, 4000.00; the schedule fills from the server with 7 rows before
        // any plan is tapped.
        Intent intent = new Intent(app, LabiPayActivity.class).putExtra("order_id", "60002").putExtra("order_fee", "4000.00");
        LabiPayActivity labi = Robolectric.buildActivity(LabiPayActivity.class, intent).setup().get();
        RecyclerView schedule = labi.findViewById(R.id.rv_instalments_schedule);
        waitUntil(() -> schedule.getAdapter().getItemCount() == 7);
        labi.findViewById(R.id.rl_twelve_periods_labi).performClick();
        // Twelve periods give 13 rows and a total repayment of 4240, that is 240 above the 4000.00
        // fee.
        assertEquals(13, schedule.getAdapter().getItemCount());
        assertEquals("4240", text(labi, R.id.tv_should_repay_labi));
        labi.findViewById(R.id.tv_commit_instalments).performClick();

        Intent signing = waitForStart(LabiSignUpActivity.class);
        LabiSignUpActivity sign = Robolectric.buildActivity(LabiSignUpActivity.class, signing).setup().get();
        // The contract link is tapped again on each pass of the wait until a started WebActivity
        // Intent carries a url.
        waitUntil(() -> {
            sign.findViewById(R.id.tv_agreement_loan).performClick();
            Intent contract = waitForStart(WebActivity.class);
            return contract != null && contract.getStringExtra("url") != null;
        });
        sign.findViewById(R.id.tv_confirm_sign).performClick();
        // The confirm dialog appears only after the signing answer; its positive button submits
        // the instalment order and leads to the order list.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitForStart(OrderListActivity.class));
        // bpc_id LB12 and period_number 12 match the twelve-period plan chosen above.
        Map<String, String> submitted = StubServer.kept("labi_order/submit").get(0);
        assertEquals("LB12", submitted.get("bpc_id"));
        assertEquals("12", submitted.get("period_number"));

        // the order's detail now offers its repayment plan
        Intent open = new Intent(app, OrderDetailActivity.class).putExtra("order_id", "60002").putExtra("orderItem", seedOrder("60002"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        // The plan label shows only after the detail's answer; the repayment screen then lists the
        // same 13 rows.
        waitUntil(() -> "蜡笔分期/12期".equals(text(detail, R.id.tv_labi_pay_periods)));
        detail.findViewById(R.id.tv_view_repay_plan).performClick();
        RepayPlanActivity plan = Robolectric.buildActivity(RepayPlanActivity.class, waitForStart(RepayPlanActivity.class)).setup().get();
        RecyclerView repayments = plan.findViewById(R.id.rv_instalments_schedule_repay);
        waitUntil(() -> repayments.getAdapter().getItemCount() == 13);
    }

    @Test
    public void threeLabiPeriodsHaveNoPlanSoNoneIsSignedForThem() throws Exception {
        signIn();
        Intent intent = new Intent(app, LabiPayActivity.class).putExtra("order_id", "60002").putExtra("order_fee", "4000.00");
        LabiPayActivity labi = Robolectric.buildActivity(LabiPayActivity.class, intent).setup().get();
        RecyclerView schedule = labi.findViewById(R.id.rv_instalments_schedule);
        waitUntil(() -> schedule.getAdapter().getItemCount() == 7);
        // the plans are six and twelve periods; three is not among them
        labi.findViewById(R.id.rl_three_periods_labi).performClick();
        // No plan matches, so the schedule empties and the commit shows the data-error toast
        // instead of moving on.
        assertEquals(0, schedule.getAdapter().getItemCount());
        labi.findViewById(R.id.tv_commit_instalments).performClick();

        assertEquals("数据异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        // A null next activity means the commit started no screen.
        assertNull(shadowOf(labi).getNextStartedActivity());
    }

    @Test
    public void theLabiApplicationAsksForEachFieldAndSendsTheBankAndAddressChosen() throws Exception {
        signIn();
        // pay_id 80001 goes through the application untouched and must reach the second step.
        Intent intent = new Intent(app, LaBiFenQiShenQing.class).putExtra("order_id", "60002").putExtra("pay_id", "80001")
                .putExtra("order_fee", "4000.00");
        LaBiFenQiShenQing form = Robolectric.buildActivity(LaBiFenQiShenQing.class, intent).setup().get();
        Spinner bank = form.findViewById(R.id.labifenqi_shenqing_bank_name_spinner);
        Spinner district = form.findViewById(R.id.labifenqi_shenqing_bank_address_spinner3);
        // The bank and address spinners fill from the server; two districts mean the address lists
        // are loaded and their initial choices set.
        waitUntil(() -> bank.getAdapter() != null && district.getAdapter() != null && district.getAdapter().getCount() == 2);
        form.findViewById(R.id.labifenqi_shenqing_next_setp_tv).performClick();
        // An empty form stops at its first field, the real name.
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());

        // fields and values pair by index, so both arrays must keep the same length and order.
        int[] fields = {R.id.labifenqi_shenqing_name, R.id.labifenqi_shenqing_identy_NO, R.id.labifenqi_shenqing_identy_address,
            R.id.labifenqi_shenqing_nation, R.id.labifenqi_shenqing_issu_organiz, R.id.labifenqi_shenqing_validity_period,
            R.id.labifenqi_shenqing_home_address, R.id.labifenqi_shenqing_qq, R.id.labifenqi_shenqing_bank_card_id,
            R.id.labifenqi_shenqing_emergency_person1, R.id.labifenqi_shenqing_emergency_person1_phone_num,
            R.id.labifenqi_shenqing_emergency_person2, R.id.labifenqi_shenqing_emergency_person2_phone_num};
        // The last value, a six-digit phone number, is too short; every other field passes, so the
        // only refusal is the ID-or-phone toast.
        String[] values = {"张三", "110108200001011234", "北京市海淀区学院路1号", "汉", "北京市公安局海淀分局", "2016.01.01-2036.01.01",
            "北京市海淀区学院路1号", "12345678", "6222020200112233445", "张父", "13900000001", "李四", "139000"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        form.findViewById(R.id.labifenqi_shenqing_next_setp_tv).performClick();
        assertTrue(waitForToast("身份证号或手机号有误"));
        ((EditText) form.findViewById(R.id.labifenqi_shenqing_emergency_person2_phone_num)).setText("13900000002");
        form.findViewById(R.id.labifenqi_shenqing_next_setp_tv).performClick();
        assertEquals("80001", waitForStart(LaBiFenQIShenQingStep2.class).getStringExtra("pay_id"));
        Map<String, String> sent = StubServer.kept("labi_user/add").get(0);
        // No spinner was touched, so bank_type is the initial bank and bank_address joins the
        // province, city and district the three spinners show.
        assertEquals("中国工商银行", sent.get("bank_type"));
        assertEquals("北京市北京市海淀区", sent.get("bank_address"));
    }
}
