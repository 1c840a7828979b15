package com.syviza.app.fragment;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.syviza.app.R;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.huantuo.activity.LiveNativeActivity;
import com.syviza.app.huantuo.activity.PlaybackNativeActivity;
import com.syviza.app.huantuo.activity.TrailerCourseActivity;
import com.syviza.app.huantuo.entity.PlayParamsBean;
import com.syviza.app.huantuo.util.GsonUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** J54 browse quality courses and J55 watch a course (playback, live, trailer), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest {

    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        SharedPreferencesUtil1.saveBooleanData("isShowAgreement", false);
        SharedPreferencesUtil1.saveBooleanData(version, false);
        StubServer.put("client", "{\"client_ver\":\"1.0\",\"client_desc\":\"\",\"force_upgrade\":0}");
    }

    private static PlayParamsBean course(String courseId, String knowledgeId, int courseType) {
        PlayParamsBean bean = new PlayParamsBean();
        bean.course_id = courseId;
        bean.knowledge_id = knowledgeId;
        bean.course_type = courseType;
        return bean;
    }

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

    private static void banner(String href) {
        StubServer.put("banner_2", "[{\"banner_desc\":\"名师直播\",\"banner_url\":\"https://img.syviza.com/banner/2.png\","
                + "\"banner_href\":\"" + href + "\",\"banner_content\":\"\",\"banner_title\":\"名师直播\",\"banner_login\":\"0\"}]");
    }

    @Test
    public void browsingTab3ListsTheCoursesAndACourseCardOpensItsPlayback() throws Exception {
        signIn();
        SharedPreferencesUtil1.saveStringData("gradeName", "高一");
        JingPinKeFragment tab = openTab3();
        final DaShiCourseFragment chosen = child(tab, DaShiCourseFragment.class);
        final RecyclerView list = chosen.getView().findViewById(R.id.rcy_jing_pin_ke);
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 4;
            }
        }));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_special_topic_double).performClick();

        // A finished course (course_type 2) opens the playback with the course's room.
        Intent playback = waitForStart(PlaybackNativeActivity.class);
        PlayParamsBean bean = (PlayParamsBean) playback.getSerializableExtra("playParamsBean");
        assertEquals("3001", bean.course_id);
        assertEquals("52001", bean.room_id);
        assertEquals(5, playback.getIntExtra("type", 0));
    }

    @Test
    public void playbackGetsTheRoomTokenShowsTheVideoRecordsTheViewAndSavesTheHistory() throws Exception {
        signIn();
        Intent intent = new Intent(app, PlaybackNativeActivity.class).putExtra("type", 5)
                .putExtra("playParamsBean", course("3001", "0", 2));
        ActivityController<PlaybackNativeActivity> controller = Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup();
        final PlaybackNativeActivity playback = controller.get();
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return playback.videoViewContainer.getChildCount() > 0 && !StubServer.kept("opencourse/view").isEmpty();
            }
        }));
        assertEquals("52001", StubServer.kept("huantuo/playback").get(0).get("room_id"));
        assertEquals("3001", StubServer.kept("opencourse/view").get(0).get("course_id"));

        playback.onBackPressed();
        assertTrue(playback.isFinishing());
        controller.pause().stop().destroy();
        PlayParamsBean history = GsonUtils.jsonToBean(SharedPreferencesUtil1.getStringData("play_history", ""), PlayParamsBean.class);
        assertEquals("3001", history.course_id);
        assertEquals(5, history.live_type);
    }

    @Test
    public void withoutASessionThePlaybackTokenIsRefusedAndNoVideoShows() throws Exception {
        Intent intent = new Intent(app, PlaybackNativeActivity.class).putExtra("type", 5)
                .putExtra("playParamsBean", course("3001", "0", 2));
        PlaybackNativeActivity playback = Robolectric.buildActivity(PlaybackNativeActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
        assertEquals(0, playback.videoViewContainer.getChildCount());
        assertTrue(StubServer.kept("huantuo/playback").isEmpty());
    }

    @Test
    public void aBannerForACourseStartingWithinTenMinutesOpensTheLiveRoomWhichJoinsWithTheLiveToken() throws Exception {
        signIn();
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
        assertEquals("53101", StubServer.kept("huantuo/open").get(0).get("room_id"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void aBannerForAnUpcomingCourseOpensItsTrailerWhereItCanBeBookedOnceAndCollected() throws Exception {
        signIn();
        banner("openclass3102");
        tapFirstBanner(openTab3());
        Intent intent = waitForStart(TrailerCourseActivity.class);
        final TrailerCourseActivity trailer = Robolectric.buildActivity(TrailerCourseActivity.class, intent).setup().get();

        trailer.findViewById(R.id.btn_live_yuyue).performClick();
        assertTrue(waitFor(toast("预约成功")));
        assertEquals("3102", StubServer.kept("opencourse/book").get(0).get("course_id"));
        trailer.findViewById(R.id.btn_live_yuyue).performClick();
        assertTrue(waitFor(toast("您已预约过该课程")));

        trailer.findViewById(R.id.collection).performClick();
        assertTrue(waitFor(toast("收藏成功")));
        trailer.findViewById(R.id.collection).performClick();
        assertTrue(waitFor(toast("已取消收藏")));
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }
}
