/*
 * Test helpers that advance Robolectric's main looper together with real time, so answers from
 * background requests reach the screens. They also give shortcuts for signing in, reading text,
 * catching started activities and laying out list rows. Every wait both idles the looper in 50 ms
 * steps and sleeps briefly. Request threads run in real time, while posted UI work only runs when
 * the looper is moved on.
 */
package com.syviza.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.syviza.app.listener.LoginListener;
import com.syviza.app.utils.FastClickUtil;
import com.syviza.app.utils.SharedPreferencesUtil1;
import com.syviza.app.utils.UserHolderUtil1;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Lets the answers on their way to a test's screens land: the job tests' waits, sign-in and look-ups. */
public final class Settle {

    private Settle() {
    }

    /**
     * Repeats until StubServer.quiet(300) holds or 5 s of wall time pass, then runs whatever the
     * main looper has due. Tests call it after each case so no late answer spills into the next
     * one.
     */
    public static void drain() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !StubServer.quiet(300)) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and real time until the condition holds; false when 8 s pass first. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The condition runs on the test thread after each looper step. An exception it throws
            // ends the wait and reaches the caller.
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** As in a fresh app process, no earlier test's tap counts as a double tap (FastClickUtil keeps the last tap in a static). */
    public static void forgetTaps() throws Exception {
        Field lastClick = FastClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, so the instance argument is null.
        lastClick.setLong(null, 0);
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        assertTrue("timed out", waitFor(condition));
    }

    public static boolean waitForToast(String text) throws Exception {
        // Only the latest toast counts, so a matching toast that a later one replaces between
        // checks is missed.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next started activity of that class, skipping others; null when none starts in time. */
    public static Intent waitForStart(Class<? extends Activity> cls) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Each polled intent is taken off Robolectric's queue, so non-matching starts are
            // discarded and later checks will not see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Signs the seeded student in as the app does, through UserHolderUtil1. */
    public static void signIn() throws Exception {
        SharedPreferencesUtil1.saveStringData("tel", "13800138000");
        // Stored as Base64 of the password, then URL-encoded.
        SharedPreferencesUtil1.saveStringData("encodePwd",
                URLEncoder.encode(Base64.encodeToString("syviza123".getBytes(), Base64.NO_WRAP), "utf-8"));
        // Stays null until a callback arrives, so the wait can tell "no answer yet" apart from a
        // failed login.
        final Boolean[] done = new Boolean[1];
        UserHolderUtil1.login(new LoginListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
                done[0] = false;
            }
        });
        waitUntil(() -> done[0] != null);
        assertTrue(done[0]);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view at that adapter position, once the list has laid out its rows. */
    public static View item(RecyclerView list, int position) {
        // Forcing an exact 720 by 1280 layout makes the list bind the rows that fit. A position
        // beyond them has no view holder, and the call fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static int count(RecyclerView list) {
        // Returning -1 tells a list with no adapter apart from an empty one.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
