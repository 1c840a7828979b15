/*
 * Tests the teacher screens under Robolectric against the StubServer. These cover finding teachers
 * with the filter bar and search, a teacher's profile, photos and reviews, recommendations and
 * guess-you-like, and sending feedback with a screenshot. A few helpers read row texts out of list
 * adapters and view trees, open a filter tab and tap a row, or wait until a list or profile has
 * loaded. Tests push activity results back by hand with receiveResult, and they build each next
 * screen from the intent the previous one started.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syviza.app.R;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J59 find teachers, J60 a teacher's profile, J61 recommendations and reviews, J64 feedback, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest {

    /**
     * Set in setUp for every test and used as the context for intents, permissions and popup
     * lookups.
     */
    private Application app;

    /**
     * Runs after each test, before the next setUp resets the StubServer.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        Settle.forgetTaps();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void feedbackUploadsTheScreenshotThenSendsTheTextTypeAndImage() throws Exception {
        signIn();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_feedback_tijiao).performClick();
        // Submitting with no text shows the enter-content toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // A screenshot from the gallery, then the system crop, whose output the test writes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        feedback.findViewById(R.id.activity_feedback_RL1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work that starts the gallery pick, so the next
        // started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        // Returning a content URI from the gallery makes the screen start the system crop activity
        // next.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        Intent crop = shadowOf(feedback).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop is expected to write to this file in the external cache, so the test writes a
        // 200×200 JPEG there itself before it reports the crop as done.
        try (FileOutputStream out = new FileOutputStream(new File(feedback.getExternalCacheDir(), "syviza/image/cutfile/feedback_pic1.jpg"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, null);

        feedback.findViewById(R.id.feedback_chanpingongneng).performClick();
        ((EditText) feedback.findViewById(R.id.activity_feedback_edit_content)).setText("课程表页面希望能按周查看");
        // The pause separates the submit tap from the taps just before it, as the recharge test
        // does between its taps.
        Thread.sleep(1100);
        feedback.findViewById(R.id.btn_feedback_tijiao).performClick();
        assertTrue(waitForToast("非常感谢您的填写，我们会积极改进！"));
        assertTrue(feedback.isFinishing());
        Map<String, String> sent = StubServer.kept("feedback/feedback_add").get(0);
        // The text, type and stars are joined so that one assertion checks all three fields of the
        // request.
        assertEquals("课程表页面希望能按周查看|4|5", sent.get("feedback_content") + "|" + sent.get("feedback_type") + "|" + sent.get("feedback_stars"));
        String fileName = StubServer.kept("feedback/upload").size() + "";
        // The expected image link is built from the number of upload requests and the file_type of
        // the first one.
        assertEquals("https://img.syviza.com/feedback/10001/feedback_" + fileName + "." + StubServer.kept("feedback/upload").get(0).get("file_type"), sent.get("feedback_img1"));
        // The file upload is sent after the feedback itself, so the test waits for it to be
        // recorded.
        assertTrue(waitFor(() -> !StubServer.kept("upload/put").isEmpty()));
        assertNotNull(StubServer.kept("upload/put").get(0).get("file_name"));
    }

    /** The texts of that id in a list's own rows (past an XListView's header). */
    private static List<String> rows(ListView list, int id) {
        // Skips header and footer rows: with one header and ten items, this reads positions 1 to
        // 10.
        List<String> texts = new ArrayList<>();
        // Wrapped only when the list has headers or footers; otherwise every adapter position is
        // an item row.
        boolean wrapped = list.getAdapter() instanceof HeaderViewListAdapter;
        int first = wrapped ? ((HeaderViewListAdapter) list.getAdapter()).getHeadersCount() : 0;
        // The count comes from the wrapped adapter, so any footer rows after the items are not
        // read.
        int count = wrapped ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
        for (int i = first; i < first + count; i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /**
     * The teacher-name text of every item row in a teacher list.
     */
    private static List<String> names(ListView list) {
        return rows(list, R.id.layout_teahcer_item2_name);
    }

    /** Opens the filter bar's tab and taps the row with that word in the panel's list of that id. */
    private void choose(FilterActivity filter, int tab, int list, String row) {
        ((ViewGroup) filter.findViewById(R.id.expandtab_view)).getChildAt(tab).performClick();
        // The tab's panel opens as a popup window, so its list is looked up in the newest popup's
        // content.
        ListView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Matches the adapter item itself against the row text, so the panel lists must hold
            // plain strings.
            if (row.equals(rows.getAdapter().getItem(i))) {
                // Tapping the row's view picks it; the loop ends after the first match.
                rows.getAdapter().getView(i, null, rows).performClick();
                return;
            }
        }
        // A missing row fails the test instead of letting it go on with the filter unchanged.
        throw new AssertionError("no row " + row);
    }

    private FilterActivity teacherList() throws Exception {
        // Builds the list from the intent an earlier screen started, so a FilterActivity must
        // already have been started.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, waitForStart(FilterActivity.class)).setup().get();
        // The first page holds ten teachers; waiting for all ten shows that the list has loaded.
        waitUntil(() -> names(filter.findViewById(R.id.activity_filter_lv)).size() == 10);
        return filter;
    }

    @Test
    public void aHelpPageLinksToTheTeacherListWhichPagesSortsAndFiltersDownToOneTeacher() throws Exception {
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        faq.findViewById(R.id.rl_one_to_one_faq).performClick();
        WebActivity help = Robolectric.buildActivity(WebActivity.class, waitForStart(WebActivity.class)).setup().get();
        WebView page = help.findViewById(R.id.web_Champion);
        // true shows the page took over the teacher-list link itself instead of loading it, and
        // the link starts the FilterActivity read below.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://m.teacherhub.example/teacher-list.php"));
        FilterActivity filter = teacherList();
        ListView list = filter.findViewById(R.id.activity_filter_lv);

        // The footer loads the 11th teacher, and then there is no more.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        waitUntil(() -> names(list).size() == 11);
        // After the eleventh teacher, the footer changes to its no-more text.
        assertEquals("没有更多了", ((TextView) footer.getChildAt(0)).getText().toString());

        choose(filter, 2, R.id.listView, "人气排序");
        // Sorting reloads from the first page, so the list drops back to ten with a new first
        // teacher.
        waitUntil(() -> names(list).size() == 10 && names(list).get(0).equals("林志强"));
        assertEquals("人气排序", ((TextView) ((ViewGroup) filter.findViewById(R.id.expandtab_view)).getChildAt(2)).getText().toString());

        // 筛选: women, 中级教师, a price range picked on ChoosePriceActivity
        ((ViewGroup) filter.findViewById(R.id.expandtab_view)).getChildAt(3).performClick();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        panel.findViewById(R.id.view_right2_iv_nv).performClick();
        panel.findViewById(R.id.view_right2_iv_middle_img).performClick();
        panel.findViewById(R.id.view_right2_rl_price_pick).performClick();
        // The price picker is started for a result, and that same request is answered below.
        Intent pick = shadowOf(filter).getNextStartedActivityForResult().intent;
        ChoosePriceActivity price = Robolectric.buildActivity(ChoosePriceActivity.class, pick).setup().get();
        ((EditText) price.findViewById(R.id.activity_choose_price_edit_left)).setText("150");
        ((EditText) price.findViewById(R.id.activity_choose_price_edit_right)).setText("200");
        price.findViewById(R.id.txt_right).performClick();
        assertTrue(price.isFinishing());
        // The picker's result intent is given back to the filter screen by hand, which sets the
        // price label on the panel.
        shadowOf(filter).receiveResult(pick, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        assertEquals("￥150 - ￥200", text(panel, R.id.view_right2_tv_price_text));
        panel.findViewById(R.id.view_right2_btn_confirmscreen).performClick();
        // The gender, level and price choices together narrow the list to two teachers.
        waitUntil(() -> names(list).equals(Arrays.asList("吴　佳", "李　雪")));

        choose(filter, 0, R.id.listView, "海淀区");
        waitUntil(() -> names(list).equals(Collections.singletonList("李　雪")));
        choose(filter, 1, R.id.listView, "高三");
        // The subject list appears only after a grade is chosen; this subject leaves no teachers.
        choose(filter, 1, R.id.listView2, "高三英语");
        waitUntil(() -> names(list).isEmpty());
        choose(filter, 1, R.id.listView2, "高三数学");
        waitUntil(() -> names(list).size() == 1);

        // Position 1 is the first teacher, past the list header.
        list.performItemClick(null, 1, 0);
        Intent profile = waitForStart(TeacherDetailActivity.class);
        assertEquals("501", profile.getStringExtra("teacher_id"));
    }

    @Test
    public void theSearchSuggestsWordsKeepsAHistoryAndSearchesHotWords() throws Exception {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ListView list = filter.findViewById(R.id.activity_filter_lv);
        waitUntil(() -> names(list).size() == 10);
        filter.findViewById(R.id.activity_filter_search_container).performClick();
        Intent open = shadowOf(filter).getNextStartedActivityForResult().intent;
        SearchViewActivity search = Robolectric.buildActivity(SearchViewActivity.class, open).setup().get();
        ListView suggestions = search.findViewById(R.id.search_view_lv);
        ((EditText) search.findViewById(R.id.search_view_filter)).setText("高二");
        waitUntil(() -> suggestions.getAdapter().getCount() == 5);
        assertEquals("高二数学", suggestions.getAdapter().getItem(0));
        suggestions.performItemClick(null, 0, 0);
        // Choosing a suggestion ends the search screen with that word as its result.
        assertTrue(search.isFinishing());
        shadowOf(filter).receiveResult(open, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The filter screen searches for the returned word and shows it in its search box.
        waitUntil(() -> names(list).equals(Collections.singletonList("李　雪")));
        assertEquals("高二数学", text(filter, R.id.activity_filter_edit_search));

        // Next time the word is in the history, which can be deleted; a hot word searches at once.
        SearchViewActivity again = Robolectric.buildActivity(SearchViewActivity.class, open).setup().get();
        ListView history = again.findViewById(R.id.history_search_view_lv);
        assertEquals(1, history.getAdapter().getCount());
        View word = history.getAdapter().getView(0, null, history);
        assertEquals("高二数学", text(word, R.id.history_search_tv));
        word.findViewById(R.id.history_search_del_li).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // A hot word ends the screen at once with that word, so there is no suggestion step.
        again.findViewById(R.id.hotsearch_li3).performClick();
        shadowOf(filter).receiveResult(open, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        // The hot word's search returns two teachers, in the order shown.
        waitUntil(() -> names(list).equals(Arrays.asList("陈思远", "郑　凯")));
    }

    /** The profile of teacher 501 once its page has loaded. */
    private static TeacherDetailActivity profile(Intent intent) throws Exception {
        TeacherDetailActivity detail = Robolectric.buildActivity(TeacherDetailActivity.class, intent).setup().get();
        waitUntil(() -> detail.scrollView != null && detail.scrollView.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Collects, depth first with each parent before its children, the text of every view with that
     * id under root; a view with that id that is not a TextView would throw.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        }
        return texts;
    }

    @Test
    public void aTeacherFromTheListShowsTheProfileTimelineAndFilteredReviewsAndTheLooperGoesIdle() throws Exception {
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class).setup().get();
        ListView list = filter.findViewById(R.id.activity_filter_lv);
        waitUntil(() -> names(list).size() == 10);
        list.performItemClick(null, 1, 0);
        TeacherDetailActivity detail = profile(waitForStart(TeacherDetailActivity.class));
        // Runs a second of main-looper time, then checks that no layout is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertFalse(detail.getWindow().getDecorView().isLayoutRequested());
        assertEquals("李雪", text(detail, R.id.view_teacher_detail_headnew_teachername));
        assertEquals(Arrays.asList("2024年06月", "2016年07月-2017年09月", "2017年09月-2025年07月"),
                texts(detail.rlContainer, R.id.successful_date_tv1));

        detail.findViewById(R.id.activity_teacher_detail_tab3).performClick();
        assertEquals("(3条)", text(detail, R.id.activity_teacher_detail_tab3_Num));
        ListView reviews = detail.findViewById(R.id.view_teacher_comment_lv_comment);
        assertEquals(Arrays.asList("2026-11-02", "2026-10-20", "2026-09-15"), rows(reviews, R.id.detail_comment_list_time));
        // Reviews come newest first; the good tag counts two of the three.
        assertEquals("(2)", text(detail, R.id.view_detail_octcomment_tag_1_No));
        detail.findViewById(R.id.view_detail_octcomment_tag_2).performClick();
        // Each tag reloads the list with only the reviews of that kind.
        waitUntil(() -> rows(reviews, R.id.detail_comment_list_item_desc).equals(Collections.singletonList("老师很耐心")));
        detail.findViewById(R.id.view_detail_octcomment_normal_li).performClick();
        waitUntil(() -> rows(reviews, R.id.detail_comment_list_item_desc).equals(Collections.singletonList("还可以，作业有点多")));
    }

    @Test
    public void favouriteShareAndCallOnAProfileNeedASignInWhereTheyAskIt() throws Exception {
        Intent intent = new Intent(app, TeacherDetailActivity.class).putExtra("teacher_id", "501");
        // Opened while signed out; the favourite button needs a sign-in.
        TeacherDetailActivity signedOut = profile(intent);
        signedOut.findViewById(R.id.activity_teacher_detail_collect).performClick();
        assertEquals("请登录后再收藏", ShadowToast.getTextOfLatestToast());
        // Login is started for a result, not as a plain start.
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivityForResult().intent.getComponent().getClassName());

        signIn();
        TeacherDetailActivity detail = profile(intent);
        detail.findViewById(R.id.activity_teacher_detail_collect).performClick();
        assertTrue(waitForToast("已收藏"));
        detail.findViewById(R.id.activity_teacher_detail_collect).performClick();
        // A second tap on favourite removes it, so the button toggles.
        assertTrue(waitForToast("取消收藏"));

        // Calling needs no sign-in; it opens the dialer with the service number from the app's
        // resources.
        detail.findViewById(R.id.activity_teacher_detail_call).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.serviceTel), dial.getDataString());

        detail.findViewById(R.id.activity_teacher_detail_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board lists six targets, and the item at index 2 is tapped.
        assertEquals(6, board.getListView().getAdapter().getCount());
        assertEquals("WEIXIN", board.getListView().getAdapter().getItem(2));
        shadowOf(board).clickOnItem(2);
    }

    @Test
    public void theAlbumOpensFromThePhotosPastTheTwentiethAndPagesThroughThem() throws Exception {
        TeacherDetailActivity detail = profile(new Intent(app, TeacherDetailActivity.class).putExtra("teacher_id", "501"));
        ViewPager banner = detail.findViewById(R.id.viewpager_banner_x_new);
        // The banner holds 21 pages, and moving to the last one, index 20, opens the album for a
        // result.
        assertEquals(21, banner.getAdapter().getCount());
        banner.setCurrentItem(20);
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        TeacherPhotosActivity photos = Robolectric.buildActivity(TeacherPhotosActivity.class, album).setup().get();
        assertEquals("李雪的照片", text(photos, R.id.txt_title));
        AdapterView<?> grid = photos.findViewById(R.id.activity_teacher_photos_gv);
        assertEquals(21, grid.getAdapter().getCount());
        // The grid's third photo opens the pager, whose counter counts from 1, so it shows 3 of
        // 21.
        grid.performItemClick(null, 2, 2);
        Activity pager = Robolectric.buildActivity(TeacherPhotosViewPagerActivity.class, shadowOf(photos).getNextStartedActivity()).setup().get();
        assertEquals("3/21", text(pager, R.id.item_teacher_photo_for_viewpager_tv_number));
        assertEquals("教研", text(pager, R.id.item_teacher_photo_for_viewpager_tv));
        ((ViewPager) pager.findViewById(R.id.activity_teacher_photos_view_pager)).setCurrentItem(3);
        // Paging to index 3 moves the counter to 4 of 21.
        assertEquals("4/21", text(pager, R.id.item_teacher_photo_for_viewpager_tv_number));
    }

    @Test
    public void guessYouLikeFollowsTheSignedInStudentsGradesAndOpensATeacherOrTheSearch() throws Exception {
        HangoutActivity guest = Robolectric.buildActivity(HangoutActivity.class).setup().get();
        ListView everyone = guest.findViewById(R.id.lv_new_teacher_list);
        // Signed out, the list shows eleven teachers.
        waitUntil(() -> everyone.getAdapter() != null && everyone.getAdapter().getCount() == 11);

        signIn();
        HangoutActivity hangout = Robolectric.buildActivity(HangoutActivity.class).setup().get();
        ListView list = hangout.findViewById(R.id.lv_new_teacher_list);
        // Signed in, the list follows the student's grades and holds ten teachers in its own
        // order.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("林志强", text(first, R.id.layout_teahcer_item2_name));
        assertEquals("20年教龄 / 特级教师 / 95%好评", text(first, R.id.layout_teahcer_item2_teach_year));
        list.performItemClick(first, 0, 0);
        assertEquals("511", waitForStart(TeacherDetailActivity.class).getStringExtra("teacher_id"));
        hangout.findViewById(R.id.rl_filter_search).performClick();
        assertNotNull(waitForStart(SearchViewActivity.class));
    }

    @Test
    public void recommendedTeachersOfAGradeComeInTheirOrderAndOpenTheProfile() throws Exception {
        TeacherRecommendActivity all = Robolectric.buildActivity(TeacherRecommendActivity.class).setup().get();
        ListView allList = all.findViewById(R.id.activity_teacher_recommend_lv);
        // With no cat extra, the recommendation screen lists five teachers under its default
        // title.
        waitUntil(() -> allList.getAdapter().getCount() == 5);
        assertEquals("牛师推荐", text(all, R.id.txt_title));

        Intent grade = new Intent(app, TeacherRecommendActivity.class).putExtra("cat", "24");
        TeacherRecommendActivity recommend = Robolectric.buildActivity(TeacherRecommendActivity.class, grade).setup().get();
        ListView list = recommend.findViewById(R.id.activity_teacher_recommend_lv);
        waitUntil(() -> names(list).equals(Arrays.asList("李　雪", "王立明", "林志强")));
        // Position 1 opens teacher 502 in this list.
        list.performItemClick(null, 1, 1);
        assertEquals("502", waitForStart(TeacherDetailActivity.class).getStringExtra("teacher_id"));
    }

    @Test
    public void aTeachersReviewListShowsItsCountsAndEachKindOfReview() throws Exception {
        // The counts come in as string extras, so the title and tag numbers show what was passed
        // rather than what loaded.
        Intent intent = new Intent(app, OctCommentListActivity.class).putExtra("teacher_id", "501")
                .putExtra("comment_all_num", "3").putExtra("good_num", "2").putExtra("normal_num", "1").putExtra("bad_num", "0");
        OctCommentListActivity reviews = Robolectric.buildActivity(OctCommentListActivity.class, intent).setup().get();
        assertEquals("全部评价(3)", text(reviews, R.id.txt_title));
        assertEquals("(2)", text(reviews, R.id.activity_octcomment_goodNo));
        ListView list = reviews.findViewById(R.id.activity_octcomment_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("2026-11-02", text(list.getAdapter().getView(0, null, list), R.id.detail_comment_list_time));

        reviews.findViewById(R.id.activity_octcomment_Good_li).performClick();
        waitUntil(() -> rows(list, R.id.detail_comment_list_item_desc).equals(Arrays.asList("讲解清楚，孩子成绩提高了", "老师很耐心")));
        // The first good review shows a rating of 3 in its rating bar.
        assertEquals(3f, ((RatingBar) list.getAdapter().getView(0, null, list).findViewById(R.id.detail_comment_list_ratingbar)).getRating(), 0f);
        reviews.findViewById(R.id.activity_octcomment_bad_li).performClick();
        // There are no bad reviews, so that filter empties the list.
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }
}
