/*
 * Exercises the big-event countdown, the event-tag list and the two tabs of the collection screen
 * under Robolectric, with StubServer answering requests and keeping them per endpoint. Tests that
 * need a session call Settle.signIn first. Each test builds an activity and then blocks in
 * waitUntil or waitForToast until a background answer has changed the views. Helpers cover the
 * repeated moves: started takes the next start from the application shadow, eventTags builds the
 * tag screen and waits for its grid size, addEvent drives the name dialog, and tab finds a
 * fragment's view. Results are checked both in the UI and in the kept requests.
 */
package com.syviza.app.activity;

import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitForToast;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.Settle;
import com.syviza.app.api.OpenCourseApi;
import com.syviza.app.api.QuestionBankApi;
import com.syviza.app.bean.ZiliaoKuSubjectCollectionBean;
import com.syviza.app.fragment.ShowCangJingPinKeFragment;
import com.syviza.app.fragment.ShowCangZiLiaoKuFragment;
import com.syviza.app.listener.ApiListener;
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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** J16 big events and J62 my collection, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    /**
     * The application for the current test; started reads its shadow's queue of started
     * activities.
     */
    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        Settle.drain();
    }

    @Before
    public void setUp() {
        // Started and reset before every test, so puts and kept requests from earlier tests do not
        // carry over.
        StubServer.start();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The next activity the app started, which must be of that class. */
    private Intent started(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // starts in order. An older start still in the queue would fail here as the wrong class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** EventTagActivity once its list (events and the "+新建事件" item) has that many entries. */
    private static EventTagActivity eventTags(Intent intent, int count) throws Exception {
        EventTagActivity tags = Robolectric.buildActivity(EventTagActivity.class, intent).setup().get();
        GridView grid = tags.findViewById(R.id.gridview);
        // The count includes the trailing add item, so 4 means three events. The adapter fills
        // only after a background answer, hence the wait.
        waitUntil(() -> grid.getAdapter().getCount() == count);
        return tags;
    }

    /** Taps "+新建事件" and confirms the name dialog with that name. */
    private static void addEvent(EventTagActivity tags, String name) {
        GridView grid = tags.findViewById(R.id.gridview);
        // The add item is always the last position, count - 1. The click passes a null view and
        // relies on the position alone.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // The click shows the name dialog at once, so it is already the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editext)).setText(name);
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void bigEventCountdownLeadsToMyEventsWhereANewEventIsAddedDatedAndDeleted() throws Exception {
        signIn();
        BigEventActivity bigEvent = Robolectric.buildActivity(BigEventActivity.class).setup().get();
        // Waiting for the author text makes sure the event answer has been applied before the edit
        // icon is checked.
        waitUntil(() -> text(bigEvent, R.id.author).equals("—  荀子《劝学》"));
        assertEquals(View.VISIBLE, bigEvent.findViewById(R.id.iv_edit).getVisibility());
        bigEvent.findViewById(R.id.iv_edit).performClick();
        Intent edit = started(EventTagActivity.class);
        // The counted-down event's id, 3, is passed to the tag screen as eventId.
        assertEquals(3, edit.getIntExtra("eventId", 0));

        // The passed-in event is selected and shows its date; a new one is added before "+新建事件".
        EventTagActivity tags = eventTags(edit, 4);
        SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日");
        // The expected date uses the same pattern and default time zone as the screen, so the
        // check does not depend on the machine's zone.
        assertEquals(day.format(1812000000000L), text(tags, R.id.tv_time));
        addEvent(tags, "期中考试");
        GridView grid = tags.findViewById(R.id.gridview);
        waitUntil(() -> grid.getAdapter().getCount() == 5);
        // The new event becomes the selected one and shows today's date.
        assertEquals(day.format(System.currentTimeMillis()), text(tags, R.id.tv_time));

        // Saving another event than the counted-down one asks first, then saves today's date.
        tags.findViewById(R.id.tv_top_save).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("新事件将取代原事件，是否进行保存", ((TextView) tip.findViewById(R.id.tv_tip)).getText().toString());
        // Pressing del confirms the save; a toast reports it and the tag screen closes.
        tip.findViewById(R.id.del).performClick();
        waitForToast("保存成功");
        assertTrue(tags.isFinishing());
        // The last kept event request is the save, in edit mode and for event 101.
        List<Map<String, String>> sent = StubServer.kept("event");
        Map<String, String> saved = sent.get(sent.size() - 1);
        assertEquals("edit", saved.get("method"));
        assertEquals("101", saved.get("event_id"));
        // event_time is the start of today in seconds. Formatting now as a day and parsing it back
        // drops the time of day, so 15:30 becomes 00:00 of the same date in the default zone.
        // Dividing the milliseconds by 1000 then gives seconds.
        assertEquals(String.valueOf(day.parse(day.format(System.currentTimeMillis())).getTime() / 1000), saved.get("event_time"));

        // Next time the list holds it with its date; a long press lets it be deleted.
        EventTagActivity again = eventTags(edit, 5);
        // The long click is called directly at position 3, the new event just before the add item.
        // Its delete icon is then reached through a view the adapter builds fresh for that
        // position.
        again.onItemLongClick(null, null, 3, 3);
        GridView list = again.findViewById(R.id.gridview);
        list.getAdapter().getView(3, null, list).findViewById(R.id.iv_item_tag_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除事件期中考试", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
        confirm.findViewById(R.id.del).performClick();
        // Deleting shrinks the grid back to 4, and the third request kept for event must be the
        // delete. Reopening the screen with eventTags then confirms that the list loads four
        // entries again.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        assertEquals("del", StubServer.kept("event").get(2).get("method"));
        eventTags(edit, 4);
    }

    @Test
    public void theCountdownIsSharedAsOneShotOfThePageWithTheLampAndTheQrCodeBelow() throws Exception {
        signIn();
        ShareAction.lastShared = null;
        BigEventActivity bigEvent = Robolectric.buildActivity(BigEventActivity.class).setup().get();
        waitUntil(() -> text(bigEvent, R.id.author).equals("—  荀子《劝学》"));
        // The five share entries map one to one onto the platforms. Only the bitmap of the last
        // share is measured afterwards.
        int[] entries = {R.id.linear_weixin, R.id.linear_friends, R.id.linear_qq, R.id.linear_qq_zone, R.id.linear_sina};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        for (int i = 0; i < entries.length; i++) {
            bigEvent.findViewById(entries[i]).performClick();
            assertEquals(platforms[i], ShareAction.lastShared.platform);
        }
        Bitmap shot = ShareAction.lastShared.image.bitmap;
        View page = bigEvent.findViewById(R.id.screenshot_linear);
        // The shot is as wide as screenshot_linear and as tall as that page plus taideng_image, so
        // both are stacked in one bitmap.
        assertEquals(page.getWidth(), shot.getWidth());
        assertEquals(page.getHeight() + bigEvent.findViewById(R.id.taideng_image).getHeight(), shot.getHeight());
    }

    @Test
    public void anEventWithNoHistoryStillShowsItsQuoteAndCountdown() throws Exception {
        signIn();
        // An answer whose history array is empty; the quote, the dashed author line and the
        // countdown built from event_name and event_day must still appear.
        StubServer.put("event", "{\"mingyan\": \"不积跬步，无以至千里。\", \"auth\": \"荀子《劝学》\", \"event_id\": 3,"
                + " \"event_name\": \"高考\", \"event_day\": 338, \"history\": []}");
        BigEventActivity bigEvent = Robolectric.buildActivity(BigEventActivity.class).setup().get();
        // Waits for any author text and then checks its exact value, so a wrong format fails on
        // the assertion rather than by timing out.
        waitUntil(() -> !text(bigEvent, R.id.author).isEmpty());
        assertEquals("—  荀子《劝学》", text(bigEvent, R.id.author));
        assertEquals("距高考 338 天", text(bigEvent, R.id.tv_time));
        assertEquals(View.VISIBLE, bigEvent.findViewById(R.id.tv_time).getVisibility());
        assertFalse(bigEvent.isFinishing());
    }

    @Test
    public void myEventsCheckNamesAndSelectionAndNeedASignIn() throws Exception {
        // Without a session the list is refused and the message shown; nothing but the screen is there.
        EventTagActivity signedOut = Robolectric.buildActivity(EventTagActivity.class).setup().get();
        // Without a session the list request is refused and the grid stays at 0 entries, so not
        // even the add item is shown.
        waitForToast("登录已失效，请重新登录");
        assertEquals(0, ((GridView) signedOut.findViewById(R.id.gridview)).getAdapter().getCount());

        signIn();
        EventTagActivity tags = eventTags(new Intent(app, EventTagActivity.class), 4);
        // Each of the next three actions is turned down with a toast: saving with nothing
        // selected, a name that is only a space and counts as empty, and a name equal to an
        // existing event. The empty event list below confirms that none of them reached the
        // server.
        tags.findViewById(R.id.tv_top_save).performClick();
        waitForToast("请选择要保存的事件");
        addEvent(tags, " ");
        waitForToast("名字为空");
        addEvent(tags, "高考");
        waitForToast("新建标签名字重复");
        assertTrue(StubServer.kept("event").isEmpty());
    }

    /**
     * A listener that drops every answer. It is used for calls whose effects the test reads from
     * StubServer.kept instead of from callbacks.
     */
    private static final ApiListener IGNORED = new ApiListener() {
        @Override
        public void onSuccess(Object object, String info) {
        }

        @Override
        public void onFailed(int code, String message) {
        }
    };

    /** The view of the collection tab holding a fragment of that class. */
    private static View tab(FragmentActivity collection, Class<? extends Fragment> cls) {
        // Returns the view of the first support fragment that is an instance of the class. A
        // missing tab fails the test with AssertionError instead of returning null.
        for (Fragment fragment : collection.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    @Test
    public void myCollectionListsTheFoldersAndMasterClassesCollectedElsewhere() throws Exception {
        signIn();
        // Collected from the library's folder page and the course player, as those screens send it.
        QuestionBankApi.addCollection("801", "", IGNORED);
        QuestionBankApi.addCollection("802", "", IGNORED);
        OpenCourseApi.clip_public_course_add("3002", IGNORED);
        // The API calls answer in the background, so the test waits until both file_file adds and
        // the clip_public_course add are kept before it deletes anything.
        waitUntil(() -> StubServer.kept("file_file").size() == 2 && StubServer.kept("clip_public_course").size() == 1);
        // deleteSubjectCollectionItem is called once with an id in the first argument and once
        // with an id only in the second. Both calls go to file_file, which brings its kept count
        // to four.
        QuestionBankApi.deleteSubjectCollectionItem("802", "", IGNORED);
        QuestionBankApi.deleteSubjectCollectionItem("", "8012", IGNORED);
        waitUntil(() -> StubServer.kept("file_file").size() == 4);

        FragmentActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView folders = tab(collection, ShowCangZiLiaoKuFragment.class).findViewById(R.id.lv_wodeshoucang);
        ListView masterClasses = tab(collection, ShowCangJingPinKeFragment.class).findViewById(R.id.lv_wodeshoucang);
        // Adapters are set only when answers arrive, so a null adapter is allowed while waiting.
        // After the adds and deletes, each tab must settle at exactly one row.
        waitUntil(() -> folders.getAdapter() != null && folders.getAdapter().getCount() == 1
                && masterClasses.getAdapter() != null && masterClasses.getAdapter().getCount() == 1);
        assertEquals(View.GONE, tab(collection, ShowCangJingPinKeFragment.class)
                .findViewById(R.id.no_clip_activity_container).getVisibility());

        // The folder opens with the files still collected in it.
        folders.performItemClick(null, 0, 0);
        // The folder row passes its bean as a serializable extra. Its subject_id must be 801, the
        // folder left after 802 was removed.
        Intent folder = started(ShowCangZiLiaoKuItemActivity.class);
        assertEquals(801, ((ZiliaoKuSubjectCollectionBean) folder.getSerializableExtra("ZiliaoKuSubjectCollectionBean")).subject_id);
        Activity files = Robolectric.buildActivity(ShowCangZiLiaoKuItemActivity.class, folder).setup().get();
        ListView fileList = files.findViewById(R.id.swipeMenuListView);
        // The folder's own file list loads separately and must settle at one entry.
        waitUntil(() -> fileList.getAdapter() != null && fileList.getAdapter().getCount() == 1);
    }

    @Test
    public void anEmptyCollectionSendsTheUserToFindMasterClasses() throws Exception {
        signIn();
        FragmentActivity collection = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        View masterClasses = tab(collection, ShowCangJingPinKeFragment.class);
        View folders = tab(collection, ShowCangZiLiaoKuFragment.class);
        // Both empty-state texts are set after their answers return, so both are awaited together
        // before the containers are checked.
        waitUntil(() -> "您还没有收藏的资料".equals(((TextView) folders.findViewById(R.id.activity_no_clip_text)).getText().toString())
                && "您还没有收藏的大师课".equals(((TextView) masterClasses.findViewById(R.id.activity_no_clip_text)).getText().toString()));
        assertEquals(View.VISIBLE, folders.findViewById(R.id.no_clip_activity_container).getVisibility());
        assertEquals(View.VISIBLE, masterClasses.findViewById(R.id.no_clip_activity_container).getVisibility());
        // Clearing earlier starts makes started read only the start caused by the empty-state
        // button.
        shadowOf(app).clearNextStartedActivities();
        masterClasses.findViewById(R.id.activity_no_clip_btn).performClick();
        assertEquals("OpenClassJP", started(MainActivity.class).getStringExtra("toWhere"));
    }
}
