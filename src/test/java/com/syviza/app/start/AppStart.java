/*
 * Walks the app's started activities for at most twelve steps, building each with Robolectric,
 * letting it settle, then reporting its decor view and any dialog still showing. Each step takes
 * the oldest intent off the application shadow's queue of started activities, so starts left in
 * the queue are followed in later steps, whichever screen made them. A report prints the visible
 * texts depth-first and renders the view at a fixed 720 by 1280 into a PNG.
 */
package com.syviza.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The start: runs the app under Robolectric (its host here) from the launcher activity that the manifest
 * names, with the backend stand-in up. It follows each activity the app starts, prints each screen's
 * activity and visible texts, and writes a PNG of each screen (and of a dialog over it) under
 * target/start/. It taps nothing. -Dstart.returning=true starts as on a device where the terms were
 * accepted and this version's guide pages were seen before. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory; files are named step-SimpleName.png, with -dialog added
     * for a dialog, so a rerun overwrites the files of the same steps.
     */
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Boolean.getBoolean is true only for a system property equal to "true", ignoring case; an
        // absent property means a first start.
        if (Boolean.getBoolean("start.returning")) {
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            // commit finishes before the launcher activity below is built and reads these values;
            // the second key is the versionName string itself.
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean("isShowAgreement", false).putBoolean(version, false).commit();
        }
        out.mkdirs();
        // Null when the package has no launcher activity; the loop then never runs and only an
        // empty screens list is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> seen = new ArrayList<>();
        for (int step = 1; intent != null && step <= 12; step++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            String name = step + "-" + cls.getSimpleName();
            seen.add(name);
            System.out.println("== " + name);
            report(activity.getWindow().getDecorView(), name);
            // This is the latest dialog of the whole run, so a dialog from an earlier step that is
            // still showing is reported again; a dismissed one fails isShowing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== " + name + " (dialog)");
                report(dialog.getWindow().getDecorView(), name + "-dialog");
            }
            intent = shadowOf(app).getNextStartedActivity();
            // An intent without a component, such as one for another app, is printed but not
            // followed, and it ends the walk.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("-> " + intent + " (outside the app)");
                intent = null;
            }
        }
        System.out.println("screens: " + seen);
    }

    /**
     * Lets the app run for about five seconds of real time (its timers and the stand-in server's answers),
     * the main looper's clock going on with it.
     */
    private static void settle() throws InterruptedException {
        // Each pass advances the looper clock by 50 ms but sleeps only 25 ms, so the clock can run
        // up to about ten seconds (200 passes times 50 ms) while other threads get real time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    private void report(View root, String name) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        int width = 720, height = 1280;
        // EXACTLY specs force 720 by 1280 whatever the window size, and layout places the root at
        // the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Whitespace-only texts are dropped; the rest are trimmed and their newlines turned
            // into spaces, so " Hi\nthere " prints as "Hi there".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
