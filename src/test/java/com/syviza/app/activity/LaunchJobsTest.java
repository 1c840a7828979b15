/*
 * Runs the splash screen, main screen, update dialog and the settings path to recommending the app
 * in Robolectric, and checks what they start, store and send. setUp starts and resets StubServer,
 * and tests that need a different answer set it with put before building the activity that asks
 * for it. returningUser presets the preferences a later launch reads, so the agreement dialog and
 * guide pages stay off and, given a password, stored credentials allow a silent sign-in.
 * Asynchronous starts are awaited with Settle.waitForStart, and Settle.drain runs after every
 * test.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.waitForStart;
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
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.dfqin.grantor.PermissionActivity;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.syviza.app.R;
import com.syviza.app.base.MyApplicationLike;
import com.syviza.app.bean.AppDescBean;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.Settle;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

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

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J1 first launch, J2 start-up, J4 update and J5 recommending the app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {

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

    /**
     * Marks the agreement as handled and the installed version's first-launch flag as false; with
     * a password it also stores tel and encodePwd as base64 then URL-encoded in UTF-8, and null
     * leaves no credentials at all.
     */
    private void returningUser(String password) throws Exception {
        // The first-launch flag is keyed by versionName itself, so a new version name starts with
        // no stored flag.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        SharedPreferencesUtil1.saveBooleanData("isShowAgreement", false);
        SharedPreferencesUtil1.saveBooleanData(version, false);
        if (password != null) {
            SharedPreferencesUtil1.saveStringData("tel", "13800138000");
            SharedPreferencesUtil1.saveStringData("encodePwd",
                    URLEncoder.encode(Base64.encodeToString(password.getBytes(), Base64.NO_WRAP), "utf-8"));
        }
    }

    /**
     * Pre-order search, children first to last, for the first TextView whose text is Spanned; in
     * the agreement dialog that is the message carrying the clickable links.
     */
    private static TextView findLinkedText(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findLinkedText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstLaunchAgreementLinksTermsAndAgreeingAsksForThePhonePermission() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView message = findLinkedText(dialog.getWindow().getDecorView());
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        int[] types = new int[links.length];
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent terms = shadowOf(app).getNextStartedActivity();
            assertEquals(ServiceTermsActivity.class.getName(), terms.getComponent().getClassName());
            // Each link goes into one of three slots by where its span starts: below 120 to slot
            // 0, 120 to 126 to slot 1, later to slot 2; a span starting at 125 fills slot 1 with
            // its type extra, and a later link in the same slot overwrites it.
            types[text.getSpanStart(link) < 120 ? 0 : text.getSpanStart(link) < 127 ? 1 : 2] = terms.getIntExtra("type", 0);
        }
        // Slots join in order, so the links must carry types 1, 2 and 33 by position; a slot no
        // link reached stays 0 and fails this.
        assertEquals("1,2,33", types[0] + "," + types[1] + "," + types[2]);

        // ok stores the agreement as accepted and then starts PermissionActivity.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(SharedPreferencesUtil1.getBooleanData("isShowAgreement", true));
        Intent permission = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
    }

    @Test
    public void cancellingTheAgreementClosesTheAppAndTheDialogReturns() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Cancel finishes the splash and leaves the flag true, so the next splash shows the dialog
        // again.
        assertTrue(splash.isFinishing());
        assertTrue(SharedPreferencesUtil1.getBooleanData("isShowAgreement", true));

        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startUpSignsInSilentlyReportsTheDeviceAndShowsTheLaunchAd() throws Exception {
        returningUser("syviza123");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Stored credentials let the splash sign in without the login screen before the launch ad
        // screen opens.
        assertNotNull(waitForStart(HomeADActivity.class));
        assertFalse(SharedPreferencesUtil1.getStringData("user_session", "").isEmpty());
        // Polls up to 100 times at 20 ms, about two seconds, since the device report need not be
        // kept by the time the ad screen starts.
        for (int i = 0; i < 100 && StubServer.kept("device_user_mobile/add").isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("3", StubServer.kept("device_user_mobile/add").get(0).get("client_type"));
        assertFalse(SharedPreferencesUtil1.getStringData("https://mapi.syviza.com//catlistbean.json", "").isEmpty());
    }

    @Test
    public void startUpBranches() throws Exception {
        // A refused sign-in does not block start-up; with no launch ad MainActivity opens directly.
        returningUser("wrong-password");
        // An empty banner_15 answer means no launch ad, so MainActivity starts directly; the
        // refused sign-in leaves the session empty.
        StubServer.put("banner_15", "[]");
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(waitForStart(MainActivity.class));
        assertEquals("", SharedPreferencesUtil1.getStringData("user_session", ""));

        // The first launch of a version shows the guide pages, once.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // Setting the version flag true marks a first launch of this version: GuideActivity starts
        // and the flag is stored false, so the guide shows once.
        SharedPreferencesUtil1.saveBooleanData(version, true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNotNull(waitForStart(GuideActivity.class));
        assertFalse(SharedPreferencesUtil1.getBooleanData(version, true));
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialog() throws Exception {
        returningUser(null);
        // MainActivity checks the client version on creation; the default client answer carries
        // 5.3.0, newer than the installed 5.2.9, so the update dialog starts with that bean.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent update = waitForStart(UpdateDialogActivity.class);
        assertEquals("5.3.0", ((AppDescBean) update.getSerializableExtra("bean")).getClient_ver());

        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, update).setup().get();
        // A non-forced update shows the default layout, whose wait button finishes the dialog.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_default_update).getVisibility());
        dialog.findViewById(R.id.tv_wait_update).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aDownloadThatIsNotThisAppIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyApplicationLike.getMyApplicationLike().initSDK();
        // The host binds FileDownloader's declared service, as the system would.
        Class<? extends Service> service = FileDownloadService.SeparateProcessService.class;
        // bindService calls for that component now return the binder of a service instance
        // Robolectric built, so the download runs inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service),
                Robolectric.setupService(service).onBind(new Intent(app, service)));
        Intent update = new Intent(app, UpdateDialogActivity.class).putExtra("bean",
                new Gson().fromJson("{\"client_ver\":\"5.3.0\",\"force_upgrade\":0}", AppDescBean.class));
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, update).setup().get();
        dialog.findViewById(R.id.btn_update).performClick();
        // Each pass advances the main looper 50 ms and sleeps 20 ms of real time, up to 200 passes
        // (10 s of looper time, about 4 s real), until the error toast shows.
        for (int i = 0; i < 200 && !"下载错误".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("下载错误", ShadowToast.getTextOfLatestToast());
        // The button reaching 100% shows the file was fully fetched before the error, and no copy
        // is left in the cache folder.
        assertEquals("已下载100%", ((Button) dialog.findViewById(R.id.btn_update)).getText().toString());
        assertFalse(new File(app.getCacheDir(), "FileDownloader/SyviZa.apk").exists());
        // the package is fetched into the app's own folder, not to shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "FileDownloader").exists());
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        returningUser(null);
        // force_upgrade 1 hides the default layout for the force button, and back does not finish
        // the dialog.
        StubServer.put("client", "{\"client_ver\":\"5.3.0\",\"client_desc\":\"修复已知问题\",\"force_upgrade\":1}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent update = waitForStart(UpdateDialogActivity.class);

        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, update).setup().get();
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_default_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_force_update).getVisibility());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void theSameVersionOpensNoUpdateDialog() throws Exception {
        returningUser(null);
        StubServer.put("client", "{\"client_ver\":\"5.2.9\",\"client_desc\":\"\",\"force_upgrade\":0}");
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the same version waitForStart returns null, so no update dialog was started.
        assertNull(waitForStart(UpdateDialogActivity.class));
    }

    @Test
    public void aVersionHigherOnlyByNumberStillOpensTheUpdateDialog() throws Exception {
        // Installed 5.2.9; "5.10.0" is newer part by part though it sorts lower as text.
        returningUser(null);
        StubServer.put("client", "{\"client_ver\":\"5.10.0\",\"client_desc\":\"\",\"force_upgrade\":0}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent update = waitForStart(UpdateDialogActivity.class);
        assertNotNull(update);
        // The bean must carry the version string as the server sent it.
        assertEquals("5.10.0", ((AppDescBean) update.getSerializableExtra("bean")).getClient_ver());
    }

    @Test
    public void aboutUsRecommendsTheAppsLinkToEachPlatform() throws Exception {
        // lastShared is cleared first so a value left by an earlier test cannot satisfy the
        // checks.
        ShareAction.lastShared = null;
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.activity_setting_rl_aboutUs).performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, waitForStart(AboutUsActivity.class)).setup().get();
        about.findViewById(R.id.activity_about_us_rl_recommend2friend).performClick();
        Activity recommend = Robolectric.buildActivity(RecommendToFriendActivity.class, waitForStart(RecommendToFriendActivity.class)).setup().get();
        int[] entries = {R.id.activity_recommend_friend_ll_weixin, R.id.activity_recommend_friend_ll_pengyouquan,
                R.id.activity_recommend_friend_ll_qqzore, R.id.activity_recommend_friend_ll_weibo};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        // Entries and platforms pair by index: each click must leave lastShared with that platform
        // and the same web link.
        for (int i = 0; i < entries.length; i++) {
            recommend.findViewById(entries[i]).performClick();
            assertEquals(platforms[i], ShareAction.lastShared.platform);
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.syviza.app", ShareAction.lastShared.web.url);
        }
    }
}
