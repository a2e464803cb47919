/*
 * Drives the LocalClubs screen from the app's start through the bottom navigation. The map
 * fragment's view is a ScrollView holding one TextView row per stored club. Tapping a row shows a
 * details dialog, and its website button starts an ACTION_VIEW intent and closes the dialog. The
 * add-club form sends its fields to the server, which records each request. Starting MainActivity
 * again downloads the club list, so the new club then appears in Realm.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.function.IntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalClubsTest extends AppTestSupport {

    static LocalClubs openClubs() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.navigation_localclubs).performClick();
        LocalClubs clubs = opened(main);
        // Lets the screen's posted work run so the map rows exist before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return clubs;
    }

    @Test
    public void mapListsEveryStoredClubAndATapShowsItsDetailsAndWebsite() throws Exception {
        LocalClubs clubs = openClubs();
        View map = clubs.getSupportFragmentManager().findFragmentById(R.id.mapView).getView();
        LinearLayout rows = (LinearLayout) ((ScrollView) map).getChildAt(0);
        // One row per stored club, so the row count must match the Realm count.
        assertEquals(count(RealmLocalClubsDB.class), rows.getChildCount());
        String[] names = {"Fenland Wireless Society", "Tay Estuary Amateur Radio Circle"};
        // The trailing spaces are part of the dialog's training text and must match exactly.
        String[] training = {"Foundation: Yes, Intermediate: No, Advanced: No ", "Foundation: No, Intermediate: Yes, Advanced: Yes "};
        for (int n = 0; n < names.length; n++) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Every row whose text equals the name is clicked, and the dialog checked is the
                // latest one shown.
                if (((TextView) rows.getChildAt(i)).getText().toString().equals(names[n])) rows.getChildAt(i).performClick();
            }
            AlertDialog dialog = shownDialog();
            IntFunction<String> text = id -> ((TextView) dialog.findViewById(id)).getText().toString();
            assertEquals(names[n], text.apply(R.id.alertdialog_clubs_club_name));
            assertEquals("Training offered: " + training[n], text.apply(R.id.alertdialog_clubs_club_training_info));
            // Only the first club's address and website are checked. The website button must also
            // close its dialog.
            if (n == 0) {
                assertEquals("Community Centre, Ely CB7 4AA", text.apply(R.id.alertdialog_clubs_club_address));
                dialog.findViewById(R.id.alertdialog_clubs_view_website_button).performClick();
                Intent site = shadowOf(clubs).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, site.getAction());
                assertEquals("https://example.org/club2", site.getDataString());
                assertFalse(dialog.isShowing());
            }
        }
    }

    /** Also the rule: a form with an empty name sends nothing (the serial executor keeps the order). */
    @Test
    public void addNewClubSendsTheFormAndTheNextDownloadStoresIt() throws Exception {
        LocalClubs clubs = openClubs();
        int before = count(RealmLocalClubsDB.class);
        long mark = recordMark();
        // The empty name goes first and the valid name second. Both forms close on submit, so form
        // closing alone cannot tell a sent form from a dropped one.
        for (String name : new String[] {"", "Hill & Dale Radio Club"}) {
            clubs.AddNewClubDetails(null);
            AlertDialog form = shownDialog();
            ((EditText) form.findViewById(R.id.LocalClubNewClubName)).setText(name);
            ((EditText) form.findViewById(R.id.LocalClubNewClubAddress)).setText("Village Hall, Hilltop");
            ((EditText) form.findViewById(R.id.LocalClubNewClubPostcode)).setText("HT1 1AA");
            ((EditText) form.findViewById(R.id.LocalClubNewClubLong)).setText("-1.5");
            ((EditText) form.findViewById(R.id.LocalClubNewClubLat)).setText("53.1");
            ((CheckBox) form.findViewById(R.id.LocalClubNewClubFoundation)).setChecked(true);
            form.findViewById(R.id.LocalClubAddNewClub).performClick();
            assertFalse(form.isShowing());
        }
        waitFor(() -> recordedSince(mark).contains("HamTestsAddNewClub ClubName=Hill & Dale Radio Club&ClubAddress="
                + "Village Hall, Hilltop&ClubPostcode=HT1 1AA&"));
        // Splitting on the request marker gives two parts only when it occurs once, as in "a
        // HamTestsAddNewClub b". This proves the empty-name form sent nothing.
        assertEquals(2, recordedSince(mark).split("HamTestsAddNewClub").length);
        // A checked box is sent as Yes and an unchecked one as NO.
        assertTrue(recordedSince(mark).contains("ClubLong=-1.5&ClubLat=53.1&Foundation=Yes&Intermediate=NO&Advanced=NO"));
        // A fresh MainActivity start downloads the club list again, which is how the added club
        // reaches Realm.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> Realm.getDefaultInstance().where(RealmLocalClubsDB.class)
                .equalTo("ClubName", "Hill & Dale Radio Club").findFirst() != null);
        // Exactly one more club proves the empty-name form added nothing.
        assertEquals(before + 1, count(RealmLocalClubsDB.class));
    }
}
