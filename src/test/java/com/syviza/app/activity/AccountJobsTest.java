/*
 * Drives the account screens in Robolectric (sign-in, registration, password recovery and change,
 * sign-out, profile editing, account deletion and settings) by typing into fields, clicking views
 * found by their shown text, and answering dialogs. The requests those screens make are read back
 * from StubServer with kept, and its answers are replaced with put before the screen that asks for
 * them is built. setUp starts and resets StubServer and registers a receiver that logs each local
 * broadcast's flag; the @After step calls Settle.drain. Asynchronous outcomes are awaited with
 * Settle's waitFor, waitForStart and waitForToast, and dialog clicks that post work are followed
 * by idling the main looper before asserting.
 */
package com.syviza.app.activity;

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

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gghl.view.wheelcity.WheelView;
import com.syviza.app.R;
import com.syviza.app.api.UserRegisterApi;
import com.syviza.app.listener.ApiListener;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;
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
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** J6-J14, the account jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Application app;
    /**
     * Holds the flag extra of each local broadcast the receiver in setUp catches; JUnit builds a
     * new test instance for each test method, so every test starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();

    /**
     * Runs after every test, so whatever Settle.drain waits on settles before the next test's
     * setUp resets StubServer.
     */
    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        // reset follows start, so every test begins from StubServer's reset state whatever an
        // earlier test kept or changed with put.
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Registered on the application's LocalBroadcastManager for the one action below; a
        // broadcast without a flag extra adds null, since getStringExtra returns null for a
        // missing key.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("flag"));
            }
        }, new IntentFilter("com.syviza.app.receiver"));
    }

    /**
     * Depth-first search for a TextView or subclass, such as a Button, whose current text equals
     * text exactly; a matching view is returned before its children are looked at, visibility is
     * not checked, and null comes back when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children go from last to first because later children draw over earlier ones, so
            // among views sharing a label the one on top wins, for example a key added late in the
            // tree over an earlier view with the same text.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AlertDialog latestAlert() {
        // Returns the dialog Robolectric saw shown most recently; the cast throws
        // ClassCastException when that dialog is not a support AlertDialog, so call it right after
        // an action that shows one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing that text, the topmost when several do. */
    private static void click(Activity activity, String text) {
        // Searches only the activity's own window; when no view shows the text, findText returns
        // null and performClick throws NullPointerException, failing the test at this step.
        findText(activity.getWindow().getDecorView(), text).performClick();
    }

    /**
     * Replaces the field's content with one setText, so text watchers see a single change rather
     * than separate keystrokes.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String base64(String text) {
        // Encodes with the platform default charset and NO_WRAP, so no line breaks are added;
        // tests compare the result with passwords the app stores or sends, such as
        // base64("newpass1") against user_password in the kept register request.
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    /**
     * Builds and sets up a fresh LoginActivity from the given intent, fills both fields and clicks
     * the button labelled 登录; it returns at once, so callers await the outcome themselves.
     */
    private LoginActivity signInScreen(Intent intent, String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_username, account);
        type(login, R.id.et_password, password);
        click(login, "登录");
        return login;
    }

    @Test
    public void signingInStoresTheSessionAnnouncesTheAccountAndReturns() throws Exception {
        LoginActivity login = signInScreen(new Intent(app, LoginActivity.class), "13800138000", "syviza123");
        // The sign-in answer arrives asynchronously, so the finish is awaited before the result
        // code and stored values are checked.
        assertTrue(waitFor(login::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The test writes none of these keys, so each was stored by the sign-in flow; encodePwd
        // must equal plain base64 of the typed password.
        assertFalse(SharedPreferencesUtil1.getStringData("user_session", "").isEmpty());
        assertEquals("10001", SharedPreferencesUtil1.getStringData("user_id", ""));
        assertEquals(base64("syviza123"), SharedPreferencesUtil1.getStringData("encodePwd", ""));
        assertFalse(SharedPreferencesUtil1.getStringData("TOKEN", "").isEmpty());
        // contains accepts the flag anywhere in the list, whatever else was broadcast around the
        // sign-in.
        assertTrue(broadcasts.contains("AccountChange"));
    }

    @Test
    public void signingInFromATeachingPlanNoticeOpensThatPlan() throws Exception {
        // the message centre asks for a sign-in this way when a plan notice is tapped signed out
        Intent notice = new Intent(app, LoginActivity.class).putExtra("fromClassName", "MyPushMessagerReceiver")
                .putExtra("fromClassNameFlag", "TeachPlanDetailActivity").putExtra("ui_id", "8001");
        // With these extras the sign-in ends by starting TeachPlanDetailActivity, and ui_id must
        // pass through unchanged.
        signInScreen(notice, "13800138000", "syviza123");
        Intent plan = waitForStart(TeachPlanDetailActivity.class);
        assertNotNull(plan);
        assertEquals("8001", plan.getStringExtra("ui_id"));
    }

    @Test
    public void signInRefusals() throws Exception {
        // With both fields empty the latest toast is the password message while showedToast finds
        // the account message among earlier toasts, so both checks fire and the account one comes
        // first.
        LoginActivity login = signInScreen(new Intent(app, LoginActivity.class), "", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("账户不能为空"));

        // Clearing the account clears the password too.
        type(login, R.id.et_username, "13800138000");
        type(login, R.id.et_password, "secret");
        type(login, R.id.et_username, "");
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());

        // Each call builds a new LoginActivity; an unknown number and a wrong password are refused
        // after the server answers, so their toasts are awaited rather than read at once.
        signInScreen(new Intent(app, LoginActivity.class), "13900000000", "syviza123");
        assertTrue(waitForToast("帐号输入错误，请检查修改"));
        login = signInScreen(new Intent(app, LoginActivity.class), "13800138000", "wrong-password");
        assertTrue(waitForToast("密码错误"));
        // A refused password keeps the screen open and stores no session.
        assertFalse(login.isFinishing());
        assertEquals("", SharedPreferencesUtil1.getStringData("user_session", ""));
    }

    @Test
    public void theSecureKeyboardTypesEveryPasswordCharacterAndItsDoneKeyHidesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.et_password);
        // An ACTION_UP at (10,10) on the password field brings up the in-app keyboard whose keys
        // are then clicked by their labels.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
        password.dispatchTouchEvent(up);
        // ⇧ toggles shift: ⇧ then S types an upper-case S, the second ⇧ turns shift off so y stays
        // lower case, and _ - 9 follow as typed, giving Sy_-9.
        for (String key : new String[]{"⇧", "S", "⇧", "y", "_", "-", "9"}) {
            click(login, key);
        }
        assertEquals("Sy_-9", password.getText().toString());
        click(login, "完成");
        // findText ignores visibility, so this passes only once no view labelled 完成 is left in the
        // window's tree.
        assertNull(findText(login.getWindow().getDecorView(), "完成"));
    }

    @Test
    public void signingOutFromSettingsForgetsTheSessionButKeepsThePhone() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The logout button opens a confirm dialog; its negative button must leave both the screen
        // and the session as they were.
        settings.findViewById(R.id.activity_setting_btn_logout).performClick();
        AlertDialog confirm = latestAlert();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the dialog's click posted, so the checks below see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(settings.isFinishing());
        assertTrue(UserHolderUtil1.checkLoginSession());

        settings.findViewById(R.id.activity_setting_btn_logout).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertFalse(UserHolderUtil1.checkLoginSession());
        // A confirmed sign-out clears the stored password and session but keeps tel, and the last
        // broadcast must be the account-change flag.
        assertEquals("", SharedPreferencesUtil1.getStringData("encodePwd", ""));
        assertEquals("13800138000", SharedPreferencesUtil1.getStringData("tel", ""));
        assertEquals("AccountChange", broadcasts.get(broadcasts.size() - 1));
    }

    @Test
    public void registeringWithAnSmsCodeThenCompletingTheProfileSignsTheNewUserIn() throws Exception {
        // Sign-up starts from the label 注册 on the login screen; waitForStart hands back the intent
        // so RegisterActivity is built exactly as started.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), "注册");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, waitForStart(RegisterActivity.class)).setup().get();
        // The register button starts unclickable and becomes clickable only once the fields are
        // filled and activity_register_img has been clicked.
        assertFalse(register.findViewById(R.id.btn_registe).isClickable());
        type(register, R.id.et_phoneNum, "13900139000");
        register.findViewById(R.id.tv_code).performClick();
        // The code request goes out asynchronously, so the test waits until one send_sms request
        // is kept before checking its type is 1.
        assertTrue(waitFor(() -> !StubServer.kept("notice/send_sms").isEmpty()));
        assertEquals("1", StubServer.kept("notice/send_sms").get(0).get("type"));
        // 246810 is the code this flow accepts; 111111 is refused in registrationRefusals and in
        // the recovery test.
        type(register, R.id.et_phoneCode, "246810");
        type(register, R.id.et_pwd, "newpass1");
        type(register, R.id.et_repwd, "newpass1");
        register.findViewById(R.id.activity_register_img).performClick();
        assertTrue(register.findViewById(R.id.btn_registe).isClickable());
        register.findViewById(R.id.btn_registe).performClick();
        Intent step2 = waitForStart(RegisterStep2Activity.class);
        assertEquals(base64("newpass1"), StubServer.kept("user/register").get(0).get("user_password"));

        RegisterStep2Activity profile = Robolectric.buildActivity(RegisterStep2Activity.class, step2).setup().get();
        // Profile checks report one missing field per click: with no name the name toast shows,
        // then with a name but no grade the grade toast.
        click(profile, "完成");
        assertEquals("请填写您的姓名", ShadowToast.getTextOfLatestToast());
        type(profile, R.id.activity_register_step2_et_name, "王小明");
        click(profile, "完成");
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.activity_register_step2_rl_grade).performClick();
        ListView grades = latestAlert().getListView();
        // Picks the grade at position 1 of the list dialog by building its row view and passing
        // position and id 1 to performItemClick.
        grades.performItemClick(grades.getAdapter().getView(1, null, grades), 1, 1);
        ((CompoundButton) profile.findViewById(R.id.radio_nv)).setChecked(true);
        click(profile, "完成");
        // Saving goes through user/modify asynchronously; success is detected by the OK view of
        // the success dialog appearing in the latest dialog.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_regist_success_ok) != null));
        Map<String, String> modify = StubServer.kept("user/modify").get(0);
        // The joined string is name|course_cat|sex, so the grade at position 1 must send
        // student_course_cat 7|23 and the radio_nv choice student_sex 2, while the cat key stores
        // only the trailing 23.
        assertEquals("王小明|7|23|2", modify.get("student_name") + "|" + modify.get("student_course_cat") + "|" + modify.get("student_sex"));
        assertEquals("23", SharedPreferencesUtil1.getStringData("cat", ""));

        // The registration session is captured so a new sign-in after OK shows as a changed value;
        // it is also the default passed to getStringData, so a missing key keeps the wait false.
        String registerSession = SharedPreferencesUtil1.getStringData("user_session", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_regist_success_ok).performClick();
        assertNotNull(waitForStart(MainActivity.class));
        assertTrue(waitFor(() -> !registerSession.equals(SharedPreferencesUtil1.getStringData("user_session", registerSession))));
        // tel holds the newly registered number after that automatic sign-in.
        assertEquals("13900139000", SharedPreferencesUtil1.getStringData("tel", ""));
    }

    @Test
    public void registrationRefusals() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With no number the code button only toasts; the agreement link starts an activity with
        // int extra type 0, and the -1 default shows the extra must be present.
        register.findViewById(R.id.tv_code).performClick();
        assertEquals("手机号码不能空", ShadowToast.getTextOfLatestToast());
        click(register, "《用户注册协议》");
        assertEquals(0, shadowOf(app).getNextStartedActivity().getIntExtra("type", -1));

        // A registered number goes to sign in, with the number and a notice.
        type(register, R.id.et_phoneNum, "13800138000");
        // For a number already registered no SMS is requested; the started intent is used to build
        // the login screen so its prefilled number and notice dialog can be read.
        register.findViewById(R.id.tv_code).performClick();
        Intent login = waitForStart(LoginActivity.class);
        assertTrue(StubServer.kept("notice/send_sms").isEmpty());
        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("13800138000", ((EditText) loginScreen.findViewById(R.id.et_username)).getText().toString());
        assertEquals("该手机号码已注册，请直接登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_notice2_content)).getText().toString());

        // Field checks come before any request: an empty repeat password toasts incomplete data, a
        // mismatch toasts that, and only a matching pair sends the code, here one the server
        // refuses.
        type(register, R.id.et_phoneNum, "13900139000");
        type(register, R.id.et_phoneCode, "111111");
        type(register, R.id.et_pwd, "newpass1");
        register.findViewById(R.id.btn_registe).performClick();
        assertEquals("数据填写不完整", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repwd, "newpass2");
        register.findViewById(R.id.btn_registe).performClick();
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_repwd, "newpass1");
        register.findViewById(R.id.btn_registe).performClick();
        assertTrue(waitForToast("验证码错误"));
        // A refused code leaves the register screen open.
        assertFalse(register.isFinishing());
    }

    /** Signs in and opens the personal info screen over the profile that Mine loads and caches. */
    private static PersonalInfoActivity personalInfo() throws Exception {
        // user_info is called directly with the stored session; the success listener sets a
        // one-element flag, a mutable holder because the anonymous class can capture only
        // effectively final locals.
        signIn();
        final boolean[] cached = new boolean[1];
        UserRegisterApi.user_info(SharedPreferencesUtil1.getStringData("user_session", ""), new ApiListener() {
            @Override
            public void onSuccess(Object bean, String result) {
                cached[0] = true;
            }

            @Override
            public void onFailed(int status, String error) {
            }
        });
        // onFailed does nothing, so a failed request leaves the flag false, waitFor returns false
        // and the assert fails here.
        assertTrue(waitFor(() -> cached[0]));
        // Built only after the profile came back, so the screen opens on the cached values.
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    @Test
    public void editingPersonalInfoUploadsTheAvatarAndSavesTheProfile() throws Exception {
        PersonalInfoActivity info = personalInfo();
        // Name and sex shown here come from the cached profile, not from typing.
        assertEquals("林小雨", ((EditText) info.findViewById(R.id.user_name)).getText().toString());
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        // The avatar: gallery, then the system crop, whose output the test writes.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // With storage and camera permissions granted, the avatar row's dialog's positive button
        // starts an ACTION_PICK intent.
        info.findViewById(R.id.rl_user_icon).performClick();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivering a content URI as the pick result makes the activity start the system crop
        // action next.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 200×200 PNG named cutcamera.png is written into the external cache directory before
        // the crop result is delivered, and the upload later names that same file.
        try (FileOutputStream out = new FileOutputStream(new File(info.getExternalCacheDir(), "cutcamera.png"))) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);

        info.findViewById(R.id.rl_sexContainer).performClick();
        // layout_sexboy in the sex dialog is what sends student_sex 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_sexboy).performClick();
        type(info, R.id.et_schoolContainer, "北京市第二中学");
        // txt_right saves: the avatar is uploaded through upload/put and the returned address
        // lands in student_pic of user/modify.
        info.findViewById(R.id.txt_right).performClick();
        assertTrue(waitFor(info::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("cutcamera.png", StubServer.kept("upload/put").get(0).get("file_name"));
        Map<String, String> modify = StubServer.kept("user/modify").get(0);
        assertEquals("https://img.syviza.com/avatar/10001/cutcamera.png", modify.get("student_pic"));
        assertEquals("1|北京市第二中学", modify.get("student_sex") + "|" + modify.get("student_school"));
        // The cache holds the profile as saved.
        assertTrue(SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//user_info.json", "").contains("北京市第二中学"));
    }

    @Test
    public void theAddressPickedOnTheWheelsShowsInItsRowAndIsSavedAsItsDivisionCode() throws Exception {
        PersonalInfoActivity info = personalInfo();
        // The initial address text is built from the cached profile.
        assertEquals("北京市东城区", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
        info.findViewById(R.id.rl_addressContainer).performClick();
        // The three wheels are set by index, province 2, city 1, county 2; the query button must
        // close the dialog and write the chosen names into tv_address.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.wheelView_province)).setCurrentItem(2);
        ((WheelView) wheels.findViewById(R.id.wheelView_city)).setCurrentItem(1);
        ((WheelView) wheels.findViewById(R.id.wheelView_county)).setCurrentItem(2);
        wheels.findViewById(R.id.city_query_btn).performClick();
        assertFalse(wheels.isShowing());
        assertEquals("浙江省宁波市鄞州区", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());

        // Saving sends the picked place as the code 330212 in student_address, not as the
        // displayed names.
        info.findViewById(R.id.txt_right).performClick();
        assertTrue(waitFor(info::isFinishing));
        assertEquals("330212", StubServer.kept("user/modify").get(0).get("student_address"));
        // A second screen must show the new names, so the saved code is read back and turned into
        // names again.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("浙江省宁波市鄞州区", ((TextView) again.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void savingPersonalInfoWithAnExpiredSessionIsRefused() throws Exception {
        // No signIn here: the session holds a value the server refuses, so saving must toast that
        // the login expired and keep the screen open.
        SharedPreferencesUtil1.saveStringData("user_session", "expired");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.txt_right).performClick();
        assertTrue(waitForToast("登录已失效，请重新登录"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void recoveringAForgottenPasswordBySmsThenSigningInWithIt() throws Exception {
        // Recovery starts from the label 忘记密码; before any code is requested the submit button only
        // toasts that a code is needed.
        click(Robolectric.buildActivity(LoginActivity.class).setup().get(), "忘记密码");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, waitForStart(FindPwdActivity.class)).setup().get();
        find.findViewById(R.id.btn_findPwd).performClick();
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_PhoneNum_find, "13800138000");
        // Requesting the code sends app/sms with user_type 2, and the success toast shows it was
        // answered.
        find.findViewById(R.id.tv_phonecode_find).performClick();
        assertTrue(waitForToast("验证码发送成功"));
        assertEquals("2", StubServer.kept("app/sms").get(0).get("user_type"));
        // With a code requested but the field empty the toast reports incomplete data; 111111 is
        // refused and 246810 moves on to FindPwd2Activity.
        find.findViewById(R.id.btn_findPwd).performClick();
        assertEquals("信息填写不完整", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_phoneCode_find, "111111");
        find.findViewById(R.id.btn_findPwd).performClick();
        assertTrue(waitForToast("验证码错误"));
        type(find, R.id.et_phoneCode_find, "246810");
        find.findViewById(R.id.btn_findPwd).performClick();

        FindPwd2Activity reset = Robolectric.buildActivity(FindPwd2Activity.class, waitForStart(FindPwd2Activity.class)).setup().get();
        type(reset, R.id.et_pwd_find, "renewed1");
        type(reset, R.id.et_repwd_find, "renewed2");
        // Mismatched new passwords are caught on the screen; a matching pair starts LoginActivity
        // tagged with fromClassName FindPwd2Activity.
        reset.findViewById(R.id.btn_findPwd2).performClick();
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_repwd_find, "renewed1");
        reset.findViewById(R.id.btn_findPwd2).performClick();
        Intent login = waitForStart(LoginActivity.class);
        assertEquals("FindPwd2Activity", login.getStringExtra("fromClassName"));

        // Signing in through that intent with the new password ends by starting MainActivity
        // rather than only finishing.
        signInScreen(login, "13800138000", "renewed1");
        assertNotNull(waitForStart(MainActivity.class));
    }

    @Test
    public void changingThePasswordChecksTheOldOneThenSignsOut() throws Exception {
        signIn();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.activity_setting_rl_resetPassword).performClick();
        // The reset screen is built from the intent the settings row started.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // abc fails the 6-20 character rule and is refused by that toast before the wrong old
        // password is looked at.
        type(reset, R.id.activity_resetpassword_et_pwd_old, "wrong-old");
        type(reset, R.id.activity_resetpassword_et_pwd_new, "abc");
        type(reset, R.id.activity_resetpassword_et_rePwd, "abc");
        click(reset, "确认修改");
        assertEquals("请输入6-20位的数字/字母/字符", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.activity_resetpassword_et_pwd_new, "changed_1");
        type(reset, R.id.activity_resetpassword_et_rePwd, "changed_1");
        click(reset, "确认修改");
        // The wrong old password is refused before any reset request, so no user_password_reset
        // call is kept.
        assertTrue(waitForToast("旧密码错误"));
        assertTrue(StubServer.kept("user/user_password_reset").isEmpty());

        type(reset, R.id.activity_resetpassword_et_pwd_old, "syviza123");
        click(reset, "确认修改");
        // A successful change signs out: the screen finishes, the session is gone and
        // LoginActivity starts with fromClassName ResetPasswordActivity, where the new password
        // then works.
        Intent login = waitForStart(LoginActivity.class);
        assertEquals("ResetPasswordActivity", login.getStringExtra("fromClassName"));
        assertTrue(reset.isFinishing());
        assertFalse(UserHolderUtil1.checkLoginSession());
        signInScreen(login, "13800138000", "changed_1");
        assertNotNull(waitForStart(MainActivity.class));
    }

    @Test
    public void deletingTheAccountAfterTheSummaryAndAnSmsCode() throws Exception {
        signIn();
        // The deletion row on settings starts LogoutActivity, which loads the account summary
        // asynchronously before its coin count can be read.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.activity_setting_logout_tv).performClick();
        LogoutActivity summary = Robolectric.buildActivity(LogoutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> "学币：120".equals(((TextView) summary.findViewById(R.id.activity_logout_studyCoin)).getText().toString())));
        summary.findViewById(R.id.activity_logout_sure_logout_btn).performClick();

        LogoutCheckActivity check = Robolectric.buildActivity(LogoutCheckActivity.class, waitForStart(LogoutCheckActivity.class)).setup().get();
        check.findViewById(R.id.activity_logout_check_sms_btn_bv).performClick();
        assertTrue(waitForToast("验证码发送成功"));
        // The code request is app/sms with type 21 and the signed-in account's number.
        assertEquals("21|13800138000", StubServer.kept("app/sms").get(0).get("type") + "|" + StubServer.kept("app/sms").get(0).get("account"));
        View confirm = check.findViewById(R.id.activity_logout_check_sure_btn);
        type(check, R.id.activity_logout_check_sms_et, "246810");
        // The confirm button stays unclickable with only the code filled and becomes clickable
        // once the password is typed too.
        assertFalse(confirm.isClickable());
        type(check, R.id.activity_logout_check_password_et, "syviza123");
        assertTrue(confirm.isClickable());
        // Confirming opens a second step whose 确认注销 button performs the deletion.
        confirm.performClick();
        click(check, "确认注销");
        assertNotNull(waitForStart(LogoutSuccessActivity.class));
        assertTrue(check.isFinishing());
        assertFalse(UserHolderUtil1.checkLoginSession());
        // The logoff request carries the password base64-encoded.
        assertEquals(base64("syviza123"), StubServer.kept("user/logoff").get(0).get("password"));
    }

    @Test
    public void remainingLessonsOrBalanceBlockTheDeletionAndCouponsAsk() throws Exception {
        signIn();
        // Each case replaces account_mes with put and then builds a new LogoutActivity that loads
        // it; a 12.50 balance blocks deletion with a message and starts no activity.
        StubServer.put("account_mes", "{\"course_remained_num\":0,\"user_balance\":\"12.50\",\"coupon_num\":0,\"jf_total\":0}");
        LogoutActivity summary = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertTrue(waitFor(() -> "账户余额：12.50".equals(((TextView) summary.findViewById(R.id.activity_logout_balance)).getText().toString())));
        summary.findViewById(R.id.activity_logout_sure_logout_btn).performClick();
        assertNotNull(findText(summary.getWindow().getDecorView(), "目前您的账户仍有余额，请将您的账户余额全部提现，再进行账号注销"));
        assertNull(shadowOf(app).getNextStartedActivity());

        StubServer.put("account_mes", "{\"course_remained_num\":3,\"user_balance\":\"0.00\",\"coupon_num\":0,\"jf_total\":0}");
        // Three remaining lessons block deletion with their own message.
        LogoutActivity lessons = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertTrue(waitFor(() -> "剩余课时数：3".equals(((TextView) lessons.findViewById(R.id.activity_logout_Cnum)).getText().toString())));
        lessons.findViewById(R.id.activity_logout_sure_logout_btn).performClick();
        assertNotNull(findText(lessons.getWindow().getDecorView(), "目前您课时未消耗完全，请您消耗完全或将剩余申请退款并提现后，再进行账号注销"));

        // Two coupons do not block; a prompt offers 查看优惠券, which opens MyCouponActivity.
        StubServer.put("account_mes", "{\"course_remained_num\":0,\"user_balance\":\"0.00\",\"coupon_num\":2,\"jf_total\":0}");
        LogoutActivity coupons = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        assertTrue(waitFor(() -> "可用优惠券：2".equals(((TextView) coupons.findViewById(R.id.activity_logout_coupon)).getText().toString())));
        coupons.findViewById(R.id.activity_logout_sure_logout_btn).performClick();
        click(coupons, "查看优惠券");
        assertEquals(MyCouponActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowThePhoneKeepTheSwitchesAndOpenFeedback() throws Exception {
        // tel is written directly, without signing in, and must show on the settings screen.
        SharedPreferencesUtil1.saveStringData("tel", "13800138000");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("13800138000", ((TextView) settings.findViewById(R.id.tv_tel_setting)).getText().toString());
        ((CompoundButton) settings.findViewById(R.id.switch1)).setChecked(true);
        // switch1 writes gexinghua; eye protection flips on each click, and reading with the
        // opposite default each time means each assertion sees a stored value, not the default.
        assertTrue(SharedPreferencesUtil1.getBooleanData("gexinghua", false));
        settings.findViewById(R.id.togbtnEyeProtect).performClick();
        assertTrue(SharedPreferencesUtil1.getBooleanData("isEyeProtect", false));
        settings.findViewById(R.id.togbtnEyeProtect).performClick();
        assertFalse(SharedPreferencesUtil1.getBooleanData("isEyeProtect", true));

        settings.findViewById(R.id.rl_good_reputation).performClick();
        assertEquals("没有发现相应的应用市场", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTeacherAppOpensItsMarketPageWhenItIsNotInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 下载老师版 starts an ACTION_VIEW market intent for the teacher app's package, which is not
        // installed here; 跳过 then finishes the login screen.
        click(login, "下载老师版");
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.syviza.teacher", market.getDataString());
        click(login, "跳过");
        assertTrue(login.isFinishing());
    }
}
