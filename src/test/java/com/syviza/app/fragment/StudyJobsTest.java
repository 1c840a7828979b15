/*
 * Robolectric tests drive the self-study tab from end to end against StubServer. Robolectric never
 * launches activities by itself, so each test builds a screen, clicks its views, takes the Intent
 * that was started with started() and builds the next activity from it. Network answers arrive
 * asynchronously, so steps poll with waitUntil, and the requests the app sent are read back
 * through StubServer.kept. setUp restarts and resets the stub before each test and Settle.drain
 * runs after it. The helpers find the tab fragment, its child page, the pages of a pager and the
 * library's subject tabs.
 */
package com.syviza.app.fragment;

import static com.syviza.app.Settle.count;
import static com.syviza.app.Settle.item;
import static com.syviza.app.Settle.signIn;
import static com.syviza.app.Settle.text;
import static com.syviza.app.Settle.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syviza.app.R;
import com.syviza.app.activity.AnswerResultActivity;
import com.syviza.app.activity.HomeWorkListActivity;
import com.syviza.app.activity.KnowledgePointsActivity;
import com.syviza.app.activity.LoginActivity;
import com.syviza.app.activity.MainActivity;
import com.syviza.app.activity.QuestionAnswerActivity;
import com.syviza.app.activity.TaskAnalysisActivity;
import com.syviza.app.activity.TaskAnswerActivity;
import com.syviza.app.activity.TaskResultActivity;
import com.syviza.app.activity.WrongTopicCollectionActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSearchActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.DataBaseSubjectDetailsActivity;
import com.syviza.app.activity.syvizaDataBaseActivity.ZiLiaoKuHuanCunActivity;
import com.syviza.app.bean.DetailListBeanBean;
import com.syviza.app.fragment.syvizaDataBaseFragment.NoSearchDetailFragment;
import com.syviza.app.ziliaokucache.activity.ZLKCacheDirActivity;
import com.syviza.app.ziliaokucache.activity.ZLKCacheDirEditActivity;
import com.syviza.app.ziliaokucache.activity.ZLKCacheFileActivity;
import com.syviza.app.ziliaokucache.activity.ZLKCacheFileEditActivity;
import com.syviza.app.ziliaokucache.bean.FileCacheInfoBean;
import com.syviza.app.ziliaokucache.db.FileCacheDao;
import com.syviza.app.ziliaokucache.service.AppRunService;
import com.syviza.app.Settle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stubserver.StubServer;

/** Self-study tab: J49 question bank, J50 wrong-question book, J52 material library, J53 offline cache. */
@RunWith(RobolectricTestRunner.class)
public class StudyJobsTest {

    /**
     * The Robolectric application, set in setUp; its shadow holds the queue of started activities
     * that started() reads from.
     */
    private Application app;

    @After
    public void lateAnswersLand() throws InterruptedException {
        // Runs after every test, before the next setUp resets the stub server.
        Settle.drain();
    }

    @Before
    public void setUp() {
        StubServer.start();
        // A reset gives each test its own request log, so kept(...).get(0) is always a request
        // this test sent and never one left over from an earlier test.
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** The next activity the app started, which must be of that class. */
    private Intent started(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the oldest intent not yet taken. Calls must therefore
        // follow the order in which the app started activities, and a second call for the same
        // intent fails.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The self-study tab of MainActivity: its fragment, with the child page it holds. */
    private PracticeFragment practiceTab() throws InterruptedException {
        // setup() runs create, start and resume, which adds the tab fragments; the loop keeps the
        // last PracticeFragment it finds.
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PracticeFragment practice = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeFragment) {
                practice = (PracticeFragment) fragment;
            }
        }
        assertNotNull(practice);
        // Anything MainActivity started while it was being set up is cleared, so it cannot be
        // mistaken for the activity a test's click starts.
        shadowOf(app).clearNextStartedActivities();
        return practice;
    }

    private static PracticeChildFragment practiceChild(PracticeFragment practice) {
        // The child page sits in the practice fragment's own manager under
        // practice_frame_container. The cast assumes that the frame holds a PracticeChildFragment.
        return (PracticeChildFragment) practice.getChildFragmentManager().findFragmentById(R.id.practice_frame_container);
    }

    @Test
    public void practiseAKnowledgePointAddsTheWrongAnswerToTheBookAndShowsTheResult() throws Exception {
        // Signing in before the tab is built makes it load the signed-in counts;
        // questionBankBranches shows the signed-out fallback instead.
        signIn();
        View page = practiceChild(practiceTab()).getView();
        RecyclerView subjects = page.findViewById(R.id.rv_question_bank);
        waitUntil(() -> count(subjects) == 3);
        waitUntil(() -> "共1道错题".equals(((TextView) page.findViewById(R.id.tv_wrong_topic_number)).getText().toString()));

        item(subjects, 0).performClick();
        Intent points = started(KnowledgePointsActivity.class);
        // The first of the three subjects in the stub data carries tag 3 and level 7, and the
        // click passes both on as extras.
        assertEquals("3", points.getStringExtra("tag_id"));
        assertEquals("7", points.getStringExtra("level_id"));
        KnowledgePointsActivity pointList = Robolectric.buildActivity(KnowledgePointsActivity.class, points).setup().get();
        assertEquals("高中数学", text(pointList, R.id.txt_title_simple));
        RecyclerView pointView = pointList.findViewById(R.id.rv_knowledge_point);
        waitUntil(() -> count(pointView) == 2);

        item(pointView, 0).performClick();
        Intent answer = started(QuestionAnswerActivity.class);
        QuestionAnswerActivity questions = Robolectric.buildActivity(QuestionAnswerActivity.class, answer).setup().get();
        // "1/2" appears once the two questions of the point have loaded; the test waits for it
        // before choosing anything.
        waitUntil(() -> "1/2".equals(text(questions, R.id.txt_right)));
        questions.findViewById(R.id.ll_choice_B).performClick();
        assertEquals("下一题", text(questions, R.id.tv_next_question));
        questions.findViewById(R.id.tv_next_question).performClick();
        assertEquals("2/2", text(questions, R.id.txt_right));
        questions.findViewById(R.id.ll_choice_A).performClick();
        assertEquals("完成", text(questions, R.id.tv_next_question));
        // The wrong answer is sent as soon as it is chosen, before "完成" is tapped. Only question
        // two produces a request (topic 9002, answer A, tag 3), so choice B on question one
        // counted as right.
        waitUntil(() -> StubServer.kept("pgoti_topic_wrong").size() == 1);
        Map<String, String> wrong = StubServer.kept("pgoti_topic_wrong").get(0);
        assertEquals("9002/A/3", wrong.get("topic_id") + "/" + wrong.get("user_answer") + "/" + wrong.get("tag_id"));

        questions.findViewById(R.id.tv_next_question).performClick();
        Intent result = started(AnswerResultActivity.class);
        AnswerResultActivity report = Robolectric.buildActivity(AnswerResultActivity.class, result).setup().get();
        // One right out of two gives this count and a rate of 1 × 100 / 2 = 50.
        assertEquals("共2题，答对1题", text(report, R.id.tv_anwser_right_num));
        assertEquals("50", text(report, R.id.tv_right_rate));

        // "continue" asks for the next questions of the point: there are none left.
        shadowOf(questions).receiveResult(result, 3, null);
        waitUntil(() -> questions.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("您已完成此知识点所有题目", text(questions, R.id.tv_empty_content1));
    }

    @Test
    public void questionBankBranches() throws Exception {
        // Signed out: the counts fall back and a subject leads to login.
        PracticeFragment practice = practiceTab();
        View page = practiceChild(practice).getView();
        RecyclerView subjects = page.findViewById(R.id.rv_question_bank);
        waitUntil(() -> count(subjects) == 3);
        // Signed out, the count shows the placeholder dashes instead of a number.
        waitUntil(() -> "共——道错题".equals(((TextView) page.findViewById(R.id.tv_wrong_topic_number)).getText().toString()));
        item(subjects, 0).performClick();
        started(LoginActivity.class);
        page.findViewById(R.id.rl_wrong_topic).performClick();
        started(LoginActivity.class);

        // A knowledge point without questions, the last of its subject, offers other subjects.
        signIn();
        // The activity is built directly with the extras a subject click sends, so the tab is not
        // needed for this branch.
        Intent points = new Intent(app, KnowledgePointsActivity.class)
                .putExtra("tag_id", "3").putExtra("level_id", "7").putExtra("tag_name", "数学");
        RecyclerView pointView = Robolectric.buildActivity(KnowledgePointsActivity.class, points).setup().get()
                .findViewById(R.id.rv_knowledge_point);
        waitUntil(() -> count(pointView) == 2);
        // In the stub data the second point has no questions and is the last point of its subject.
        item(pointView, 1).performClick();
        QuestionAnswerActivity questions = Robolectric.buildActivity(QuestionAnswerActivity.class,
                started(QuestionAnswerActivity.class)).setup().get();
        waitUntil(() -> "练练其他科目".equals(text(questions, R.id.tv_next_point)));
        // With nothing to answer, the question area stays hidden and only the offer of other
        // subjects is shown.
        assertEquals(View.GONE, questions.findViewById(R.id.rl_content).getVisibility());
    }

    /** The view of the pager's question page at that position, or of its answer sheet (position -1). */
    private static View page(FragmentActivity activity, int position) {
        // The answer sheet is recognised by its type and every other fragment by its "position"
        // argument, so each of those must carry arguments. Null is returned until the pager has
        // made that page, which is why callers wait.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (position < 0 ? fragment instanceof AnswerSheetFragment
                    : !(fragment instanceof AnswerSheetFragment) && fragment.getArguments().getInt("position") == position) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void doHomeworkHandItInAndRemoveAWrongAnswerFromTheBook() throws Exception {
        signIn();
        View tab = practiceChild(practiceTab()).getView();
        // The count label includes the spaces exactly as the app formats them.
        waitUntil(() -> "我的作业:   2".equals(text(tab, R.id.tv_my_home_work_count)));
        tab.findViewById(R.id.tv_my_home_work_count).performClick();
        HomeWorkListActivity homework = Robolectric.buildActivity(HomeWorkListActivity.class,
                started(HomeWorkListActivity.class)).setup().get();
        ListView tasks = homework.findViewById(R.id.lv_home_work);
        // The three stub tasks are answerable, expired and already read, in that order; the next
        // three lines check one row of each.
        waitUntil(() -> tasks.getAdapter().getCount() == 3);
        assertEquals("解答", text(tasks.getAdapter().getView(0, null, tasks), R.id.btn_home_work));
        assertEquals("已过期", text(tasks.getAdapter().getView(1, null, tasks), R.id.tv_home_work_status));
        assertEquals("已阅", text(tasks.getAdapter().getView(2, null, tasks), R.id.btn_home_work));

        tasks.performItemClick(tasks.getAdapter().getView(0, null, tasks), 0, 0);
        Intent toAnswer = started(TaskAnswerActivity.class);
        // The controller is kept so that the activity can be paused later, the way leaving the
        // screen would pause it.
        ActivityController<TaskAnswerActivity> answering = Robolectric.buildActivity(TaskAnswerActivity.class, toAnswer).setup();
        TaskAnswerActivity answer = answering.get();
        // The sheet and the page of the third question are both needed below, so both are waited
        // for.
        waitUntil(() -> page(answer, -1) != null && page(answer, 2) != null);
        assertEquals("1/3", text(answer, R.id.tv_index_task));
        answer.findViewById(R.id.iv_floating_layer_task).performClick();
        page(answer, 0).findViewById(R.id.ll_choice_A_task).performClick();
        page(answer, 1).findViewById(R.id.ll_choice_B_task).performClick();
        // Leaving keeps the answers: opened again, each question shows its own choice.
        answering.pause();
        TaskAnswerActivity again = Robolectric.buildActivity(TaskAnswerActivity.class, toAnswer).setup().get();
        waitUntil(() -> page(again, 1) != null);
        ImageView chosen = page(again, 1).findViewById(R.id.iv_choice_B_task);
        assertEquals(R.drawable.choice_b_selected, shadowOf(chosen.getDrawable()).getCreatedFromResId());
        page(answer, -1).findViewById(R.id.tv_submit_task).performClick();
        // Question three is still unanswered at this point, so submitting only brings up this
        // dialog, and no request is checked.
        AlertDialog unanswered = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("本次作业还有题目未作答，全部作答后方可提交作业", shadowOf(unanswered).getMessage().toString().trim());
        unanswered.dismiss();

        page(answer, 2).findViewById(R.id.ll_choice_A_task).performClick();
        page(answer, -1).findViewById(R.id.tv_submit_task).performClick();
        assertTrue(Settle.waitForToast("作业提交成功"));
        // task_answer joins each topic id with its choice. Two of the three are right, and 2 × 100
        // / 3 = 66.67 is cut to 66. The third answer, 9613A, is the wrong one.
        Map<String, String> handedIn = StubServer.kept("pgoti_paper_task/web_answer").get(0);
        assertEquals("9611A,9612B,9613A/66", handedIn.get("task_answer") + "/" + handedIn.get("correct_rate"));

        TaskResultActivity result = Robolectric.buildActivity(TaskResultActivity.class,
                started(TaskResultActivity.class)).setup().get();
        waitUntil(() -> "66".equals(text(result, R.id.tv_accuracy_result)));
        assertEquals("正确2道题,错误1道题", text(result, R.id.tv_result_number));
        assertEquals("继续努力！仍有提升空间", text(result, R.id.tv_inspiration_result));
        // the third number, answered wrong, opens the analysis at that question
        item(result.findViewById(R.id.rv_result_num), 2).performClick();
        TaskAnalysisActivity analysis = Robolectric.buildActivity(TaskAnalysisActivity.class,
                started(TaskAnalysisActivity.class)).setup().get();
        waitUntil(() -> page(analysis, 2) != null);
        View wrong = page(analysis, 2);
        assertEquals("3/3", text(analysis, R.id.tv_index_result_analysis));
        // Question two was answered right, so its control to remove a wrong question stays hidden;
        // only a wrong question offers it.
        assertEquals(View.GONE, page(analysis, 1).findViewById(R.id.rl_remove_wrong_question_result_analysis).getVisibility());
        wrong.findViewById(R.id.iv_remove_wrong_question_analysis).performClick();
        assertTrue(Settle.waitForToast("移除错题集成功"));
        assertEquals("本题目已移出错题集", text(wrong, R.id.tv_remove_wrong_question_analysis));
        // The same kept list that records a wrong answer in the first test here holds the removal
        // request for topic 9613.
        assertEquals("9613", StubServer.kept("pgoti_topic_wrong").get(0).get("topic_id"));

        // Back on the list the task reads as handed in, waiting to be read.
        shadowOf(homework).receiveResult(toAnswer, 0, null);
        waitUntil(() -> "待阅".equals(text(tasks.getAdapter().getView(0, null, tasks), R.id.btn_home_work)));
    }

    @Test
    public void reviewTheWrongBookAndRemoveAQuestion() throws Exception {
        signIn();
        View page = practiceChild(practiceTab()).getView();
        page.findViewById(R.id.rl_wrong_topic).performClick();
        WrongTopicCollectionActivity book = Robolectric.buildActivity(WrongTopicCollectionActivity.class,
                started(WrongTopicCollectionActivity.class)).setup().get();
        RecyclerView bySubject = book.findViewById(R.id.rv_wrong_collection);
        // In the stub data only one subject has wrong questions, with one question.
        waitUntil(() -> count(bySubject) == 1);
        View english = item(bySubject, 0);
        assertEquals("1道错题", ((TextView) english.findViewById(R.id.tv_wrong_number)).getText().toString());

        english.performClick();
        Intent review = started(QuestionAnswerActivity.class);
        // The flag is what puts QuestionAnswerActivity into review mode instead of practice.
        assertTrue(review.getBooleanExtra("isWrongQuestion", false));
        QuestionAnswerActivity questions = Robolectric.buildActivity(QuestionAnswerActivity.class, review).setup().get();
        waitUntil(() -> "1/1".equals(text(questions, R.id.tv_index_total)));
        assertEquals("英语错题集", text(questions, R.id.txt_title));
        questions.findViewById(R.id.tv_bottom_button_wrong_question_up).performClick();
        questions.findViewById(R.id.tv_show_analysis).performClick();
        // The wrong-answer time is only checked for its prefix, since its value comes from the
        // stub data.
        assertTrue(text(questions, R.id.tv_answer_wrong_time).startsWith("错题时间： "));

        questions.findViewById(R.id.layout_title_bar_ll_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定将此题移出错题集", shadowOf(confirm).getMessage().toString());
        // Confirming sends the removal for topic 9101. That was the subject's only wrong question,
        // so the empty view follows.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> questions.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
        assertEquals("本科目暂无错题", text(questions, R.id.tv_empty_content1));
        assertEquals("9101", StubServer.kept("pgoti_topic_wrong").get(0).get("topic_id"));

        // Back on the book the subject is gone.
        shadowOf(book).receiveResult(review, 0, null);
        waitUntil(() -> count(bySubject) == 0);
    }

    @Test
    public void searchTheLibraryOpenAFolderAndCollectIt() throws Exception {
        signIn();
        // The search entry is on the practice fragment's own view, not on its child page.
        practiceTab().getView().findViewById(R.id.linear_search).performClick();
        DataBaseSearchActivity search = Robolectric.buildActivity(DataBaseSearchActivity.class,
                started(DataBaseSearchActivity.class)).setup().get();
        ListView hot = search.findViewById(R.id.search_frame_container).findViewById(R.id.listView);
        waitUntil(() -> hot.getAdapter().getCount() == 3);
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        // get(1) assumes the results fragment is the second one in the manager; the index follows
        // the order in which fragments were added.
        ListView results = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        waitUntil(() -> results.getAdapter().getCount() == 2);
        // by downloads: the exam papers (610) before the handout (430)
        assertEquals(802, ((DetailListBeanBean.DataBean) results.getAdapter().getItem(0)).getSubject_id());
        // Row 1 is the handout, subject 801, which the stub serves as a courseware folder with two
        // files.
        results.performItemClick(results.getAdapter().getView(1, null, results), 1, 1);
        Intent folder = started(DataBaseSubjectDetailsActivity.class);
        assertEquals("801", folder.getStringExtra("subject_id"));

        DataBaseSubjectDetailsActivity detail = Robolectric.buildActivity(DataBaseSubjectDetailsActivity.class, folder).setup().get();
        waitUntil(() -> "高一函数专题讲义".equals(text(detail, R.id.title)));
        assertEquals("课件", text(detail, R.id.type));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals("收藏", text(detail, R.id.tv_collection));
        detail.findViewById(R.id.shoucang).performClick();
        waitUntil(() -> "已收藏".equals(text(detail, R.id.tv_collection)));

        // Opened again, the folder reads as collected; a second tap takes it back.
        DataBaseSubjectDetailsActivity again = Robolectric.buildActivity(DataBaseSubjectDetailsActivity.class, folder).setup().get();
        waitUntil(() -> "已收藏".equals(text(again, R.id.tv_collection)));
        again.findViewById(R.id.shoucang).performClick();
        waitUntil(() -> "收藏".equals(text(again, R.id.tv_collection)));
        // The two file_file requests must arrive in this order: first clip, then unclip.
        assertEquals("clip,unclip", StubServer.kept("file_file").get(0).get("method") + "," + StubServer.kept("file_file").get(1).get("method"));
    }

    /** The list of the library page's subject tab at that position (the one shown or a neighbour), once made. */
    private static RecyclerView libraryPage(DataBaseFragment library, int position) {
        ViewPager pager = library.getView().findViewById(R.id.vp_data_base);
        // instantiateItem is used to look up the fragment for a position. Its view stays null
        // until the pager has created that page, so callers poll.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
        return page == null ? null : page.findViewById(R.id.recyclerView);
    }

    @Test
    public void theLibraryListsFoldersByGradeAndSubjectAndOpensThem() throws Exception {
        signIn();
        PracticeFragment practice = practiceTab();
        // The tap swaps the child page for the library fragment in the same child manager; the
        // loop below finds it there.
        practice.getView().findViewById(R.id.tv_dataBase).performClick();
        DataBaseFragment library = null;
        for (Fragment fragment : practice.getChildFragmentManager().getFragments()) {
            if (fragment instanceof DataBaseFragment) {
                library = (DataBaseFragment) fragment;
            }
        }
        // The variable library is assigned inside a loop and so is not effectively final; this
        // copy lets the lambdas use it.
        DataBaseFragment shown = library;
        waitUntil(() -> shown.isVisible() && libraryPage(shown, 0) != null && count(libraryPage(shown, 0)) == 3);
        assertTrue(practiceChild(practice).isHidden());

        // the 数学 tab of 高中
        ViewGroup tabs = (ViewGroup) ((ViewGroup) library.getView().findViewById(R.id.stl_data_base)).getChildAt(0);
        assertEquals("数学", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        // Page 2 is the 数学 tab; it holds two folders, and the second one, of type 知识点, is subject
        // 701.
        waitUntil(() -> libraryPage(shown, 2) != null && count(libraryPage(shown, 2)) == 2);
        View folder = item(libraryPage(library, 2), 1);
        assertEquals("知识点", text(folder, R.id.type));
        folder.performClick();
        Intent open = started(DataBaseSubjectDetailsActivity.class);
        assertEquals("701", open.getStringExtra("subject_id"));
        DataBaseSubjectDetailsActivity detail = Robolectric.buildActivity(DataBaseSubjectDetailsActivity.class, open).setup().get();
        waitUntil(() -> "高一数学必修一知识点总结".equals(text(detail, R.id.title)));
        assertEquals(1, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());

        // 更多 under the home tab's 高考 materials turns the library to that grade
        MainActivity main = (MainActivity) practice.getActivity();
        View home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewHomeFragment) {
                home = fragment.getView();
            }
        }
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.slidingLayout)).getChildAt(0)).getChildAt(2).performClick();
        home.findViewById(R.id.tv_database).performClick();
        // Opening the library from home sets the grade selector, and the 数学 page reloads with the
        // single folder for that grade.
        assertEquals("高考", text(practice.getView(), R.id.tv_grade_selector_practice));
        waitUntil(() -> libraryPage(shown, 2) != null && count(libraryPage(shown, 2)) == 1);
        assertEquals("高考数学压轴题解法", text(item(libraryPage(shown, 2), 0), R.id.title));
    }

    @Test
    public void searchBranches() throws Exception {
        // Keywords nothing matches show the no-result page; a folder needs login.
        DataBaseSearchActivity search = Robolectric.buildActivity(DataBaseSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.clear_edit)).setText("化学");
        Fragment none = null;
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoSearchDetailFragment) {
                none = fragment;
            }
        }
        // A copy that is effectively final, so the lambda below can use it.
        Fragment noResult = none;
        waitUntil(() -> !noResult.isHidden());

        ((TextView) search.findViewById(R.id.clear_edit)).setText("英语");
        // This relies, like the signed-in search, on the results fragment being second in the
        // manager.
        ListView results = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.listView);
        waitUntil(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Without a sign-in, opening a result starts the login screen instead of the folder.
        started(LoginActivity.class);
    }

    @Test
    public void cacheAFolderForOfflineUseAndOpenItsFiles() throws Exception {
        signIn();
        // MainActivity starts the cache service, as the system does: created, then started
        Robolectric.buildService(AppRunService.class).create().startCommand(0, 1);
        // nothing cached yet: the empty page leads back to the library
        ZLKCacheDirActivity dirs = Robolectric.buildActivity(ZLKCacheDirActivity.class).setup().get();
        assertEquals("您还没有下载的资料", text(dirs, R.id.activity_no_clip_text));
        dirs.findViewById(R.id.activity_no_clip_btn).performClick();
        assertEquals("ZiLiaoKuMain", started(MainActivity.class).getStringExtra("toWhere"));

        Intent folder = new Intent(app, DataBaseSubjectDetailsActivity.class).putExtra("subject_id", "801");
        DataBaseSubjectDetailsActivity detail = Robolectric.buildActivity(DataBaseSubjectDetailsActivity.class, folder).setup().get();
        // The cache button becomes enabled only after the folder has loaded, so clicking earlier
        // would do nothing.
        waitUntil(() -> detail.findViewById(R.id.huancun).isEnabled());
        detail.findViewById(R.id.huancun).performClick();
        ZiLiaoKuHuanCunActivity pick = Robolectric.buildActivity(ZiLiaoKuHuanCunActivity.class,
                started(ZiLiaoKuHuanCunActivity.class)).setup().get();
        ListView files = pick.findViewById(R.id.lv_huancun);
        // Only the first file, 8011, is selected; 8012 is left out, and that is checked below.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        pick.findViewById(R.id.btn_huancun_start).performClick();

        // The row is polled until its downState reaches 1; only then does saveUrl point at a
        // complete file.
        waitUntil(() -> {
            FileCacheInfoBean row = FileCacheDao.queryDataByFileId(app, "8011", "13800138000");
            return row != null && row.downState == 1;
        });
        FileCacheInfoBean row = FileCacheDao.queryDataByFileId(app, "8011", "13800138000");
        assertTrue(new File(row.saveUrl).getPath().endsWith("高一函数专题讲义/函数的概念.pdf"));
        // The saved file has the same length as the stub server's source file, so the whole file
        // was written.
        assertEquals(new File("stubs/server/data/www/docs.example/files/801/hanshu-gainian.pdf").length(), new File(row.saveUrl).length());
        assertEquals(null, FileCacheDao.queryDataByFileId(app, "8012", "13800138000"));

        // the folder and its file are listed under 我的缓存
        ZLKCacheDirActivity cached = Robolectric.buildActivity(ZLKCacheDirActivity.class).setup().get();
        ListView folders = cached.findViewById(R.id.listView);
        assertEquals(1, folders.getAdapter().getCount());
        folders.performItemClick(folders.getAdapter().getView(0, null, folders), 0, 0);
        Intent filesOfFolder = started(ZLKCacheFileActivity.class);
        assertEquals("801", filesOfFolder.getStringExtra("subjectId"));
        ZLKCacheFileActivity fileList = Robolectric.buildActivity(ZLKCacheFileActivity.class, filesOfFolder).setup().get();
        assertEquals(1, ((ListView) fileList.findViewById(R.id.listView)).getAdapter().getCount());

        // the edit screens: deleting with nothing selected only says so; a selected file is deleted
        cached.findViewById(R.id.iv_edit).performClick();
        ZLKCacheDirEditActivity dirEdit = Robolectric.buildActivity(ZLKCacheDirEditActivity.class,
                started(ZLKCacheDirEditActivity.class)).setup().get();
        // With nothing selected, confirming the delete only shows the toast and removes nothing.
        dirEdit.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals("未选中任何条目", ShadowToast.getTextOfLatestToast());
        fileList.findViewById(R.id.iv_edit).performClick();
        ZLKCacheFileEditActivity edit = Robolectric.buildActivity(ZLKCacheFileEditActivity.class,
                started(ZLKCacheFileEditActivity.class)).setup().get();
        // The toast from the folder screen is cleared, so the next check can only pass on a new
        // toast.
        ShadowToast.reset();
        edit.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals("未选中任何条目", ShadowToast.getTextOfLatestToast());
        ListView editList = edit.findViewById(R.id.listView);
        editList.performItemClick(editList.getAdapter().getView(0, null, editList), 0, 0);
        // Selecting a row updates the delete label with the count of selected items, here 1.
        assertEquals("删除(1)", text(edit, R.id.tv_delete));
        edit.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // Deleting removes the database row first and is waited for; the file on disk is checked
        // after that.
        waitUntil(() -> FileCacheDao.queryDataByFileId(app, "8011", "13800138000") == null);
        assertTrue(!new File(row.saveUrl).exists());
    }

    @Test
    public void theCacheNeedsLogin() throws Exception {
        // Nobody is signed in for this test.
        PracticeFragment practice = practiceTab();
        practice.getView().findViewById(R.id.tv_cache).performClick();
        // The support FragmentActivity stores the fragment's index in the upper 16 bits of the
        // request code. The mask leaves the fragment's own request code, 2501.
        assertEquals(2501, shadowOf(practice.getActivity()).getNextStartedActivityForResult().requestCode & 0xffff);
    }
}
