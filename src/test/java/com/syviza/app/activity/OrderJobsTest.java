/*
 * Drives the order, refund, gift address, wallet, coupon and Mine-tab screens under Robolectric.
 * Each test builds activities, waits through the Settle helpers for their requests to be answered,
 * taps views, and checks three things: what the screens show, which activities they start, and
 * which request parameters StubServer kept. The before hook starts and resets StubServer, forgets
 * earlier taps and signs in, so every test begins from the same answers. A test that needs other
 * data replaces a named answer with StubServer.put before building its activity. The helpers page,
 * tapInRow, detail, pickRegion and mine hold the steps that several tests share.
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

import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.FinishedCourseBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.fragment.CouponFragment;
import com.syviza.app.fragment.CourseOrderFragment;
import com.syviza.app.Settle;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.gghl.view.wheelcity.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * J34 after paying, J39 my course orders, J40 package order detail, J41 legacy order detail, J42 wallet,
 * J43 coupons, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Runs after every test, so pending work from this test is drained before the next test resets
     * StubServer.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        // Without this, answers still in flight could land during the next test and change its
        // screens or its kept requests.
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        // The server must be started before reset, and reset must come before signIn, so that
        // sign-in and every later request see the default answers rather than ones a previous test
        // put.
        StubServer.start();
        StubServer.reset();
        // Clears recorded activity starts, so that waitForStart in this test cannot match an
        // intent left over from an earlier test.
        Settle.forgetTaps();
        signIn();
    }

    /** The pager's page for that tab, once it is created and its list request answered. */
    private static ListView page(FragmentActivity activity, Class<? extends Fragment> cls, int tab, int rows) throws Exception {
        // A one-element array because the lambda can only capture effectively final locals; the
        // poll writes the found list here for the return below.
        final ListView[] list = new ListView[1];
        // The whole search reruns on every poll, because the fragment, its view and its adapter
        // rows may appear only after the pager creates the page and its request is answered.
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Matches on the fragment class, its tabPosition argument and a created view; a
                // fragment without arguments would throw here. If several fragments match, the
                // last one in the manager's list wins.
                if (cls.isInstance(fragment) && fragment.getArguments().getInt("tabPosition") == tab && fragment.getView() != null) {
                    // Order lists and coupon lists use different list ids, so the class decides
                    // which id to look up.
                    list[0] = (ListView) fragment.getView().findViewById(
                            cls == CourseOrderFragment.class ? R.id.activity_order_lv : R.id.myCouponListView);
                }
            }
            // The wait ends only when the row count equals rows exactly. Passing 0 therefore waits
            // for an empty list, and a list holding more rows than expected keeps waiting.
            return list[0] != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    /** Binds row i as the list would and taps the view of that id in it. */
    private static void tapInRow(ListView list, int row, int id, String label) {
        // Passing null as the convert view makes the adapter inflate and bind a fresh row, the
        // same way the list would for an unrecycled position.
        TextView button = list.getAdapter().getView(row, null, list).findViewById(id);
        // The label is checked before the tap, so a row showing a different action fails here
        // instead of starting an unexpected screen.
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    @Test
    public void myOrdersListByTabAndEachOrderOffersItsNextStep() throws Exception {
        // setup() takes the activity through create, start and resume, so the pager and its first
        // page exist.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Tab 1 is the all-orders tab, and the default answer holds nine orders.
        ListView all = page(orders, CourseOrderFragment.class, 1, 9);
        // each row names its status as the tabs group them
        assertEquals("待上课", text(all.getAdapter().getView(0, null, all), R.id.tv_item_order_status_new));
        assertEquals("待付款", text(all.getAdapter().getView(1, null, all), R.id.tv_item_order_status_new));
        assertEquals("已完成", text(all.getAdapter().getView(2, null, all), R.id.tv_item_order_status_new));
        // Row 4 is a legacy order, whose row layout shows its status under item_order_status
        // instead of the newer status view.
        assertEquals("待上课", text(all.getAdapter().getView(4, null, all), R.id.item_order_status));

        // Row 1 is unpaid; its pay button should open the confirmation with its own order id.
        tapInRow(all, 1, R.id.bt_item_order_btn_order_new, "支付");
        Intent pay = waitForStart(OrderCommitActivity.class);
        assertEquals("60002", pay.getStringExtra("order_id"));
        // The default of true makes the check fail when the extra is missing, so only an explicit
        // false passes.
        assertFalse(pay.getBooleanExtra("isFenqi", true));

        tapInRow(all, 3, R.id.bt_item_order_btn_order_new, "支付");
        // Here the default is false, so this passes only if row 3 explicitly marks its payment as
        // installments.
        assertTrue(waitForStart(OrderCommitActivity.class).getBooleanExtra("isFenqi", false));

        // A paid order with hours left offers booking and passes the whole order item, including
        // its teacher, to the booking screen.
        tapInRow(all, 0, R.id.bt_item_order_btn_order_new, "约课");
        OrderBean.OrderItem booked = (OrderBean.OrderItem) waitForStart(CourseBookActivity.class).getSerializableExtra("orderItem");
        assertEquals("2001", booked.teacher_id);

        // A completed order offers buying again and leads to the package pre-buy screen.
        tapInRow(all, 2, R.id.bt_item_order_btn_order_new, "再次购买");
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        // the to-pay tab: after the two orders to pay, an upgraded one waits for its difference
        orders.findViewById(R.id.tv_tab_to_pay_hint).performClick();
        // Tab 2 keeps the two unpaid orders and adds the upgraded one, four rows in all; row 2 is
        // the upgrade.
        ListView toPay = page(orders, CourseOrderFragment.class, 2, 4);
        assertEquals("待补差价", text(toPay.getAdapter().getView(2, null, toPay), R.id.tv_item_order_status_new));
        tapInRow(toPay, 2, R.id.bt_item_order_btn_order_new, "去补差价");
        // Paying the difference uses the same confirmation activity, with the upgraded order's id.
        assertEquals("60008", waitForStart(OrderCommitActivity.class).getStringExtra("order_id"));

        // the refunded tab holds only the refunded order
        orders.findViewById(R.id.tv_tab_refund_hint).performClick();
        // Tab 4 should hold exactly one row; its item is read from the adapter to check which
        // order it is.
        ListView refunded = page(orders, CourseOrderFragment.class, 4, 1);
        assertEquals("60004", ((OrderBean.OrderItem) refunded.getAdapter().getItem(0)).order_id);
        assertEquals("已退款", text(refunded.getAdapter().getView(0, null, refunded), R.id.tv_item_order_status_new));
    }

    @Test
    public void withNoOrdersTheListOffersToBuyACourse() throws Exception {
        // An empty array for buy_orders makes the order list answer with no orders.
        StubServer.put("buy_orders", "[]");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Waits until the list's request is answered with zero rows, before the empty view is
        // checked.
        page(orders, CourseOrderFragment.class, 1, 0);
        View empty = orders.findViewById(R.id.no_order_container);
        // The empty container's visibility is polled separately, since it may change only after
        // the empty answer is applied.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        orders.findViewById(R.id.bt_no_order_to_pre_buy).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));
    }

    @Test
    public void aRecycledRowOfAnOrderWithNoHoursLeftOffersRenewalNotBooking() throws Exception {
        // Shared prefix of one order object. Each entry below appends its own order_id, free_num
        // and teachers, then closes the brace, so the two orders differ only in those fields.
        String order = "{\"order_status\": 3, \"order_type\": 3, \"order_act\": 0, \"tt_num\": 40, \"pay_num\": 40, \"course_id\": \"101\", \"course_status\": 1, \"payment_amount\": \"3800.00\", ";
        StubServer.put("buy_orders", "[" + order + "\"order_id\": 60001, \"free_num\": 30, \"teachers\": [{\"teacher_id\": \"2001\", \"teacher_name\": \"王老师\"}]}, "
                + order + "\"order_id\": 60010, \"free_num\": 0, \"teachers\": []}]");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 2);
        View booking = all.getAdapter().getView(0, null, all);
        assertEquals("约课", text(booking, R.id.bt_item_order_btn_order_new));
        // Passing row 0's view as the convert view makes the adapter reuse it for row 1. This
        // checks that the button's text and click target are rebound for the new order rather than
        // left over from the old one.
        TextView renew = all.getAdapter().getView(1, booking, all).findViewById(R.id.bt_item_order_btn_order_new);
        assertEquals("续费", renew.getText().toString());
        renew.performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));
    }

    /** The detail of the order in that row of the list, opened as a tap on the row opens it. */
    private OrderDetailActivity detail(int row) throws Exception {
        // Always opens from the all-orders tab with its nine default orders, so row numbers mean
        // the same orders as in the list test.
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 9);
        // Clicks the row's own view, which starts the detail activity. Robolectric only records
        // the start, so the activity is built from the recorded intent on the next lines.
        all.getAdapter().getView(row, null, all).performClick();
        Intent intent = waitForStart(OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The hours line starts with its fixed prefix only once the detail request has been
        // answered and shown, so this marks the page as loaded.
        waitUntil(() -> text(detail, R.id.tv_class_hour_num_detail).startsWith("您已消耗课时"));
        return detail;
    }

    @Test
    public void aPaidOrderShowsItsHoursAndARefundIsAppliedForWithAReason() throws Exception {
        OrderDetailActivity detail = detail(0);
        // Row 0 has consumed 5 hours and has 15 left, as the default answer gives them.
        assertEquals("您已消耗课时5课时，剩余课时15课时", text(detail, R.id.tv_class_hour_num_detail));
        assertEquals("约课", text(detail, R.id.tv_order_cancel));

        detail.findViewById(R.id.tv_refund_package).performClick();
        // Polls until an AlertDialog is the latest dialog, since the notice may appear only after
        // the tap's work runs.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The notice repeats the 15 remaining hours and states the refund amount and the taking
        // back of gifted hours.
        assertEquals("剩余15课时，退款金额¥2850.00将原路退回，赠送课时一并收回",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Identity comparison: the wait ends when a different dialog object has replaced the
        // notice.
        waitUntil(() -> ShadowDialog.getLatestDialog() != notice);
        AlertDialog noReason = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming without choosing a reason must only toast and send nothing.
        noReason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForToast("请选择退款原因"));
        // Draining first means a request sent by that tap would already be kept, so the empty
        // check below is meaningful.
        Settle.drain();
        assertTrue(StubServer.kept("lesson_process/apply").isEmpty());

        detail.findViewById(R.id.tv_refund_package).performClick();
        // The new notice must be both a different object from the reason dialog and already
        // showing before its button is used.
        waitUntil(() -> ShadowDialog.getLatestDialog() != noReason && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog notice2 = (AlertDialog) ShadowDialog.getLatestDialog();
        notice2.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != notice2);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks list position 1, the second reason. The apply request below records it as option
        // 2, and the refund page shows its text.
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent refund = waitForStart(RefundDetailActivity.class);
        // The process id comes from the apply answer and is forwarded to the refund detail page.
        assertEquals("5101", refund.getStringExtra("process_id"));
        assertEquals(1, StubServer.kept("lesson_process/apply").size());
        Map<String, String> apply = StubServer.kept("lesson_process/apply").get(0);
        // The apply parameters carry the order id under the key __id.
        assertEquals("60001", apply.get("__id"));
        assertEquals("2", apply.get("option"));
        assertEquals("3", apply.get("process_type"));
        // After a successful apply, the detail's pay button leads to the refund details instead.
        assertEquals("退款详情", text(detail, R.id.tv_order_pay));

        // the refund just applied for waits for review and can be cancelled: the order is paid again
        RefundDetailActivity progress = Robolectric.buildActivity(RefundDetailActivity.class, refund).setup().get();
        // The status text is polled because it appears only once the refund detail request is
        // answered.
        waitUntil(() -> "等待工作人员审核...".equals(text(progress, R.id.tv_refund_status_now)));
        assertEquals("课程质量问题", text(progress, R.id.tv_refund_option));
        progress.findViewById(R.id.bt_cancel_refund).performClick();
        assertTrue(waitForToast("取消退款成功"));
        // Cancelling the refund posts the order id to the package-order cancel endpoint.
        assertEquals("60001", StubServer.kept("order_package/cancel").get(0).get("order_id"));
        // The detail's data is reloaded by calling initData directly, without another lifecycle
        // pass, to show the order after the cancellation.
        detail.initData(false);
        // Once the refund is cancelled, the order is paid again, so its button offers booking
        // again.
        waitUntil(() -> "约课".equals(text(detail, R.id.tv_order_cancel)));
    }

    @Test
    public void aPaidOrderListsItsLessonsTheGiftAndTheGiftedHours() throws Exception {
        OrderDetailActivity detail = detail(0);
        detail.findViewById(R.id.tv_oct_detail).performClick();
        OctDetailActivity lessons = Robolectric.buildActivity(OctDetailActivity.class, waitForStart(OctDetailActivity.class)).setup().get();
        ListView list = lessons.findViewById(R.id.lv_oct_detail);
        // The default answer gives row 0 three lessons; the first is finished and not yet
        // reviewed, and the second is reviewed.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2课时", text(first, R.id.tv_item_order_oct_hour_num));
        assertEquals("已完成", text(first, R.id.tv_item_order_oct_status));
        assertEquals("填写评价", text(first, R.id.tv_order_oct_comment));
        assertEquals("已评价", text(list.getAdapter().getView(1, null, list), R.id.tv_order_oct_comment));

        View gift = detail.findViewById(R.id.iv_gift);
        // The gift icon becomes visible only after the detail shows a gift, so its visibility is
        // polled before the tap.
        waitUntil(() -> gift.getVisibility() == View.VISIBLE);
        gift.performClick();
        // The gift names are passed on joined with a comma, as one string.
        assertEquals("定制书包,错题本", waitForStart(GiftPacksAddressActivity.class).getStringExtra("giftData"));

        // the gifted hours open the gift order's own detail
        assertEquals("赠送10课时 ", text(detail, R.id.tv_give_class_hour_or_recharge));
        detail.findViewById(R.id.ll_recharge_at_once).performClick();
        Intent free = waitForStart(OrderDetailActivity.class);
        // The gifted hours belong to a separate order, 60007, which the detail opens as another
        // OrderDetailActivity.
        assertEquals("60007", free.getStringExtra("order_id"));
        OrderDetailActivity freeOrder = Robolectric.buildActivity(OrderDetailActivity.class, free).setup().get();
        waitUntil(() -> "约课".equals(text(freeOrder, R.id.tv_order_pay)));
        // The gift order shows its total as not refundable instead of a price.
        assertEquals("买赠不可退", text(freeOrder, R.id.tv_total_price_package));
    }

    @Test
    public void aStudyCardOrderOpensItsOwnDetail() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 9);
        // Row 5 is the study-card order; it offers booking like a package order.
        assertEquals("约课", text(all.getAdapter().getView(5, null, all), R.id.bt_item_order_btn_order_new));
        // Tapping this row starts the card detail activity, not OrderDetailActivity.
        all.getAdapter().getView(5, null, all).performClick();
        UnimpededCardDetailActivity card = Robolectric.buildActivity(UnimpededCardDetailActivity.class,
                waitForStart(UnimpededCardDetailActivity.class)).setup().get();
        waitUntil(() -> text(card, R.id.tv_package_name_num).startsWith("畅学卡"));
        // The name line joins the card type, teacher level and grade with slashes.
        assertEquals("畅学卡/标准教师/高一", text(card, R.id.tv_package_name_num));
        RecyclerView teachers = card.findViewById(R.id.recycler_view_package_detail);
        assertEquals(1, teachers.getAdapter().getItemCount());
    }

    /** A legacy (teacher) order's detail as its row opens it, with the order, and as a teaching plan opens it, with its id. */
    @Test
    public void aLegacyOrderShowsItsLessonsAndItsButtonsActOnItWhicheverWayItIsOpened() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 9);
        // A legacy row is tapped on its inner item_order2 view, which is the view that opens the
        // legacy detail.
        all.getAdapter().getView(4, null, all).findViewById(R.id.item_order2).performClick();
        OrderDetailOldActivity fromRow = Robolectric.buildActivity(OrderDetailOldActivity.class,
                waitForStart(OrderDetailOldActivity.class)).setup().get();
        ListView lessons = fromRow.findViewById(R.id.lv_oct_detail);
        // The lessons adapter may be null until the order is applied, so it is checked for null
        // before counting.
        waitUntil(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 2);
        assertEquals("已完成", text(lessons.getAdapter().getView(0, null, lessons), R.id.tv_item_order_oct_status));
        // The paid amount is shown with a full-width yen sign.
        assertEquals("￥2800.00", text(fromRow, R.id.activity_order_detail2_real_pay));

        // The second way in passes only the order id, so this detail must fetch the order itself
        // before its buttons work.
        Intent byId = new Intent(fromRow, OrderDetailOldActivity.class).putExtra("order_id", "50001");
        OrderDetailOldActivity detail = Robolectric.buildActivity(OrderDetailOldActivity.class, byId).setup().get();
        waitUntil(() -> "去预约".equals(text(detail, R.id.activity_order_detail2_btn)));
        assertEquals("李老师", text(detail, R.id.activity_order_detail2_teahcer_name));
        detail.findViewById(R.id.activity_order_detail2_btn).performClick();
        // The book button on a legacy order opens the list edition of course booking.
        assertNotNull(waitForStart(CourseBookListEditionActivity.class));
        // Tapping the teacher's photo opens that teacher's detail with the teacher id.
        detail.findViewById(R.id.activity_order_detail2_iv_head_photo).performClick();
        assertEquals("2002", waitForStart(TeacherDetailActivity.class).getStringExtra("teacher_id"));

        TextView refund = detail.findViewById(R.id.activity_order_detail2_btn2);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForToast("申请退款成功"));
        // A legacy refund posts the order id to order/del, and the detail then finishes.
        assertEquals("50001", StubServer.kept("order/del").get(0).get("order_id"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOrderToPayCountsDownAndGoesToItsConfirmation() throws Exception {
        OrderDetailActivity detail = detail(1);
        // 3000 s left to pay when the order was read; each minute takes one off
        int minutes = Integer.parseInt(text(detail, R.id.tv_countdown_pay).replace("分后订单关闭", ""));
        assertTrue(minutes == 49 || minutes == 50);
        // Advancing the main looper's clock by 60 s runs the countdown's scheduled tick once, so
        // the shown minutes drop by exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals((minutes - 1) + "分后订单关闭", text(detail, R.id.tv_countdown_pay));
        assertEquals("支付", text(detail, R.id.tv_order_pay));
        detail.findViewById(R.id.tv_order_pay).performClick();
        assertEquals("60002", waitForStart(OrderCommitActivity.class).getStringExtra("order_id"));
        // Leaving for payment finishes the detail page.
        assertTrue(detail.isFinishing());
    }

    /** Picks a region as a user drags the wheels (province, city, county) and confirms it. */
    private static void pickRegion(int province, int city, int county) {
        // The latest dialog is the wheel dialog that the tap on the region row opened.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelView_province)).setCurrentItem(province);
        ((WheelView) wheels.findViewById(R.id.wheelView_city)).setCurrentItem(city);
        ((WheelView) wheels.findViewById(R.id.wheelView_county)).setCurrentItem(county);
        wheels.findViewById(R.id.city_query_btn).performClick();
        // Confirming the pick must dismiss the wheel dialog.
        assertFalse(wheels.isShowing());
    }

    @Test
    public void afterPayingTheGiftIsSentToTheAddressGivenWithItsRegionPicked() throws Exception {
        // the payment result opens the success page with the order the payment stored
        SharedPreferencesUtil1.saveStringData("orderId", "60001");
        // These two stored values reappear below as order_id and order_no in the post request.
        SharedPreferencesUtil1.saveStringData("orderNo", "SO202405010001");
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        GridView gifts = success.findViewById(R.id.gridView);
        // The gift grid is filled from a request, so its adapter may be null at first.
        waitUntil(() -> gifts.getAdapter() != null && gifts.getAdapter().getCount() == 2);
        success.findViewById(R.id.take_all).performClick();
        Intent intent = waitForStart(GiftPacksAddressActivity.class);
        GiftPacksAddressActivity address = Robolectric.buildActivity(GiftPacksAddressActivity.class, intent).setup().get();
        // The form opens with the saved address's region and name already filled in.
        waitUntil(() -> "浙江省杭州市西湖区".equals(text(address, R.id.tv_address_range)));
        assertEquals("林小雨", text(address, R.id.et_name_address));

        address.findViewById(R.id.ll_address_range).performClick();
        // Wheel indices 2, 1 and 2 select the region checked next. The add request below stores
        // its ids as 33, 3302 and 330212.
        pickRegion(2, 1, 2);
        assertEquals("浙江省宁波市鄞州区", text(address, R.id.tv_address_range));
        address.findViewById(R.id.take_commit).performClick();
        assertNotNull(waitForStart(OrderListActivity.class));
        Map<String, String> added = StubServer.kept("user_address/add").get(0);
        // The four fields are joined with bars so that a single assertion checks them all.
        assertEquals("33|3302|330212|文三路90号", added.get("sheng") + "|" + added.get("shi") + "|" + added.get("qu") + "|" + added.get("detail_address"));
        Map<String, String> sent = StubServer.kept("user_address_post/add").get(0);
        // The address id is not set anywhere in this test; it comes from the server side and is
        // forwarded with the gift names.
        assertEquals("60001|SO202405010001|3101|定制书包,错题本",
                sent.get("order_id") + "|" + sent.get("order_no") + "|" + sent.get("address_id") + "|" + sent.get("gift"));
        // the gift is claimed: the success page shows none again
        PaySuccessActivity again = Robolectric.buildActivity(PaySuccessActivity.class).setup().get();
        // Drains so that the second success page's gift request is answered before its gift block
        // is checked as gone.
        Settle.drain();
        assertEquals(View.GONE, again.findViewById(R.id.linear_one).getVisibility());
    }

    @Test
    public void theAddressFormAsksForEachFieldAndSavesTheRegionPicked() throws Exception {
        // With no saved addresses, the form starts empty.
        StubServer.put("buy_addresses", "[]");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // Lets the address request finish, so no late answer fills fields between the save taps.
        Settle.drain();
        // Each save names only the first missing field, in the order name, phone, region and
        // detail; each step fills one field and taps save again.
        form.findViewById(R.id.tv_save_address).performClick();
        assertTrue(waitForToast("请填写收货人"));
        ((TextView) form.findViewById(R.id.et_name_address)).setText("林小雨");
        form.findViewById(R.id.tv_save_address).performClick();
        assertTrue(waitForToast("请填写手机号码"));
        ((TextView) form.findViewById(R.id.et_phone_number_address)).setText("13800138000");
        form.findViewById(R.id.tv_save_address).performClick();
        assertTrue(waitForToast("请填写地址"));
        form.findViewById(R.id.ll_address_range).performClick();
        // Indices 3, 1 and 2 select the region shown next, whose county is saved as qu 440305.
        pickRegion(3, 1, 2);
        assertEquals("广东省深圳市南山区", text(form, R.id.tv_address_range));
        form.findViewById(R.id.tv_save_address).performClick();
        assertTrue(waitForToast("请填写详细地址"));
        ((TextView) form.findViewById(R.id.et_address_detail)).setText("科技园路1号");
        form.findViewById(R.id.tv_save_address).performClick();
        // A complete form saves and finishes; finishing is polled because it follows the save
        // request's answer.
        waitUntil(form::isFinishing);
        assertEquals("440305", StubServer.kept("user_address/add").get(0).get("qu"));
    }

    @Test
    public void cancellingTheRegionWheelsKeepsTheSavedAddressRegion() throws Exception {
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        waitUntil(() -> "浙江省杭州市西湖区".equals(text(form, R.id.tv_address_range)));
        form.findViewById(R.id.ll_address_range).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelView_province)).setCurrentItem(3);
        wheels.findViewById(R.id.city_cancle_btn).performClick();
        // Runs the main looper's queued work so that the dismissal takes effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wheels.isShowing());
        assertEquals("浙江省杭州市西湖区", text(form, R.id.tv_address_range));
        form.findViewById(R.id.tv_save_address).performClick();
        waitUntil(form::isFinishing);
        Map<String, String> saved = StubServer.kept("user_address/add").get(0);
        // The prefilled region's ids are saved unchanged.
        assertEquals("33|3301|330106", saved.get("sheng") + "|" + saved.get("shi") + "|" + saved.get("qu"));
    }

    @Test
    public void theWalletShowsBalanceCouponsAndHoursAndLeadsToCouponsAndTheFee() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Balance and coupon count may arrive separately, so the wait ends only when both are
        // shown.
        waitUntil(() -> "300.00".equals(text(wallet, R.id.tv_yue)) && "2张优惠券".equals(text(wallet, R.id.activity_mywallet_tv_no)));
        assertEquals("50.00", text(wallet, R.id.tv_learn_dou));
        // The wallet also stores the balance in shared preferences under USER_BALANCE.
        assertEquals("300.00", com.syviza.app.utils.SharedPreferencesUtil1.getStringData("USER_BALANCE", ""));

        wallet.findViewById(R.id.btn_chongzhi).performClick();
        assertNotNull(waitForStart(BeforeReChargeActivity3.class));
        wallet.findViewById(R.id.activity_mywallet_mycoupons).performClick();
        assertNotNull(waitForStart(MyCouponActivity.class));
    }

    @Test
    public void theWalletsHoursAndBillsOpenFromItsRows() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_left_course_num_Re).performClick();
        SurplusCourseActivity left = Robolectric.buildActivity(SurplusCourseActivity.class, waitForStart(SurplusCourseActivity.class)).setup().get();
        RecyclerView leftRows = left.findViewById(R.id.rv_surplus_course);
        // The remaining-hours list is filled after its request, so both a non-null adapter and
        // four items are waited for.
        waitUntil(() -> leftRows.getAdapter() != null && leftRows.getAdapter().getItemCount() == 4);

        // finished lessons: each paid one once; the gifted hours have none finished
        wallet.findViewById(R.id.tv_finish_course_num_Re).performClick();
        FinishedCourseActivity done = Robolectric.buildActivity(FinishedCourseActivity.class, waitForStart(FinishedCourseActivity.class)).setup().get();
        RecyclerView doneRows = done.findViewById(R.id.rv_finished_course);
        waitUntil(() -> doneRows.getAdapter() != null && doneRows.getAdapter().getItemCount() == 4);
        wallet.findViewById(R.id.tv_zengsong_finish_course_num_Re).performClick();
        FinishedCourseActivity gifted = Robolectric.buildActivity(FinishedCourseActivity.class, waitForStart(FinishedCourseActivity.class)).setup().get();
        View none = gifted.findViewById(R.id.empty_layout);
        // The gifted finished-lessons page has no rows, so it shows its empty layout.
        waitUntil(() -> none.getVisibility() == View.VISIBLE);

        // the bills by month; income only; a payment's lessons
        wallet.findViewById(R.id.rl_payments).performClick();
        PaymentActivity bills = Robolectric.buildActivity(PaymentActivity.class, waitForStart(PaymentActivity.class)).setup().get();
        ListView rows = bills.getListView();
        // All bills give eight rows, the income filter four, and switching back restores eight.
        waitUntil(() -> rows.getAdapter().getCount() == 8);
        bills.findViewById(R.id.pay_income).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        bills.findViewById(R.id.pay_all).performClick();
        waitUntil(() -> rows.getAdapter().getCount() == 8);
        // Position 1 is passed as both position and id to open that bill's payment detail.
        rows.performItemClick(null, 1, 1);
        PayDetailActivity paid = Robolectric.buildActivity(PayDetailActivity.class, waitForStart(PayDetailActivity.class)).setup().get();
        LinearLayout lessons = paid.findViewById(R.id.activity_paydetail_oct_container);
        // The payment's lessons are added as child views of a container, so the child count is
        // what gets checked.
        waitUntil(() -> lessons.getChildCount() == 3);
        assertEquals("SO202405010001", text(paid, R.id.activity_paydetail_order_id_tv));
    }

    @Test
    public void theFinishedLessonsOfOneCourseListWithTheirTeacherFeeAndHours() throws Exception {
        // nothing in the app opens this page: it is started as a finished course's row would start it
        FinishedCourseBean.FinishedCourseItem course = new FinishedCourseBean.FinishedCourseItem();
        course.tag_id = "22";
        course.course_id = "101";
        course.order_type = "3";
        course.tag_name = "数学";
        course.cat_id = "22";
        course.service_name = "1对1精品课";
        // The item goes in as a serializable extra under finishedCourseItem; the fields set above
        // are what the page reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishedCourseDetailActivity.class).putExtra("finishedCourseItem", course);
        FinishedCourseDetailActivity lessons = Robolectric.buildActivity(FinishedCourseDetailActivity.class, intent).setup().get();
        RecyclerView rows = lessons.findViewById(R.id.rv_finished_course_detail);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("数学", text(lessons, R.id.txt_title));
        // Creates and binds row 0 through the adapter, as the list would, so its views can be read
        // without depending on the RecyclerView's laid-out children.
        RecyclerView.ViewHolder first = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(first, 0);
        assertEquals("王老师", text(first.itemView, R.id.item_finished_course_detail_tv_name));
        // The unit fee shows without decimals after a fixed label.
        assertEquals("单价：¥380", text(first.itemView, R.id.tv_fee_item_finished_course_detail));
        assertEquals("2课时", text(first.itemView, R.id.item_finished_course_detail_tv_courseNum));
    }

    @Test
    public void theCouponRulesOpenFromMyCoupons() throws Exception {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        coupons.findViewById(R.id.txt_right).performClick();
        CouponRulesActivity rules = Robolectric.buildActivity(CouponRulesActivity.class, waitForStart(CouponRulesActivity.class)).setup().get();
        RecyclerView list = rules.findViewById(R.id.rv_coupon_rules);
        // Only the rule count is checked; the list appears after its request, so the adapter may
        // be null at first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void myCouponsListByStatusAndAUsableOneLeadsToBuying() throws Exception {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Tab 1 holds the usable coupons, a cash coupon and a referral coupon.
        ListView usable = page(coupons, CouponFragment.class, 1, 2);
        View cash = usable.getAdapter().getView(0, null, usable);
        assertEquals("代金券", ((TextView) cash.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals("200", ((TextView) cash.findViewById(R.id.coupon_template_value)).getText().toString());
        View referral = usable.getAdapter().getView(1, null, usable);
        assertEquals("推荐券", ((TextView) referral.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals("来源：好友推荐", ((TextView) referral.findViewById(R.id.tv_coupon_source)).getText().toString());
        // Using a usable coupon leads to package pre-buying.
        cash.findViewById(R.id.tv_coupon_to_use).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        coupons.findViewById(R.id.tv_coupon_tab2_hint).performClick();
        // Tab 2 holds one renewal coupon.
        ListView locked = page(coupons, CouponFragment.class, 2, 1);
        assertEquals("续费券", ((TextView) locked.getAdapter().getView(0, null, locked).findViewById(R.id.coupon_type)).getText().toString());
    }

    /** MainActivity on the Mine tab. */
    private static MainActivity mine() {
        // Builds a fresh MainActivity each call, then selects the Mine tab by clicking its radio
        // button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        return main;
    }

    @Test
    public void theTeamLeaderPageTakesOneApplicationAndShowsALeadersMembersAndRebates() throws Exception {
        // The controller is kept so that the activity can be paused and resumed later to reload
        // the Mine tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rb_mine).performClick();
        View badge = main.get().findViewById(R.id.mine_icon_tuanzhang);
        // The leader badge hides while the user is not a leader.
        waitUntil(() -> badge.getVisibility() == View.GONE);
        main.get().findViewById(R.id.tv_mine_tuanzhang).performClick();
        TuanZhangActivity page = Robolectric.buildActivity(TuanZhangActivity.class, waitForStart(TuanZhangActivity.class)).setup().get();
        waitUntil(() -> "您当前并不是团长".equals(text(page, R.id.tv_tuanzhang)));
        // The account is shown with its middle digits masked.
        assertEquals("138****8000", text(page, R.id.tuanzhang_account));
        TextView apply = page.findViewById(R.id.tuanzhang_btn);
        assertEquals("申请成为团长", apply.getText().toString());
        apply.performClick();
        // After applying, the button turns into the waiting state. A second tap only toasts, so
        // exactly one apply request is kept.
        waitUntil(() -> "等待审核中".equals(apply.getText().toString()));
        apply.performClick();
        assertTrue(waitForToast("您已提交过团长申请"));
        assertEquals(1, StubServer.kept("recommend_regiment/apply").size());
        page.findViewById(R.id.txt_right).performClick();
        // The title bar's right text opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // accepted: back on Mine, the badge; the members and the rebates
        StubServer.put("buy_regiment", "{\"is_regiment\": 2, \"user_level\": 0, \"expire_days\": 0}");
        // Pausing and resuming makes Mine request the regiment state again and show the badge.
        main.pause().resume();
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // Built without an intent, the page still loads the leader's members and rebates from its
        // requests.
        TuanZhangActivity leader = Robolectric.buildActivity(TuanZhangActivity.class).setup().get();
        RecyclerView members = leader.findViewById(R.id.recyclerView);
        waitUntil(() -> members.getAdapter().getItemCount() == 2 && "您已成为三好团长".equals(text(leader, R.id.tv_tuanzhang)));
        assertEquals("200元", text(leader, R.id.tv_money));
        // A leader has no apply button.
        assertEquals(View.GONE, leader.findViewById(R.id.tuanzhang_btn).getVisibility());
    }

    @Test
    public void inviteFriendsLoadsTheInvitePageWithTheTokenAndSharesThePoster() throws Exception {
        mine().findViewById(R.id.tv_invite_friends).performClick();
        InvitationCodeActivity invite = Robolectric.buildActivity(InvitationCodeActivity.class,
                waitForStart(InvitationCodeActivity.class)).setup().get();
        WebView page = invite.findViewById(R.id.invitationWebView);
        // The expected page address has the saved TOKEN appended as the token query parameter; it
        // is polled until the WebView's last loaded URL matches.
        waitUntil(() -> ("http://s.edu-portal.example/m/reg-invite.html?token=" + SharedPreferencesUtil1.getStringData("TOKEN", ""))
                .equals(shadowOf(page).getLastLoadedUrl()));
        // Lets the page's remaining work finish before the share button is tapped.
        Settle.drain();
        invite.findViewById(R.id.layout_title_bar_ll_share).performClick();
        // The share board is a platform AlertDialog rather than the support one, and its list
        // holds six entries.
        ListView board = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(6, board.getAdapter().getCount());
        // The third entry's item is compared as a plain string.
        assertEquals("WEIXIN", board.getAdapter().getItem(2));
    }

    @Test
    public void theContractRowShowsOnlyForAStudentWithAContractAndOpensIt() throws Exception {
        View row = mine().findViewById(R.id.rl_mine_electronic_contract);
        // The signed-in student has a contract by default, so the row becomes visible once the
        // answer arrives.
        waitUntil(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent contract = waitForStart(WebViewCommonActivity.class);
        // The contract page is opened through the common web view activity, with its address and
        // the fromPage tag as extras.
        assertEquals("http://s.app-host.example/m/contract.html?", contract.getStringExtra("url"));
        assertEquals("electronic_contract", contract.getStringExtra("fromPage"));

        // With no contracts in the answer, a new Mine tab must hide the row.
        StubServer.put("buy_contracts", "[]");
        View none = mine().findViewById(R.id.rl_mine_electronic_contract);
        // Drains so that the contracts answer has landed; otherwise GONE could simply be the state
        // before loading.
        Settle.drain();
        assertEquals(View.GONE, none.getVisibility());
    }
}
