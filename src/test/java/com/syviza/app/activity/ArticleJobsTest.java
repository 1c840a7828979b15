/*
 * Drives the article screen through Robolectric against the stub server, one test each for reading
 * and liking, the sign-in gates and posting a comment. Each test opens the screen with open, then
 * waits on views that are filled once the server's answers arrive. Only then does it tap, and it
 * checks toasts, the screens that were started and the requests the stub kept. The stub is reset
 * before every test, so kept requests and the like count start fresh, and pending work is drained
 * after it.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.Map;

import stubserver.StubServer;

/** J19 read an article: likes, hot comments, recommendations, the login gates, and commenting. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Robolectric's application: the Intent context in open, and the object whose shadow records
     * which screen was started next.
     */
    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        // Runs whatever is still pending once the assertions pass, so it is handled inside this
        // test and not against the next test's reset stub.
        Settle.drain();
    }

    @Before
    public void setUp() {
        StubServer.start();
        // The first test expects 126 likes before it taps, so a like from an earlier test must not
        // survive; reset runs after start on every test.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private StudyCircleWebActivity open(String newsId) {
        // The news id picks the article ("104" in every test); the title extra is only text for
        // the screen's bar.
        Intent intent = new Intent(app, StudyCircleWebActivity.class).putExtra("news_id", newsId).putExtra("titleString", "选科");
        // setup() takes the activity through create, start and resume, so the views exist and the
        // first requests have been sent before anything is looked up.
        return Robolectric.buildActivity(StudyCircleWebActivity.class, intent).setup().get();
    }

    @Test
    public void anArticleShowsLikesHotCommentsAndRecommendationsAndTakesOneLikePerDevice() throws Exception {
        StudyCircleWebActivity article = open("104");
        // The counts are filled by asynchronous answers, so both the like count and the comment
        // count of 3 must be on screen before the test goes on.
        assertTrue(waitFor(() -> "126人点赞".equals(text(article, R.id.tv_like_num_1)) && "3".equals(text(article, R.id.tv_comment_num))));
        // The WebView's shadow records the last URL passed to it; the page address is built from
        // the news id.
        assertEquals("http://news.example/m/news-detail-104.html?devicetype=2",
                shadowOf((WebView) article.findViewById(R.id.webView_study_circle)).getLastLoadedUrl());
        LinearLayout hot = article.findViewById(R.id.ll_hot_comment_list);
        // The hot-comment rows are added as child views once their answer lands, three of them for
        // this article.
        assertTrue(waitFor(() -> hot.getChildCount() == 3));
        assertEquals("周同学", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_my_comment_name)).getText().toString());
        RecyclerView recommended = article.findViewById(R.id.rv_recommend_edu_web);
        assertTrue(waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 3));

        // The first tap raises the shown count by one, from 126 to 127.
        article.findViewById(R.id.bt_like_edu_article).performClick();
        assertTrue(waitFor(() -> "127人点赞".equals(text(article, R.id.tv_like_num_1))));
        // A second tap on the same screen sends nothing new and shows the already-liked toast
        // instead.
        article.findViewById(R.id.bt_like_edu_article).performClick();
        assertTrue(waitForToast("您已经点过赞了"));
        // A fresh screen for the same article still shows 127, so the like is remembered beyond
        // the first screen and is not counted again.
        StudyCircleWebActivity again = open("104");
        assertTrue(waitFor(() -> "127人点赞".equals(text(again, R.id.tv_like_num_1))));
    }

    @Test
    public void loggedOutFavouritingCommentingAndLikingACommentAskForLogin() throws Exception {
        StudyCircleWebActivity article = open("104");
        LinearLayout hot = article.findViewById(R.id.ll_hot_comment_list);
        assertTrue(waitFor(() -> hot.getChildCount() == 3));
        // The three gated actions are favouriting from the title icon, opening the comment box and
        // liking the first hot comment.
        for (android.view.View view : new android.view.View[]{article.findViewById(R.id.iv_clip_img_title),
                article.findViewById(R.id.rl_comment_edu_web), hot.getChildAt(0).findViewById(R.id.rl_study_circle_comment_like)}) {
            view.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop
            // checks the start caused by its own tap.
            assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // None of the gated taps may reach the server.
        assertTrue(StubServer.kept("community_news_comment/add").isEmpty());
    }

    @Test
    public void aCommentIsCheckedSentAndListedUnderMyComments() throws Exception {
        // Signing in first makes the comment button open the comment dialog instead of the login
        // screen.
        signIn();
        StudyCircleWebActivity article = open("104");
        // Waits for the article page to load before tapping, so the screen has finished setting
        // up.
        assertTrue(waitFor(() -> shadowOf((WebView) article.findViewById(R.id.webView_study_circle)).getLastLoadedUrl() != null));
        article.findViewById(R.id.rl_comment_edu_web).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the text box empty, publishing shows its toast at once and sends nothing.
        dialog.findViewById(R.id.comment_publish_btn).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.comment_publish_et)).setText("写得真好");
        dialog.findViewById(R.id.comment_publish_btn).performClick();
        assertTrue(waitForToast("提交成功，审核通过后可展示"));
        // The first kept comment request carries the article id from the intent and the typed
        // text.
        Map<String, String> sent = StubServer.kept("community_news_comment/add").get(0);
        assertEquals("104", sent.get("news_id"));
        assertEquals("写得真好", sent.get("comment_content"));

        NoticesActivity notices = Robolectric.buildActivity(NoticesActivity.class).setup().get();
        ListView mine = notices.findViewById(R.id.activity_notices_lv_my_comment);
        // The notices screen's own-comments list is filled by its own request and shows two rows
        // once that answer lands.
        assertTrue(waitFor(() -> mine.getAdapter().getCount() == 2));
    }
}
