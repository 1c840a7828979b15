package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.fragment.CouponFragment;
import com.syviza.app.fragment.CourseOrderFragment;
import com.syviza.app.Settle;
import com.syviza.app.utils.SharedPreferencesUtil1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubServer;

/** J39 my course orders, J40 package order detail, J42 wallet, J43 coupons, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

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

    /** The pager's page for that tab, once it is created and its list request answered. */
    private static ListView page(FragmentActivity activity, Class<? extends Fragment> cls, int tab, int rows) throws Exception {
        final ListView[] list = new ListView[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(fragment) && fragment.getArguments().getInt("tabPosition") == tab && fragment.getView() != null) {
                    list[0] = (ListView) fragment.getView().findViewById(
                            cls == CourseOrderFragment.class ? R.id.activity_order_lv : R.id.myCouponListView);
                }
            }
            return list[0] != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    /** Binds row i as the list would and taps the view of that id in it. */
    private static void tapInRow(ListView list, int row, int id, String label) {
        TextView button = list.getAdapter().getView(row, null, list).findViewById(id);
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    @Test
    public void myOrdersListByTabAndEachOrderOffersItsNextStep() throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 4);

        tapInRow(all, 1, R.id.bt_item_order_btn_order_new, "支付");
        Intent pay = waitForStart(OrderCommitActivity.class);
        assertEquals("60002", pay.getStringExtra("order_id"));
        assertFalse(pay.getBooleanExtra("isFenqi", true));

        tapInRow(all, 3, R.id.bt_item_order_btn_order_new, "支付");
        assertTrue(waitForStart(OrderCommitActivity.class).getBooleanExtra("isFenqi", false));

        tapInRow(all, 0, R.id.bt_item_order_btn_order_new, "约课");
        OrderBean.OrderItem booked = (OrderBean.OrderItem) waitForStart(CourseBookActivity.class).getSerializableExtra("orderItem");
        assertEquals("2001", booked.teacher_id);

        tapInRow(all, 2, R.id.bt_item_order_btn_order_new, "再次购买");
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        // the refunded tab holds only the refunded order
        orders.findViewById(R.id.tv_tab_refund_hint).performClick();
        ListView refunded = page(orders, CourseOrderFragment.class, 4, 1);
        assertEquals("60004", ((OrderBean.OrderItem) refunded.getAdapter().getItem(0)).order_id);
    }

    @Test
    public void withNoOrdersTheListOffersToBuyACourse() throws Exception {
        StubServer.put("buy_orders", "[]");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        page(orders, CourseOrderFragment.class, 1, 0);
        View empty = orders.findViewById(R.id.no_order_container);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        orders.findViewById(R.id.bt_no_order_to_pre_buy).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));
    }

    /** The detail of the order in that row of the list, opened as a tap on the row opens it. */
    private OrderDetailActivity detail(int row) throws Exception {
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        ListView all = page(orders, CourseOrderFragment.class, 1, 4);
        all.getAdapter().getView(row, null, all).performClick();
        Intent intent = waitForStart(OrderDetailActivity.class);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitUntil(() -> !text(detail, R.id.tv_class_hour_num_detail).isEmpty());
        return detail;
    }

    @Test
    public void aPaidOrderShowsItsHoursAndARefundIsAppliedForWithAReason() throws Exception {
        OrderDetailActivity detail = detail(0);
        assertEquals("您已消耗课时5课时，剩余课时15课时", text(detail, R.id.tv_class_hour_num_detail));
        assertEquals("约课", text(detail, R.id.tv_order_cancel));

        detail.findViewById(R.id.tv_refund_package).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("剩余15课时，退款金额¥2850.00将原路退回，赠送课时一并收回",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != notice);
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        reasons.getListView().performItemClick(null, 1, 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent refund = waitForStart(RefundDetailActivity.class);
        assertEquals("5101", refund.getStringExtra("process_id"));
        Map<String, String> apply = StubServer.kept("lesson_process/apply").get(0);
        assertEquals("60001", apply.get("__id"));
        assertEquals("2", apply.get("option"));
        assertEquals("3", apply.get("process_type"));
        assertEquals("退款详情", text(detail, R.id.tv_order_pay));
    }

    @Test
    public void anOrderToPayCountsDownAndGoesToItsConfirmation() throws Exception {
        OrderDetailActivity detail = detail(1);
        assertTrue(text(detail, R.id.tv_countdown_pay).endsWith("后订单关闭"));
        assertEquals("支付", text(detail, R.id.tv_order_pay));
        detail.findViewById(R.id.tv_order_pay).performClick();
        assertEquals("60002", waitForStart(OrderCommitActivity.class).getStringExtra("order_id"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theWalletShowsBalanceCouponsAndHoursAndLeadsToCouponsAndTheFee() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> "300.00".equals(text(wallet, R.id.tv_yue)) && "2张优惠券".equals(text(wallet, R.id.activity_mywallet_tv_no)));
        assertEquals("50.00", text(wallet, R.id.tv_learn_dou));
        assertEquals("300.00", com.syviza.app.utils.SharedPreferencesUtil1.getStringData("USER_BALANCE", ""));

        wallet.findViewById(R.id.btn_chongzhi).performClick();
        assertNotNull(waitForStart(BeforeReChargeActivity3.class));
        wallet.findViewById(R.id.activity_mywallet_mycoupons).performClick();
        assertNotNull(waitForStart(MyCouponActivity.class));
    }

    @Test
    public void myCouponsListByStatusAndAUsableOneLeadsToBuying() throws Exception {
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ListView usable = page(coupons, CouponFragment.class, 1, 2);
        View cash = usable.getAdapter().getView(0, null, usable);
        assertEquals("代金券", ((TextView) cash.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals("200", ((TextView) cash.findViewById(R.id.coupon_template_value)).getText().toString());
        View referral = usable.getAdapter().getView(1, null, usable);
        assertEquals("推荐券", ((TextView) referral.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals("来源：好友推荐", ((TextView) referral.findViewById(R.id.tv_coupon_source)).getText().toString());
        cash.findViewById(R.id.tv_coupon_to_use).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        coupons.findViewById(R.id.tv_coupon_tab2_hint).performClick();
        ListView locked = page(coupons, CouponFragment.class, 2, 1);
        assertEquals("续费券", ((TextView) locked.getAdapter().getView(0, null, locked).findViewById(R.id.coupon_type)).getText().toString());
    }

    /** MainActivity on the Mine tab. */
    private static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        return main;
    }

    @Test
    public void theTeamLeaderPageTakesOneApplicationAndShowsALeadersMembersAndRebates() throws Exception {
        mine().findViewById(R.id.tv_mine_tuanzhang).performClick();
        TuanZhangActivity page = Robolectric.buildActivity(TuanZhangActivity.class, waitForStart(TuanZhangActivity.class)).setup().get();
        waitUntil(() -> "您当前并不是团长".equals(text(page, R.id.tv_tuanzhang)));
        assertEquals("138****8000", text(page, R.id.tuanzhang_account));
        TextView apply = page.findViewById(R.id.tuanzhang_btn);
        assertEquals("申请成为团长", apply.getText().toString());
        apply.performClick();
        waitUntil(() -> "等待审核中".equals(apply.getText().toString()));
        apply.performClick();
        waitUntil(() -> "您已提交过团长申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, StubServer.kept("recommend_regiment/apply").size());
        page.findViewById(R.id.txt_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // accepted: the badge on Mine, the members and the rebates
        StubServer.put("buy_regiment", "{\"is_regiment\": 2, \"user_level\": 0, \"expire_days\": 0}");
        View badge = mine().findViewById(R.id.mine_icon_tuanzhang);
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        TuanZhangActivity leader = Robolectric.buildActivity(TuanZhangActivity.class).setup().get();
        RecyclerView members = leader.findViewById(R.id.recyclerView);
        waitUntil(() -> members.getAdapter().getItemCount() == 2 && "您已成为三好团长".equals(text(leader, R.id.tv_tuanzhang)));
        assertEquals("200元", text(leader, R.id.tv_money));
        assertEquals(View.GONE, leader.findViewById(R.id.tuanzhang_btn).getVisibility());
    }

    @Test
    public void inviteFriendsLoadsTheInvitePageWithTheTokenAndSharesThePoster() throws Exception {
        mine().findViewById(R.id.tv_invite_friends).performClick();
        InvitationCodeActivity invite = Robolectric.buildActivity(InvitationCodeActivity.class,
                waitForStart(InvitationCodeActivity.class)).setup().get();
        WebView page = invite.findViewById(R.id.invitationWebView);
        waitUntil(() -> ("http://s.edu-portal.example/m/reg-invite.html?token=" + SharedPreferencesUtil1.getStringData("TOKEN", ""))
                .equals(shadowOf(page).getLastLoadedUrl()));
        Settle.drain();
        invite.findViewById(R.id.layout_title_bar_ll_share).performClick();
        ListView board = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(6, board.getAdapter().getCount());
        assertEquals("WEIXIN", board.getAdapter().getItem(2));
    }

    @Test
    public void theContractRowShowsOnlyForAStudentWithAContractAndOpensIt() throws Exception {
        View row = mine().findViewById(R.id.rl_mine_electronic_contract);
        waitUntil(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        Intent contract = waitForStart(WebViewCommonActivity.class);
        assertEquals("http://s.app-host.example/m/contract.html?", contract.getStringExtra("url"));
        assertEquals("electronic_contract", contract.getStringExtra("fromPage"));

        StubServer.put("buy_contracts", "[]");
        View none = mine().findViewById(R.id.rl_mine_electronic_contract);
        Settle.drain();
        assertEquals(View.GONE, none.getVisibility());
    }
}
