/*
 * Checks the Foundation previous-exams screen end to end, and the empty state of all three levels.
 * The first test finishes a 10-question exam and opens the list from the menu. It expects one row
 * holding the exam's stored date, taps it to get a per-question adapter with a visible back
 * control, checks each row's verdict, then returns to the date list. The second generates an
 * unfinished exam per level and expects a placeholder row, no click listener and a hidden ad view.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviousExamsTest extends AppTestSupport {

    @Test
    public void completedExamIsListedByDateOpensMarkedAndReturnsToTheList() throws Exception {
        SelfTrainingFoundationMenu menu = MockExamTest.foundationMenu();
        SelfTraining_Foundation_10Questions exam = MockExamTest.start10(menu);
        Set<Integer> right = new HashSet<>();
        // The AutoIDs of the first five rows are taken before marking; the row checks below expect
        // exactly these questions to read "Correct" after mark(exam, 5, 5).
        for (int i = 0; i < 5; i++) right.add(MockExamTest.item(MockExamTest.list(exam), i).getAutoID());
        MockExamTest.mark(exam, 5, 5);
        menu.LoadPreviousTests(null);
        SelfTraining_Foundation_ViewPrevious previous = opened(menu);
        ListView lv = previous.findViewById(R.id.FoundationViewPrevExams);
        View back = previous.findViewById(R.id.FoundationReturnToPreviousList);
        // Only one exam exists, so the first heading row holds the date the list must show.
        String date = Realm.getDefaultInstance().where(RealmExamHeadingDB.class).findFirst().getDateTime();
        assertEquals(1, lv.getCount());
        assertEquals(date, lv.getItemAtPosition(0));
        // performItemClick needs a row view, so the adapter builds row 0; the click then reaches
        // the list's own item listener as a tap would.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(lv.getAdapter() instanceof SelfTraining_View_Previous_CustomAdaptor);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(10, lv.getCount());
        for (int i = 0; i < 10; i++) {
            ExamQuestionListData q = MockExamTest.item(lv, i);
            // For example, a question outside the captured five whose answer letter is C must read
            // "Correct answer is: C".
            assertEquals(right.contains(q.getAutoID()) ? "Correct" : "Correct answer is: " + q.getAnswerLetter(),
                    MockExamTest.rowText(lv, i, R.id.ExamQuestionAnswer));
        }
        back.performClick();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(date, lv.getItemAtPosition(0));
    }

    @Test
    public void withOnlyAnIncompleteExamEachLevelShowsThePlaceholderAndNoTap() throws Exception {
        MainActivity main = startApp();
        // Display_Ads 0 is written before any screen opens, which is why every level expects its
        // ad view to be GONE.
        new MyAppSettings(main).shared.edit().putInt("Display_Ads", 0).commit(); // no-ads bought
        List<Class<? extends Activity>> screens = Arrays.asList(SelfTraining_Foundation_ViewPrevious.class, SelfTraining_Intermediate_ViewPrevious.class,
                SelfTraining_Advanced_ViewPrevious.class);
        for (int level = 1; level <= 3; level++) {
            new GenerateExamQuestionSet(main, 10, level).GenerateExam();
            Activity previous = Robolectric.buildActivity(screens.get(level - 1)).setup().get();
            // All three level screens are read through the Foundation list id.
            ListView lv = previous.findViewById(R.id.FoundationViewPrevExams);
            assertEquals(1, lv.getCount());
            assertEquals("No Previous Mock Exams", lv.getItemAtPosition(0));
            // With no listener, the placeholder row cannot be tapped.
            assertNull(lv.getOnItemClickListener());
            assertEquals(View.GONE, previous.findViewById(R.id.adView).getVisibility());
        }
    }
}
