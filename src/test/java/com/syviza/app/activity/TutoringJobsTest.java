package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitFor;
import static com.syviza.app.Settle.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syviza.app.R;
import com.syviza.app.bean.CourseBookBean;
import com.syviza.app.fragment.YiDuiYiFragment;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.TimeUtil;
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

import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

/** One-to-one tutoring: J21 status dashboard, J26 booking with an assigned teacher, J25 timetable and cancel. */
@RunWith(RobolectricTestRunner.class)
public class TutoringJobsTest {

    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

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

    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void thePaidStudentsDashboardShowsTheHoursAndTheNextMonthsLessons() throws Exception {
        StubServer.put("oct_total", "{\"total_num\":20,\"finished_num\":7,\"oct_book_num\":6}");
        signIn();
        final View tab = oneToOneTab().getView();
        final ListView lessons = tab.findViewById(R.id.listview);
        assertTrue(waitFor(() -> lessons.getAdapter().getCount() > 0 && "7".equals(text(tab, R.id.tv_course_all))));

        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_oto_item1).getVisibility());
        assertEquals("3", text(tab, R.id.tv_course_subscribe));
        assertEquals("4", text(tab, R.id.tv_course_remnant));
        // today (two lessons) and in three days (one), each under its date
        assertEquals(5, lessons.getAdapter().getCount());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_status).getVisibility());

        tab.findViewById(R.id.tv_item6_yueke).performClick();
        assertNotNull(waitForStart(CourseBookActivity.class));
    }

    @Test
    public void theDashboardFollowsTheCourseStatusAndTheLoginGate() throws Exception {
        final YiDuiYiFragment fragment = oneToOneTab();
        final View tab = fragment.getView();
        // Not signed in: the contacts icon leads to sign-in.
        tab.findViewById(R.id.iv_tongxunlu).performClick();
        assertNotNull(waitForStart(LoginActivity.class));

        // No course and no trial yet: the "book a trial" card, which opens the form once signed in.
        signIn();
        StubServer.put("tutor_status", "{\"is_pay\":0,\"is_process\":0,\"is_have\":0}");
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
        StubServer.put("tutor_lessons", "[]");
        fragment.initData();
        assertTrue(waitFor(() -> "联系学管师约课".equals(text(tab, R.id.tv_no_status_reset))));
        assertEquals(View.GONE, tab.findViewById(R.id.tv_item6_yueke).getVisibility());
    }

    @Test
    public void bookingListsTheTeachersOfOrdersWithFreeHoursAndOpensTheBookingPage() throws Exception {
        signIn();
        CourseBookActivity book = Robolectric.buildActivity(CourseBookActivity.class).setup().get();
        final RecyclerView list = book.findViewById(R.id.activity_course_book_rcv);
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // the order with free hours: its title and its one teacher; the fully booked order is left out
        assertEquals(2, list.getAdapter().getItemCount());
        layOut(list);
        View teacher = list.getChildAt(1);
        assertEquals("王芳老师", text(teacher, R.id.tv_teacher_name_item_course_book));

        teacher.findViewById(R.id.tv_book_course_item_course_book).performClick();
        Intent web = waitForStart(WebViewCommonActivity.class);
        assertEquals("https://www.edu-platform.example/m-ss.php?teacherid=2001&orderid=801&minutes=60&token="
                + SharedPreferencesUtil1.getStringData("TOKEN", ""), web.getStringExtra("url"));
        assertEquals("yueke", web.getStringExtra("fromPage"));
    }

    @Test
    public void bookingWithoutFreeHoursOrTeachersSaysSo() throws Exception {
        signIn();
        StubServer.put("tutor_orders", "[{\"order_id\":803,\"free_num\":0,\"teachers\":[]}]");
        Robolectric.buildActivity(CourseBookActivity.class).setup();
        assertTrue(waitFor(() -> "课时已全部预约成功，无剩余课时可约".equals(ShadowToast.getTextOfLatestToast())));

        StubServer.put("tutor_orders", "[{\"order_id\":804,\"free_num\":4,\"teachers\":[]}]");
        Robolectric.buildActivity(CourseBookActivity.class).setup();
        assertTrue(waitFor(() -> "请联系学管师为您匹配老师".equals(ShadowToast.getTextOfLatestToast())));
    }

    private static CourseBookBean slot(int day, String start, String end) {
        CourseBookBean slot = new CourseBookBean();
        slot.setTimestamp(TimeUtil.GetDayTimeStamp(day));
        slot.setStart_time(start);
        slot.setEnd_time(end);
        return slot;
    }

    private Intent confirmIntent(String orderId) {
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
        assertTrue(waitFor(() -> "无剩余课时可约".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(confirm.isFinishing());
        assertTrue(StubServer.kept("order/oct_add").isEmpty());
    }

    /** Swipes the row left to open its menu and taps the menu's first item. */
    private static void cancelRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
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
    public void theTimetableShowsTodaysLessonsAndCancelsABookedOne() throws Exception {
        signIn();
        ScheduleNewActivity schedule = Robolectric.buildActivity(ScheduleNewActivity.class).setup().get();
        final ListView list = schedule.findViewById(R.id.Schedule_ListView);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        layOut(list);

        // A lesson not in the booked state cannot be cancelled.
        cancelRow(list, 1);
        assertEquals("该状态的课程不能取消预约哦", ShadowToast.getTextOfLatestToast());

        cancelRow(list, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "取消预约成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("5001", StubServer.kept("order/oct_del").get(0).get("oct_id"));
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
    }
}
