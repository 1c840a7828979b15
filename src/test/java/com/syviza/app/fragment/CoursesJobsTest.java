/*
 * Runs the course screens end to end under Robolectric: each test seeds JSON answers with
 * StubServer.put, builds activities, taps their views, then waits through the Settle helpers until
 * the asynchronous loads finish. Checks cover started intents, toasts, view visibility, list sizes
 * and the request parameters StubServer.kept recorded per path. setUp resets the server and the
 * preference flags before every test, and lateAnswersLand calls Settle.drain after it. Robolectric
 * only records a startActivity call, so a test that follows a tap builds the next activity itself
 * from the intent that waitForStart returns. Tests that need a session call signIn first; the
 * others exercise the signed-out paths.
 */
package com.syviza.app.fragment;

import static com.syviza.app.Settle.count;
import static com.syviza.app.Settle.item;
import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.util.SuperNotCalledException;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syviza.app.R;
import com.syviza.app.activity.DaShiCourseListForWoDeActivity;
import com.syviza.app.activity.JingPinKeListForTagActivity;
import com.syviza.app.activity.JingPinKeListForWoDeActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.ResetInterestTagActivity;
import com.syviza.app.activity.TrainingCampListActivity;
import com.syviza.app.activity.TrainingCampOrderDetailActivity;
import com.syviza.app.activity.TrainingCampOrderListActivity;
import com.syviza.app.activity.WebActivity;
import com.syviza.app.activity.WebViewCommonActivity;
import com.syviza.app.huantuo.activity.LiveNativeActivity;
import com.syviza.app.huantuo.activity.PlaybackNativeActivity;
import com.syviza.app.huantuo.activity.TrailerCourseActivity;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.fragment.PlayBackCourseCatalogFragment;
import com.syviza.app.huantuo.fragment.PlayBackCourseDirectoryFragment;
import com.syviza.app.huantuo.util.GsonUtils;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.view.tabGround.TagContainerLayout;
import com.syviza.app.view.tabGround.TagView;
import com.syviza.app.Settle;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Locale;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * J54 browse quality courses, J55 watch a course (playback, live, trailer), J56 my courses, J57 one tag's courses and
 * J58 the master classes, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest {

    /**
     * Set in setUp. Used to build intents and to reach the shadow application's latest popup
     * window and its queue of started activities.
     */
    private Application app;

    /**
     * Runs after every test, so Settle.drain is the last step before the next test's setUp resets
     * StubServer.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        // The server is started and then reset before any put, so the put below and every put
        // inside the test act on the reset server.
        StubServer.start();
        StubServer.reset();
        Settle.forgetTaps();
        app = RuntimeEnvironment.getApplication();
        // The app keys one boolean flag by its own versionName. Both flags are saved false before
        // any activity is built, so each screen reads them at creation.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        SharedPreferencesUtil1.saveBooleanData("isShowAgreement", false);
        SharedPreferencesUtil1.saveBooleanData(version, false);
        // Answers the client check with force_upgrade 0. It is put in setUp because every test
        // that builds an activity may make this request.
        StubServer.put("client", "{\"client_ver\":\"1.0\",\"client_desc\":\"\",\"force_upgrade\":0}");
    }

    /**
     * Fills only the three fields the playback and live screens are opened with; every other field
     * keeps its Java default. For example, course("3001", "0", 2) is the finished course whose
     * room the playback tests expect to be 52001.
     */
    private static PlayParamsBean course(String courseId, String knowledgeId, int courseType) {
        PlayParamsBean bean = new PlayParamsBean();
        bean.course_id = courseId;
        bean.knowledge_id = knowledgeId;
        bean.course_type = courseType;
        return bean;
    }

    /**
     * Returns the first child fragment of parent that is an instance of cls, or null. Callers use
     * the result directly, so a missing child fails the test with a NullPointerException.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment fragment : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    /** Opens tab 3 (精选 courses) in MainActivity, as the bottom bar does. */
    private static JingPinKeFragment openTab3() {
        // setup() takes MainActivity through create, start and resume. Clicking rb_jingpinke then
        // adds the tab fragment, which is searched for among the activity's support fragments; the
        // method returns null if the tab never appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_jingpinke).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JingPinKeFragment) {
                return (JingPinKeFragment) fragment;
            }
        }
        return null;
    }

    /** Taps the tab's first banner once the banners have loaded. */
    private static void tapFirstBanner(JingPinKeFragment tab) throws Exception {
        // The banner's first child is taken to be its ViewPager. A ViewPager creates its page
        // views only when it is measured and laid out, and nothing lays it out here, so each poll
        // runs a 1080×400 pass once the adapter exists. Polling stops when a page child is
        // present.
        final ViewGroup banner = tab.getView().findViewById(R.id.imagBanner);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) banner.getChildAt(0);
                if (pager.getAdapter() != null) {
                    pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                    pager.layout(0, 0, 1080, 400);
                }
                return pager.getChildCount() > 0;
            }
        }));
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
    }

    /**
     * Puts a one-item banner_2 list with banner_login "0", so tapping it needs no sign-in. The
     * href selects the course, for example "openclass3101" for the course starting soon and
     * "openclass3102" for the upcoming one.
     */
    private static void banner(String href) {
        StubServer.put("banner_2", "[{\"banner_desc\":\"名师直播\",\"banner_url\":\"https://img.syviza.com/banner/2.png\","
                + "\"banner_href\":\"" + href + "\",\"banner_content\":\"\",\"banner_title\":\"名师直播\",\"banner_login\":\"0\"}]");
    }

    @Test
    public void browsingTab3ListsTheCoursesAndACourseCardOpensItsPlaybackWhoseTabsAndPullDownLeadOn() throws Exception {
        // A saved gradeName keeps tab 3 from asking for a grade, the dialog that aGradeIsChosen…
        // tests when no grade is saved.
        signIn();
        SharedPreferencesUtil1.saveStringData("gradeName", "高一");
        JingPinKeFragment tab = openTab3();
        final DaShiCourseFragment chosen = child(tab, DaShiCourseFragment.class);
        final RecyclerView list = chosen.getView().findViewById(R.id.rcy_jing_pin_ke);
        // The course list fills asynchronously. Polling waits until its adapter holds 4 items.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        }));
        // A RecyclerView binds view holders only during layout, so
        // findViewHolderForAdapterPosition would return null without this 1080×4000 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_special_topic_double).performClick();

        // A finished course (course_type 2) opens the playback with the course's room.
        Intent playback = waitForStart(PlaybackNativeActivity.class);
        // The course_type 2 card must carry the course id and its room id inside the serialized
        // bean, and type 5 as a separate int extra.
        PlayParamsBean bean = (PlayParamsBean) playback.getSerializableExtra("playParamsBean");
        assertEquals("3001", bean.course_id);
        assertEquals("52001", bean.room_id);
        assertEquals(5, playback.getIntExtra("type", 0));

        // booked (a seeded booking): the share bar; the related courses, the same subject's first
        final PlaybackNativeActivity player = Robolectric.buildActivity(PlaybackNativeActivity.class, playback).setup().get();
        // A null key makes page return the first catalog fragment whatever its arguments; the 0 is
        // then unused.
        final ListView related = page(player, PlayBackCourseCatalogFragment.class, null, 0).getView().findViewById(R.id.listView);
        assertTrue(waitFor(() -> player.findViewById(R.id.live_share_bottom).getVisibility() == View.VISIBLE && related.getCount() == 4));
        assertEquals(View.GONE, player.findViewById(R.id.live_yuyue_bottom).getVisibility());
        assertEquals("导数压轴题直播精讲", Settle.text(related.getAdapter().getView(0, null, related), R.id.tv_course_name_special));

        // pulling down past the second floor opens the next course: a series, its directory, not booked until booked
        Settle.drain();
        // All four events share one timestamp and x = 100. MotionEvent.obtain takes (downTime,
        // eventTime, action, x, y, metaState), so y goes 10, 60, 1000 and is released at 1000: a
        // 990-pixel pull on refreshLayout.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_UP, 1000}};
        for (int[] move : moves) {
            player.findViewById(R.id.refreshLayout).dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
        // The pull must start a second playback, for course 3002.
        Intent next = waitForStart(PlaybackNativeActivity.class);
        assertEquals("3002", ((PlayParamsBean) next.getSerializableExtra("playParamsBean")).course_id);
        final PlaybackNativeActivity series = Robolectric.buildActivity(PlaybackNativeActivity.class, next).setup().get();
        final ListView directory = page(series, PlayBackCourseDirectoryFragment.class, null, 0).getView().findViewById(R.id.listView);
        // For 3002 the booking bar shows in place of the share bar, and its directory holds a
        // single row.
        assertTrue(waitFor(() -> series.findViewById(R.id.live_yuyue_bottom).getVisibility() == View.VISIBLE && directory.getCount() == 1));
        assertEquals("1.英语完形填空解题技巧", Settle.text(directory.getAdapter().getView(0, null, directory), R.id.tv_title));
        series.findViewById(R.id.btn_live_yuyue).performClick();
        assertTrue(waitForToast("预约成功"));
        // A fresh activity built from the same intent loads again. Its share bar shows that the
        // booking just made is now returned by the server.
        PlaybackNativeActivity again = Robolectric.buildActivity(PlaybackNativeActivity.class, next).setup().get();
        assertTrue(waitFor(() -> again.findViewById(R.id.live_share_bottom).getVisibility() == View.VISIBLE));
    }

    @Test
    public void playbackGetsTheRoomTokenShowsTheVideoRecordsTheViewAndSavesTheHistory() throws Exception {
        signIn();
        Intent intent = new Intent(app, PlaybackNativeActivity.class).putExtra("type", 5)
                .putExtra("playParamsBean", course("3001", "0", 2));
        ActivityController<PlaybackNativeActivity> controller = Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup();
        final PlaybackNativeActivity playback = controller.get();
        // Both the video view and the opencourse/view request must appear. The playback token
        // request comes first, so its parameters can be read below.
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return playback.videoViewContainer.getChildCount() > 0 && !StubServer.kept("opencourse/view").isEmpty();
            }
        }));
        // kept returns the recorded requests for a path in order, each as a parameter map; index 0
        // is the first request made.
        assertEquals("52001", StubServer.kept("huantuo/playback").get(0).get("room_id"));
        assertEquals("3001", StubServer.kept("opencourse/view").get(0).get("course_id"));

        // onBackPressed only marks the activity finishing. The controller then runs pause, stop
        // and destroy, and the history is read only after that, so anything the lifecycle
        // callbacks save is already in SharedPreferences.
        playback.onBackPressed();
        assertTrue(playback.isFinishing());
        controller.pause().stop().destroy();
        PlayParamsBean history = GsonUtils.jsonToBean(SharedPreferencesUtil1.getStringData("play_history", ""), PlayParamsBean.class);
        assertEquals("3001", history.course_id);
        // The saved live_type 5 comes from the type extra of the intent, because course() does not
        // set live_type.
        assertEquals(5, history.live_type);
    }

    @Test
    public void withoutASessionThePlaybackTokenIsRefusedAndNoVideoShows() throws Exception {
        Intent intent = new Intent(app, PlaybackNativeActivity.class).putExtra("type", 5)
                .putExtra("playParamsBean", course("3001", "0", 2));
        PlaybackNativeActivity playback = Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup().get();
        // The callable never returns true, so waitFor spends its whole wait before giving up. This
        // gives the refused token request full time to arrive. The result is ignored on purpose,
        // and the asserts then check that nothing happened.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        assertEquals(0, playback.videoViewContainer.getChildCount());
        assertTrue(StubServer.kept("huantuo/playback").isEmpty());
    }

    /**
     * Turns the screen of an activity that handles the rotation itself, with the check a device's ActivityThread makes
     * and Robolectric's controller leaves out: onConfigurationChanged that skips super throws SuperNotCalledException.
     */
    private static void rotate(ActivityController<? extends Activity> controller, int orientation) {
        // Only the orientation of a copy of the current configuration is changed, so Robolectric
        // sees a change of that one field.
        Activity activity = controller.get();
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = orientation;
        // mCalled is cleared through reflection. Only a super.onConfigurationChanged call made
        // during this change can set it back to true, so the check below tests just this rotation.
        ReflectionHelpers.setField(activity, "mCalled", false);
        controller.configurationChange(turned);
        if (!(Boolean) ReflectionHelpers.getField(activity, "mCalled")) {
            throw new SuperNotCalledException("Activity " + activity.getComponentName().toShortString()
                    + " did not call through to super.onConfigurationChanged()");
        }
    }

    @Test
    public void rotatingThePlaybackWithTheSpeedMenuOpenClosesTheMenuAndKeepsThePlaybackOpen() throws Exception {
        signIn();
        Intent intent = new Intent(app, PlaybackNativeActivity.class).putExtra("type", 5)
                .putExtra("playParamsBean", course("3001", "0", 2));
        ActivityController<PlaybackNativeActivity> controller = Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup();
        PlaybackNativeActivity playback = controller.get();
        // The speed button is tapped only after the video view exists; before that the player
        // controls may not be ready.
        assertTrue(waitFor(() -> playback.videoViewContainer.getChildCount() > 0));
        // the manifest lets the playback handle a rotation itself, as on a device
        assertTrue((app.getPackageManager().getActivityInfo(playback.getComponentName(), 0).configChanges
                & ActivityInfo.CONFIG_ORIENTATION) != 0);
        // The tap opens the speed menu as a PopupWindow, and the shadow application keeps the
        // latest one shown.
        playback.findViewById(R.id.speed).performClick();
        PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        assertTrue(speeds.isShowing());

        // With CONFIG_ORIENTATION declared, the controller delivers onConfigurationChanged instead
        // of recreating the activity. assertSame below confirms that the same instance remains.
        rotate(controller, Configuration.ORIENTATION_LANDSCAPE);
        assertSame(playback, controller.get());
        assertTrue(!speeds.isShowing());
        assertTrue(!playback.isFinishing());
    }

    @Test
    public void aBannerForACourseStartingWithinTenMinutesOpensTheLiveRoomWhichJoinsWithTheLiveToken() throws Exception {
        signIn();
        // 3101 is the course starting within ten minutes. Its banner must open LiveNativeActivity
        // with type 4 rather than a trailer.
        banner("openclass3101");
        tapFirstBanner(openTab3());
        Intent intent = waitForStart(LiveNativeActivity.class);
        assertEquals(4, intent.getIntExtra("type", 0));

        final LiveNativeActivity live = Robolectric.buildActivity(LiveNativeActivity.class, intent).setup().get();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.videoViewContainer.getChildCount() > 0 && !StubServer.kept("opencourse/view").isEmpty();
            }
        }));
        // The live room asks for its token on the huantuo/open path, not huantuo/playback, with
        // the room id 53101.
        assertEquals("53101", StubServer.kept("huantuo/open").get(0).get("room_id"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void aBannerForAnUpcomingCourseOpensItsTrailerWhereItCanBeBookedOnceAndCollected() throws Exception {
        signIn();
        // 3102 has not started, so its banner leads to TrailerCourseActivity.
        banner("openclass3102");
        tapFirstBanner(openTab3());
        Intent intent = waitForStart(TrailerCourseActivity.class);
        final TrailerCourseActivity trailer = Robolectric.buildActivity(TrailerCourseActivity.class, intent).setup().get();
        // not booked yet: the booking bar, under the course's picture
        assertTrue(waitFor(() -> trailer.findViewById(R.id.live_yuyue_bottom).getVisibility() == View.VISIBLE));
        assertTrue(waitFor(() -> ((ImageView) trailer.findViewById(R.id.imageView)).getDrawable() != null));

        // sharing to WeChat sends the course's description
        trailer.findViewById(R.id.linear_share).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.normal_weixin).performClick();
        // The share popup's first button hands a ShareAction to the share library; lastShared
        // exposes what was sent, here the course description.
        assertEquals("伏安法测电阻与测小灯泡功率。", ShareAction.lastShared.web.description);

        // The second tap on the booking button must produce the already-booked toast and not
        // another success. The collection button toggles, so its two taps give the saved toast and
        // then the removed toast.
        trailer.findViewById(R.id.btn_live_yuyue).performClick();
        assertTrue(waitForToast("预约成功"));
        assertEquals("3102", StubServer.kept("opencourse/book").get(0).get("course_id"));
        trailer.findViewById(R.id.btn_live_yuyue).performClick();
        assertTrue(waitForToast("您已预约过该课程"));

        trailer.findViewById(R.id.collection).performClick();
        assertTrue(waitForToast("收藏成功"));
        trailer.findViewById(R.id.collection).performClick();
        assertTrue(waitForToast("已取消收藏"));
    }

    @Test
    public void aBookedCourseAboutToStartOpensFromTheUpcomingTabAsATrailerWhoseLabelEntersTheLiveRoom() throws Exception {
        signIn();
        // a booked course still waiting to go live, five minutes before it starts
        StubServer.put("home_booked", "[{\"course_id\": 3101, \"course_type\": 2, \"knowledge_id\": 0, \"knowledge_name\": \"导数压轴题直播精讲\","
                + "\"live_type\": 4, \"course_num\": 1, \"starts_in\": 5, \"course_playtime\": 90, \"room_id\": 53101}]");
        DaShiCourseListForWoDeActivity mine = Robolectric.buildActivity(DaShiCourseListForWoDeActivity.class).setup().get();
        // The pages of DaShiCourseListForWoDeActivity are told apart by their live_type argument.
        // Polling waits until the live_type 4 page has been added.
        assertTrue(waitFor(() -> page(mine, DaShiCourseLiveFragment.class, "live_type", 4) != null));
        RecyclerView upcoming = page(mine, DaShiCourseLiveFragment.class, "live_type", 4).getView().findViewById(R.id.rv_jing_pin_ke);
        assertTrue(waitFor(() -> count(upcoming) == 2));
        // count is 2 for the single booked course, and row 1 is the course that is tapped.
        item(upcoming, 1).performClick();
        TrailerCourseActivity trailer = Robolectric.buildActivity(TrailerCourseActivity.class, waitForStart(TrailerCourseActivity.class)).setup().get();

        // five minutes before the start the label enters the live room
        assertTrue(waitFor(() -> "进入直播".equals(Settle.text(trailer, R.id.trailer_label))));
        trailer.findViewById(R.id.trailer_label).performClick();
        Intent live = waitForStart(LiveNativeActivity.class);
        // A null intent is mapped to null, so a missing start fails the assertion instead of
        // throwing a NullPointerException.
        assertEquals("3101", live == null ? null : live.getStringExtra("course_id"));
    }

    /**
     * Returns the first support fragment of cls whose int argument under key equals value, or the
     * first of cls if key is null. With a key, every fragment of cls checked must have arguments.
     * Bundle.getInt returns 0 for an absent key, so value 0 would also match a fragment that lacks
     * that key.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> cls, String key, int value) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && (key == null || fragment.getArguments().getInt(key) == value)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Returns the first tag whose text equals text, or null, which the callers dereference
     * directly.
     */
    private static TagView tag(TagContainerLayout tags, String text) {
        for (TagView tag : tags.getAllChildViews()) {
            if (text.equals(tag.getText())) {
                return tag;
            }
        }
        return null;
    }

    @Test
    public void signedOutTab3GatesLeadThroughLoginToTheInterestTagsAndTheBannerPage() throws Exception {
        // The grade is saved and no session exists, so the grade selector gate, not the grade
        // dialog, is what leads to login. Its banner has banner_login "1".
        SharedPreferencesUtil1.saveStringData("gradeName", "高一");
        StubServer.put("banner_2", "[{\"banner_desc\":\"暑期名师课\",\"banner_url\":\"https://img.syviza.com/banner/2.png\","
                + "\"banner_href\":\"https://m.eduhost.example/activity/summer.html\",\"banner_content\":\"暑期课\",\"banner_title\":\"暑期名师课\",\"banner_login\":\"1\"}]");
        JingPinKeFragment tab = openTab3();
        MainActivity main = (MainActivity) tab.getActivity();
        tab.getView().findViewById(R.id.ll_all_grade_selector_practice).performClick();
        Intent login = waitForStart(LoginActivity.class);
        // signIn runs while LoginActivity is only recorded, then receiveResult hands RESULT_OK to
        // MainActivity under the request code Robolectric stored for that intent. The tab
        // continues from there.
        signIn();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        Intent interests = waitForStart(ResetInterestTagActivity.class);

        // the saved interests come back selected: 高中, 数学 英语 物理
        ResetInterestTagActivity reset = Robolectric.buildActivity(ResetInterestTagActivity.class, interests).setup().get();
        TagContainerLayout stages = reset.findViewById(R.id.grade_tag_container);
        TagContainerLayout subjects = reset.findViewById(R.id.subject_tag_container);
        // The saved selection loads asynchronously, so only the first check polls.
        assertTrue(waitFor(() -> tag(stages, "高中").isSelected()));
        assertTrue(tag(subjects, "英语").isSelected() && !tag(subjects, "化学").isSelected());
        // Deselecting the only stage and submitting must show the stage-required toast.
        tag(stages, "高中").performClick();
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitForToast("学段必选"));
        // Choosing 初中 and turning 物理 off leaves two subjects, so the next submit must show the
        // at-least-three toast.
        tag(stages, "初中").performClick();
        tag(subjects, "物理").performClick();
        // Each further submit tap waits a real second of wall-clock time after the previous one.
        Thread.sleep(1000);
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitForToast("科目至少选三项"));
        // Adding 化学 makes three subjects, and the submit then finishes the activity with result
        // code 410.
        tag(subjects, "化学").performClick();
        Thread.sleep(1000);
        reset.findViewById(R.id.btn_submit).performClick();
        assertTrue(waitFor(reset::isFinishing));
        assertEquals(410, shadowOf(reset).getResultCode());
        // Joining the two parameters as "cat_ids/tag_ids" checks both with one string: one stage
        // id, 9, and three subject ids joined by "|".
        assertEquals("9/2|3|5", StubServer.kept("opencourse/label").get(0).get("cat_ids") + "/"
                + StubServer.kept("opencourse/label").get(0).get("tag_ids"));

        // a banner that needs login, tapped signed out, opens its page once signed in
        SharedPreferencesUtil1.saveStringData("user_session", "");
        tapFirstBanner(tab);
        Intent bannerLogin = waitForStart(LoginActivity.class);
        // fromClassName tells the login screen which screen to return to. After RESULT_OK the
        // banner's href is opened in WebViewCommonActivity.
        assertEquals("MainActivityBanner", bannerLogin.getStringExtra("fromClassName"));
        signIn();
        shadowOf(main).receiveResult(bannerLogin, Activity.RESULT_OK, null);
        assertEquals("https://m.eduhost.example/activity/summer.html", waitForStart(WebViewCommonActivity.class).getStringExtra("url"));
    }

    @Test
    public void aGradeIsChosenAndATagCardListsItsCoursesWhichOpenAfterSignIn() throws Exception {
        // signed in without a grade, tab 3 asks for one
        signIn();
        JingPinKeFragment tab = openTab3();
        // The loop keeps the last showing dialog that contains the junior-school tag container. If
        // none matches, grades stays null and the next line fails.
        Dialog grades = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.chuzhong_tag_container) != null) {
                grades = dialog;
            }
        }
        // One tap must save the grade, show it in the tab's grade label and dismiss the dialog.
        tag(grades.findViewById(R.id.chuzhong_tag_container), "初二").performClick();
        assertEquals("初二", SharedPreferencesUtil1.getStringData("gradeName", ""));
        assertEquals("初二", Settle.text(tab.getView(), R.id.tv_grade_selector_practice));
        assertTrue(!grades.isShowing());

        // the subject tag cards: 数学 lists its two courses
        RecyclerView cards = tab.getView().findViewById(R.id.rcy_jing_pin_ke);
        // The card list holds one card whose tag container has 4 subject tags.
        assertTrue(waitFor(() -> count(cards) == 1));
        TagContainerLayout tags = item(cards, 0).findViewById(R.id.tagcontainerLayout);
        assertEquals(4, tags.getAllChildViews().size());
        tag(tags, "数学").performClick();
        Intent forTag = waitForStart(JingPinKeListForTagActivity.class);
        // The tag's id travels as a String extra.
        assertEquals("2", forTag.getStringExtra("tag_id"));
        // The session is cleared before the list is built, so the list loads signed out and
        // tapping a course has to go through login.
        SharedPreferencesUtil1.saveStringData("user_session", "");
        JingPinKeListForTagActivity list = Robolectric.buildActivity(JingPinKeListForTagActivity.class, forTag).setup().get();
        assertEquals("数学", Settle.text(list, R.id.txt_title));
        RecyclerView courses = list.findViewById(R.id.rv_jing_pin_ke_list_for_tag);
        assertTrue(waitFor(() -> count(courses) == 2));
        assertEquals("函数的单调性与最值", Settle.text(item(courses, 0), R.id.tv_course_name_special));

        // signed out, a course waits for the sign-in and then opens
        item(courses, 0).performClick();
        Intent login = waitForStart(LoginActivity.class);
        // The tapped course is kept under TagActClick while login runs. After RESULT_OK reaches
        // the list, that course's playback starts.
        assertTrue(SharedPreferencesUtil1.getStringData("TagActClick", "").contains("3001"));
        signIn();
        shadowOf(list).receiveResult(login, Activity.RESULT_OK, null);
        PlayParamsBean course = (PlayParamsBean) waitForStart(PlaybackNativeActivity.class).getSerializableExtra("playParamsBean");
        assertEquals("3001", course.course_id);
    }

    @Test
    public void myCoursesListTheBookedClassesByKindWithTheirTimesAndOpenThem() throws Exception {
        signIn();
        SharedPreferencesUtil1.saveStringData("gradeName", "高一");
        // The mine entry on tab 3 starts DaShiCourseListForWoDeActivity, which is then built from
        // the recorded intent.
        openTab3().getView().findViewById(R.id.tv_JingPinKeFragment_wode).performClick();
        DaShiCourseListForWoDeActivity mine = Robolectric.buildActivity(DaShiCourseListForWoDeActivity.class,
                waitForStart(DaShiCourseListForWoDeActivity.class)).setup().get();
        assertTrue(waitFor(() -> page(mine, DaShiCourseLiveFragment.class, "live_type", 1) != null));
        // count is 2 for one booked live course; row 1 is that course.
        RecyclerView live = page(mine, DaShiCourseLiveFragment.class, "live_type", 1).getView().findViewById(R.id.rv_jing_pin_ke);
        assertTrue(waitFor(() -> count(live) == 2));
        View booked = item(live, 1);
        assertEquals("导数压轴题直播精讲", Settle.text(booked, R.id.tv_course_name_special));
        // The row shows the start time as "yyyy/MM/dd HH:mm:ss", parsed here with Locale.CHINA. It
        // must lie within two minutes of five minutes from now: with now = T, any begins between T
        // + 180000 and T + 420000 ms passes.
        long begins = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).parse(Settle.text(booked, R.id.tv_duration_special)).getTime();
        assertTrue(Math.abs(begins - System.currentTimeMillis() - 5 * 60000) < 120000);
        // nothing waits to go live: the empty page
        View upcoming = page(mine, DaShiCourseLiveFragment.class, "live_type", 4).getView();
        assertTrue(waitFor(() -> upcoming.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));

        booked.performClick();
        assertEquals("3101", ((PlayParamsBean) waitForStart(LiveNativeActivity.class).getSerializableExtra("playParamsBean")).course_id);
    }

    @Test
    public void myBookedCoursesAndWatchHistoryOrRecommendationsWhenNothingIsBooked() throws Exception {
        signIn();
        JingPinKeListForWoDeActivity mine = Robolectric.buildActivity(JingPinKeListForWoDeActivity.class).setup().get();
        // The booked list is reached through the activity's accessor. With the server's booked
        // courses it shows 3 rows and no head view.
        RecyclerView booked = mine.getJingPinKeBookedFragmentInstance().getView().findViewById(R.id.rv_jing_pin_ke);
        assertTrue(waitFor(() -> count(booked) == 3));
        assertTrue(!mine.getJingPinKeBookedFragmentInstance().getHeadViewStatus());
        RecyclerView history = page(mine, JingPinKeHistoryFragment.class, null, 0).getView().findViewById(R.id.rv_jing_pin_ke);
        assertTrue(waitFor(() -> count(history) == 1));
        assertEquals("英语完形填空解题技巧", Settle.text(item(history, 0), R.id.tv_course_name_special));

        // An empty booked list makes the same page show 3 recommended courses under a head view.
        // Row 2 is 3102, which opens as a trailer.
        StubServer.put("home_booked", "[]");
        JingPinKeListForWoDeActivity none = Robolectric.buildActivity(JingPinKeListForWoDeActivity.class).setup().get();
        RecyclerView recommended = none.getJingPinKeBookedFragmentInstance().getView().findViewById(R.id.rv_jing_pin_ke);
        assertTrue(waitFor(() -> count(recommended) == 3));
        assertTrue(none.getJingPinKeBookedFragmentInstance().getHeadViewStatus());
        item(recommended, 2).performClick();
        assertEquals("3102", ((PlayParamsBean) waitForStart(TrailerCourseActivity.class).getSerializableExtra("playParamsBean")).course_id);
    }

    @Test
    public void aMasterClassOrderLeadsToItsLessonsWhoseLiveAndPlaybackRoomsOpen() throws Exception {
        signIn();
        TrainingCampOrderListActivity orders = Robolectric.buildActivity(TrainingCampOrderListActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.rv_training_order);
        assertTrue(waitFor(() -> count(list) == 1));
        // The price is shown with the "总价:" prefix and two decimals.
        assertEquals("总价:1980.00", Settle.text(item(list, 0), R.id.tv_item_training_camp_totalPrice));
        item(list, 0).performClick();
        TrainingCampOrderDetailActivity detail = Robolectric.buildActivity(TrainingCampOrderDetailActivity.class,
                waitForStart(TrainingCampOrderDetailActivity.class)).setup().get();
        // The class-hour count arrives with the order detail, so it is polled. The order number
        // only needs checking once that count is set.
        assertTrue(waitFor(() -> "12".equals(Settle.text(detail, R.id.tv_class_hour_num))));
        assertEquals("订单编号: SP202610010001", Settle.text(detail, R.id.tv_order_num));
        detail.findViewById(R.id.ib_class_entry).performClick();
        Intent lessonsIntent = waitForStart(TrainingCampListActivity.class);
        // The class entry passes the order's sp_id, 61, to the lessons list.
        assertEquals("61", lessonsIntent.getStringExtra("sp_id"));

        TrainingCampListActivity lessons = Robolectric.buildActivity(TrainingCampListActivity.class, lessonsIntent).setup().get();
        RecyclerView rows = lessons.findViewById(R.id.rv_training_camp_list);
        // Of the three lessons, row 1 is live and opens the open page for room 54102, row 0 has
        // ended and opens the playback page for room 54101, and row 2 has no click listener at
        // all.
        assertTrue(waitFor(() -> count(rows) == 3));
        item(rows, 1).findViewById(R.id.bt_class_entry).performClick();
        Intent live = waitForStart(WebActivity.class);
        assertTrue(live.getStringExtra("url").startsWith("https://course.example/huantuo/open.html?room_id=54102"));
        item(rows, 0).findViewById(R.id.bt_class_entry).performClick();
        assertTrue(waitForStart(WebActivity.class).getStringExtra("url").contains("playback.html?room_id=54101"));
        // a lesson not yet on air opens nothing
        assertTrue(!item(rows, 2).findViewById(R.id.bt_class_entry).hasOnClickListeners());

        // no orders of the category: the empty picture
        StubServer.put("course_camp_orders", "[]");
        TrainingCampOrderListActivity none = Robolectric.buildActivity(TrainingCampOrderListActivity.class).setup().get();
        assertTrue(waitFor(() -> none.findViewById(R.id.iv_no_training_order).getVisibility() == View.VISIBLE));
    }

    @Test
    public void theClassEntryOfAnOrderWhoseDetailFailedToLoadOpensNothing() throws Exception {
        signIn();
        // Order 5999 has no detail on the server, so loading fails with the order-not-found toast.
        Intent intent = new Intent(app, TrainingCampOrderDetailActivity.class).putExtra("sp_order_id", "5999");
        TrainingCampOrderDetailActivity detail = Robolectric.buildActivity(TrainingCampOrderDetailActivity.class, intent).setup().get();
        assertTrue(waitForToast("订单不存在"));
        detail.findViewById(R.id.ib_class_entry).performClick();
        // getNextStartedActivity returns null when no activity has been started. The class entry
        // therefore opens nothing, and the detail screen stays open.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(!detail.isFinishing());
    }
}
