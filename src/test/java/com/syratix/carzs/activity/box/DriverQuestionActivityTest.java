/*
 * Robolectric tests drive SelectExamType, ExamQuestionBank and DriverQuestionActivity by clicks
 * and check the results in PreferenceApp, DBManager and the visible views. setUp empties the
 * database and resets flags and saved positions, so each test seeds its questions anew. open
 * selects model and exam type through preferences, then waits until the pager and its first page
 * exist. answer taps option rows by letter and lets the delayed page turn run, which the grading
 * and score tests rely on.
 */
package com.syratix.carzs.activity.box;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syratix.carzs.R;
import com.syratix.carzs.TestSupport;
import com.syratix.carzs.base.PreferenceApp;
import com.syratix.carzs.base.db.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicle class, question bank setup, practice and mock exam, with the grading and score rules. */
@RunWith(RobolectricTestRunner.class)
public class DriverQuestionActivityTest {

    /**
     * Option rows A to D in order; answer finds a row with c - 'A', so 'C' maps to index 2.
     */
    private static final int[] ITEMS = {R.id.ll_item1, R.id.ll_item2, R.id.ll_item3, R.id.ll_item4};

    @Before
    public void setUp() {
        // An empty database makes every test seed its questions again, so the expected row counts
        // do not depend on test order.
        DBManager.Instance().clear();
        PreferenceApp p = PreferenceApp.getInstance();
        // These three flags and each model's saved position start at known values so no test sees
        // another's state.
        p.setBooleanValue("isFrist", false);
        p.setBooleanValue("isOpen", false);
        p.setBooleanValue("isPop", true);
        for (String m : new String[]{"c1", "a1", "b2", "kemu4"}) {
            // Keys are the model plus "position", such as "b2position", the key the practice test
            // later reads.
            p.setIntValue(m + "position", 0);
        }
    }

    private static DriverQuestionActivity open(Intent intent) {
        // setup runs the activity up to resume, but the pager is filled later, hence the wait for
        // its adapter and the first page's view.
        DriverQuestionActivity a = Robolectric.buildActivity(DriverQuestionActivity.class, intent).setup().get();
        ViewPager pager = pager(a);
        TestSupport.waitFor(() -> pager.getAdapter() != null && page(a, 0) != null);
        return a;
    }

    private static DriverQuestionActivity open(String model, String examType) {
        PreferenceApp.getInstance().setStringValue("model", model);
        PreferenceApp.getInstance().setStringValue("exam_type", examType);
        PreferenceApp.getInstance().setIntValue("size", 100);
        // With a null intent the activity takes its model and exam type from the preferences set
        // above.
        return open((Intent) null);
    }

    private static ViewPager pager(DriverQuestionActivity a) {
        return (ViewPager) a.findViewById(R.id.mViewPager);
    }

    private static View page(DriverQuestionActivity a, int position) {
        ViewPager pager = pager(a);
        // instantiateItem returns the fragment for that position; its view stays null until the
        // fragment is created.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return f.getView();
    }

    private static void go(DriverQuestionActivity a, int position) {
        // false jumps without a scroll animation, and idle runs the main-thread work the jump
        // queued.
        pager(a).setCurrentItem(position, false);
        TestSupport.idle();
    }

    /** Taps the given letters on a page (and 确定 for a multiple choice), then lets a correct answer turn the page. */
    private static void answer(DriverQuestionActivity a, int position, String letters) {
        View page = page(a, position);
        for (char c : letters.toCharArray()) {
            page.findViewById(ITEMS[c - 'A']).performClick();
        }
        View next = page.findViewById(R.id.bt_next);
        // The button is hidden on a single choice page, where the letter tap alone grades; when
        // shown it must be enabled after the taps.
        if (next.getVisibility() == View.VISIBLE) {
            assertTrue(next.isEnabled());
            next.performClick();
        }
        // 100 ms of main-looper time lets the delayed page turn after a right answer run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String correct(DriverQuestionActivity a, int position) {
        return ((TextView) page(a, position).findViewById(R.id.tv_correct)).getText().toString();
    }

    private static boolean explained(DriverQuestionActivity a, int position) {
        return page(a, position).findViewById(R.id.ll_explan).getVisibility() == View.VISIBLE;
    }

    private static int icon(View page, int id) {
        // Gives the drawable resource the icon was created from, for comparison with R.drawable
        // ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void vehicleClassAndQuestionBankSetupSeedTheQuestions() {
        SelectExamType select = Robolectric.buildActivity(SelectExamType.class).setup().get();
        // The middle choice leads to the truck bank and model b2, and the dialog's cancel sets
        // isFrist to true.
        select.findViewById(R.id.rl_middle).performClick();
        select.findViewById(R.id.bt_select_exam_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tip_cancel).performClick();
        assertTrue(PreferenceApp.getInstance().booleanValue("isFrist"));
        Intent bankIntent = shadowOf(select).getNextStartedActivity();
        assertEquals(ExamQuestionBank.class.getName(), bankIntent.getComponent().getClassName());

        ExamQuestionBank bank = Robolectric.buildActivity(ExamQuestionBank.class, bankIntent).setup().get();
        assertEquals("货车版考题库", ((TextView) bank.findViewById(R.id.tv_title)).getText().toString());
        bank.findViewById(R.id.ll_order).performClick();
        bank.findViewById(R.id.bt_select_exam_type).performClick();
        assertEquals("b2", PreferenceApp.getInstance().stringValue("model"));
        DriverQuestionActivity q = open(shadowOf(bank).getNextStartedActivity());
        assertEquals(5, pager(q).getAdapter().getCount());
        assertEquals("1/1126", ((TextView) q.findViewById(R.id.tv_question_id)).getText().toString());
        assertEquals(5, DBManager.Instance().querydriverquestions("b2").size());

        // Switching to 客车 in the popup keeps its question count for the next visit too.
        bank.findViewById(R.id.type_select).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.rl_big).performClick();
        bank.findViewById(R.id.bt_select_exam_type).performClick();
        ExamQuestionBank again = Robolectric.buildActivity(ExamQuestionBank.class).setup().get();
        assertEquals("客车版考题库", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
        again.findViewById(R.id.ll_order).performClick();
        again.findViewById(R.id.bt_select_exam_type).performClick();
        assertEquals("a1", PreferenceApp.getInstance().stringValue("model"));
        assertEquals(1191, PreferenceApp.getInstance().intValue("size"));
    }

    @Test
    public void withNoStoredTypeTheShownBusBankIsTheOneStarted() {
        // With no stored type the screen shows the bus bank, and starting it stores model a1 and
        // type 3.
        ExamQuestionBank bank = Robolectric.buildActivity(ExamQuestionBank.class).setup().get();
        assertEquals("客车版考题库", ((TextView) bank.findViewById(R.id.tv_title)).getText().toString());
        bank.findViewById(R.id.bt_select_exam_type).performClick();
        assertEquals("a1", PreferenceApp.getInstance().stringValue("model"));
        assertEquals(3, PreferenceApp.getInstance().intValue("type"));
    }

    @Test
    public void practiceMarksAnswersAndKeepsPositionAndAnswers() {
        DriverQuestionActivity a = open("b2", "order");
        // A wrong A still saves the choice and shows the explanation, which marks B as right.
        answer(a, 0, "A");
        assertTrue(explained(a, 0));
        assertEquals("B", correct(a, 0));
        assertEquals("A", DBManager.Instance().querydriverquestions("b2").get(0).getSelectanswer());

        go(a, 1);
        // A right answer shows no explanation and turns to page 2, which is saved as the b2
        // position.
        answer(a, 1, correct(a, 1));
        assertFalse(explained(a, 1));
        assertEquals(2, pager(a).getCurrentItem());
        assertEquals(2, PreferenceApp.getInstance().intValue("b2position"));
        a.finish();

        DriverQuestionActivity back = open("b2", "order");
        // Reopening offers to continue after 2 answers, restores page 2 and keeps page 0's saved
        // answer explained.
        assertEquals("您之前已经回答了2题,是否继续答题?", text(ShadowDialog.getLatestDialog(), R.id.tv_desc));
        assertEquals(2, pager(back).getCurrentItem());
        assertTrue(explained(back, 0));
        assertEquals("the question with a picture", View.VISIBLE, page(back, 2).findViewById(R.id.iv_pic).getVisibility());
        back.finish();

        // recreate replaces the activity as a configuration change would, so the new instance must
        // again wait for its pager and page 2.
        ActivityController<DriverQuestionActivity> turned = Robolectric.buildActivity(DriverQuestionActivity.class).setup();
        TestSupport.waitFor(() -> pager(turned.get()).getAdapter() != null);
        turned.recreate();
        DriverQuestionActivity again = turned.get();
        TestSupport.waitFor(() -> pager(again).getAdapter() != null && page(again, 2) != null);
        assertEquals(2, pager(again).getCurrentItem());
        assertTrue(explained(again, 0));
    }

    @Test
    public void mockExamAnswerSheetAndHandIn() {
        // "radom" is the exam type that shows the hand-in button; this c1 exam has 6 questions and
        // starts with none answered.
        DriverQuestionActivity a = open("c1", "radom");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_jiaojuan).getVisibility());
        assertEquals(6, pager(a).getAdapter().getCount());
        assertFalse("a random exam starts unanswered", explained(a, 0));
        answer(a, 0, correct(a, 0));
        assertEquals(1, pager(a).getCurrentItem());

        a.findViewById(R.id.ll_datiqia).performClick();
        GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gdview);
        // Cell 4 of the answer sheet jumps the pager straight to question 4.
        sheet.getAdapter().getView(4, null, sheet).findViewById(R.id.tv_position).performClick();
        assertEquals(4, pager(a).getCurrentItem());

        a.findViewById(R.id.ll_jiaojuan).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        // One right answer in a c1 exam scores 1 point.
        assertEquals("考试结束,您的得分为1分", text(end, R.id.tv_exam_score));
        end.findViewById(R.id.btn_exit_exam).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gradesSingleAndMultipleChoice() {
        DriverQuestionActivity a = open("kemu4", "order");
        go(a, 1);
        View single = page(a, 1);
        assertEquals("C", correct(a, 1));
        // A wrong single answer marks B wrong, ticks the right C and disables the rows so the
        // answer cannot change.
        answer(a, 1, "B");
        assertTrue(explained(a, 1));
        assertEquals(R.drawable.icon_wong_red, icon(single, R.id.iv_type_b));
        assertEquals(R.drawable.icon_tick_green, icon(single, R.id.iv_type_c));
        assertFalse(single.findViewById(R.id.ll_item3).isEnabled());

        go(a, 3);
        assertEquals("ABC", correct(a, 3));
        // Taps in the order C, A, B grade as ABC, and the answer is stored sorted as "ABC".
        answer(a, 3, "CAB");
        assertFalse("letters count in any tap order", explained(a, 3));
        assertEquals("ABC", DBManager.Instance().querydriverquestions("kemu4").get(3).getSelectanswer());

        go(a, 4);
        View multi = page(a, 4);
        assertEquals("ACD", correct(a, 4));
        // A partial answer counts as wrong: the chosen right A is ticked, the missed C shows its
        // green letter, and the unchosen wrong B stays plain.
        answer(a, 4, "DA");
        assertTrue(explained(a, 4));
        assertEquals(R.drawable.icon_tick_green, icon(multi, R.id.iv_type_a));
        assertEquals(R.drawable.icon_c_green, icon(multi, R.id.iv_type_c));
        assertEquals(R.drawable.icon_b, icon(multi, R.id.iv_type_b));
    }

    @Test
    public void examScoreCountsRightAnswersAndDoublesSubjectFour() {
        // Answering in practice first shows that the exam ignores saved practice answers.
        DriverQuestionActivity practice = open("kemu4", "order");
        answer(practice, 0, correct(practice, 0));
        practice.finish();
        // the exam starts from none of the saved practice answers
        DriverQuestionActivity a = open("kemu4", "radom");
        for (int i = 0; i < 3; i++) {
            go(a, i);
            answer(a, i, correct(a, i));
        }
        // Starting at page 3, the loop stops on the first page with a hidden next button, so a
        // single letter grades it.
        int wrong = 3;
        while (page(a, wrong).findViewById(R.id.bt_next).getVisibility() == View.VISIBLE) {
            wrong++;
        }
        go(a, wrong);
        // The chosen letter is wrong by construction: A unless A is right, otherwise B.
        answer(a, wrong, correct(a, wrong).equals("A") ? "B" : "A");
        a.findViewById(R.id.navigation_left).performClick();
        // Four answered with three right give 6 points, since each right kemu4 answer counts 2 (3
        // × 2 = 6) and a wrong one 0.
        assertEquals("您已经回答了4题,考试得分6分,确定要退出吗?", text(ShadowDialog.getLatestDialog(), R.id.tv_desc));
        a.findViewById(R.id.ll_jiaojuan).performClick();
        assertEquals("考试结束,您的得分为6分", text(ShadowDialog.getLatestDialog(), R.id.tv_exam_score));
    }

    @Test
    public void seedsEachModelFromItsAssetOnce() {
        String[] models = {"c1", "a1", "b2", "kemu4"};
        int[] counts = {6, 5, 5, 6};
        for (int i = 0; i < models.length; i++) {
            DriverQuestionActivity a = open(models[i], "order");
            assertEquals(counts[i], pager(a).getAdapter().getCount());
            a.finish();
            // After each model is seeded, every model seeded before it keeps its own count, so
            // seeding one model leaves the others alone.
            for (int j = 0; j <= i; j++) {
                assertEquals(models[j], counts[j], DBManager.Instance().querydriverquestions(models[j]).size());
            }
        }
        // Opening c1 again adds no rows, and the random query returns all 6 questions.
        open("c1", "order");
        assertEquals(6, DBManager.Instance().querydriverquestions("c1").size());
        assertEquals(6, DBManager.Instance().randomdriverquestions("c1").size());
    }
}
