/*
 * Follows the app's launch intent through at most three start screens to the tabbed main activity
 * under Robolectric, taps every tab with synthesized touches, then taps the home tab's entry and
 * checks the sign-in screen the same way. touch, spot, inSight and hit stand in for touch dispatch
 * by window coordinates. checkControls uses collect to gather listening views, then asserts size,
 * placement and that a touch reaches each. The stub server and preferences are set before any
 * activity is built.
 */
package com.syviza.app.start;

import static com.syviza.app.Settle.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.syviza.app.R;
import com.syviza.app.Settle;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The walk from the start on a phone of 360 by 740 dp: from the launcher to the tabs, each tapped by a
 * touch, and from the home tab to the sign-in screen. Every control shown on the way (a view with a click
 * listener) has a size, lies on the screen unless a scrolling parent holds it, and takes a touch at some point
 * of it when its centre is in sight.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

    @Test
    public void theTabsAndTheSignInScreenFitAPhoneAndTakeTouches() throws Exception {
        StubServer.start();
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // commit writes synchronously, so the values are stored before the first start activity is
        // built.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("isShowAgreement", false).putBoolean(version, false).commit();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each pass builds the current start activity and follows the intent it starts. With steps
        // 0 to 2 allowed, a fourth hop fails. If the launch intent already names MainActivity, the
        // body never runs.
        for (int step = 0; !MainActivity.class.getName().equals(next.getComponent().getClassName()); step++) {
            assertTrue("the start reaches the tabs", step < 3);
            Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            final Intent[] started = new Intent[1];
            // The one-element array carries the intent out of the lambda, which cannot assign a
            // local.
            Settle.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
            next = started[0];
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Settle.drain();
        int[] tabs = {R.id.rb_shouye, R.id.rb_one_to_one, R.id.rb_practice, R.id.rb_jingpinke, R.id.rb_mine};
        // Going from last to first ends on the home tab, item 0, which holds linear_edit. Each
        // index must match the pager item, for example rb_mine at 4.
        for (int i = tabs.length - 1; i >= 0; i--) {
            touch(main, main.findViewById(tabs[i]));
            Settle.drain();
            assertEquals(i, main.viewPagerMain.getCurrentItem());
            checkControls(main);
        }
        Settle.forgetTaps();
        touch(main, main.findViewById(R.id.linear_edit));
        Intent login = waitForStart(LoginActivity.class);
        assertNotNull("the home tab's event entry leads a signed-out user to sign in", login);
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Settle.drain();
        checkControls(signIn);
    }

    /** Dispatches a tap to the activity's window where the view takes it, as a finger would. */
    private static void touch(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        float[] spot = spot(root, view);
        assertNotNull(view + " takes a touch", spot);
        long now = SystemClock.uptimeMillis();
        // DOWN and UP land on the same point 50 ms apart, so the view sees a complete tap rather
        // than a move.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, spot[0], spot[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, spot[0], spot[1], 0));
        // The click is handled from the main looper's queue, so the looper is idled before the
        // caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A point of the view, its centre or the middle of a quarter, that lies on the screen and inside every
     * scrolling parent and where a touch reaches the view; null when there is none.
     */
    private static float[] spot(View root, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre first, then the middles of the left, right, top and bottom quarters. For a 100 by
        // 40 view at (20, 300), the centre is (70, 320) and the left quarter (45, 320), with the
        // casts truncating.
        float[][] points = {{.5f, .5f}, {.25f, .5f}, {.75f, .5f}, {.5f, .25f}, {.5f, .75f}};
        for (float[] point : points) {
            int x = at[0] + (int) (view.getWidth() * point[0]), y = at[1] + (int) (view.getHeight() * point[1]);
            // A point outside the screen or a scroller is never hit-tested, because a finger could
            // not reach it there.
            View hit = inSight(root, view, x, y) ? hit(root, x, y) : null;
            // A clickable descendant taking the touch still counts, as with a button that wraps a
            // clickable label.
            if (hit != null && (hit == view || isInside(hit, view))) {
                return new float[] {x, y};
            }
        }
        return null;
    }

    /** Whether the point lies on the screen and inside every scrolling parent of the view. */
    private static boolean inSight(View root, View view, int x, int y) {
        boolean shown = x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight();
        for (Object parent = view.getParent(); shown && parent instanceof View; parent = ((View) parent).getParent()) {
            View scroller = (View) parent;
            int[] from = new int[2];
            scroller.getLocationInWindow(from);
            // Only scrolling parents clip here. Other parents' bounds are not checked, so a point
            // outside a plain layout can still pass.
            shown = !scrolls(scroller) || (x >= from[0] && y >= from[1]
                    && x < from[0] + scroller.getWidth() && y < from[1] + scroller.getHeight());
        }
        return shown;
    }

    /**
     * Fails when the activity shows no control at all, so an empty or unlaid-out screen cannot
     * pass.
     */
    private static void checkControls(Activity activity) {
        View root = activity.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        collect(root, false, controls);
        assertTrue(activity + " shows controls", controls.size() > 0);
        for (View control : controls) {
            String name = control.getId() == View.NO_ID ? control.toString()
                    : activity.getResources().getResourceEntryName(control.getId());
            assertTrue(name + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // A control inside a scroller may be scrolled partly off screen, so only the others
            // must lie wholly on it.
            if (!inScroller(control)) {
                assertTrue(name + " lies on the screen", at[0] >= 0 && at[1] >= 0
                        && at[0] + control.getWidth() <= root.getWidth() && at[1] + control.getHeight() <= root.getHeight());
            }
            // A scrolled control must take a touch only while its centre is in sight. Every other
            // control must always take one.
            if (!inScroller(control) || inSight(root, control, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2)) {
                assertNotNull(name + " takes a touch", spot(root, control));
            }
        }
    }

    /** The shown views with a click listener, on the pages that the view pagers show. */
    private static void collect(View view, boolean pagedOut, List<View> controls) {
        // A hidden or paged-out view ends the walk for its whole subtree, since pagedOut is
        // decided by the parent and passed down.
        if (view.getVisibility() != View.VISIBLE || pagedOut) {
            return;
        }
        if (view.isClickable() && view.hasOnClickListeners()) {
            controls.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A pager child is paged out when it lies wholly outside [scrollX, scrollX +
                // width). With width 1080 and scrollX 1080, a page from 0 to 1080 is out and one
                // from 1080 to 2160 is in.
                boolean out = group instanceof ViewPager
                        && (child.getRight() <= group.getScrollX() || child.getLeft() >= group.getScrollX() + group.getWidth());
                collect(child, out, controls);
            }
        }
    }

    private static boolean inScroller(View view) {
        // True when any ancestor scrolls, not only the direct parent.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (scrolls((View) parent)) {
                return true;
            }
        }
        return false;
    }

    private static boolean scrolls(View view) {
        // ViewPager counts as scrolling, so controls on pager pages are checked with the scroller
        // rules.
        return view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof AbsListView
                || view instanceof android.support.v7.widget.RecyclerView || view instanceof ViewPager;
    }

    /** The topmost clickable view under the point, as touch dispatch would find it (last-drawn child first). */
    private static View hit(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, matching dispatch, where later children are
            // drawn on top.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                // Invisible children are skipped, and bounds are compared in window coordinates,
                // the same as the tap point.
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    View found = hit(child, x, y);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // Reached when no child under the point claims it. A non-clickable view yields null,
        // letting the search go on to earlier siblings.
        return view.isClickable() ? view : null;
    }

    private static boolean isInside(View view, View ancestor) {
        // The walk starts at the parent, so a view is never inside itself, and a null view gives
        // false.
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }
}
