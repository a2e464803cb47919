/*
 * Exercises the mock exam screens through their list adapters. The helpers open the Foundation
 * menu, start a 10-question exam and pick answers by clicking option buttons on row views built by
 * getView. They then press Complete and read the result message. The tests cover the uploaded
 * result, the emptied answer log and the marked rows, plus the syllabus dialog and the report
 * button. They also check each screen's pass line, offline completion with its pending sync count,
 * and a screen rebuilt from parcelled saved state.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MockExamTest extends AppTestSupport {
    static final String PASS = " this would be a pass";
    static final String FAIL = " unfortunately this time you have not passed, please try again.";
    /**
     * Indexed by the position of the letter in "ABCD", so C maps to index 2, which is
     * ExamQuestionOptionC.
     */
    static final int[] OPTIONS = {R.id.ExamQuestionOptionA, R.id.ExamQuestionOptionB, R.id.ExamQuestionOptionC, R.id.ExamQuestionOptionD};

    /** MainActivity -> Foundation menu. */
    static SelfTrainingFoundationMenu foundationMenu() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.MainActivityFoundation).performClick();
        return opened(main);
    }

    /** The menu's 10-question button, then Start in its dialog. */
    static SelfTraining_Foundation_10Questions start10(SelfTrainingFoundationMenu menu) throws Exception {
        menu.LoadFoundation10Questions(null);
        press(AlertDialog.BUTTON_POSITIVE);
        return opened(menu);
    }

    static ListView list(Activity screen) {
        // Only the 26-question screen has its own list id. Every other screen, including the 45-
        // and 62-question ones, is found by the 10-question id.
        return screen.findViewById(screen instanceof SelfTraining_Foundation_26Questions
                ? R.id.SelfTraining_Foundation_26Questions : R.id.SelfTraining_Foundation_10Questions);
    }

    static ExamQuestionListData item(ListView lv, int i) {
        return (ExamQuestionListData) lv.getAdapter().getItem(i);
    }

    static String wrong(String letter) {
        // Always differs from the correct letter: A becomes B, and any other letter becomes A.
        return letter.equals("A") ? "B" : "A";
    }

    static String rowText(ListView lv, int i, int id) {
        // A fresh row built with a null convertView, so its text shows the item's current state.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    /** Answers the first rows right, the next wrong, leaves the rest; clicks Complete; the result message. */
    static String mark(Activity screen, int right, int wrong) throws Exception {
        ListView lv = list(screen);
        for (int i = 0; i < right + wrong; i++) {
            String letter = item(lv, i).getAnswerLetter();
            String pick = i < right ? letter : wrong(letter);
            // The row is not the one on screen. The test therefore relies on the option's click
            // handler recording the pick on the adapter's item.
            lv.getAdapter().getView(i, null, lv).findViewById(OPTIONS["ABCD".indexOf(pick)]).performClick();
        }
        ArrayList<View> found = new ArrayList<>();
        // Complete is found by its button text rather than by an id.
        screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(R.string.button_complete), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        waitFor(() -> count(RealmQuestionsDB.class) > 0); // online completion reloads the question bank
        // The result is the message text of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void completingMarksUploadsClearsTheLogAndShowsMarkedRows() throws Exception {
        SelfTraining_Foundation_10Questions exam = start10(foundationMenu());
        ListView lv = list(exam);
        Set<String> sent = new HashSet<>();
        Map<Integer, String> shown = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            ExamQuestionListData q = item(lv, i);
            // Only answered rows are expected in the upload: eight right answers and the ninth
            // wrong. The tenth, left blank, is not sent.
            if (i < 9) sent.add(q.getAutoID() + ":" + (i < 8 ? q.getAnswerLetter() : wrong(q.getAnswerLetter())));
            // Every row is expected to show its mark: the first eight "Correct", and the last two
            // the correct letter.
            shown.put(q.getAutoID(), i < 8 ? "Correct" : "Correct answer is: " + q.getAnswerLetter());
        }
        long mark = recordMark();
        // 8 of 10 is the Foundation pass line, so this is a pass.
        assertEquals("You got 8 correct out of 10" + PASS, mark(exam, 8, 1));
        waitFor(() -> recordedSince(mark).contains("HamTestsExamResults") && count(RealmExamQuestionLogDB.class) == 0);
        // Takes the recorded request line after the marker. Its Questions= value, up to the next
        // &, is a comma list of id:letter pairs.
        String line = recordedSince(mark).split("HamTestsExamResults ")[1].split("\n")[0];
        assertEquals(sent, new HashSet<>(Arrays.asList(line.split("Questions=")[1].split("&")[0].split(","))));
        assertEquals(10, lv.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(shown.get(item(lv, i).getAutoID()), rowText(lv, i, R.id.ExamQuestionAnswer));
        }
    }

    @Test
    public void referenceButtonShowsTheLevelSyllabus() throws Exception {
        ListView lv = list(start10(foundationMenu()));
        // The reference button opens a platform android.app.AlertDialog, not a support one, so
        // ShadowAlertDialog finds it.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.referenceButtonPressed).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Foundation", shadowOf(dialog).getTitle().toString());
        WebView web = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/foundation.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void reportButtonOnAMarkedRowReportsTheQuestion() throws Exception {
        SelfTraining_Foundation_10Questions exam = start10(foundationMenu());
        mark(exam, 10, 0);
        ListView lv = list(exam);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(View.VISIBLE, row.findViewById(R.id.reportButton).getVisibility());
        row.findViewById(R.id.reportButton).performClick();
        // The mark is taken before confirming, so only the report request sent on confirm is
        // searched.
        long mark = recordMark();
        press(AlertDialog.BUTTON_POSITIVE);
        int id = item(lv, 0).getAutoID();
        // The trailing newline makes the id match exactly, so id 1 cannot match a line for
        // question 12.
        waitFor(() -> recordedSince(mark).contains("QuestionReportedByUser questionNo=Spelling" + id + "\n"));
        assertEquals("This question has been reported " + id, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachExamScreenMarksItsPassLine() throws Exception {
        MyAppSettings settings = new MyAppSettings(startApp());
        List<Class<? extends Activity>> screens = Arrays.asList(SelfTraining_Foundation_10Questions.class, SelfTraining_Foundation_26Questions.class,
                SelfTraining_Intermediate_45Questions.class, SelfTraining_Advanced_62Questions.class,
                SelfTraining_Intermediate_10Questions.class, SelfTraining_Advanced_10Questions.class);
        int[] sizes = {10, 26, 45, 62, 10, 10};
        // Pass lines by screen: 8 of 10, 19 of 26, 29 of 45 and 38 of 62. For example, 19 right on
        // the 26-question screen passes and 18 fails.
        int[] passLine = {8, 19, 29, 38, 8, 8};
        for (int i = 0; i < screens.size(); i++) {
            // Each screen runs twice: once at its pass line expecting PASS, then one below
            // expecting FAIL.
            for (int right = passLine[i]; right >= passLine[i] - 1; right--) {
                // the second run opens with ads off and completes with them on, so with no interstitial
                settings.shared.edit().putInt("Display_Ads", right == passLine[i] ? 1 : 0).commit();
                Activity s = Robolectric.buildActivity(screens.get(i)).setup().get();
                // Ads are switched back on before completion in both runs.
                settings.shared.edit().putInt("Display_Ads", 1).commit();
                assertEquals(screens.get(i).getSimpleName(), "You got " + right + " correct out of " + sizes[i]
                        + (right == passLine[i] ? PASS : FAIL), mark(s, right, sizes[i] - right));
            }
        }
    }

    @Test
    public void offlineUnansweredCountsWrongLogsNothingAndCountsAPendingSync() throws Exception {
        MainActivity main = startApp();
        MyAppSettings settings = new MyAppSettings(main);
        // With OfflineMode set, completion is expected to keep answers locally instead of
        // uploading them.
        settings.shared.edit().putBoolean("OfflineMode", true).commit();
        long mark = recordMark();
        Activity exam = Robolectric.buildActivity(SelfTraining_Foundation_10Questions.class).setup().get();
        // 3 right, 2 wrong and 5 blank gives 3 of 10, below the pass line of 8.
        assertEquals("You got 3 correct out of 10" + FAIL, mark(exam, 3, 2));
        // Five log rows remain after the offline completion.
        assertEquals(5, count(RealmExamQuestionLogDB.class));
        // One completed offline exam raises the pending sync count from 0 to 1.
        assertEquals(1, settings.shared.getInt("SyncSettings", 0));
        assertFalse(recordedSince(mark).contains("HamTestsExamResults"));
    }

    @Test
    public void aRecreatedExamScreenKeepsItsQuestionsAndAnswers() throws Exception {
        startApp();
        ActivityController<SelfTraining_Foundation_10Questions> screen = Robolectric.buildActivity(SelfTraining_Foundation_10Questions.class).setup();
        ListView lv = list(screen.get());
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ExamQuestionOptionC).performClick();
        Bundle saved = new Bundle();
        screen.saveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        // The bundle is round-tripped through a Parcel, so the saved questions must survive real
        // parcelling and not just stay in memory.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without this loader the saved ExamQuestionListData items could not be read back from the
        // parcel.
        restored.setClassLoader(ExamQuestionListData.class.getClassLoader());
        ListView again = list(Robolectric.buildActivity(SelfTraining_Foundation_10Questions.class).setup(restored).get());
        assertEquals(10, again.getAdapter().getCount());
        // The rebuilt screen must show the same ten questions in the same order and keep the first
        // row's pick of C.
        for (int i = 0; i < 10; i++) assertEquals(item(lv, i).getAutoID(), item(again, i).getAutoID());
        assertEquals("C", item(again, 0).getStudentSelectedAnswer());
    }
}
