/*
 * Lets a user book a trial lesson by choosing grade, subject, date and hour, then submits the
 * choice through LessonProcessApi.apply. Grade, subject and hour come from single-choice
 * AlertDialogs that initData builds once. The date comes from the nested DatePickerFragment, which
 * writes the static date fields and currentDayOfMonth and updates this activity's views. When the
 * picked day-of-month equals today's, the hour dialog is replaced by a trimmed one, and onDateSet
 * clears a chosen hour that has already passed. Submit checks every field, joins them into a
 * "yyyy-MM-dd HH:mm" string and sends it as epoch seconds; success closes the screen.
 */
package com.syviza.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syviza.app.R;
import com.syviza.app.api.LessonProcessApi;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.report.BigDataActionUtil;
import com.syviza.app.utils.BigDataUtil2;
import com.syviza.app.utils.CommonUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BookExperienceCourseActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_grade_experience;
    private TextView tv_subject_experience;
    private TextView tv_date_experience;
    private TextView tv_time_experience;

    /**
     * Read from the "user_session" preference in initData (empty string if never saved) and passed
     * unchanged to the apply call.
     */
    private String user_session;
    /**
     * Grade ID sent to the server; prefilled from the "cat" preference and replaced when a grade
     * is picked in gradeDialog.
     */
    private String catID;
    /**
     * Subject ID from subjectDialog; a local array of the same name in initData shadows it, which
     * is why that lambda writes this.tagID.
     */
    private String tagID;
    /**
     * These date fields are static so the static DatePickerFragment can write them without holding
     * the activity. They are cleared in onCreate so a new instance starts without a date.
     */
    private static String yearBooked;
    private static String monthExp;
    private static String dayExp;
    /**
     * Chosen hour in "HH:00" form; appended to the date at submit, and onDateSet parses its first
     * two characters as the hour.
     */
    private String time;
    private DatePickerFragment datePickerFragment;
    private AlertDialog gradeDialog;

    private AlertDialog subjectDialog;
    private AlertDialog timeDialog;
    /**
     * The dialog actually shown for hour selection: either timeDialog itself or a new dialog from
     * timeDialogToday, rebuilt on every tap of the time row.
     */
    private AlertDialog timeDialogNew;
    /**
     * All 24 hourly slots; timeDialogToday copies entries by index, so index i must hold hour i.
     */
    private String[] timeStrings;
    private String[] timeCanChoose;

    //用来比较用户选择的日期
    private static int currentDayOfMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_experience_course);
        yearBooked = monthExp = dayExp = null;
        // Stage "1" of the "loading_reserve" report marks the screen load; stage "2" is sent on
        // submit and "3" after a successful apply.
        BigDataActionUtil.report("loading_reserve", "1");
        // intView must run first because initData writes tv_grade_experience when a saved grade
        // exists.
        intView();
        initData();
    }

    @Override
    protected void onResume() {
        //统计Activity页面
        MobclickAgent.onPageStart("预约体验课");
        //统计时长
        MobclickAgent.onResume(this);
        // Each entry event here is matched in onPause by an "out" event and a page end under the
        // same page name.
        BigDataUtil2.onEvent(this,"in", "预约体验课");
        super.onResume();
    }


    @Override
    protected void onPause() {
        //统计Activity页面
        MobclickAgent.onPageEnd("预约体验课");
        MobclickAgent.onPause(this);
        BigDataUtil2.onEvent(this,"out", "预约体验课");
        super.onPause();
    }

    private void initData() {
        user_session = SharedPreferencesUtil1.getStringData("user_session", "");

        // grade and gradeID are parallel arrays: the chosen index picks both the label and the ID,
        // so they must keep the same order and length. The subject arrays below follow the same
        // rule.
        final String[] grade = {"高三", "高二", "高一", "初三", "初二", "初一", "小学六年级", "小学五年级", "小学四年级", "小学三年级"};
        final String[] gradeID = {"24", "23", "22", "31", "30", "29", "41", "40", "39", "38"};
        timeStrings = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

        // No item is preselected (-1); a choice stores the ID, shows the label and closes the
        // dialog.
        gradeDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(grade, -1, (dialog, which) -> {
                    catID = gradeID[which];
                    tv_grade_experience.setText(grade[which]);
                    dialog.dismiss();
                }).create();

        final String[] tag = {"语文", "数学", "英语", "物理", "化学", "生物", "历史", "政治", "科学课", "作文", "阅课", "奥数"};
        final String[] tagID = {"31", "30", "32", "21", "22", "23", "24", "26", "64", "9", "10", "42"};
        subjectDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(tag, -1, (dialog, which) -> {
                    this.tagID = tagID[which];
                    tv_subject_experience.setText(tag[which]);
                    dialog.dismiss();
                }).create();

        timeDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(timeStrings, -1, (dialog, which) -> {
                    time = timeStrings[which];
                    tv_time_experience.setText(timeStrings[which]);
                    dialog.dismiss();
                }).create();

        datePickerFragment = new DatePickerFragment();

        // A grade saved under "cat" is shown at once, with CommonUtil.getCourseCat turning the ID
        // into its label; with no saved value catID stays empty and submit is refused until a
        // grade is picked.
        catID = SharedPreferencesUtil1.getStringData("cat", "");
        if (!TextUtils.isEmpty(catID)) {
            tv_grade_experience.setText(CommonUtil.getCourseCat(catID));
        }
    }

    private void intView() {
        TextView tv_title_experience = (TextView) findViewById(R.id.tv_title_experience);
        tv_title_experience.setText("预约体验课");

        findViewById(R.id.ib_back_finish).setOnClickListener(this);

        RelativeLayout rl_grade_experience = (RelativeLayout) findViewById(R.id.rl_grade_experience);
        rl_grade_experience.setOnClickListener(this);
        tv_grade_experience = (TextView) findViewById(R.id.tv_grade_experience);

        RelativeLayout rl_subject_experience = (RelativeLayout) findViewById(R.id.rl_subject_experience);
        rl_subject_experience.setOnClickListener(this);
        tv_subject_experience = (TextView) findViewById(R.id.tv_subject_experience);

        RelativeLayout rl_date_experience = (RelativeLayout) findViewById(R.id.rl_date_experience);
        rl_date_experience.setOnClickListener(this);
        tv_date_experience = (TextView) findViewById(R.id.tv_date_experience);

        RelativeLayout rl_time_experience = (RelativeLayout) findViewById(R.id.rl_time_experience);
        rl_time_experience.setOnClickListener(this);
        tv_time_experience = (TextView) findViewById(R.id.tv_time_experience);

        TextView tv_apply_at_once = (TextView) findViewById(R.id.tv_apply_at_once);
        tv_apply_at_once.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_finish:
                finish();
                break;

            case R.id.rl_grade_experience:
                gradeDialog.show();
                // Sized to 80% of screen width and 70% of screen height, using the screen size
                // held by MyApplicationLike.
                gradeDialog.getWindow().setLayout((int) (MyApplicationLike.screenWidth * 0.8), (int) (MyApplicationLike.screenHeight * 0.7));

                break;

            case R.id.rl_subject_experience:
                subjectDialog.show();
                subjectDialog.getWindow().setLayout((int) (MyApplicationLike.screenWidth * 0.8), (int) (MyApplicationLike.screenHeight * 0.7));

                break;

            case R.id.rl_date_experience:
                // The same fragment instance is shown on every tap; its onDateSet writes the date
                // fields and the date label.
                datePickerFragment.show(getFragmentManager(), "date");
                break;

            case R.id.rl_time_experience:
                // Only day-of-month is compared. If the 12th was picked and it is now the 12th at
                // 10:xx, the trimmed list runs 11:00 to 23:00; any other day gets the full 24-hour
                // dialog.
                Calendar c = Calendar.getInstance();
                // 获得当前时间的小时
                int hour = c.get(Calendar.HOUR_OF_DAY);
                // 获得当前日期
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                //如果用户选择的是当天日期，应该只显示还没过期的时间，否则选择今天的10点钟约课，却可以预约4点钟的课
                if (dayOfMonth == currentDayOfMonth) {
                    timeDialogToday(hour);
                } else {
                    timeDialogNew = timeDialog;
                }
                timeDialogNew.show();

                // getWindow can return null, so it is checked before sizing the dialog to 80% by
                // 60% of the screen.
                Window dialogWindow = timeDialogNew.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout((int) (MyApplicationLike.screenWidth * 0.8), (int) (MyApplicationLike.screenHeight * 0.6));
                }

                break;

            case R.id.tv_apply_at_once:
                BigDataActionUtil.report("loading_reserve", "2");
                MobclickAgent.onEvent(this, "预约体验课");
                BigDataUtil2.onEvent(this, "click", "预约体验课");
                // Every field must be non-empty. The date fields stay empty until a date has been
                // picked on this screen.
                if (TextUtils.isEmpty(catID) || TextUtils.isEmpty(tagID) || TextUtils.isEmpty(yearBooked) || TextUtils.isEmpty(dayExp) || TextUtils.isEmpty(monthExp) || TextUtils.isEmpty(time)) {
                    Toast.makeText(this, "需完整填写申请信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                //时间转换
                String time = null;
                // The local time declared just above shadows the field: this.time holds the picked
                // hour, and the local receives the result. Year, "03", "05" and "09:00" form
                // "yyyy-03-05 09:00", parsed in the device's default time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date parse = simpleDateFormat.parse(yearBooked + "-" + monthExp + "-" + dayExp + " " + this.time);
                    // Milliseconds divided by 1000 give whole seconds as a string. If parse
                    // throws, the local stays null and is passed on as it is.
                    time = String.valueOf(parse.getTime() / 1000);
                } catch (ParseException e) {
                }

                // Sends session, subject, grade and timestamp. Success shows a toast, reports
                // stage "3" and closes the screen; failure shows the server's message and leaves
                // the form filled.
                LessonProcessApi.apply(user_session, null, tagID, catID, time, null, "4", new ApiListener() {
                    @Override
                    public void onSuccess(Object data, String message) {
                        Toast.makeText(BookExperienceCourseActivity.this, "申请成功，稍后学管师会联系您安排课程", Toast.LENGTH_SHORT).show();
                        MobclickAgent.onEvent(BookExperienceCourseActivity.this, getString(R.string.tiyankeyuyuechengong));
                        BigDataUtil2.onEvent(BookExperienceCourseActivity.this,"in",getString(R.string.tiyankeyuyuechengong));
                        BigDataActionUtil.report("loading_reserve", "3");
                        finish();
                    }

                    @Override
                    public void onFailed(int status, String message) {
                        Toast.makeText(BookExperienceCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new dialog listing only hours after currentHour. The array size 24 - currentHour -
     * 1 equals the number of indices above currentHour: at hour 10 it holds 13 entries, 11:00
     * through 23:00; at hour 23 it is empty.
     */
    private void timeDialogToday(int currentHour) {

        timeCanChoose = new String[24 - currentHour - 1];

        int i1 = 0;
        for (int i = 0; i < timeStrings.length; i++) {
            if (i > currentHour) {
                timeCanChoose[i1] = this.timeStrings[i];
                i1++;
            }
        }
        timeDialogNew = new AlertDialog.Builder(this)
                .setSingleChoiceItems(timeCanChoose, -1, (dialog, which) -> {
                    time = timeCanChoose[which];
                    tv_time_experience.setText(timeCanChoose[which]);
                    dialog.dismiss();
                }).create();
    }

    /**
     * Static, as framework-recreated fragments must be; it reaches the activity only through
     * getActivity and the static date fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            final DatePicker datePicker = datePickerDialog.getDatePicker();
            // The earliest selectable moment is one hour before now (60*60*1000 ms) and the latest
            // is 15 days ahead.
            datePicker.setMinDate(new Date().getTime() - 60 * 60 * 1000);

            datePicker.setMaxDate(new Date().getTime() + 1296000000);  //15*24*3600000=1296000000

            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months run from 0 to 11, so adding one gives the calendar month: 0
            // becomes 1, then is padded to "01" for the yyyy-MM-dd string.
            month++;
            String monthString = String.valueOf(month);
            String dayString = String.valueOf(dayOfMonth);

            yearBooked = String.valueOf(year);
            // Kept for the time-row check in onClick, which compares only day-of-month.
            currentDayOfMonth = dayOfMonth;

            if (monthString.length() < 2) {
                monthString = "0" + monthString;
            }
            if (dayString.length() < 2) {
                dayString = "0" + dayString;
            }
            monthExp = monthString;
            dayExp = dayString;

            // The cast holds because only this activity shows the fragment.
            BookExperienceCourseActivity activity = (BookExperienceCourseActivity) getActivity();
            activity.tv_date_experience.setText(monthString + "月" + dayString + "日");
            Calendar now = Calendar.getInstance();
            // Drops a chosen hour that is already past. With "09:00" chosen and today picked at
            // 10:xx, 9 <= 10 clears the hour and its label, so a new hour must be picked.
            if (activity.time != null && dayOfMonth == now.get(Calendar.DAY_OF_MONTH)
                    && Integer.parseInt(activity.time.substring(0, 2)) <= now.get(Calendar.HOUR_OF_DAY)) {
                activity.time = null;
                activity.tv_time_experience.setText("");
            }

        }
    }
}
