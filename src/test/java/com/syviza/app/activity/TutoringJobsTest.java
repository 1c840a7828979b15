/*
 * Exercises the one-to-one tutoring screens under Robolectric: the tab's status cards and lesson
 * list, the live-room player, past lessons, booking and confirming slots, the timetable, reports,
 * ratings, contacts and training plans. Most tests sign in through Settle, reach a screen by
 * tapping from MainActivity's one-to-one tab or by building it from an Intent, and wait for
 * StubServer's answers before reading views. StubServer.put swaps one answer for the rest of a
 * test, and kept(path) returns what the app posted, so the exact fields sent can be checked. Lists
 * are measured and laid out by hand so their rows exist as child views.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static com.syviza.app.Settle.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.bean.OrderBean;
import com.syviza.app.fragment.YiDuiYiFragment;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
import com.syviza.app.Settle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer;
import tv.buka.sdk.config.Server;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.UserManager;

/** One-to-one tutoring: J21 status dashboard, J26 booking with an assigned teacher, J25 timetable and cancel. */
@RunWith(RobolectricTestRunner.class)
public class TutoringJobsTest {

    /**
     * Robolectric's application, taken afresh in setUp, used as the context of Intents and for
     * system services.
     */
    private Application app;

    /**
     * Runs after every test so pending answers land before the next setUp resets the server.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        // start must precede reset; reset restores the seeded answers and empties the kept posts.
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a new MainActivity on every call and taps the one-to-one button; the fragment is then
     * looked up among the support fragments, and its absence fails the test with an
     * AssertionError.
     */
    private YiDuiYiFragment oneToOneTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_one_to_one).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YiDuiYiFragment) {
                return (YiDuiYiFragment) fragment;
            }
        }
        throw new AssertionError("no one-to-one tab");
    }

    /** Signs in, taps the entry on tab 1 once it shows and starts the screen it opens. */
    private <T extends Activity> T openFromTab(int entry, Class<T> screen) throws Exception {
        signIn();
        final View tab = oneToOneTab().getView();
        // The entry is waited for because it shows only after the tab's status answer.
        assertTrue(waitFor(() -> tab.findViewById(entry).isShown()));
        tab.findViewById(entry).performClick();
        // waitForStart returns the Intent the tap produced, so the screen is built with the extras
        // the tab set.
        return Robolectric.buildActivity(screen, waitForStart(screen)).setup().get();
    }

    /**
     * A list has no size until measured, and a ListView or RecyclerView attaches row views only
     * during layout; measuring at exactly 1080 × 1920 and laying out makes getChildAt return the
     * rows on screen.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void thePaidStudentsDashboardShowsTheHoursAndTheNextMonthsLessons() throws Exception {
        // oct_total is replaced before signing in so the tab's first load already uses these
        // counts.
        StubServer.put("oct_total", "{\"total_num\":20,\"finished_num\":7,\"oct_book_num\":6}");
        signIn();
        final View tab = oneToOneTab().getView();
        final ListView lessons = tab.findViewById(R.id.listview);
        // Waits on the list and on the hours text together, as both come from server answers.
        assertTrue(waitFor(() -> lessons.getAdapter().getCount() > 0 && "7".equals(text(tab, R.id.tv_course_all))));

        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_oto_item1).getVisibility());
        assertEquals("3", text(tab, R.id.tv_course_subscribe));
        assertEquals("4", text(tab, R.id.tv_course_remnant));
        // today (two lessons) and in three days (one), each under its date
        assertEquals(5, lessons.getAdapter().getCount());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_status).getVisibility());

        // The booking button under the lessons opens CourseBookActivity.
        tab.findViewById(R.id.tv_item6_yueke).performClick();
        assertNotNull(waitForStart(CourseBookActivity.class));

        // once the session has lapsed, a pull-down refresh reports the refused hours request
        StubServer.reset();
        ((SmartRefreshLayout) tab.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        // showedToast checks every toast shown, not only the latest, so another toast arriving
        // after it does not hide it.
        assertTrue(waitFor(() -> ShadowToast.showedToast("网络错误，请检查网络后重试")));
    }

    @Test
    public void auditingALiveLessonJoinsItsRoomAndPlaysTheTappedStream() throws Exception {
        signIn();
        final View tab = oneToOneTab().getView();
        final ListView lessons = tab.findViewById(R.id.listview);
        // Five rows: two date headers and three lessons.
        assertTrue(waitFor(() -> lessons.getAdapter().getCount() == 5));
        layOut(lessons);
        // today's second lesson is in class; the row drawn last is another one
        lessons.getChildAt(2).findViewById(R.id.ll_pangting).performClick();
        Intent notice = waitForStart(WebViewBuKaNoticeActivity.class);
        assertEquals("初二数学1对1", notice.getStringExtra("course_name"));
        assertEquals("880502", notice.getStringExtra("room_id"));
        // is_error is read with a default of true, so this only passes if the extra is present and
        // false.
        assertFalse(notice.getBooleanExtra("is_error", true));
        WebViewBuKaNoticeActivity page = Robolectric.buildActivity(WebViewBuKaNoticeActivity.class, notice).setup().get();
        // The notice page's right-hand button continues into BuKaActivity.
        page.findViewById(R.id.txt_right).performClick();

        BuKaActivity room = Robolectric.buildActivity(BuKaActivity.class, waitForStart(BuKaActivity.class)).setup().get();
        final FrameLayout video = room.findViewById(R.id.content_main_activity);
        // Waits until the SDK's user is logged in and the room's four streams are known before
        // touching the player.
        assertTrue(waitFor(() -> UserManager.getInstance().isLogin() && MediaManager.getInstance().getStreamList().size() == 4));
        // the host's network is mobile, not Wi-Fi: play on mobile data
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the student's camera plays first; a tap on the teacher's camera plays that one instead
        assertTrue(waitFor(() -> video.getChildCount() == 1));
        // a_model marks the student camera as the one playing; after tapping c, c_model shows,
        // a_model hides and the frame still holds one child, so one player replaced the other.
        assertEquals(View.VISIBLE, room.findViewById(R.id.a_model).getVisibility());
        room.findViewById(R.id.c).performClick();
        assertTrue(waitFor(() -> room.findViewById(R.id.c_model).getVisibility() == View.VISIBLE && video.getChildCount() == 1));
        assertEquals(View.GONE, room.findViewById(R.id.a_model).getVisibility());

        // getCreatedFromResId reports which resource the button's drawable came from, showing the
        // mute-on selector after the tap.
        room.findViewById(R.id.mute).performClick();
        assertEquals(R.drawable.btn_mute_on_selector,
                shadowOf(((ImageButton) room.findViewById(R.id.mute)).getDrawable()).getCreatedFromResId());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Each tap of htf toggles the speakerphone on the platform AudioManager: on, then off
        // again.
        room.findViewById(R.id.htf).performClick();
        assertTrue(audio.isSpeakerphoneOn());
        room.findViewById(R.id.htf).performClick();
        assertFalse(audio.isSpeakerphoneOn());

        // Closing finishes the room and leaves the SDK's connection and user logged out, so the
        // singletons hold no session afterwards.
        room.findViewById(R.id.close).performClick();
        assertTrue(room.isFinishing());
        assertFalse(ConnectManager.getInstance().isConnect());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aStreamIdRequestThatCannotConnectTellsTheViewerThePlayFailed() throws Exception {
        signIn();
        final View tab = oneToOneTab().getView();
        final ListView lessons = tab.findViewById(R.id.listview);
        assertTrue(waitFor(() -> lessons.getAdapter().getCount() == 5));
        layOut(lessons);
        lessons.getChildAt(2).findViewById(R.id.ll_pangting).performClick();
        Robolectric.buildActivity(WebViewBuKaNoticeActivity.class, waitForStart(WebViewBuKaNoticeActivity.class))
                .setup().get().findViewById(R.id.txt_right).performClick();
        BuKaActivity room = Robolectric.buildActivity(BuKaActivity.class, waitForStart(BuKaActivity.class)).setup().get();
        assertTrue(waitFor(() -> UserManager.getInstance().isLogin() && MediaManager.getInstance().getStreamList().size() == 4));
        // The first stream server belongs to Server.STREAM, shared SDK configuration, so its port
        // is saved for restoring.
        tv.buka.sdk.jni.entity.Server ids = Server.STREAM.getServer().get(0);
        int port = ids.getPort();
        // nothing listens on port 1, so the stream id request fails to connect
        ids.setPort(1);
        // Accepting the dialog starts the stream id request, so the port is changed before this
        // tap.
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(waitForToast("视频加载失败，请检查网络并退出房间重新进入!"));
        } finally {
            // The finally restores the port and closes the room even when the toast never comes,
            // so neither the changed port nor the open connection is left behind.
            ids.setPort(port);
            room.findViewById(R.id.close).performClick();
        }
    }

    @Test
    public void pastLessonsListWithTheirCoursewareAndClassNotes() throws Exception {
        PastCourseActivity past = openFromTab(R.id.rl_item1_kechengfuxi, PastCourseActivity.class);
        final RecyclerView lessons = past.findViewById(R.id.rv_past_course);
        final ViewGroup subjects = past.findViewById(R.id.mCourseLinear);
        // Four lessons and four subject tabs must both be present before the rows are read.
        assertTrue(waitFor(() -> lessons.getAdapter().getItemCount() == 4 && subjects.getChildCount() == 4));
        layOut(lessons);
        // Row 0 is the newest lesson, the one whose courseware holds two files.
        View newest = lessons.getChildAt(0);
        assertEquals("王芳老师 初二数学", text(newest, R.id.tv_name));

        // Row 2 has no courseware, so only a toast shows.
        lessons.getChildAt(2).findViewById(R.id.ll_kj).performClick();
        assertEquals("本节课暂无课件", ShadowToast.getTextOfLatestToast());
        // one file opens at once, of two the user picks one
        lessons.getChildAt(1).findViewById(R.id.ll_kj).performClick();
        assertEquals("https://docs.example/files/802/unit5.pdf", waitForStart(WebCourseWareActivity.class).getStringExtra("file_url"));
        newest.findViewById(R.id.ll_kj).performClick();
        // The file picker is a DialogFragment tagged courseware; idling the main looper lets its
        // dialog and list be created before they are read.
        assertTrue(waitFor(() -> past.getSupportFragmentManager().findFragmentByTag("courseware") != null));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView files = ((DialogFragment) past.getSupportFragmentManager().findFragmentByTag("courseware"))
                .getDialog().findViewById(R.id.rv_courseware_dialog);
        layOut(files);
        // Picker row 1 is the second of the two files.
        files.getChildAt(1).performClick();
        assertEquals("https://docs.example/files/801/hanshu-gainian.pdf", waitForStart(WebCourseWareActivity.class).getStringExtra("file_url"));

        // the class notes, with the notes of the lesson before
        newest.findViewById(R.id.ll_ktsj).performClick();
        ClassNotesActivity notes = Robolectric.buildActivity(ClassNotesActivity.class, waitForStart(ClassNotesActivity.class)).setup().get();
        final ViewPager pages = notes.findViewById(R.id.vp_notes);
        // Two note pages opening on page 1; page 0, made through instantiateItem, holds the notes
        // of the lesson before.
        assertTrue(waitFor(() -> pages.getAdapter().getCount() == 2 && pages.getCurrentItem() == 1));
        assertEquals("初二英语1对1", text(((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView(), R.id.tv_course_name_notes));

        // a subject tab lists that subject's lessons
        subjects.getChildAt(2).requestFocus();
        assertTrue(waitFor(() -> lessons.getAdapter().getItemCount() == 1));
        layOut(lessons);
        assertEquals("李明老师 初二英语", text(lessons.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void theDashboardFollowsTheCourseStatusAndTheLoginGate() throws Exception {
        // The tab is built signed out, so the contacts icon must lead to LoginActivity.
        final YiDuiYiFragment fragment = oneToOneTab();
        final View tab = fragment.getView();
        // Not signed in: the contacts icon leads to sign-in.
        tab.findViewById(R.id.iv_tongxunlu).performClick();
        assertNotNull(waitForStart(LoginActivity.class));

        // No course and no trial yet: the "book a trial" card, which opens the form once signed in.
        signIn();
        StubServer.put("tutor_status", "{\"is_pay\":0,\"is_process\":0,\"is_have\":0}");
        // initData reloads the tab's status, so each put takes effect without rebuilding the tab.
        fragment.initData();
        assertTrue(waitFor(() -> tab.findViewById(R.id.layout_oto_item3).getVisibility() == View.VISIBLE));
        tab.findViewById(R.id.tv_item3_yuyuetiyanke).performClick();
        assertNotNull(waitForStart(BookExperienceCourseActivity.class));

        // A trial applied for: its time card, from the trial's details.
        StubServer.put("tutor_status", "{\"is_pay\":0,\"is_process\":0,\"is_have\":1,\"process_id\":301}");
        fragment.initData();
        assertTrue(waitFor(() -> "课程时间暂定".equals(text(tab, R.id.tv_item4_shangkeshijian))));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_oto_item4).getVisibility());

        // Bought, but every hour used: the buy-more prompt.
        StubServer.put("tutor_status", "{\"is_pay\":1,\"is_final\":0}");
        fragment.initData();
        assertTrue(waitFor(() -> "1对1课时消耗完啦".equals(text(tab, R.id.tv_no_status_content))));
        tab.findViewById(R.id.tv_no_status_reset).performClick();
        assertNotNull(waitForStart(CoursePackagePreBuyActivity.class));

        // Bought, hours left, no lesson within a month: contact the consultant.
        StubServer.put("tutor_status", "{\"is_pay\":1,\"is_final\":1}");
        // An empty lesson list is the case with no lesson within a month, which also hides the
        // booking button.
        StubServer.put("tutor_lessons", "[]");
        fragment.initData();
        assertTrue(waitFor(() -> "联系学管师约课".equals(text(tab, R.id.tv_no_status_reset))));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_item6_yueke).getVisibility());
    }

    /** Opens the form row's dialog and picks the item at that position. */
    private static void choose(Activity form, int row, int item) {
        form.findViewById(row).performClick();
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    @Test
    public void aTrialAppliedForFromTheTabShowsItsTimeCard() throws Exception {
        signIn();
        StubServer.put("tutor_status", "{\"is_pay\":0,\"is_process\":0,\"is_have\":0}");
        final YiDuiYiFragment fragment = oneToOneTab();
        final View tab = fragment.getView();
        // the answer's layout: the trial card, and no other card of its row
        assertTrue(waitFor(() -> tab.findViewById(R.id.layout_oto_item3).getVisibility() == View.VISIBLE
                && tab.findViewById(R.id.layout_oto_item4).getVisibility() == View.GONE));
        tab.findViewById(R.id.tv_item3_yuyuetiyanke).performClick();
        Intent started = waitForStart(BookExperienceCourseActivity.class);
        BookExperienceCourseActivity form = Robolectric.buildActivity(BookExperienceCourseActivity.class, started).setup().get();
        assertEquals("立即申请", text(form, R.id.tv_apply_at_once));

        // No subject yet: nothing is sent.
        form.findViewById(R.id.tv_apply_at_once).performClick();
        assertEquals("需完整填写申请信息", ShadowToast.getTextOfLatestToast());

        // Grade item 2, subject item 1 and time item 10 give 高一, the subject posted as cat_id 22
        // and tag_id 30, and 10:00.
        choose(form, R.id.rl_grade_experience, 2);
        choose(form, R.id.rl_subject_experience, 1);
        form.findViewById(R.id.rl_date_experience).performClick();
        // Idling the main looper lets the date picker dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tomorrow keeps the date ahead of today whenever the test runs, and the same Calendar
        // builds the expected card text.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the chosen date is applied before the time row is opened.
        shadowOf(Looper.getMainLooper()).idle();
        choose(form, R.id.rl_time_experience, 10);
        assertEquals("高一", text(form, R.id.tv_grade_experience));
        assertEquals("10:00", text(form, R.id.tv_time_experience));

        form.findViewById(R.id.tv_apply_at_once).performClick();
        assertTrue(waitForToast("申请成功，稍后学管师会联系您安排课程"));
        assertTrue(form.isFinishing());
        Map<String, String> sent = StubServer.kept("lesson_process/apply").get(0);
        assertEquals("22", sent.get("cat_id"));
        assertEquals("30", sent.get("tag_id"));

        // Back on the tab: the trial's time card.
        shadowOf(fragment.getActivity()).receiveResult(started, Activity.RESULT_CANCELED, null);
        // The card shows the date as MM月dd日 in Locale.CHINA; formatting tomorrow the same way
        // gives the expected line.
        String time = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(tomorrow.getTime());
        assertTrue(waitFor(() -> ("上课时间: " + time + " 10:00 高一 数学").equals(text(tab, R.id.tv_item4_shangkeshijian))));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_oto_item4).getVisibility());
    }

    @Test
    public void bookingListsTheTeachersOfOrdersWithFreeHoursAndOpensTheBookingPage() throws Exception {
        signIn();
        // Built directly; the adapter is set only after the orders answer, hence the wait for a
        // non-null adapter.
        CourseBookActivity book = Robolectric.buildActivity(CourseBookActivity.class).setup().get();
        final RecyclerView list = book.findViewById(R.id.activity_course_book_rcv);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // the order with free hours: its title and its one teacher; the fully booked order is left out
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        // Row 0 is the order's title, row 1 its one teacher.
        View teacher = list.getChildAt(1);
        assertEquals("王芳老师", text(teacher, R.id.tv_teacher_name_item_course_book));

        teacher.findViewById(R.id.tv_book_course_item_course_book).performClick();
        Intent web = waitForStart(WebViewCommonActivity.class);
        // The booking URL carries teacher, order, minutes and the stored TOKEN, read from the same
        // preferences so the expectation holds for any token.
        assertEquals("https://www.edu-platform.example/m-ss.php?teacherid=2001&orderid=801&minutes=60&token="
                + SharedPreferencesUtil1.getStringData("TOKEN", ""), web.getStringExtra("url"));
        assertEquals("yueke", web.getStringExtra("fromPage"));

        // the booking page can read the device id; a page from elsewhere opened in it cannot
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        WebView page = Robolectric.buildActivity(WebViewCommonActivity.class, web).setup().get().findViewById(R.id.msgWebView);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadedUrl() != null));
        // JS is the name the page registers its JavaScript interface under; reflection calls
        // getDeviceid as page script would, and setAccessible lets the call go through if the
        // interface's class is not public.
        Object js = shadowOf(page).getJavascriptInterface("JS");
        Method deviceId = js.getClass().getMethod("getDeviceid");
        deviceId.setAccessible(true);
        // onPageStarted tells the interface which page is loaded: for the booking URL the id comes
        // back, for another site an empty string.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        assertEquals("9774d56d682e549c", deviceId.invoke(js));
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.outside.example/x", null);
        assertEquals("", deviceId.invoke(js));
    }

    @Test
    public void bookingWithoutFreeHoursOrTeachersSaysSo() throws Exception {
        signIn();
        // free_num 0 gives the all-booked toast; the second answer has hours but no teachers and
        // gives the ask-the-consultant toast.
        StubServer.put("tutor_orders", "[{\"order_id\":803,\"free_num\":0,\"teachers\":[]}]");
        Robolectric.buildActivity(CourseBookActivity.class).setup();
        assertTrue(waitForToast("课时已全部预约成功，无剩余课时可约"));

        StubServer.put("tutor_orders", "[{\"order_id\":804,\"free_num\":4,\"teachers\":[]}]");
        Robolectric.buildActivity(CourseBookActivity.class).setup();
        assertTrue(waitForToast("请联系学管师为您匹配老师"));
    }

    @Test
    public void legacyBookingTicksTheTeachersFreeHoursUpToTheHoursBought() throws Exception {
        signIn();
        // OrderItem is an inner class, so it needs an OrderBean instance to be created; only the
        // fields below are set.
        OrderBean.OrderItem order = new OrderBean().new OrderItem();
        order.order_id = "801";
        order.order_status = "3";
        order.free_num = 8;
        order.course_id = "601";
        order.teacher_id = "2001";
        order.teacher_name = "王芳";
        OrderDetailOldActivity detail = Robolectric.buildActivity(OrderDetailOldActivity.class,
                new Intent(app, OrderDetailOldActivity.class).putExtra("orderItem", order)).setup().get();
        detail.findViewById(R.id.activity_order_detail2_btn).performClick();
        CourseBookListEditionActivity book = Robolectric.buildActivity(CourseBookListEditionActivity.class,
                waitForStart(CourseBookListEditionActivity.class)).setup().get();
        final ListView hours = book.findViewById(R.id.coursebook_ListView);
        // The two public flags are waited on before and after the week changes, so the rows read
        // belong to the week shown.
        assertTrue(waitFor(() -> book.finish_teacher_time_Api && book.finishMyCurriculumApi));

        // Next week, whose first day is wholly ahead: 09:00, 10:00, 15:00, 16:00, 19:00 and 20:00 are free.
        book.findViewById(R.id.coursebook_listedition_Top_Right_Imageview_Li).performClick();
        assertTrue(waitFor(() -> book.finish_teacher_time_Api && book.finishMyCurriculumApi));
        assertEquals("09:00-10:00", text(hours.getAdapter().getView(3, null, hours), R.id.coursebook_time));
        // Positions 3, 4, 9 and 10 are ticked; the fifth, 13, is refused with the over-limit
        // toast, leaving 0 to book and four slots for the confirm page.
        for (int position : new int[]{3, 4, 9, 10, 13}) {
            hours.performItemClick(hours.getAdapter().getView(position, null, hours), position, position);
        }
        assertEquals("预约课时数已超过购买课时数", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(book, R.id.coursebook_courseleft_havecourse));

        book.findViewById(R.id.coursebook_submit).performClick();
        Intent confirm = waitForStart(ConfirmCoursebookActivity.class);
        // cBList is a serializable ArrayList of the ticked slots, its first at 09:00.
        assertEquals(4, ((ArrayList<?>) confirm.getSerializableExtra("cBList")).size());
        assertEquals("801", confirm.getStringExtra("order_id"));
        ListView slots = Robolectric.buildActivity(ConfirmCoursebookActivity.class, confirm).setup().get()
                .findViewById(R.id.confirm_coursebook_ListView);
        assertTrue(waitFor(() -> slots.getAdapter().getCount() == 4));
        assertEquals("09:00-10:00", text(slots.getAdapter().getView(0, null, slots), R.id.confirm_coursebook_time));
    }

    @Test
    public void aSlotCheckedOnADayIsStillCheckedWhenTheDayIsChosenAgain() throws Exception {
        signIn();
        OrderBean.OrderItem order = new OrderBean().new OrderItem();
        order.order_id = "801";
        order.free_num = 8;
        order.teacher_id = "2001";
        CourseBookListEditionActivity book = Robolectric.buildActivity(CourseBookListEditionActivity.class,
                new Intent(app, CourseBookListEditionActivity.class).putExtra("orderItem", order)).setup().get();
        final ListView hours = book.findViewById(R.id.coursebook_ListView);
        assertTrue(waitFor(() -> book.finish_teacher_time_Api && book.finishMyCurriculumApi));
        book.findViewById(R.id.coursebook_listedition_Top_Right_Imageview_Li).performClick();
        assertTrue(waitFor(() -> book.finish_teacher_time_Api && book.finishMyCurriculumApi));

        // next Monday 09:00, then Tuesday, then Monday again
        hours.performItemClick(hours.getAdapter().getView(3, null, hours), 3, 3);
        // The tick raises the chosen count to 1.
        assertEquals("1", text(book, R.id.coursebook_courseleft_donecourse));
        ViewGroup days = book.findViewById(R.id.coursebook_listedition_coursedate_view);
        days.getChildAt(1).performClick();
        days.getChildAt(0).performClick();
        // getView rebinds row 3 after the day switch, so the tick must come from the activity's
        // stored choices rather than a kept view.
        View nine = hours.getAdapter().getView(3, null, hours);
        assertTrue(((CheckBox) nine.findViewById(R.id.course_radio)).isChecked());
        assertEquals("1", text(book, R.id.coursebook_courseleft_donecourse));
        // A second tap removes the tick and the count returns to 0.
        hours.performItemClick(nine, 3, 3);
        assertEquals("0", text(book, R.id.coursebook_courseleft_donecourse));
    }

    /**
     * GetDayTimeStamp takes a day offset, 0 for today and 1 for tomorrow; start and end go in
     * unchanged.
     */
    private static CourseBookBean slot(int day, String start, String end) {
        CourseBookBean slot = new CourseBookBean();
        slot.setTimestamp(TimeUtil.GetDayTimeStamp(day));
        slot.setStart_time(start);
        slot.setEnd_time(end);
        return slot;
    }

    private Intent confirmIntent(String orderId) {
        // Two slots, tomorrow's first and today's second; only the order id differs between the
        // two confirm tests.
        ArrayList<CourseBookBean> slots = new ArrayList<>();
        slots.add(slot(1, "109", "120"));
        slots.add(slot(0, "229", "240"));
        return new Intent(app, ConfirmCoursebookActivity.class).putExtra("cBList", slots).putExtra("order_id", orderId)
                .putExtra("course_id", "601").putExtra("teacher_id", "2001").putExtra("teacher_name", "王芳");
    }

    @Test
    public void confirmingFreeSlotsBooksThemWithTheTeacher() throws Exception {
        signIn();
        ConfirmCoursebookActivity confirm = Robolectric.buildActivity(ConfirmCoursebookActivity.class,
                confirmIntent("801")).setup().get();
        final ListView slots = confirm.findViewById(R.id.confirm_coursebook_ListView);
        assertTrue(waitFor(() -> slots.getAdapter().getCount() == 2));
        // tomorrow 09:00 is free; today 19:00 the teacher already has a lesson
        assertEquals(1, TimeUtil.changeFromCourse2book(confirm.courseBean).size());

        confirm.findViewById(R.id.confirm_coursebook_submit).performClick();
        assertNotNull(waitForStart(MainActivity.class));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = StubServer.kept("order/oct_add").get(0);
        assertEquals("801", sent.get("order_id"));
        assertEquals("2001", sent.get("teacher_id"));
        // tts holds the kept slot's start and not the dropped one's.
        assertTrue(sent.get("tts").contains("\"109\"") && !sent.get("tts").contains("\"229\""));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void aBookingTheServerRefusesStaysOnTheConfirmPage() throws Exception {
        signIn();
        ConfirmCoursebookActivity confirm = Robolectric.buildActivity(ConfirmCoursebookActivity.class,
                confirmIntent("802")).setup().get();
        final ListView slots = confirm.findViewById(R.id.confirm_coursebook_ListView);
        assertTrue(waitFor(() -> slots.getAdapter().getCount() == 2));
        confirm.findViewById(R.id.confirm_coursebook_submit).performClick();
        assertTrue(waitForToast("无剩余课时可约"));
        assertFalse(confirm.isFinishing());
        assertTrue(StubServer.kept("order/oct_add").isEmpty());
    }

    /** Swipes the row left to open its menu and taps the menu's first item. */
    private static void cancelRow(ListView list, int position) {
        // Rows are found by position minus the first visible one, so the row must be on screen and
        // the list laid out.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        // With layOut's width of 1080, right is 1075; the press starts there, the drag ends at x
        // 5, and the last press and release at the right edge hit the opened menu's first item.
        float right = list.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, right - 100, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_DOWN, right, y, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, right, y, 0));
    }

    @Test
    public void theTimetableFromTheTabShowsTheWeekAndTodaysLessonsAndCancelsABookedOne() throws Exception {
        ScheduleNewActivity schedule = openFromTab(R.id.iv_kechengbiao, ScheduleNewActivity.class);
        // The first visit's guide lies over the timetable until tapped.
        ViewGroup window = (ViewGroup) schedule.getWindow().getDecorView();
        View guide = window.getChildAt(window.getChildCount() - 1);
        assertTrue(guide instanceof ImageView);
        guide.performClick();
        // A null parent shows the tap removed the guide.
        assertNull(guide.getParent());

        final ListView list = schedule.findViewById(R.id.Schedule_ListView);
        final ViewGroup days = schedule.findViewById(R.id.ll_course_date_dot);
        // Two lessons today and seven day dots, one per weekday.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2 && days.getChildCount() == 7));
        ViewGroup week = schedule.findViewById(R.id.ll_week_schedule);
        assertEquals(7, week.getChildCount());
        // The week strip starts on Monday.
        assertEquals("一", ((TextView) ((ViewGroup) week.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("2", text(schedule, R.id.tv_course_num));
        layOut(list);

        // A lesson not in the booked state cannot be cancelled.
        cancelRow(list, 1);
        assertEquals("该状态的课程不能取消预约哦", ShadowToast.getTextOfLatestToast());

        // Row 0 is a booked lesson; confirming posts its oct_id 5001, and the list drops to one
        // row.
        cancelRow(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitForToast("取消预约成功"));
        assertEquals("5001", StubServer.kept("order/oct_del").get(0).get("oct_id"));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
    }

    /** Binds row i as the list would and taps the view of that id in it. */
    private static void tapRow(ListView list, int row, int id) {
        // getView with a null convertView binds a fresh row, so listeners set in getView exist
        // without laying the list out.
        list.getAdapter().getView(row, null, list).findViewById(id).performClick();
    }

    /** The new report detail; the host's media player is told the seeded audio comment's length. */
    private static NewLearningSituationReportDetailActivity report(Intent intent) {
        // Robolectric's media player needs media info registered for a data source before it can
        // play it; 65000 ms is the audio's length and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://img.syviza.com/audio/7001.mp3"),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        return Robolectric.buildActivity(NewLearningSituationReportDetailActivity.class, intent).setup().get();
    }

    @Test
    public void theReportsListByPeriodAndShowTheirChartAudioPhotosAndTeacher() throws Exception {
        signIn();
        oneToOneTab().getView().findViewById(R.id.rl_item1_learning_report).performClick();
        ActivityController<LearningSituationReportListActivity> controller = Robolectric.buildActivity(
                LearningSituationReportListActivity.class, waitForStart(LearningSituationReportListActivity.class)).setup();
        LearningSituationReportListActivity reports = controller.get();
        final ListView list = reports.findViewById(R.id.lv_learning_situation_report);
        // Three reports in all; the week filter leaves one and the month filter two.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        reports.findViewById(R.id.situation_report_week).performClick();
        assertEquals(1, list.getAdapter().getCount());
        reports.findViewById(R.id.situation_report_month).performClick();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("初二英语1对1", text(list.getAdapter().getView(1, null, list), R.id.layout_learning_situation_report_list_item_course_name));

        // a report with stars opens the new detail, one without the older two-tab view
        tapRow(list, 1, R.id.layout_learning_situation_report_list_item);
        LearningSituationReportDetailActivity old = Robolectric.buildActivity(LearningSituationReportDetailActivity.class,
                waitForStart(LearningSituationReportDetailActivity.class)).setup().get();
        assertTrue(waitFor(() -> "李明".equals(text(old, R.id.layout_learning_situation_report_detail_name))));
        // The older view shows the attention rating as five stars, and its second tab the
        // homework.
        assertEquals(5f, ((RatingBar) old.findViewById(R.id.ratingBar_attention)).getRating(), 0f);
        old.findViewById(R.id.activity_learning_report_detail_scrollTab2).performClick();
        assertEquals("背诵第三单元单词", text(old, R.id.view_learning_situation_report_tv_report_homework));

        tapRow(list, 0, R.id.layout_learning_situation_report_list_item);
        Intent open = waitForStart(NewLearningSituationReportDetailActivity.class);
        // The row hands its report_id, 7001, to the new detail.
        assertEquals("7001", open.getStringExtra("report_id"));
        NewLearningSituationReportDetailActivity detail = report(open);
        assertTrue(waitFor(() -> "良好".equals(text(detail, R.id.tv_overall_evaluation))));
        assertEquals("课程：初二数学1对1", text(detail, R.id.tv_learning_situation_report_detail_new_course_name));
        // The label and the rate button show for this report.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_label_2_2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_can_comment_report).getVisibility());
        // the teacher's audio comment plays and pauses
        detail.findViewById(R.id.iv_start_record).performClick();
        // Play swaps in the stop button and stop swaps back.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_stop_record).getVisibility());
        detail.findViewById(R.id.iv_stop_record).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_start_record).getVisibility());

        GridView photos = detail.findViewById(R.id.gv_pictures_review);
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        assertEquals(1, waitForStart(StudyPhotoActivity.class).getIntExtra("position", 0));
        detail.findViewById(R.id.layout_learning_situation_report_detail_new_image).performClick();
        assertEquals("2001", waitForStart(TeacherDetailActivity.class).getStringExtra("teacher_id"));

        // read reports lose their red dot when the list comes back
        controller.pause().resume();
        assertTrue(waitFor(() -> list.getAdapter().getView(0, null, list)
                .findViewById(R.id.report_list_item_reddot_mine_view_small).getVisibility() == View.GONE));
    }

    @Test
    public void aLessonIsRatedFromItsReportAndTheRatingIsShownReadOnlyAfterwards() throws Exception {
        signIn();
        NewLearningSituationReportDetailActivity detail = report(new Intent(app, NewLearningSituationReportDetailActivity.class)
                .putExtra("report_id", "7003"));
        assertTrue(waitFor(() -> "合格".equals(text(detail, R.id.tv_overall_evaluation))));
        // Report 7003 is already rated, so its rate button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_can_comment_report).getVisibility());

        // Opened by oct_id 5101 instead of a report_id.
        NewLearningSituationReportDetailActivity report = report(new Intent(app, NewLearningSituationReportDetailActivity.class)
                .putExtra("oct_id", "5101"));
        assertTrue(waitFor(() -> report.findViewById(R.id.btn_can_comment_report).getVisibility() == View.VISIBLE));
        report.findViewById(R.id.btn_can_comment_report).performClick();
        Intent rate = waitForStart(OctCommentActivity.class);
        OctCommentActivity comment = Robolectric.buildActivity(OctCommentActivity.class, rate).setup().get();
        // Star 3 is posted as comment_type 3 and the tag at position 4 as comment_tag 4.
        comment.findViewById(R.id.activity_oct_comment_star3_li).performClick();
        GridView tags = comment.findViewById(R.id.activity_oct_comment_fglayout);
        tags.getAdapter().getView(4, null, tags).findViewById(R.id.oct_comment_checkbox_re).performClick();
        ((EditText) comment.findViewById(R.id.activity_oct_comment_publish_et)).setText("讲解清楚，例题很有帮助");
        comment.findViewById(R.id.btn_oct_comment_publish).performClick();
        assertTrue(waitFor(comment::isFinishing));
        Map<String, String> sent = StubServer.kept("comment/add").get(0);
        assertEquals("5101", sent.get("oct_id"));
        assertEquals("3", sent.get("comment_type"));
        assertEquals("4", sent.get("comment_tag"));
        // The result Intent carries the new comment id 9101; handing it back hides the rate
        // button.
        Intent result = shadowOf(comment).getResultIntent();
        assertEquals("9101", result.getStringExtra("comment_id"));
        shadowOf(report).receiveResult(rate, Activity.RESULT_OK, result);
        assertEquals(View.GONE, report.findViewById(R.id.btn_can_comment_report).getVisibility());

        // shown again (as a lesson row that has a comment_id opens it): read-only, stars and text from the server
        OctCommentActivity shown = Robolectric.buildActivity(OctCommentActivity.class, new Intent(app, OctCommentActivity.class)
                .putExtra("comment_id", "9101").putExtra("oct_id", "5101")).setup().get();
        assertTrue(waitFor(() -> "讲解清楚，例题很有帮助".equals(text(shown, R.id.activity_oct_comment_publish_et))));
        assertEquals("查看评价", text(shown, R.id.txt_title));
        assertEquals(View.GONE, shown.findViewById(R.id.btn_oct_comment_publish).getVisibility());
        // Star 4 stays grey because the saved rating is three stars.
        assertEquals(R.drawable.comment_star_grey, shadowOf(((ImageView) shown.findViewById(R.id.activity_oct_comment_star4))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRatingNeedsItsTextAndTakesAtMostThreeTags() throws Exception {
        signIn();
        ToEvaluateActivity toRate = Robolectric.buildActivity(ToEvaluateActivity.class).setup().get();
        final ListView lessons = toRate.findViewById(R.id.activity_to_evaluate_lv);
        assertTrue(waitFor(() -> lessons.getAdapter().getCount() == 1));
        // pulled down and let go, the list reloads and its header says so
        ViewGroup pull = toRate.findViewById(R.id.activity_to_evaluate_PullToRefreshLayout);
        // head collects the header view whose text is the pull prompt; the same view is read again
        // after release.
        ArrayList<View> head = new ArrayList<>();
        pull.findViewsWithText(head, "下拉刷新", View.FIND_VIEWS_WITH_TEXT);
        long t = SystemClock.uptimeMillis();
        // A 600 px drag, from y 100 to 700, pulls far enough for the list to reload.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 700, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 700, 0));
        assertTrue(waitFor(() -> "刷新成功".equals(((TextView) head.get(0)).getText().toString())));
        assertEquals(1, lessons.getAdapter().getCount());
        tapRow(lessons, 0, R.id.layout_teacher_item_to_evaluate_btn);
        OctCommentActivity comment = Robolectric.buildActivity(OctCommentActivity.class,
                waitForStart(OctCommentActivity.class)).setup().get();

        // Publishing with empty text is refused before anything is posted.
        comment.findViewById(R.id.btn_oct_comment_publish).performClick();
        assertTrue(waitForToast("评价内容不能为空"));
        GridView tags = comment.findViewById(R.id.activity_oct_comment_fglayout);
        // Four ticks: the fourth is refused with the at-most-three toast.
        for (int i = 0; i < 4; i++) {
            tags.getAdapter().getView(i, null, tags).findViewById(R.id.oct_comment_checkbox_re).performClick();
        }
        assertEquals("最多只能选择三项", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.kept("comment/add").isEmpty());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void contactsListTheConsultantAndTheTeachersAndDialATeacherThroughAVirtualNumber() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.rl_mine_tongxunlu).performClick();
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, waitForStart(ContactsActivity.class)).setup().get();
        final RecyclerView teachers = contacts.findViewById(R.id.rv_admin_teacher);
        // Two teachers in the list and the consultant's name must both have loaded.
        assertTrue(waitFor(() -> teachers.getAdapter().getItemCount() == 2 && "陈老师".equals(text(contacts, R.id.tv_broker_name))));
        layOut(teachers);
        assertEquals("李明", text(teachers.getChildAt(1), R.id.tv_name_admin));

        // Row 0's dial posts user_address_book/axb with tel_a and then dials the number from its
        // answer.
        teachers.getChildAt(0).findViewById(R.id.iv_dial_contact).performClick();
        assertTrue(waitFor(() -> {
            Intent dial = shadowOf(app).getNextStartedActivity();
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:17011112001".equals(dial.getDataString());
        }));
        assertEquals("13800138000", StubServer.kept("user_address_book/axb").get(0).get("tel_a"));
        // The consultant is dialled straight away, with no axb post.
        contacts.findViewById(R.id.iv_dial_broker).performClick();
        assertEquals("tel:4008001234", shadowOf(app).getNextStartedActivity().getDataString());

        // opened again and left at once: the consultant and his picture arrive after the screen is gone
        main.findViewById(R.id.rl_mine_tongxunlu).performClick();
        ActivityController<ContactsActivity> left = Robolectric.buildActivity(ContactsActivity.class,
                waitForStart(ContactsActivity.class)).create().start().resume();
        left.get().findViewById(R.id.ib_left_simple).performClick();
        left.pause().stop().destroy();
        // Counted after destroy: the late answers still fill the gone screen's views but must add
        // no toast, and the message shows the latest toast if one did.
        int toasts = ShadowToast.shownToastCount();
        assertTrue(waitFor(() -> "陈老师".equals(text(left.get(), R.id.tv_broker_name))));
        assertEquals(ShadowToast.getTextOfLatestToast(), toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void trainingPlansListThePlansAndSchemesAndOpenAPlansDetail() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.rl_mine_trainingplan).performClick();
        Intent list = waitForStart(TeachPlanListActivity.class);
        ActivityController<TeachPlanListActivity> controller = Robolectric.buildActivity(TeachPlanListActivity.class, list).setup();
        final ListView plans = controller.get().findViewById(R.id.lv_teach_plan);
        // Two rows: a plan with its red dot and a scheme.
        assertTrue(waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2));
        View plan = plans.getAdapter().getView(0, null, plans);
        assertEquals("订单编号：SO60001", text(plan, R.id.layout_teach_plan_list_item_orderNo));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.train_list_item_reddot_mine_view_small).getVisibility());
        // Row 1 is a scheme; tapping it opens WebActivity on its page.
        plans.getAdapter().getView(1, null, plans).performClick();
        assertEquals("http://s.school.example/m/tjfa.html?id=31", waitForStart(WebActivity.class).getStringExtra("url"));

        // Row 0's item opens the plan detail.
        plan.findViewById(R.id.layout_teach_plan_list_item).performClick();
        TeachPlanDetailActivity detail = Robolectric.buildActivity(TeachPlanDetailActivity.class,
                waitForStart(TeachPlanDetailActivity.class)).setup().get();
        assertTrue(waitFor(() -> "3".equals(text(detail, R.id.activity_teach_plan_detail_total_course_num))));
        assertEquals("王芳", text(detail, R.id.activity_teach_plan_detail_teacher_name));
        assertEquals("期末提高15分", text(detail, R.id.activity_teach_plan_detail_fenshu));

        // Resuming the list reloads it, and the opened plan loses its red dot.
        controller.pause().resume();
        assertTrue(waitFor(() -> plans.getAdapter().getView(0, null, plans)
                .findViewById(R.id.train_list_item_reddot_mine_view_small).getVisibility() == View.GONE));
    }
}
