/*
 * Tests the sync prompt that SyncCheck raises. The first test answers one question offline, which
 * leaves one answer log row and a pending count of 1. It shows that a failed upload keeps the log,
 * then accepts the prompt and waits for the upload, both downloads, an empty log and a reset
 * count. The second test checks when a prompt appears and when its neutral button shows.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * MainActivity clears OfflineMode on every start of this free edition before it calls SyncCheck,
 * so these tests set the offline state afterwards, as Settings would, and call SyncCheck again.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPromptTest extends AppTestSupport {

    /**
     * Writes the offline flag and pending count, calls SyncCheck, and returns the dialog it
     * showed, or null if none appeared.
     */
    private static AlertDialog prompt(MainActivity main, boolean offline, int pending) {
        new MyAppSettings(main).shared.edit().putBoolean("OfflineMode", offline).putInt("SyncSettings", pending).commit();
        // Counting shown dialogs first tells a new dialog apart from an older one that
        // getLatestDialog would still return.
        int shown = ShadowDialog.getShownDialogs().size();
        main.SyncCheck();
        // Runs any work SyncCheck queued on the main thread before the counts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void syncNowDownloadsUploadsTheAnswerLogAndResetsTheCounter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startApp();
        MyAppSettings settings = new MyAppSettings(main);
        settings.shared.edit().putBoolean("OfflineMode", true).commit();
        SelfTraining_Foundation_10Questions exam = Robolectric.buildActivity(SelfTraining_Foundation_10Questions.class).setup().get();
        ExamQuestionListData first = exam.ReturnedList.get(0);
        // Picks option A on the first question; the upload line later expects its AutoID followed
        // by ":A".
        exam.adaptor.getView(0, null, null).findViewById(R.id.ExamQuestionOptionA).performClick();
        exam.Foundation10QuestionsComplete(null);
        assertEquals(1, count(RealmExamQuestionLogDB.class));
        assertEquals(1, settings.shared.getInt("SyncSettings", 0));
        // The upload cannot reach its server, so the log must survive.
        new putExamResultsToRemote().RunQuery(unreachableServer(main));
        afterBackgroundTasks();
        assertEquals(1, count(RealmExamQuestionLogDB.class)); // a failed upload keeps the log

        long mark = recordMark();
        AlertDialog dialog = prompt(main, true, settings.SyncSettingsSoft);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(135, count(RealmQuestionsDB.class)); // kept until the downloads answer
        assertEquals(4, count(RealmLocalClubsDB.class));
        // Right after the click, the stores still hold their rows; the wait then needs the answer
        // upload, the clubs request, a full bank again and an empty log.
        waitFor(() -> recordedSince(mark).contains("HamTestsExamResults Questions=" + first.getAutoID() + ":A\n")
                && recordedSince(mark).contains("HamTestsLoadFullClubs") && count(RealmQuestionsDB.class) == 135
                && count(RealmExamQuestionLogDB.class) == 0);
        assertTrue(recordedSince(mark).contains("HamTestsLoadFullQuestionsDBAndroid"));
        assertEquals(0, settings.shared.getInt("SyncSettings", -1));
    }

    @Test
    public void promptOnlyOfflineFromTheSoftLimitAndLaterOnlyBelowTheHardLimit() throws Exception {
        MainActivity main = startApp();
        // Worked cases: with offline off, 5 pending gives no dialog; with offline on, 2 gives
        // none, 5 gives a dialog with the neutral button visible, and 6 gives one with it GONE.
        assertEquals(null, prompt(main, false, 5));
        assertEquals(null, prompt(main, true, 2));
        assertEquals(View.VISIBLE, prompt(main, true, 5).getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals(View.GONE, prompt(main, true, 6).getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
    }
}
