/*
 * Exercises the three self-training level menus. Building a menu trims its own level's exam
 * headings to the ten newest and removes the questions of the dropped ones. Other levels are left
 * alone, and a level at ten or fewer is untouched. The Foundation menu's images open the book
 * links as ACTION_VIEW intents. Its exam buttons show a dialog whose neutral button starts nothing
 * and whose positive button starts the matching exam screen.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMenuTest extends AppTestSupport {

    /**
     * Each call makes a new 10-question heading through the shared counter, so the headings of all
     * levels share one number sequence.
     */
    private static void exams(MainActivity main, int level, int howMany) {
        for (int i = 0; i < howMany; i++) new GenerateExamQuestionSet(main, 10, level).GenerateExam();
    }

    private static int headings(int level) {
        return Realm.getDefaultInstance().where(RealmExamHeadingDB.class).equalTo("Level", level).findAll().size();
    }

    private static int questionsOfExam(int heading) {
        return Realm.getDefaultInstance().where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", heading).findAll().size();
    }

    @Test
    public void foundationMenuKeepsTheNewestTenExamsOpensLinksAndStartsExams() throws Exception {
        MainActivity main = startApp();
        exams(main, 1, 12);
        exams(main, 2, 1);
        // The click only records the started intent. opened then builds the menu, and its setup
        // runs the trim.
        main.findViewById(R.id.MainActivityFoundation).performClick();
        SelfTrainingFoundationMenu menu = opened(main);
        assertEquals(10, headings(1));
        assertEquals(0, questionsOfExam(2) + questionsOfExam(3));
        // Of the twelve Foundation exams, the two oldest are headings 2 and 3, so their questions
        // must be gone. Heading 4, now the oldest kept, still has its 10.
        assertEquals(10, questionsOfExam(4));
        assertEquals(1, headings(2));

        menu.findViewById(R.id.SelfTrainingFoundationMenuFoundationImage).performClick();
        Intent book = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, book.getAction());
        assertEquals(menu.MyApp.FoundationBookLink, book.getDataString());
        menu.findViewById(R.id.SelfTrainingFoundationMenuRefBooklet).performClick();
        assertEquals(menu.MyApp.ExamSecrentsBook, shadowOf(menu).getNextStartedActivity().getDataString());

        menu.LoadFoundation26Questions(null);
        press(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button closes the dialog without starting a screen.
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.LoadFoundation26Questions(null);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(SelfTraining_Foundation_26Questions.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachMenuTrimsOnlyItsOwnLevelAndOnlyAboveTen() throws Exception {
        MainActivity main = startApp();
        exams(main, 1, 10);
        exams(main, 2, 11);
        exams(main, 3, 12);
        // Level 1 sits at exactly ten and level 2 has eleven, so only level 2 loses a heading
        // here.
        Robolectric.buildActivity(SelfTrainingFoundationMenu.class).setup();
        Robolectric.buildActivity(SelfTrainingIntermediateMenu.class).setup();
        assertEquals(10, headings(1));
        assertEquals(10, headings(2));
        // Level 3 keeps all twelve until its own menu is built.
        assertEquals(12, headings(3));
        SelfTrainingAdvancedMenu advanced = Robolectric.buildActivity(SelfTrainingAdvancedMenu.class).setup().get();
        assertEquals(10, headings(3));
        advanced.LoadIntermediate10Questions(null);
        // The positive button of this dialog starts SelfTraining_Advanced_10Questions.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(SelfTraining_Advanced_10Questions.class.getName(),
                shadowOf(advanced).getNextStartedActivity().getComponent().getClassName());
    }
}
