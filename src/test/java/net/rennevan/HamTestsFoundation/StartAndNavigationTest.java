/*
 * Covers app start and navigation. The first run must fill the question bank and clubs, show all
 * three level buttons, ask for fine location, load an ad and fetch a question image. A failed
 * image fetch must leave no file. A later start must refresh only the clubs, and each bottom
 * navigation item must start its own screen.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest extends AppTestSupport {

    @Test
    public void firstRunDownloadsBankClubsAndImagesShowsLevelsAndAsksForLocation() throws Exception {
        // Taken before startApp, so the first run's requests are in the record.
        long mark = recordMark();
        MainActivity main = startApp();
        assertEquals(135, count(RealmQuestionsDB.class));
        // Finding a named club at AutoID 2 shows that rows were stored with their fields, not just
        // counted.
        assertEquals("Fenland Wireless Society", Realm.getDefaultInstance().where(RealmLocalClubsDB.class)
                .equalTo("AutoID", 2).findFirst().getClubName());
        for (int id : new int[] {R.id.MainActivityFoundation, R.id.MainActivityIntermediate, R.id.MainActivityAdvanced}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // AdView.loadAd sets this text, so it shows that the main screen requested an ad.
        assertEquals("Ad", ((TextView) main.findViewById(R.id.adView)).getText().toString());
        final File image = new File(main.getFilesDir(), "images/f_q5.png");
        // The image arrives in the background, so the test waits until the file has content.
        waitFor(() -> image.length() > 0);
        new getRemoteImages(main, "missing.png").execute();
        // Lets the fetch task finish before its result is checked.
        afterBackgroundTasks();
        assertTrue(!new File(main.getFilesDir(), "images/missing.png").exists()); // no empty file left
        assertTrue(recordedSince(mark).contains("HamTestsLoadFullQuestionsDBAndroid"));
    }

    @Test
    public void laterStartsKeepTheBankAndOnlyRefreshTheClubs() throws Exception {
        MainActivity first = startApp();
        long mark = recordMark();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> recordedSince(mark).contains("HamTestsLoadFullClubs"));
        assertEquals(135, count(RealmQuestionsDB.class));
        // The second start must not download the question bank again.
        assertTrue(!recordedSince(mark).contains("HamTestsLoadFullQuestionsDBAndroid"));
        assertEquals(1, new MyAppSettings(first).shared.getInt("ExamHeadingNumber", 0));
    }

    @Test
    public void bottomNavigationOpensTheThreeDestinations() throws Exception {
        MainActivity main = startApp();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        int[] items = {R.id.navigation_selftraining, R.id.navigation_localclubs, R.id.navigation_settings};
        Class<?>[] screens = {SelfTrainingFoundationMenu.class, LocalClubs.class, Settings.class};
        for (int i = 0; i < items.length; i++) {
            navigation.findViewById(items[i]).performClick();
            // getNextStartedActivity returns started intents in order, so each click is matched to
            // the screen at the same index.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
