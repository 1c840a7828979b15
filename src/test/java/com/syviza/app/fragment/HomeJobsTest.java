/*
 * Robolectric tests drive MainActivity's home tab and the screens it leads to (member level,
 * message centre, headlines, collections, web and live pages) against StubServer. They check that
 * stubbed answers fill the views and that taps start the expected activities with the expected
 * extras. Each test starts and resets StubServer before it runs, and calls Settle.drain after it,
 * so late answers are handled before the next test begins. Private helpers find the home fragment,
 * the showing dialog that holds a given view, and the collected-articles page, and they also send
 * raw touches. Most checks go through waitFor, waitForStart or waitForToast because the answers
 * land after the views are built.
 */
package com.syviza.app.fragment;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.EduHeadlineActitivty;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.MemberLevelActivity;
import com.syviza.app.activity.MyCollectionActivity;
import com.syviza.app.activity.NoticesActivity;
import com.syviza.app.activity.StudyCircleWebActivity;
import com.syviza.app.activity.StudyCoinActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.bean.ChannelItem;
import com.syviza.app.huantuo.activity.LiveNativeActivity;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.Settle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.StubServer;

/** Home tab jobs J15 home page, J3 pop-ups, J17 message centre, J18 headlines, J20 diagnostic, J62 my collection. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * A one-element JSON array served under the banner_9 key in the ad test. Its banner_href is
     * what tapping the ad must open, and its operate_time is the value the app must store under
     * is_first_ad.
     */
    private static final String AD = "[{\"banner_id\": \"901\", \"banner_title\": \"学币大放送\", \"banner_desc\": \"签到领学币\","
            + " \"banner_content\": \"每天签到领学币\", \"banner_url\": \"https://img.syviza.com/banner/ad_9.png\","
            + " \"banner_href\": \"https://m.eduhost.example/activity/coins.html\", \"banner_isopen\": \"1\", \"operate_time\": \"1719900000\"}]";

    /**
     * The Robolectric application, taken again in every setUp. Its shadow records started
     * activities and popup windows, which the tests read in start order.
     */
    private Application app;

    /**
     * Runs after every test so that answers still in flight are handled here and do not change the
     * next test's preferences or dialogs.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        StubServer.start();
        // Reset follows start so that values put and requests kept by a previous test do not carry
        // over into this one.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the first NewHomeFragment in the activity's fragment manager, or null if none is
     * added. Callers call getView on the result at once, so they need a fully set-up MainActivity.
     */
    private static NewHomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                return (NewHomeFragment) fragment;
            }
        }
        return null;
    }

    /**
     * ShadowDialog lists every dialog shown since its last reset, including ones already
     * dismissed, so isShowing filters those out. A dialog is recognised by containing the view id,
     * and null means no showing dialog has it.
     */
    private static Dialog shownDialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void homePageShowsBannerCoursesHeadlinesAndHoursAndOpensThem() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = home(main).getView();
        RecyclerView headlines = view.findViewById(R.id.rv_toutiao);
        TextView hours = view.findViewById(R.id.residue_course);
        // Both conditions are checked in one waitFor so neither assertion runs before its answer
        // arrives: three headlines and the remaining-hours label with the value 7.
        assertTrue(waitFor(() -> headlines.getAdapter().getItemCount() == 3 && "7课时".equals(hours.getText().toString())));
        assertEquals(3, ((RecyclerView) view.findViewById(R.id.rv_jingpinke)).getAdapter().getItemCount());

        // The banner view's first child is its pager, and the pager's first child is the page that
        // gets clicked. That page must open the web activity with its link and share title.
        ViewGroup bannerPager = (ViewGroup) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        bannerPager.getChildAt(0).performClick();
        Intent web = waitForStart(WebViewCommonActivity.class);
        assertEquals("https://m.eduhost.example/activity/math.html", web.getStringExtra("url"));
        assertEquals("高一数学同步精讲", web.getStringExtra("share_title"));

        // Instead of relying on laid-out children, the test creates and binds a holder for
        // position 0 itself. Tapping that holder's row must open the article whose news_id is 104.
        RecyclerView.ViewHolder first = headlines.getAdapter().createViewHolder(headlines, 0);
        headlines.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.relative).performClick();
        assertEquals("104", waitForStart(StudyCircleWebActivity.class).getStringExtra("news_id"));

        view.findViewById(R.id.tv_edu).performClick();
        assertNotNull(waitForStart(EduHeadlineActitivty.class));
        // When signed in, this entry switches the main pager to page 1 rather than starting an
        // activity. The logged-out test expects the same tap to ask for login instead.
        view.findViewById(R.id.mycountLayout).performClick();
        assertEquals(1, main.viewPagerMain.getCurrentItem());
    }

    @Test
    public void theMembershipBannerOpensMyLevelWhereItsCouponIsTakenOnce() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = (ViewPager) ((ViewGroup) home(main).getView().findViewById(R.id.banner)).getChildAt(0);
        assertTrue(waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3));
        // The jump is made without animation, and idling the main looper runs the pending layout
        // so the pages sit at their final positions before they are clicked.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A ViewPager's children are not kept in page order. The page showing has its left edge
        // equal to the pager's scrollX, so only the third page is clicked.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent level = waitForStart(MemberLevelActivity.class);
        // Robolectric only records the start, so the captured intent is used to build the
        // member-level activity directly.
        MemberLevelActivity member = Robolectric.buildActivity(MemberLevelActivity.class, level).setup().get();
        TextView info = member.findViewById(R.id.member_info);
        assertTrue(waitFor(() -> info.getText().toString().startsWith("您是高级会员")));
        Button take = member.findViewById(R.id.bt_get_coupon);
        assertEquals("领取", take.getText().toString());
        take.performClick();
        assertTrue(waitFor(() -> "已领取".equals(take.getText().toString())));
        // The first coupon request kept by StubServer must carry a status value of 2.
        assertEquals("2", StubServer.kept("membership/coupon").get(0).get("status"));

        // The button stays tappable; a second claim is refused, and next time it reads "已领取".
        take.performClick();
        assertTrue(waitForToast("您已领取过该优惠券"));
        // A fresh activity built from the same intent reloads the coupon state. Its button must
        // read as already claimed and must no longer be clickable.
        Button again = Robolectric.buildActivity(MemberLevelActivity.class, level).setup().get().findViewById(R.id.bt_get_coupon);
        assertTrue(waitFor(() -> "已领取".equals(again.getText().toString())));
        assertFalse(again.isClickable());
    }

    @Test
    public void loggedOutTheGatedEntriesAskForLoginAndTheDiagnosticCarriesTheSession() throws Exception {
        SharedPreferencesUtil1.saveStringData("cat", "22");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = home(main).getView();
        // getNextStartedActivity takes the recorded starts one at a time, so each click is checked
        // right away. Every gated entry must start LoginActivity.
        for (int id : new int[]{R.id.function_linear_one, R.id.iv_message, R.id.img_kuaisuyueke, R.id.mycountLayout}) {
            view.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The pager stays on page 0, which shows the logged-out mycountLayout tap only asked for
        // login.
        assertEquals(0, main.viewPagerMain.getCurrentItem());

        // J20: signed in, the diagnostic test opens with the user's token and session.
        signIn();
        // The same home view is reused after signIn without rebuilding the activity, so the click
        // handler must read the login state at tap time.
        view.findViewById(R.id.function_linear_one).performClick();
        Intent test = shadowOf(app).getNextStartedActivity();
        assertEquals("http://m.eduhost.example/pgot/diagnosis_test.html", test.getStringExtra("url"));
        WebViewCommonActivity web = Robolectric.buildActivity(WebViewCommonActivity.class, test).setup().get();
        WebView webView = web.findViewById(R.id.msgWebView);
        assertTrue(waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The loaded address is the intent's url followed by devicetype, token, session and type
        // parameters. The session must match the stored user_session value.
        assertTrue(loaded, loaded.startsWith("http://m.eduhost.example/pgot/diagnosis_test.html?devicetype=2&token="));
        assertTrue(loaded, loaded.endsWith("&session=" + SharedPreferencesUtil1.getStringData("user_session", "") + "&type=2"));
    }

    @Test
    public void theActivityAdShowsOncePerCampaignThenTheSignInBox() throws Exception {
        signIn();
        StubServer.put("banner_9", AD);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> shownDialogWith(R.id.ad_dialog_image) != null));
        // Once the ad is shown, is_first_ad must hold AD's operate_time value. A later launch with
        // the same value then shows no ad.
        assertEquals("1719900000", SharedPreferencesUtil1.getStringData("is_first_ad", ""));
        shownDialogWith(R.id.ad_dialog_image).findViewById(R.id.ad_dialog_image).performClick();
        assertEquals("https://m.eduhost.example/activity/coins.html", waitForStart(WebViewCommonActivity.class).getStringExtra("url"));

        // The same campaign again: no ad, the daily sign-in box instead, which opens the study coins.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> shownDialogWith(R.id.iv_sign_dialog_home) != null));
        assertNull(shownDialogWith(R.id.ad_dialog_image));
        shownDialogWith(R.id.iv_sign_dialog_home).findViewById(R.id.iv_sign_dialog_home).performClick();
        assertNotNull(waitForStart(StudyCoinActivity.class));

        // Signed in already today: no box.
        ShadowDialog.reset();
        // The sign-in answer is dated today, since LocalDate.toString gives the ISO year-month-day
        // form. With that answer the daily box must not appear.
        StubServer.put("coins_sign_in", "{\"score\": \"10\", \"days\": \"1\", \"date\": \"" + LocalDate.now() + "\"}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // An absence cannot be proved with waitFor, so the test first drains all pending answers
        // and then asserts that no box is showing.
        Settle.drain();
        assertNull(shownDialogWith(R.id.iv_sign_dialog_home));
    }

    @Test
    public void theLiveClassOnNowIsOfferedOncePerLaunch() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> shownDialogWith(R.id.tv_enter_living) != null));
        Dialog dialog = shownDialogWith(R.id.tv_enter_living);
        assertEquals("高考数学压轴题突破", ((TextView) dialog.findViewById(R.id.enter_living_title)).getText().toString());
        dialog.findViewById(R.id.tv_enter_living).performClick();
        assertNotNull(waitForStart(LiveNativeActivity.class));
        // Entering the live class must also dismiss the offer dialog.
        assertFalse(dialog.isShowing());

        // Pausing and resuming the same activity must not offer the live class again during one
        // launch.
        controller.pause().resume();
        Settle.drain();
        assertNull(shownDialogWith(R.id.tv_enter_living));
    }

    @Test
    public void noLiveClassDialogWithoutABookedLiveClassOrWhenLoggedOut() throws Exception {
        // Two cases are checked: logged out with default answers, then signed in with an empty
        // home_booked list. Neither may show the live-class dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        Settle.drain();
        assertNull(shownDialogWith(R.id.tv_enter_living));

        signIn();
        StubServer.put("home_booked", "[]");
        Robolectric.buildActivity(MainActivity.class).setup();
        Settle.drain();
        assertNull(shownDialogWith(R.id.tv_enter_living));
    }

    @Test
    public void anArticleDeepLinkOpensTheArticle() throws Exception {
        // The deep link's query parameters must reach the article as the news_id and titleString
        // extras. Only create is called, so the article start must come from onCreate.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("syviza://app/news?news_id=104&news_title=选科&news_pic=p.png&news_desc=d"));
        Robolectric.buildActivity(MainActivity.class, link).create();
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(StudyCircleWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("104", article.getStringExtra("news_id"));
        assertEquals("选科", article.getStringExtra("titleString"));
    }

    @Test
    public void theMessageCentreListsNoticesMarksThemReadAndListsMyComments() throws Exception {
        signIn();
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.activity_notices_lv);
        ListView comments = notices.findViewById(R.id.activity_notices_lv_my_comment);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && comments.getAdapter().getCount() == 1));

        // type 2, a lesson notice: the schedule in MainActivity, and the notice is read.
        list.performItemClick(null, 1, 1);
        assertNotNull(waitForStart(MainActivity.class));
        assertTrue(SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//isread.json", "").contains("#9001"));

        notices.findViewById(R.id.activity_notices_tab2_hint).performClick();
        assertEquals(View.VISIBLE, comments.getVisibility());
        // The comment row is built with getView directly because the list is not laid out. Tapping
        // its article area must open article 104.
        View row = comments.getAdapter().getView(0, null, comments);
        row.findViewById(R.id.layout_notices_comment_item_ll_article).performClick();
        assertEquals("104", waitForStart(StudyCircleWebActivity.class).getStringExtra("news_id"));

        // Any other type goes home and closes the message centre.
        list.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notices.isFinishing());
    }

    @Test
    public void theMessageCentreShowsTheEmptyPageWhenTheSessionIsRefused() throws Exception {
        // An expired session value makes the stub refuse the message-centre requests. The notice
        // list must then stay empty and the empty page must show.
        SharedPreferencesUtil1.saveStringData("user_session", "expired");
        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        // the layout shows the empty page before any answer: let the refusals land first
        Settle.drain();
        assertTrue(waitFor(() -> notices.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(0, ((ListView) notices.findViewById(R.id.activity_notices_lv)).getAdapter().getCount());
    }

    @Test
    public void headlinesFollowTheGradeAndOrderAndOpenTheArticle() throws Exception {
        SharedPreferencesUtil1.saveStringData("cat", "22");
        EduHeadlineActitivty headlines = Robolectric.buildActivity(EduHeadlineActitivty.class).setup().get();
        ListView list = headlines.findViewById(R.id.lv_article);
        // logged out: the "log in" header comes first
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals("104", ((ChannelItem) list.getAdapter().getItem(1)).news_id);

        headlines.findViewById(R.id.tv_hottest_selector).performClick();
        // Choosing the hottest order must put article 102 first.
        assertTrue(waitFor(() -> "102".equals(((ChannelItem) list.getAdapter().getItem(1)).news_id)));

        headlines.findViewById(R.id.ll_all_grade_selector).performClick();
        // The grade selector opens a PopupWindow, which is taken from the shadow application.
        // Picking the hot-topic grade must leave the header plus one article.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rl_pw_grade_hot_topic).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

        // Position 1 is that single article, which must open as news_id 100.
        list.performItemClick(null, 1, 1);
        assertEquals("100", waitForStart(StudyCircleWebActivity.class).getStringExtra("news_id"));
    }

    /**
     * Moves the collection pager to page 2 and idles the main looper so the pager attaches that
     * page's fragment. Returns the ShowCangWenZhangFragment's view, or null if the fragment has
     * not been added.
     */
    private static View page(MyCollectionActivity collection) {
        ((ViewPager) collection.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : collection.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowCangWenZhangFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x) {
        // Builds an event at (x, 10) with zero down and event times and sends it straight to
        // onTouchEvent, skipping dispatch and intercepts. The event is recycled after use.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void myCollectionListsFavouriteArticlesAndTheEmptyPageLeadsToArticles() throws Exception {
        signIn();
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = page(collection).findViewById(R.id.lv_wodeshoucang);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        list.performItemClick(null, 0, 0);
        Intent article = waitForStart(StudyCircleWebActivity.class);
        assertEquals("103", article.getStringExtra("news_id"));

        // Swiped and un-favourited, the list is empty and its button leads to the articles.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // A leftward drag from 900 to 300 uncovers the row's action, and a tap at 1075, near the
        // right edge, hits it. The test then expects the toast and a kept request whose method is
        // delete.
        touch(list, MotionEvent.ACTION_DOWN, 900);
        touch(list, MotionEvent.ACTION_MOVE, 300);
        touch(list, MotionEvent.ACTION_UP, 300);
        touch(list, MotionEvent.ACTION_DOWN, 1075);
        touch(list, MotionEvent.ACTION_UP, 1075);
        assertTrue(waitForToast("取消成功"));
        assertEquals("delete", StubServer.kept("home_clip_article").get(0).get("method"));
        // A new activity is built so the page is reloaded. It must show the empty container with
        // its text, and its button must start MainActivity with toWhere set to Article.
        View page = page(Robolectric.buildActivity(MyCollectionActivity.class).setup().get());
        assertTrue(waitFor(() -> page.findViewById(R.id.no_clip_activity_container).getVisibility() == View.VISIBLE
                && "您还没有收藏的文章".equals(((TextView) page.findViewById(R.id.activity_no_clip_text)).getText().toString())));
        page.findViewById(R.id.activity_no_clip_btn).performClick();
        assertEquals("Article", waitForStart(MainActivity.class).getStringExtra("toWhere"));
    }
}
